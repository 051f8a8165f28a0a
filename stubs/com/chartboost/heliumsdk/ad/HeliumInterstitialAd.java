// Stand-in for com.chartboost.heliumsdk.ad.HeliumInterstitialAd: a load answers cached with the bid
// (or with an error when there is no fill); a show answers shown, impression, then closed, on the
// main thread.
package com.chartboost.heliumsdk.ad;

import android.content.Context;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.HashMap;

public class HeliumInterstitialAd {
    private final String placementName;
    private volatile HeliumFullscreenAdListener listener;
    private volatile boolean cached;

    public HeliumInterstitialAd(Context context, String placementName, HeliumFullscreenAdListener listener) {
        this.placementName = placementName;
        this.listener = listener;
    }

    public void setHeliumFullscreenAdListener(HeliumFullscreenAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        HeliumSdk.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                HeliumFullscreenAdListener l = listener;
                cached = HeliumSdk.isFill();
                if (l == null) {
                    return;
                }
                if (cached) {
                    l.onAdCached(placementName, "load-" + placementName, Bid.info(placementName), null);
                } else {
                    l.onAdCached(placementName, "load-" + placementName, new HashMap<String, String>(), new ChartboostMediationAdException("no fill"));
                }
            }
        });
    }

    public void show() {
        HeliumSdk.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                HeliumFullscreenAdListener l = listener;
                if (l == null) {
                    return;
                }
                if (!cached) {
                    l.onAdShown(placementName, new ChartboostMediationAdException("not cached"));
                    return;
                }
                cached = false;
                l.onAdShown(placementName, null);
                l.onAdImpressionRecorded(placementName);
                // Closed follows shown at once here, while a real interstitial closes only when
                // the user dismisses it.
                l.onAdClosed(placementName, null);
            }
        });
    }

    public void destroy() {
        cached = false;
        listener = null;
    }
}
