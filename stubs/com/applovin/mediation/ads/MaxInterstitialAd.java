// Stand-in for com.applovin.mediation.ads.MaxInterstitialAd (see FullscreenAd for its behaviour).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored here, while the MAX SDK shows the ad over it.
     */
    public void showAd(Activity activity) {
        show();
    }
}
