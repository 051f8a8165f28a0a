/*
 * Callbacks from a hot splash adapter to its controller, each naming the adapter: bid price, load
 * success or failure with error text, show, click, close.
 */
package com.jh.listenser;

import com.jh.adapters.DAUHotSplashAdapter;

/**
 * What a HotSplash adapter tells its controller.
 */
public interface DAUHotSplashCoreListener {
    void onBidPrice(DAUHotSplashAdapter adapter);

    void onReceiveAdSuccess(DAUHotSplashAdapter adapter);

    void onReceiveAdFailed(DAUHotSplashAdapter adapter, String error);

    void onShowAd(DAUHotSplashAdapter adapter);

    void onClickAd(DAUHotSplashAdapter adapter);

    void onCloseAd(DAUHotSplashAdapter adapter);
}
