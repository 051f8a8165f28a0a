/*
 * Tracks one AppLovin MAX full-screen ad (app open, interstitial or rewarded) while it loads,
 * under a 50-second deadline. Each constructor posts a main-thread timeout, stores the ad object
 * and attaches its own listener. A successful load cancels the timeout and keeps the loaded MaxAd.
 * A failed load, a null ad or the timeout firing calls MaxAdsInstance.removeMaxAds with the same
 * adsKey. Load callbacks that arrive after the deadline are ignored. Creative-id callbacks are
 * stored and relayed to an optional second listener.
 */
package com.jh.adapters;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.jh.utils.DAULogger;

public class MaxAds implements MaxAdReviewListener {

    private final String TAG = "MaxTimeOutAds ";

    private Handler handler;
    private MaxInterstitialAd interstitialAd;
    private MaxAppOpenAd maxAppOpenAd;
    private MaxRewardedAd rewardedAd;
    /**
     * Set only by a non-null load that arrives before the deadline; stays null otherwise.
     */
    private MaxAd adInfo;
    private String creativeId;
    /**
     * Epoch milliseconds held in a double; values near 1.7e12 are still exact, since they are well
     * below 2^53.
     */
    private double startRotaRequestTime;
    private MaxAdReviewListener maxAdReviewListener;

    //是否超时的标志位
    private boolean isDeadLine ;
    /**
     * Starts false, becomes true only in onAdCache with a non-null ad, and is set back to false on
     * a load failure.
     */
    private boolean isLoadAds ;//判断是否加载到广告

    private MaxAdListener intListener;
    private MaxAdListener hotSplashListener;
    private MaxRewardedAdListener videoListener;

    /**
     * 50 * 1000 = 50000 ms, used as the postDelayed delay.
     */
    private final int DEADLINE_TIMEOUT = 50 * 1000;//超时50s

    private String adsKey = "";


    public MaxAds(@NonNull String adsKey, MaxAppOpenAd maxAppOpenAd){
        // Bound to the main looper, so the timeout runnable runs on the main thread whichever
        // thread builds this object.
        handler = new Handler(Looper.getMainLooper());
        isDeadLine = false;
        isLoadAds = false;
        startRotaRequestTime = System.currentTimeMillis();

        hotSplashListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                log("onAdLoaded hotSplashListener isDeadLine "+isDeadLine+ad);
                // After the timeout has fired, the entry under adsKey has already been removed, so
                // a late load is dropped instead of filling adInfo.
                if (isDeadLine){
                    return;
                }
                onAdCache(ad);
            }

            @Override
            public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                log("onAdLoadFailed hotSplashListener maxError "+maxError+" isDeadLine "+ isDeadLine);
                if (isDeadLine){
                    return;
                }
                onAdCacheFail();
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
                log("onAdDisplayed");
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                log("onAdClicked");
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                log("onAdHidden");
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError maxError) {
                log("onAdDisplayFailed");
            }
        };

        log(" create timeOut MaxAds "+" adsKey "+adsKey+" mMaxAppOpenAd："+maxAppOpenAd);
        this.adsKey = adsKey;
        // adsKey is assigned first, so the timeout and the removal paths use the right key; the
        // timer starts before the listener is attached.
        putDeadLineTimeOutRunnable();
        this.maxAppOpenAd = maxAppOpenAd;
        // Attaching the listener is what routes this ad's load results into onAdCache or
        // onAdCacheFail.
        maxAppOpenAd.setListener(hotSplashListener);
    }


    public MaxAds(@NonNull String adsKey, MaxInterstitialAd ad){
        handler = new Handler(Looper.getMainLooper());
        isDeadLine = false;
        isLoadAds = false;
        startRotaRequestTime = System.currentTimeMillis();

        intListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                log("onAdLoaded intListener isDeadLine "+isDeadLine+" maxAd "+ ad);
                if (isDeadLine){
                    return;
                }
                onAdCache(ad);
            }

            @Override
            public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                log("onAdLoadFailed intListener isDeadLine "+ isDeadLine);
                if (isDeadLine){
                    return;
                }
                onAdCacheFail();
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
                log("onAdDisplayed");
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                log("onAdClicked");
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                log("onAdHidden");
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError maxError) {
                log("onAdDisplayFailed");
            }
        };
        log(" create timeOut MaxAds "+" adsKey "+adsKey+" interstitialAd："+ad);
        this.adsKey = adsKey;
        putDeadLineTimeOutRunnable();
        this.interstitialAd = ad;
        // Same order as the app-open constructor: key, timer, stored ad, then listener.
        ad.setListener(intListener);
    }

    public MaxAds(@NonNull String adsKey, MaxRewardedAd ad){
        handler = new Handler(Looper.getMainLooper());
        isDeadLine = false;
        isLoadAds = false;
        startRotaRequestTime = System.currentTimeMillis();

        // Also implements onUserRewarded, which only logs; the reward is not recorded here.
        videoListener = new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd adInfo) {
                log("onAdLoaded videoListener isDeadLine "+isDeadLine+" maxAd "+ adInfo);
                if (isDeadLine){
                    return;
                }
                onAdCache(adInfo);
            }

            @Override
            public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                log("onAdLoadFailed videoListener isDeadLine "+ isDeadLine);
                if (isDeadLine){
                    return;
                }
                onAdCacheFail();
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
                log("onAdDisplayed");
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                log("onAdClicked");
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                log("onAdHidden");
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError maxError) {
                log("onAdDisplayFailed");
            }

            @Override
            public void onUserRewarded(@NonNull MaxAd maxAd, @NonNull MaxReward maxReward) {
                log("onUserRewarded");
            }
        };
        log(" create timeOut MaxAds "+" adsKey "+adsKey+" rewardedAd："+ad);

        this.adsKey = adsKey;
        putDeadLineTimeOutRunnable();
        this.rewardedAd = ad;
        // Only videoListener is attached to the rewarded ad; intListener and hotSplashListener
        // stay null in this instance.
        ad.setListener(videoListener);

    }

    /**
     * Built by a field initializer, which runs before any constructor body, so it is non-null when
     * the constructors post it. isDeadLine is set before the removal so that later load callbacks
     * return early.
     */
    private Runnable deanLineTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            log("deanLineTimeOutRunnable");
            isDeadLine = true;
            removeCacheInstance();
        }
    };

    private void log(String log){
        DAULogger.LogDByDebug(TAG + log);
    }

    /**
     * Any load result cancels the pending timeout first. A null ad is treated like a failure: the
     * entry is removed and isLoadAds stays false.
     */
    private void onAdCache(MaxAd ad){
        log("onAdCache adInfo "+ad);
        removeDeadLineTimeOutRunnable();
        if (ad == null){
            removeCacheInstance();
        }else {
            adInfo = ad;
            isLoadAds = true;
        }
    }

    /**
     * Cancels the timeout so it cannot remove the entry a second time, then clears the loaded flag
     * and removes the entry by adsKey.
     */
    private void onAdCacheFail(){
        log("onAdCacheFail");
        removeDeadLineTimeOutRunnable();
        isLoadAds = false;
        removeCacheInstance();
    }

    private void putDeadLineTimeOutRunnable(){
        // Posted once per instance, from the constructor; it fires after 50000 ms unless a load
        // result cancels it.
        handler.postDelayed(deanLineTimeOutRunnable,DEADLINE_TIMEOUT);
    }

    //移除缓存
    private void removeCacheInstance(){
        log("removeCacheInstance ");
        // The same key that was given to the constructor.
        MaxAdsInstance.removeMaxAds(adsKey);
    }

    private void removeDeadLineTimeOutRunnable(){
        log("removeDeadLineTimeOutRunnable");
        // Removes only this instance's runnable; it has no effect if the runnable has already run.
        handler.removeCallbacks(deanLineTimeOutRunnable);
    }

    protected MaxAd getAdInfo() {
        return adInfo;
    }

    /**
     * True means a non-null ad loaded before the deadline; getAdInfo then returns that ad.
     */
    protected boolean isLoadAds() {
        return isLoadAds;
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    /**
     * Replaces the construction-time value, for callers that time the request from a different
     * moment.
     */
    public void setStartRotaRequestTime(double startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }

    @Override
    public void onCreativeIdGenerated(@NonNull String createId, @NonNull MaxAd maxAd) {
        this.setCreativeId(createId);
        if (maxAdReviewListener != null)
            maxAdReviewListener.onCreativeIdGenerated(createId, maxAd);
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    /**
     * May be null, in which case onCreativeIdGenerated only stores the id.
     */
    public void setMaxAdReviewListener(MaxAdReviewListener maxAdReviewListener) {
        this.maxAdReviewListener = maxAdReviewListener;
    }

    /**
     * Non-null only for an instance built with the interstitial constructor; the other two getters
     * behave the same way for their own types.
     */
    public MaxInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public MaxRewardedAd getRewardedAd() {
        return rewardedAd;
    }
    public MaxAppOpenAd getMaxAppOpenAd() {
        return maxAppOpenAd;
    }
}
