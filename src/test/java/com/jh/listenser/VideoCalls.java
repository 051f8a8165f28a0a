package com.jh.listenser;

import java.util.ArrayList;

/** The game's side of a video zone in tests: each callback's name, in order. */
public class VideoCalls extends ArrayList<String> implements DAUVideoListener {
    public void onVideoStarted() { add("started"); }
    public void onVideoAdClick() { add("click"); }
    public void onVideoCompleted() { add("completed"); }
    public void onVideoRewarded(String s) { add("rewarded"); }
    public void onVideoAdClosed() { add("closed"); }
    public void onVideoAdLoaded() { add("loaded"); }
    public void onVideoAdFailedToLoad(String s) { add("failed"); }
}
