package com.jh.listenser;

/**
 * What the owner of a banner zone hears from its controller.
 */
public interface DAUBannerListener {
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
