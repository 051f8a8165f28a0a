/*
 * Connects the Unity Ads SDK to the DAUVideoAdapter rewarded-video flow. startRequestAd reads
 * "appId,placementId" from the config and asks UnityInitManager to initialize the SDK. When
 * initialization succeeds, it loads that placement, and the load listener sets adLoaded and
 * reports success, which isLoaded then returns. startShowAd shows the ad on the UI thread with the
 * show listener, which forwards start, click, completion, reward and close events to the base
 * class. adLoaded is the only readiness state, and it is cleared before each load, on show, on
 * cache clear and on timeout.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityVideoAdapter extends DAUVideoAdapter {

    public static final int ADPLAT_ID = 642;
    /**
     * Readiness flag. Only the first onUnityAdsAdLoaded after a load sets it true, and it is reset
     * before each load and whenever the ad is shown or discarded.
     */
    private boolean adLoaded = false;
    /**
     * Second comma-separated value of adIdVals, kept so startShowAd shows the same placement that
     * was loaded.
     */
    private String placementId = null;

    public UnityVideoAdapter(Context ctx, DAUVideoConfig adPlatConfig, DAUAdPlatDistribConfig adsCommonConfig,
                             DAUVideoCoreListener adRequestListener) {
        super(ctx, adPlatConfig, adsCommonConfig, adRequestListener);
    }

    @Override
    public int getShowOutTime() {
        // The show timeout is a fixed 60 * 1000 = 60000 ms unless the stored UNITY_IS_SHOW_FLAG
        // preference is true, in which case the base class value applies; a missing preference
        // reads as false.
        boolean unityIsShow = SharedPreferencesUtil.getInstance().getBoolean("UNITY_IS_SHOW_FLAG",
                false);
        if (!unityIsShow) {
            log("getShowOutTime unity set 60 s");
            return 60 * 1000;
        } else {
            return super.getShowOutTime();
        }
    }

    @Override
    public boolean startRequestAd() {
        // adIdVals needs at least two comma-separated values, e.g. "abc,video1" gives appID "abc"
        // and placementId "video1"; a single value returns false and nothing is requested, and
        // values after the second are ignored.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String appID = ids[0];
        placementId = ids[1];
        UnityInitManager.getInstance().initSDK(ctx, appID, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object data) {
                // 开始这个平台
                log("广告正在请求 placementId:"+placementId);
                // Cleared before loading so the next load callback counts as a fresh success.
                adLoaded = false;
                UnityAds.load(placementId, mUnityLoadListener);
            }

            @Override
            public void onInitFail(Object data) {

            }
        });
        // true only means the request was started; the real outcome arrives later through the load
        // listener.
        return true;
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded"+adLoaded);
        return adLoaded;
    }

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        // ctx is cast to Activity, so a missing or finishing Activity skips the show entirely.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:" + placementId);
                UnityAds.show(((Activity) ctx), placementId, mUnityShowListener);
            }
        });
        // Cleared at once, before the posted Runnable runs, so isLoaded reports false for an ad
        // already handed to show.
        adLoaded = false;
    }

    @Override
    public void onFinishClearCache() {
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

    /*******************************************Listener********************************************/
    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {


        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s "+ s);
            // Repeated load callbacks for one request report success only once.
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

    // 展示监听
    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String msg) {
            log("onUnityAdsShowFailure error: " + msg);
            // A failed show is reported both as an error and as a close, so the caller's close
            // handling runs in either case.
            notifyShowAdError(0,msg);
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart:" + s);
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
            // Only the COMPLETED state grants the reward; any other completion state just closes.
            if (UnityAds.UnityAdsShowCompletionState.COMPLETED.equals(unityAdsShowCompletionState)) {
                log("video complete");
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            //广告关闭
            notifyCloseVideoAd();
        }
    };

    private void log(String msg) {
        String tag = adPlatConfig.platId+"------Unity Video ";
        DAULogger.LogDByDebug(tag + msg);
    }

}
