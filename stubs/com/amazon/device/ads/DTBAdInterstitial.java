// Stand-in for com.amazon.device.ads.DTBAdInterstitial: renders a won bid (loaded or failed), and a
// show opens it, fires the impression, then the user closes it, all on the main thread.
package com.amazon.device.ads;

import android.content.Context;
import android.view.View;

public class DTBAdInterstitial {
    private final View view;
    private final DTBAdInterstitialListener listener;
    private volatile boolean loaded;

    public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) {
        this.view = new View(context);
        this.listener = listener;
    }

    public void fetchAd(final String bidInfo) {
        DTBAdRequest.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                loaded = bidInfo != null && !bidInfo.isEmpty();
                if (loaded) {
                    listener.onAdLoaded(view);
                } else {
                    listener.onAdFailed(view);
                }
            }
        });
    }

    public void show() {
        DTBAdRequest.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    return;
                }
                loaded = false;
                listener.onAdOpen(view);
                listener.onImpressionFired(view);
                listener.onAdClosed(view);
            }
        });
    }
}
