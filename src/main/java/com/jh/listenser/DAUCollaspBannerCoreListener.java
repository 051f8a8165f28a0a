/*
 * Callbacks from a collapsible banner adapter to its controller, each naming the sending adapter:
 * bid price, load success or failure with error text, show, click, close.
 */
package com.jh.listenser;

import com.jh.adapters.DAUCollaspBannerAdapter;

/**
 * What a CollaspBanner adapter tells its controller.
 */
public interface DAUCollaspBannerCoreListener {
    void onBidPrice(DAUCollaspBannerAdapter adapter);

    void onReceiveAdSuccess(DAUCollaspBannerAdapter adapter);

    void onReceiveAdFailed(DAUCollaspBannerAdapter adapter, String error);

    void onShowAd(DAUCollaspBannerAdapter adapter);

    void onClickAd(DAUCollaspBannerAdapter adapter);

    void onCloseAd(DAUCollaspBannerAdapter adapter);
}
