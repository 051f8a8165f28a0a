// Part of the MAX stand-in: the load/show behaviour shared by the interstitial, rewarded and app-open
// ads. A load fills from "AppLovin" with a revenue (or fails with 204 when AppLovinSdk.setFill(false));
// a show displays the ad, pays its revenue, rewards (rewarded only) and hides it, all on the main thread.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

abstract class FullscreenAd {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    static final double REVENUE = 0.015;
    final String adUnitId;
    volatile MaxAdListener listener;
    volatile MaxAdRevenueListener revenueListener;
    volatile MaxAdReviewListener reviewListener;
    private volatile MaxAd ad;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        reviewListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    /**
     * The key and value are ignored in this stub, while the MAX SDK keeps local extra parameters
     * for the ad.
     */
    public void setLocalExtraParameter(String key, Object value) {
    }

    public void loadAd() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                MaxAdListener l = listener;
                if (AppLovinSdk.isFill()) {
                    ad = new MaxAd(adUnitId, "AppLovin", adUnitId, REVENUE);
                    if (reviewListener != null) {
                        reviewListener.onCreativeIdGenerated("cr-" + adUnitId, ad);
                    }
                    if (l != null) {
                        l.onAdLoaded(ad);
                    }
                } else if (l != null) {
                    l.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "no fill"));
                }
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    void show() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                MaxAdListener l = listener;
                MaxAd shown = ad;
                ad = null;
                if (l == null) {
                    return;
                }
                if (shown == null) {
                    l.onAdDisplayFailed(null, new MaxError(-23, "not ready"));
                    return;
                }
                // Displayed, revenue, reward and hidden all fire in this one run here, so the ad
                // is hidden at once, whereas a real MAX ad is hidden only when the user closes it.
                l.onAdDisplayed(shown);
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(shown);
                }
                if (l instanceof MaxRewardedAdListener) {
                    ((MaxRewardedAdListener) l).onUserRewarded(shown, new MaxReward());
                }
                l.onAdHidden(shown);
            }
        });
    }
}
