// Stand-in for the Vungle SDK's full-screen ad callbacks (com.vungle.ads.InterstitialAdListener).
package com.vungle.ads;

/**
 * Callbacks for one Vungle full-screen ad, each given the ad it concerns.
 */
public interface InterstitialAdListener {
    void onAdClicked(BaseAd baseAd);

    void onAdEnd(BaseAd baseAd);

    void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError);

    void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError);

    void onAdImpression(BaseAd baseAd);

    void onAdLeftApplication(BaseAd baseAd);

    void onAdLoaded(BaseAd baseAd);

    void onAdStart(BaseAd baseAd);
}
