package com.jh.listenser;

/**
 * What the owner of a video zone hears from the video controller.
 */
public interface DAUVideoListener {
    void onVideoStarted();

    void onVideoAdClick();

    void onVideoCompleted();

    void onVideoRewarded(String rewardItem);

    void onVideoAdClosed();

    void onVideoAdLoaded();

    void onVideoAdFailedToLoad(String error);
}
