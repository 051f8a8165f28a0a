/*
 * Callbacks from a video adapter to its controller, each naming the sending adapter: bid price,
 * load or load failure, start, click, completion, reward with its item text, close.
 */
package com.jh.listenser;

import com.jh.adapters.DAUVideoAdapter;

/**
 * What a video adapter tells its controller.
 */
public interface DAUVideoCoreListener {
    void onBidPrice(DAUVideoAdapter adapter);

    void onVideoAdLoaded(DAUVideoAdapter adapter);

    void onVideoAdFailedToLoad(DAUVideoAdapter adapter, String error);

    void onVideoStarted(DAUVideoAdapter adapter);

    void onVideoAdClicked(DAUVideoAdapter adapter);

    void onVideoCompleted(DAUVideoAdapter adapter);

    void onVideoRewarded(DAUVideoAdapter adapter, String rewardItem);

    void onVideoAdClosed(DAUVideoAdapter adapter);
}
