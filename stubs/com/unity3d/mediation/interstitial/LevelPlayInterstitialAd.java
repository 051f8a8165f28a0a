// Stand-in for the LevelPlay interstitial (com.unity3d.mediation.interstitial.LevelPlayInterstitialAd):
// loads once the IronSource SDK is started (loaded or failed), shows on the main thread (displayed,
// impression, then the user closes it).
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayInterstitialAd {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private volatile LevelPlayInterstitialAdListener listener;
    private volatile LevelPlayAdInfo ad;

    public LevelPlayInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                LevelPlayInterstitialAdListener l = listener;
                if (IronSource.isFill()) {
                    ad = new LevelPlayAdInfo(adUnitId, "INTERSTITIAL", IronSource.NETWORK, "ironsource", "0", IronSource.REVENUE);
                    if (l != null) {
                        l.onAdLoaded(ad);
                    }
                } else if (l != null) {
                    l.onAdLoadFailed(new LevelPlayAdError(IronSource.NO_FILL, "no fill"));
                }
            }
        });
    }

    public boolean isAdReady() {
        return ad != null;
    }

    /**
     * The activity is unused and nothing appears: displayed and closed fire back to back, while
     * LevelPlay shows a full-screen ad and reports closed only when the user dismisses it.
     */
    public void showAd(Activity activity) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                LevelPlayInterstitialAdListener l = listener;
                LevelPlayAdInfo shown = ad;
                ad = null;
                if (l == null) {
                    return;
                }
                if (shown == null) {
                    l.onAdDisplayFailed(new LevelPlayAdError(IronSource.NO_FILL, "not ready"), null);
                    return;
                }
                l.onAdDisplayed(shown);
                IronSource.impression(adUnitId, shown.getAdNetwork(), shown.getRevenue());
                l.onAdClosed(shown);
            }
        });
    }
}
