/*
 * Callbacks from a splash adapter to its controller, each naming the adapter: bid price, load
 * success or failure with error text, show, click, close.
 */
package com.jh.listenser;

import com.jh.adapters.DAUSplashAdapter;

/**
 * What a Splash adapter tells its controller.
 */
public interface DAUSplashCoreListener {
    void onBidPrice(DAUSplashAdapter adapter);

    void onReceiveAdSuccess(DAUSplashAdapter adapter);

    void onReceiveAdFailed(DAUSplashAdapter adapter, String error);

    void onShowAd(DAUSplashAdapter adapter);

    void onClickAd(DAUSplashAdapter adapter);

    void onCloseAd(DAUSplashAdapter adapter);
}
