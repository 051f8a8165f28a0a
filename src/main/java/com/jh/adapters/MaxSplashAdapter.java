/*
 * Loads an AppLovin MAX app-open ad as the splash and shows it the moment it loads. startRequestAd
 * checks the activity and the pid, sets MAX as the mediation provider and waits for AppLovin init.
 * loadAd then creates the ad, attaches a creative-id listener and the event listener, and starts
 * the load. A load that arrives after the request timed out, or after the activity finished, is
 * ignored. A display failure reports both a show error and a close, so the splash flow ends in
 * either case.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUSplashCoreListener;
import com.jh.utils.DAULogger;

/**
 * Splash shown as a MAX app-open ad: it is shown as soon as it loads. adIdVals is "pid".
 */
public class MaxSplashAdapter extends DAUSplashAdapter {
    public static final int ADPLAT_ID = 760;
    private static final String TAG = "------Max Splash ";

    /**
     * Created for each load in loadAd and dropped by onFinishClearCache.
     */
    private MaxAppOpenAd mAppOpenAd;

    public MaxSplashAdapter(ViewGroup viewGroup, Context context, DAUSplashConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
                            DAUSplashCoreListener coreListener) {
        super(viewGroup, context, adzConfig, adPlatConfig, coreListener);
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Only the first comma-separated value is used: "abc,def" gives "abc".
        final String pid = adPlatConfig.adIdVals.split(",")[0];
        log("广告开始 pid : " + pid);
        // false means the request never started; past this point results arrive only through the
        // notify callbacks.
        if (TextUtils.isEmpty(pid) || !ApplovinInitManager.getInstance().InitAtRequest()) {
            return false;
        }
        ApplovinInitManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        ApplovinInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // Init finishes asynchronously, so the activity is checked again before loading.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                loadAd(pid);
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    private void loadAd(String pid) {
        mAppOpenAd = new MaxAppOpenAd(pid, ctx);
        mAppOpenAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
                // The creative id comes from the ad review listener, not from the load callback.
                setCreativeId(creativeId);
            }
        });
        mAppOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                log("onAdLoaded");
                // isTimeOut is checked so that a load arriving after the request gave up is
                // neither reported nor shown.
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                notifyRequestAdSuccess();
                // A splash is shown as soon as it is there.
                if (mAppOpenAd != null && mAppOpenAd.isReady()) {
                    mAppOpenAd.showAd();
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                log("onAdLoadFailed " + error.getMessage());
                notifyRequestAdFail(error.getMessage());
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
                log("onAdDisplayed");
                notifyShowAd();
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                log("onAdClicked");
                notifyClickAd();
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                log("onAdHidden");
                notifyCloseAd();
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                log("onAdDisplayFailed " + error.getMessage());
                notifyShowAdError(error.getCode(), error.getMessage());
                // The close follows the error so the caller leaves the splash just as it does
                // after onAdHidden.
                notifyCloseAd();
            }
        });
        mAppOpenAd.loadAd();
    }

    @Override
    public void onFinishClearCache() {
        if (mAppOpenAd != null) {
            // The listener is removed so callbacks from a load still in flight no longer reach
            // this adapter.
            mAppOpenAd.setListener(null);
            mAppOpenAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        // Only logs; the timeout takes effect through the isTimeOut check in onAdLoaded.
        log("requestTimeOut");
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
