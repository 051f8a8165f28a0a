// Stand-in for the Vungle SDK's full-screen ad (com.vungle.ads.InterstitialAd): load fills once
// the SDK is initialised; play runs start,
// impression and end, answering on the main thread like the SDK.
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    private static int served;
    private InterstitialAdListener adListener;
    private boolean playable;

    public InterstitialAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void load(String adMarkup) {
        VungleAds.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!VungleAds.isInitialized()) {
                    adListener.onAdFailedToLoad(InterstitialAd.this, new VungleError(VungleError.NO_SERVE, "no ad"));
                    return;
                }
                creativeId = placementId + "-" + (++served);
                playable = true;
                adListener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean canPlayAd() {
        return playable;
    }

    /**
     * The context is unused and nothing appears; onAdEnd follows at once, whereas Vungle opens a
     * full-screen ad and ends only when it is closed.
     */
    public void play(Context context) {
        if (!playable) {
            adListener.onAdFailedToPlay(this, new VungleError(VungleError.AD_NOT_LOADED, "ad not loaded"));
            return;
        }
        playable = false;
        adListener.onAdStart(this);
        adListener.onAdImpression(this);
        VungleAds.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdEnd(InterstitialAd.this);
            }
        });
    }
}
