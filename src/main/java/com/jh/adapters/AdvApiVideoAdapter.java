/*
 * Loads and plays a rewarded video through ApiVideoView for the DAU video adapter framework.
 * startRequestAd checks the ids from the config and posts work to the UI thread that builds the
 * view and starts loading. mAdvDelegate records whether an ad loaded in mIsLoad and passes load,
 * display, close and completion to the framework's notify calls. startShowAd, onPause and onResume
 * only act on a view that a request has already created.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.common.UserApp;
import com.common.common.net.NetHelper;
import com.common.common.utils.AppUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;
import com.self.api.config.ApiSdk;
import com.self.api.utils.AdvDelegate;
import com.self.api.utils.EventReporter;
import com.self.api.view.ApiVideoView;

public class AdvApiVideoAdapter extends DAUVideoAdapter {
    private String TAG = "AdvApi Video";
    public static final int ADPLAT_ID = 0;
    private ApiVideoView mVideoView;
    /**
     * Set by the receive callbacks and returned directly by isLoaded.
     */
    private boolean mIsLoad = false;
    private int mApiId;
    private String mLocaionId;

    public AdvApiVideoAdapter(Context context,
                              DAUVideoConfig adapterVideoConfig,
                              DAUAdPlatDistribConfig adPlatConfig,
                              DAUVideoCoreListener adapterVideoCoreListener) {
        super(context, adapterVideoConfig, adPlatConfig, adapterVideoCoreListener);

    }

    private boolean checkImeiFail() {
        return !AppUtils.isValidImei(UserApp.getIMEI());
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }

    AdvDelegate mAdvDelegate = new AdvDelegate() {
        @Override
        public void onRecieveFailed(View view, final String error) {
            // Results that arrive after a timeout, or while the activity is finishing, are
            // ignored.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log(" 请求失败 " + error);
            mIsLoad = false;
            notifyRequestAdFail(error);
        }

        @Override
        public void onRecieveSuccess(View view, String creativeId) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" 请求成功  ");
            mIsLoad = true;
            setCreativeId(creativeId);
            EventReporter.getInstance().reportEvent(EventReporter.api_ad_adapter_success, "video", mApiId, mLocaionId);

            notifyRequestAdSuccess();
        }

        @Override
        public void onClicked(View view) {
            log(" 点击  ");
            notifyClickAd();
        }

        @Override
        public void onClosedAd(View view) {
            // Unlike the interstitial, the close is reported whenever the activity is still alive,
            // whether or not an ad loaded.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" 关闭视频");
            notifyCloseVideoAd();
        }

        @Override
        public void onSpreadPrepareClosed() {
        }

        @Override
        public void onDisplayed(View view) {
            log(" 展示视频  ");
            EventReporter.getInstance().reportEvent(EventReporter.api_ad_adapter_show, "video", mApiId, mLocaionId);
            notifyVideoStarted();
        }

        @Override
        public void onCompleted(View view) {
            // Every completion is reported as finished and also as rewarded, with an empty string
            // as the reward.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }
    };

    @Override
    public boolean isLoaded() {
        return mIsLoad;
    }

    @Override
    public void onFinishClearCache() {

    }

    @Override
    public void onPause() {
        // Pause and resume are passed on only once a request has created the view.
        if (mVideoView != null) {
            mVideoView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mVideoView != null) {
            mVideoView.onResume();
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        setCreativeId("");
        TAG = adPlatConfig.platId + "---Api Video---";
        log("广告开始");
        if (!NetHelper.getInstance().checkNetwork(ctx)) {
            return false;
        }
        // Ids are read the same way as in the interstitial adapter, but platform 523 is not
        // rejected here.
        String newID[] = adPlatConfig.adIdVals.split(",");
        int platId = adPlatConfig.platId;
        if (platId > 10000) {
            platId = platId / 100;
        }
        if (521 == platId) {
            newID = new String[]{"1", "1"};
        }

        if (528 == platId || 532 == platId) {
            newID = new String[]{"1", newID[0]};
        }

        // Cleared before the ids are checked, so a request that fails to start leaves isLoaded
        // false.
        mIsLoad = false;
        String appid = "";
        String pid = "";
        if (newID.length >= 2) {
            appid = newID[0];
            pid = newID[1];
            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid) || ctx == null || ((Activity) ctx).isFinishing()) {
                return false;
            }
            final int[] apiIds = AdvApiAdapterConfig.getApiIds(platId);
            final int apiId = apiIds[1];
            log("apiId : " + apiId);
            log("appid : " + appid);
            log("pid : " + pid);
            final String finalAppid = appid;
            final String finalPid = pid;
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Id 21 needs the SDK initialised before its view is built.
                    if (apiId == 21) {
                        ApiSdk.getInstance().initSDK(ctx);
                    }
                    mApiId = apiId;
                    mLocaionId = finalPid;
                    mVideoView = new ApiVideoView(ctx, apiId, finalAppid, finalPid, mAdvDelegate);
                    mVideoView.load();
                }
            });
            // True only means the request was started; the outcome arrives through mAdvDelegate.
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void startShowAd() {
        if (mVideoView != null && ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The start-show event is recorded before show is called on the UI thread.
                    EventReporter.getInstance().reportEvent(EventReporter.api_ad_adapter_start_show, "video", mApiId, mLocaionId);
                    mVideoView.show();
                }
            });
        }
    }
}
