package com.jh.listenser;

/**
 * What the owner of an icon zone hears from its controller.
 */
public interface DAUIconListener {
    void onReceiveAdSuccess();

    void onShowAd();

    void onShowAdError(String error);

    void onClickAd();

    void onCloseAd();
}
