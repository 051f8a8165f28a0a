/*
 * Loads and shows an interstitial ad through ApiInterstitialView for the DAU interstitial adapter
 * framework. startRequestAd reads the app and placement ids from the platform config and posts
 * work to the UI thread that builds the view, sets its close button and starts loading. The view
 * reports results to mAdvDelegate, which turns them into the framework's notify calls and event
 * reports. startShowAd only does something after a request has created the view; it adds the view
 * to the activity's content and shows it. onFinishClearCache destroys the view, so a later request
 * has to build a new one.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.common.common.net.NetHelper;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;
import com.self.api.config.ApiSdk;
import com.self.api.utils.AdvDelegate;
import com.self.api.utils.EventReporter;
import com.self.api.view.ApiInterstitialView;

public class AdvApiInterstitialAdapter extends DAUInterstitialAdapter {
    /**
     * Created on the UI thread inside startRequestAd, so it stays null until that runnable has
     * run, and again after onFinishClearCache.
     */
    private ApiInterstitialView instertitial;
    /**
     * Time the request started, used to log how many milliseconds passed before success.
     */
    private long time;
    private String TAG = "AdvApi Inters ";
    public static final int ADPLAT_ID = 0;
    /**
     * Set only by a successful receive, so onClosedAd does not report a close for an ad that never
     * loaded.
     */
    private boolean isloaded = false;
    /**
     * Set in the UI runnable and sent with every event report.
     */
    private int mApiId;
    private String mLocaionId;

    public AdvApiInterstitialAdapter(Context context,
                                     DAUInterstitialConfig interstitialConfig,
                                     DAUAdPlatDistribConfig adPlatConfig,
                                     DAUInterstitialCoreListener coreListener) {
        super(context, interstitialConfig, adPlatConfig, coreListener);
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }

    /**
     * Both receive callbacks are dropped once the framework has flagged a timeout or the activity
     * is finishing, so a late result cannot reach the listener.
     */
    AdvDelegate mAdvDelegate = new AdvDelegate() {
        @Override
        public void onRecieveFailed(View view, final String error) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("请求失败 " + error);
            // The failure reaches the listener 1000 ms later, through a Handler bound to the
            // Looper of the thread that delivered the callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyRequestAdFail(error);
                }
            }, 1000);
        }

        @Override
        public void onRecieveSuccess(View view, String creativeId) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("请求成功  " + (System.currentTimeMillis() - time));
            isloaded = true;
            setCreativeId(creativeId);
            notifyRequestAdSuccess();
            EventReporter.getInstance().reportEvent(EventReporter.api_ad_adapter_success, "itst", mApiId, mLocaionId);
        }

        @Override
        public void onClicked(View view) {
            log("点击  ");
            notifyClickAd();
        }

        @Override
        public void onClosedAd(View view) {
            log("onClosedAd isloaded : " + isloaded);
            if (ctx != null && !((Activity) ctx).isFinishing() && isloaded) {
                log("关闭  ");
                notifyCloseAd();
            }
        }

        @Override
        public void onSpreadPrepareClosed() {
            log("SpreadPrepareClosed");
        }

        @Override
        public void onDisplayed(View view) {
            log("展示成功  ");
            notifyShowAd();
            EventReporter.getInstance().reportEvent(EventReporter.api_ad_adapter_show, "itst", mApiId, mLocaionId);

        }

        @Override
        public void onCompleted(View view) {
        }
    };

    /**
     * Asks the view itself rather than the isloaded field, so it returns false after
     * onFinishClearCache has cleared the view.
     */
    @Override
    public boolean isLoaded() {
        if (instertitial != null) {
            return instertitial.isLoadAds();
        }
        return false;
    }

    @Override
    public void onFinishClearCache() {
        // Resetting before destroying keeps a close event that arrives late from being reported.
        isloaded = false;
        if (instertitial != null) {
            instertitial.onDestroy();
        }
        instertitial = null;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        // Clears the previous request's creative id so a failed request does not keep it.
        setCreativeId("");
        TAG = adPlatConfig.platId + "---Api Inters---";
        log("广告开始");
        if (!NetHelper.getInstance().checkNetwork(ctx)) {
            return false;
        }
        time = System.currentTimeMillis();
        isloaded = false;
        int platId = adPlatConfig.platId;
        // Larger ids are cut down by integer division, for example 52101 / 100 = 521.
        if (platId > 10000) {
            platId = platId / 100;
        }
        // adIdVals holds "appid,pid", so "abc,123" gives appid "abc" and pid "123".
        String newID[] = adPlatConfig.adIdVals.split(",");
        if (521 == platId) {
            newID = new String[]{"1", "1"};
        }
        if (523 == platId) {
            return false;
        }
        // For these ids the single configured value becomes the pid with appid "1", so "777"
        // becomes {"1","777"}.
        if (528 == platId || 532 == platId) {
            newID = new String[]{"1", newID[0]};
        }
        // With fewer than two parts there is no pid, so no request starts.
        if (newID.length < 2) {
            return false;
        }
        String appid = "";
        String pid = "";
        appid = newID[0];
        pid = newID[1];
        log("appid : " + appid);
        log("pid : " + pid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        final int[] apiIds = AdvApiAdapterConfig.getApiIds(platId);
        // The second entry of the mapped ids picks the backend the view requests from.
        final int apiId = apiIds[1];
        log("apiId : " + apiId);
        final String finalAppid = appid;
        final String finalPid = pid;
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Id 21 needs the SDK initialised before its view is built.
                if (apiId == 21) {
                    ApiSdk.getInstance().initSDK(ctx);
                }
                mApiId = apiId;
                mLocaionId = finalPid;
                instertitial = new ApiInterstitialView(ctx, apiId, finalAppid, finalPid,  mAdvDelegate);
                if (instertitial != null) {
                    instertitial.setRotate(false);
                }
                int width = 0;
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
                String clsbtnSize = adPlatConfig.clsbtnSize;
                log(" adPlatConfig.clsbtnPosition : " + adPlatConfig.clsbtnPosition);
                // The first value in clsbtnSize is converted from dp to pixels and rounded:
                // "30,30" at density 2.0 gives 30*2+0.5 = 60.5, which becomes 60. A value that
                // fails to parse or equals 0 leaves width at 0.
                if (adPlatConfig.clsbtnPosition != 0 && clsbtnSize != null) {
                    String[] split = clsbtnSize.split(",");
                    try {
                        double parseDouble = Double.parseDouble(split[0]);
                        if (parseDouble != 0) {
                            width = (int) (parseDouble * density + 0.5);
                        }

                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                        log(" parseDouble failed" + ex);
                    }
                    log(" width : " + width + "  adPlatConfig.clsbtnPosition : " + adPlatConfig.clsbtnPosition);
                    if (instertitial != null) {
                        instertitial.setClsBtn(adPlatConfig.clsbtnPosition, width);
                    }
                }
                if (instertitial != null) {
                    // The result comes back later through mAdvDelegate.
                    instertitial.load();
                }

            }
        });
        // True only means the request was started.
        return true;
    }

    @Override
    public void startShowAd() {
        if (instertitial != null && ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A view that already has a parent is already shown; adding it again would
                    // make addContentView throw, so the method returns instead.
                    ViewGroup parent = (ViewGroup) instertitial.getParent();
                    if (parent != null) {
                        return;
                    }
                    EventReporter.getInstance().reportEvent(EventReporter.api_ad_adapter_start_show, "itst", mApiId, mLocaionId);
                    ((Activity) ctx).addContentView(instertitial, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
                    instertitial.show();
                }
            });
        }
    }
}
