/*
 * Wraps the in-house API ad view (ConsentChecker) as a video interstitial for the mediation layer.
 * startRequestAd checks the network, the activity and the comma-separated id config. It then
 * builds the view on the UI thread, sizes its close button and loads it. Results come back through
 * mAdvDelegate, which turns them into notify calls and report events, and startShowAd later
 * attaches the same view to the activity's content and shows it. The view, api id and location id
 * are fields set during the request and reused by the callbacks and by showing, so a request must
 * come before a show.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.common.common.UserApp;
import com.common.common.net.NetUtil;
import com.common.common.utils.AppUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;
import com.self.api.config.SdkInitManager;
import com.self.api.utils.ReportManager;
import com.self.api.utils.ApiAdListener;
import com.self.api.view.ConsentChecker;

public class AdvApiVideoIntersAdapter extends DAUVideoIntersAdapter {

    public AdvApiVideoIntersAdapter(Context context, DAUInterstitialConfig adzConfig,
                                    DAUAdPlatDistribConfig adPlatConfig,
                                    DAUInterstitialCoreListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    public final static int ADPLAT_ID = 0;

    public final static boolean IS_VIDEO_INTERS = true;
    private String TAG = "AdvApi Video Inters";
    /**
     * Set only when a load succeeds, and cleared when a request starts or the cache is finished;
     * onClosedAd notifies a close only while it is true.
     */
    private boolean isloaded = false;
    /**
     * Request start time in milliseconds, used to log how long a successful load took.
     */
    private long time;
    private ConsentChecker instertitial;
    /**
     * Api id and slot id of the current request, passed with every report event.
     */
    private int mApiId;
    private String mLocaionId;

    private boolean checkImeiFail() {
        return !AppUtils.isValid(UserApp.getIMEI());
    }


    @Override
    public boolean isLoaded() {
        boolean isLoaded = false;
        if (instertitial != null) {
            isLoaded = instertitial.isLoadAds();
        }
        return isLoaded;
    }


    @Override
    public void onFinishClearCache() {

        // With the flag cleared, a later close callback from the old view no longer notifies a
        // close.
        isloaded = false;
    }

    @Override
    public void requestTimeOut() {
        // Only logs; results arriving after a timeout are dropped by the isTimeOut checks in
        // mAdvDelegate.
        log("requestTimeOut");
    }

    @Override
    public boolean startRequestAd() {
        setCreativeId("");
        // The tag is rebuilt with the configured platform id so later log lines name it.
        TAG = adPlatConfig.platId + "---Api Video Inters---";
        log("广告开始");
        if (!NetUtil.getInstance().isNetworkAvailable(ctx)) {
            return false;
        }
        time = System.currentTimeMillis();
        isloaded = false;

        int platId = adPlatConfig.platId;
        // Long ids are reduced by integer division so the checks below use the base id, e.g. 52801
        // becomes 528; the tag above keeps the unreduced id.
        if (platId > 10000) {
            platId /= 100;
        }

        // Expected config form is "appid,pid"; the platform ids checked below override or reject
        // it.
        String[] adIds = adPlatConfig.adIdVals.split(",");

        if (521 == platId) {
            adIds = new String[]{"1", "1"};
        }
        if (523 == platId) {
            return false;
        }
        // For these ids the config holds only the slot id, so "abc" becomes {"1", "abc"}.
        if (528 == platId || 532 == platId) {
            adIds = new String[]{"1", adIds[0]};
        }

        // Any other id needs both values, so a single entry such as "abc" fails the request here.
        if (adIds.length < 2) {
            return false;
        }
        final String appid = adIds[0];
        final String pid = adIds[1];
        log("appid : "+appid);
        log("pid : "+pid);

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // ctx is cast to Activity here and below, so it must be an Activity or the cast throws
        // ClassCastException.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Only the second entry of the mapped id pair is used, as the api id for the view.
        int[] apiIds = AdvApiAdapterConfig.getApiIds(platId);

        final int apiId = apiIds[1];
        log("apiId : "+apiId);


        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs on the UI thread, so startRequestAd has already returned true; success
                // or failure arrives later through mAdvDelegate. Api id 21 needs the SDK
                // initialized before its view is created.
                if (apiId == 21) {
                    SdkInitManager.getInstance().initSDK(ctx);
                }
                mApiId = apiId;
                mLocaionId =pid;
                instertitial = new ConsentChecker(ctx, apiId, appid, pid, mAdvDelegate);
                if (instertitial != null) {
                    instertitial.setRotate(false);
                }

                //关闭按钮位置设置
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                float density = dm.density;

                String sinfo = adPlatConfig.clsbtnSize;
                log(" adPlatConfig.clsbtnPosition : " + adPlatConfig.clsbtnPosition);
                // A close-button size is applied only when a position is configured and a size
                // string exists. The first comma-separated value is in dp and is rounded to
                // pixels, e.g. "24.3" at density 2.0 gives 48.6 + 0.5 = 49.1, so 49.
                if (adPlatConfig.clsbtnPosition != 0 && sinfo != null) {
                    String[] datas = sinfo.split(",");
                    int width = 0;
                    try {
                        double parseDouble = Double.parseDouble(datas[0]);
                        if (parseDouble != 0) {
                            width = (int) (parseDouble * density + 0.5);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        log(" parseDouble failed" + e);
                    }
                    log(" width : " + width + "  adPlatConfig.clsbtnPosition : " + adPlatConfig.clsbtnPosition);
                    if (instertitial != null) {
                        instertitial.setClsBtn(adPlatConfig.clsbtnPosition, width);
                    }
                }
                if (instertitial != null) {
                    // Load starts last, so the rotation and close-button settings are already in
                    // place.
                    instertitial.load();
                }
            }
        });
        return true;
    }

    /**
     * Translates view callbacks into mediation notifications. Success and failure are ignored once
     * the request has timed out or the activity is finishing, so a late result never reaches the
     * listener.
     */
    ApiAdListener mAdvDelegate = new ApiAdListener() {

        @Override
        public void onRecieveSuccess(View view, String creativeId) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("请求成功  " + (System.currentTimeMillis() - time));
            isloaded = true;
            // The creative id is recorded before success is notified, so the listener can read it.
            setCreativeId(creativeId);
            notifyRequestAdSuccess();
            ReportManager.getInstance().reportEvent(ReportManager.api_ad_adapter_success, "itst", mApiId, mLocaionId);
        }

        @Override
        public void onRecieveFailed(View view, String errorMsg) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("请求失败 " + errorMsg);
            notifyRequestAdFail(errorMsg);
        }

        @Override
        public void onSpreadPrepareClosed() {
            log("SpreadPrepareClosed");
        }


        @Override
        public void onCompleted(View view) {

        }

        @Override
        public void onClicked(View view) {
            log("点击  ");
            notifyClickAd();
        }

        @Override
        public void onClosedAd(View view) {
            log("onClosedAd isloaded : " + isloaded);
            // A close is reported only for a view that loaded successfully and only while the
            // activity is alive.
            if (ctx != null && !((Activity) ctx).isFinishing() && isloaded) {
                log("关闭  ");
                notifyCloseAd();
            }
        }

        @Override
        public void onDisplayed(View view) {
            log("展示成功  ");
            notifyShowAd();
            ReportManager.getInstance().reportEvent(ReportManager.api_ad_adapter_show, "itst", mApiId, mLocaionId);
        }


    };

    @Override
    public void startShowAd() {
        if (instertitial != null) {
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A view that already has a parent was shown before, and adding it again
                        // would throw IllegalStateException; a repeat call therefore returns
                        // without reporting or showing.
                        if ((ViewGroup) instertitial.getParent() != null) {
                            return;
                        }
                        // The start-show event is reported before the view is attached full screen
                        // over the activity content and shown.
                        ReportManager.getInstance().reportEvent(ReportManager.api_ad_adapter_start_show, "itst", mApiId, mLocaionId);
                        ((Activity) ctx).addContentView(instertitial, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        instertitial.show();
                    }
                });
            }
        }
    }

    private void log(String msg) {

        DAULogger.LogDByDebug(TAG + msg);
    }
}
