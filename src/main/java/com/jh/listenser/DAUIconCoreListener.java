/*
 * Callbacks from an icon adapter to its controller, each naming the adapter: bid price, load
 * result, show, click and close.
 */
package com.jh.listenser;

import com.jh.adapters.DAUIconAdapter;

/**
 * What a Icon adapter tells its controller.
 */
public interface DAUIconCoreListener {
    void onBidPrice(DAUIconAdapter adapter);

    void onReceiveAdSuccess(DAUIconAdapter adapter);

    void onReceiveAdFailed(DAUIconAdapter adapter, String error);

    void onShowAd(DAUIconAdapter adapter);

    void onClickAd(DAUIconAdapter adapter);

    void onCloseAd(DAUIconAdapter adapter);
}
