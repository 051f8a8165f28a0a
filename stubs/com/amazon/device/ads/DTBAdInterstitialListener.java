// Stand-in for com.amazon.device.ads.DTBAdInterstitialListener.
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdInterstitialListener {
    void onAdLoaded(View view);

    void onAdFailed(View view);

    void onAdOpen(View view);

    void onImpressionFired(View view);

    void onAdClicked(View view);

    void onAdLeftApplication(View view);

    void onAdClosed(View view);
}
