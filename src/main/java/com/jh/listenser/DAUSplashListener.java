package com.jh.listenser;

/**
 * What the owner of a splash zone hears from its controller.
 */
public interface DAUSplashListener {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
