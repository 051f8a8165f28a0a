/*
 * Tracks one IronSource ad load, either an interstitial through LevelPlayInterstitialAd or a
 * rewarded video through the manual rewarded listener, under a 50-second deadline. Each
 * constructor stamps the start time; the interstitial constructor always arms the deadline and
 * attaches its listener, while the other does so only for adzType 4. A successful load cancels the
 * deadline, stores the returned ad info and sets isLoadAds. A failed load, or the deadline firing
 * first, removes the entry for adsKey from IronSourceAdsInstance, and once the deadline has fired
 * any later load callback is ignored. Callers read the result through isLoadAds, the info getters
 * and getInterstitialAd.
 */
package com.jh.adapters;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
import com.jh.utils.DAULogger;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public class IronSourceAds {
    private final String TAG = "IronSourceAds ";
    /**
     * 50000 milliseconds, or 50 seconds, counted from construction.
     */
    private final int DEADLINE_TIMEOUT = 50000;//毫秒
    private String adsKey = "";
    private AdInfo videoAdInfo;
    private LevelPlayAdInfo interAdInfo;
    private Handler handler = new android.os.Handler(Looper.getMainLooper());
    private LevelPlayInterstitialAd levelPlayInterstitialAd;//插屏
    private boolean isLoadAds = false;//是否已经加载广告
    /**
     * Milliseconds since the epoch taken at construction and held as a double; callers can replace
     * it through the setter.
     */
    private double  startRotaRequestTime;//轮播开始缓存的时间
    /**
     * Set only by the deadline runnable and never cleared, so once it is set the instance ignores
     * every later load callback.
     */
    private boolean isDeadLine;//是否超时

    public IronSourceAds(@NonNull String adsKey, LevelPlayInterstitialAd levelPlayInterstitialAd) {
        startRotaRequestTime = System.currentTimeMillis();
        log(" create Inter timeOut IronSourceAds " + " adsKey " + adsKey + " LevelPlayInterstitialAd：" + levelPlayInterstitialAd);
        // The deadline is posted to the main looper before the listener is attached, so timing
        // starts when the object is built.
        putDeadLineTimeOutRunnable();
        this.adsKey = adsKey;
        this.levelPlayInterstitialAd = levelPlayInterstitialAd;
        levelPlayInterstitialAd.setListener(levelPlayInterstitialAdListener);
    }

    public IronSourceAds(@NonNull String adsKey, int adzType) {
        startRotaRequestTime = System.currentTimeMillis();
        log(" create Video timeOut IronSourceAds " + " adsKey " + adsKey+" adzType："+adzType);
        this.adsKey = adsKey;
        // Only adzType 4 arms the deadline and registers the rewarded listener; for any other
        // value no callback reaches this instance and isLoadAds stays false.
        if (adzType == 4) {//视频
            putDeadLineTimeOutRunnable();
            // The listener is registered through a static IronSource call, not on a per-ad object.
            IronSource.setLevelPlayRewardedVideoManualListener(levelPlayRewardedVideoManualListener);
        }
    }

    /**
     * Runs on the main looper 50 seconds after it is posted unless a load result removes it first;
     * it marks the instance expired, removes it from the registry and drops the interstitial.
     */
    private Runnable deanLineTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            log("deanLineTimeOutRunnable");
            isDeadLine = true;
            removeCacheInstance();
            finishAds();
        }
    };
    //出去了初始化该实力的广告
    private void finishAds(){
        log("finishAds");
        if (levelPlayInterstitialAd != null) {
            levelPlayInterstitialAd = null;
        }
    }
    /**
     * put the time out check
     */
    private void putDeadLineTimeOutRunnable() {
        handler.postDelayed(deanLineTimeOutRunnable, DEADLINE_TIMEOUT);
    }

    /**
     * cancel the time out check
     */
    private void removeDeadLineTimeOutRunnable() {
        log("removeDeadLineTimeOutRunnable");
        handler.removeCallbacks(deanLineTimeOutRunnable);
    }

    /**
     * Only the load results and the display log do work here; the other callbacks fall back to the
     * interface's default methods.
     */
    LevelPlayInterstitialAdListener levelPlayInterstitialAdListener = new LevelPlayInterstitialAdListener() {
        @Override
        public void onAdClicked(LevelPlayAdInfo adInfo) {
            LevelPlayInterstitialAdListener.super.onAdClicked(adInfo);
        }

        @Override
        public void onAdClosed(LevelPlayAdInfo adInfo) {
            LevelPlayInterstitialAdListener.super.onAdClosed(adInfo);
        }


        @Override
        public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
            LevelPlayInterstitialAdListener.super.onAdDisplayFailed(error, adInfo);
        }

        @Override
        public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
            log("onAdDisplayed");
        }

        @Override
        public void onAdInfoChanged(LevelPlayAdInfo adInfo) {
            LevelPlayInterstitialAdListener.super.onAdInfoChanged(adInfo);
        }

        @Override
        public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {
            log(" onAdLoadFailed " + levelPlayAdError.toString());
            // A failure after the deadline is ignored because the deadline runnable has already
            // removed this entry.
            if(isDeadLine){
               return;
            }
            onAdCacheFail();
        }


        @Override
        public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
            log(" Inter onAdLoaded adInfo " + adInfo);
            if(isDeadLine){
                return;
            }
            onAdInterCache(adInfo);
        }


    };
    /**
     * Only load failure and readiness change state; the other callbacks just log.
     */
    LevelPlayRewardedVideoManualListener levelPlayRewardedVideoManualListener = new LevelPlayRewardedVideoManualListener() {
        @Override
        public void onAdClicked(Placement placement, AdInfo info) {
            // provide a callback for when a user clicks on a video
            log(" onAdClicked");
        }

        @Override
        public void onAdClosed(AdInfo info) {
            // called when the end user closed the video unit
            log(" onAdClosed");
        }

        @Override
        public void onAdLoadFailed(IronSourceError error) {
            // invoked when there is no video available. An error is given as a parameter.
            log("Video onAdLoadFailed " + error.toString());
            if(isDeadLine){
                return;
            }
            onAdCacheFail();
        }

        @Override
        public void onAdOpened(AdInfo info) {
            // called when the video unit has opened, video began to play
            log(" onAdOpened");
        }

        @Override
        public void onAdReady(AdInfo adInfo) {
            // invoked when the video unit is loaded and ready to be shown
            log("Video onAdReady adInfo " + adInfo);
            if(isDeadLine){
                return;
            }
            onAdVideoCache(adInfo);
        }

        @Override
        public void onAdRewarded(Placement reward, AdInfo adInfo) {
            // called when the end user getting a reward
            log(" onAdRewarded");
        }

        @Override
        public void onAdShowFailed(IronSourceError reason, AdInfo info) {
            // called when the video failed to show
            log(" onAdShowFailed");
        }
    };

    /**
     * cache fail
     */
    private void onAdCacheFail() {
        log("onAdCacheFail");
        removeDeadLineTimeOutRunnable();
        isLoadAds = false;
        removeCacheInstance();
    }

    /**
     * Cancels the deadline first, so a successful interstitial load keeps this instance
     * registered.
     */
    private void onAdInterCache(LevelPlayAdInfo adInfo) {
        log("onAdInterCache adInfo " + adInfo);
        removeDeadLineTimeOutRunnable();
        if (adInfo == null) {
            removeCacheInstance();
        }
        interAdInfo = adInfo;
        isLoadAds = true;
    }

    private void onAdVideoCache(AdInfo adInfo) {
        log("onAdVideoCache adInfo " + adInfo);
        removeDeadLineTimeOutRunnable();
        // A null info removes the entry and leaves isLoadAds false; only a non-null info is stored
        // and marks the video as loaded.
        if (adInfo == null) {
            removeCacheInstance();
        } else {
            videoAdInfo = adInfo;
            isLoadAds = true;
        }
    }

    public LevelPlayAdInfo getInterAdInfo() {
        return interAdInfo;
    }

    public AdInfo getVideoAdInfo() {
        return videoAdInfo;
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    public void setStartRotaRequestTime(double lastRotaRequestTime) {
        this.startRotaRequestTime = lastRotaRequestTime;
    }

    protected boolean isLoadAds() {
        return isLoadAds;
    }

    protected LevelPlayInterstitialAd getInterstitialAd() {
        return levelPlayInterstitialAd;
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }

    /**
     * 移除缓存Ads
     */
    private void removeCacheInstance() {
        log(" removeCacheInstance ");
        IronSourceAdsInstance.removeIronSourceAds(adsKey);
    }
}
