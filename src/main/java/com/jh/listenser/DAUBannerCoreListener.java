/*
 * Callbacks a banner adapter sends its controller; DAUBannerController implements them and passes
 * itself to each adapter it builds.
 */
package com.jh.listenser;

import com.jh.adapters.DAUBannerAdapter;

/**
 * What a Banner adapter tells its controller.
 */
public interface DAUBannerCoreListener {
    void onBidPrice(DAUBannerAdapter adapter);

    void onReceiveAdSuccess(DAUBannerAdapter adapter);

    void onReceiveAdFailed(DAUBannerAdapter adapter, String error);

    void onShowAd(DAUBannerAdapter adapter);

    void onClickAd(DAUBannerAdapter adapter);

    void onCloseAd(DAUBannerAdapter adapter);
}
