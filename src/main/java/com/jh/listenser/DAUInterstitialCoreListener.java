/*
 * Callbacks from an interstitial adapter to its controller, each naming the sending adapter: bid
 * price, load success or failure with error text, show, click, close.
 */
package com.jh.listenser;

import com.jh.adapters.DAUInterstitialAdapter;

/**
 * What a Interstitial adapter tells its controller.
 */
public interface DAUInterstitialCoreListener {
    void onBidPrice(DAUInterstitialAdapter adapter);

    void onReceiveAdSuccess(DAUInterstitialAdapter adapter);

    void onReceiveAdFailed(DAUInterstitialAdapter adapter, String error);

    void onShowAd(DAUInterstitialAdapter adapter);

    void onClickAd(DAUInterstitialAdapter adapter);

    void onCloseAd(DAUInterstitialAdapter adapter);
}
