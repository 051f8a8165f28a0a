package com.jh.listenser;

/**
 * What the owner of a interstitial zone hears from its controller.
 */
public interface DAUInterstitialListener {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
