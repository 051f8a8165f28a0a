/*
 * Holds one Helium interstitial load that keeps running after its request gave up, and records
 * whether that load succeeded. The constructor starts a 50-second deadline on the main looper and
 * takes over the ad's fullscreen listener; whichever finishes first decides the outcome. A cached
 * callback that comes before the deadline cancels it. It then either keeps the load info and sets
 * isLoadAds, or, on error, removes the entry under adsKey from HeliumAdsInstance. If the deadline
 * fires first, the entry is removed, the ad reference is dropped and any later callback is
 * ignored.
 */
package com.jh.adapters;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.chartboost.heliumsdk.ad.HeliumFullscreenAdListener;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;
import com.jh.utils.DAULogger;

import java.util.Map;

/**
 * A Helium interstitial whose load ran past the request timeout, parked in HeliumAdsInstance
 * so that the next request of the zone can take it (like MaxAds and IronSourceAds). It listens to
 * the load itself and keeps the answer; a failed load, or none within DEADLINE_TIMEOUT, removes it.
 */
public class HeliumAds {
    private final String TAG = "HeliumAds ";
    private final int DEADLINE_TIMEOUT = 50000;//毫秒
    private final String adsKey;
    /**
     * A main-looper handler, so the deadline runnable runs on the UI thread whatever thread built
     * this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HeliumInterstitialAd mHeliumInterstitialAd;
    private HeliumAdsInfo adInfo;
    private boolean isLoadAds = false;
    /**
     * Set once the deadline fires; after that a late onAdCached returns at once, so a removed
     * entry is never marked as loaded.
     */
    private boolean isDeadLine;

    public HeliumAds(@NonNull String adsKey, HeliumInterstitialAd heliumInterstitialAd) {
        log(" create Inter timeOut HeliumAds adsKey " + adsKey);
        this.adsKey = adsKey;
        this.mHeliumInterstitialAd = heliumInterstitialAd;
        // The 50,000 ms window counts from when the ad is parked here, not from when its load
        // began.
        handler.postDelayed(deadLineTimeOutRunnable, DEADLINE_TIMEOUT);
        heliumInterstitialAd.setHeliumFullscreenAdListener(heliumFullscreenAdListener);
    }

    private final Runnable deadLineTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            log("deadLineTimeOutRunnable");
            isDeadLine = true;
            HeliumAdsInstance.removeHeliumAds(adsKey);
            mHeliumInterstitialAd = null;
        }
    };

    private final HeliumFullscreenAdListener heliumFullscreenAdListener = new HeliumFullscreenAdListener() {
        @Override
        public void onAdCached(String placementName, String loadId, Map<String, String> bidInfo, ChartboostMediationAdException error) {
            log("onAdCached error " + error);
            if (isDeadLine) {
                return;
            }
            // Cancelled on any answer, success or error, so the deadline no longer removes an ad
            // that has answered.
            handler.removeCallbacks(deadLineTimeOutRunnable);
            if (error != null) {
                isLoadAds = false;
                HeliumAdsInstance.removeHeliumAds(adsKey);
                return;
            }
            // The error argument is null here because only successful loads reach this line.
            adInfo = new HeliumAdsInfo(placementName, loadId, bidInfo, null);
            isLoadAds = true;
        }

        // Only the load result is tracked by this holder; display events are not forwarded
        // anywhere.
        @Override
        public void onAdShown(String placementName, ChartboostMediationAdException error) {
        }

        @Override
        public void onAdClicked(String placementName) {
        }

        @Override
        public void onAdImpressionRecorded(String placementName) {
        }

        @Override
        public void onAdRewarded(String placementName) {
        }

        @Override
        public void onAdClosed(String placementName, ChartboostMediationAdException error) {
        }
    };

    public boolean isLoadAds() {
        return isLoadAds;
    }

    /**
     * Returns null once the deadline has fired.
     */
    public HeliumInterstitialAd getmHeliumInterstitialAd() {
        return mHeliumInterstitialAd;
    }

    public HeliumAdsInfo getAdInfo() {
        return adInfo;
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }
}
