/*
 * Connects the Unity Ads SDK to the DAUVideoAdapter video flow with the same request, load and
 * show path as the rewarded-video adapter: parse "appId,placementId", initialize through
 * UnityInitManager, load on success, and show on the UI thread. It also rejects an empty placement
 * id. It decides the reward by whether the show actually started, not by the SDK's completion
 * state: canReportVideoComplete is cleared before each show and on show failure and set on show
 * start, so a completion after a started show reports completed and rewarded.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityVideoInterstitialAdapter extends DAUVideoAdapter {

    public static final int ADPLAT_ID = 244;
    public static final String TAG = "------Unity Inters To Video ";

    /**
     * Readiness flag. Only the first load callback after a request sets it true, and it is reset
     * before each load, on show, on cache clear and on timeout.
     */
    private boolean adLoaded = false;
    private String placementId = null;

    public UnityVideoInterstitialAdapter(Context context, DAUVideoConfig adPlatConfig, DAUAdPlatDistribConfig adsCommonConfig,
                                         DAUVideoCoreListener adRequestListener) {
        super(context, adPlatConfig, adsCommonConfig, adRequestListener);
    }

    @Override
    public int getShowOutTime() {
        //				1秒就是1000
        boolean unityIsShow = SharedPreferencesUtil.getInstance().getBoolean(
                "UNITY_IS_SHOW_FLAG", false);
        // Unless the stored UNITY_IS_SHOW_FLAG preference is true, the show timeout is 60 * 1000 =
        // 60000 ms; otherwise the base class value is used.
        if (!unityIsShow) {
            log("getShowOutTime unity set 60 s");
            return 60 * 1000;
        } else {
            return super.getShowOutTime();
        }
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        adLoaded = false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        //清理广告
        adLoaded = false;
        finish();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean startRequestAd() {
        // Expects "appId,placementId", e.g. "abc,inter1"; fewer than two values returns false and
        // no request starts.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String appID = ids[0];
        placementId = ids[1];

        log("广告开始 pid : " + placementId);
        // An empty second value, as in "abc,,x", passes the length check above but is stopped
        // here.
        if (TextUtils.isEmpty(placementId)) {  // 服务器配置错误
            return false;
        }
        // 初始化sdk
        UnityInitManager.getInstance().initSDK(ctx, appID, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object data) {
                // 开始这个平台
                log("广告正在请求 placementId:"+placementId);
                // Cleared before loading so the next load callback counts as a new success.
                adLoaded = false;
                UnityAds.load(placementId, unityAdsLoadListener);
            }

            @Override
            public void onInitFail(Object data) {

            }
        });
        // true only means the request was started; success or failure arrives through the load
        // listener.
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        // ctx is cast to Activity, so a missing or finishing Activity skips the show.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:" + placementId);
                // Reset inside the Runnable, just before show, so a start flag left over from an
                // earlier show cannot grant a reward for this one.
                canReportVideoComplete = false;
                UnityAds.show(((Activity) ctx), placementId, unityAdsShowListener);
            }
        });
        // Cleared before the posted show runs, so isLoaded turns false as soon as the ad is handed
        // to show.
        adLoaded = false;
    }

    /*******************************************Unity Listener********************************************/

    private IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s " + s);
            // Guards against reporting success more than once per request.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String msg) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            notifyRequestAdFail(msg);
        }
    };


    /**
     * Only onUnityAdsShowStart sets it true, and it is cleared before each show and on show
     * failure; it is written on the UI thread and read in SDK callbacks, hence volatile.
     */
    private volatile boolean canReportVideoComplete = false;

    private IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String msg) {
            log("onUnityAdsShowFailure error: " + msg);
            // A failed show must not leave a reward pending for its later completion callback.
            canReportVideoComplete = false;
            notifyShowAdError(0, msg);
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart:" + s);
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            log("onUnityAdsShowClick:" + s);
            //广告点击
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete 广告关闭:" + s);
            // Any completion state, including a skip, rewards once the show has started; the SDK's
            // completion state is not checked here.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            // Close is reported whether or not a reward was given.
            notifyCloseVideoAd();
        }
    };

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId+"------Unity Inters To Video " + msg);
    }
}
