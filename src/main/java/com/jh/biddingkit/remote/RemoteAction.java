package com.jh.biddingkit.remote;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.utils.DAULogger;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A remote (server-side) auction over the given bidders. No server-side bidding platform exists
 * in this build, so every auction ends with no result, off the caller's thread.
 */
public class RemoteAction {
    private final ConcurrentHashMap<Integer, Bidder> bidders;
    private final AdsBidType bidType;

    public RemoteAction(ConcurrentHashMap<Integer, Bidder> bidders, AdsBidType bidType, double timeOut) {
        this.bidders = bidders;
        this.bidType = bidType;
    }

    public void startRemoteAction(final RemoteResListener listener) {
        answer(listener);
    }

    public void startBKSRemoteAction(final RemoteResListener listener) {
        answer(listener);
    }

    private void answer(final RemoteResListener listener) {
        DAULogger.LogDByBiddingDebug("RemoteAction " + bidType + " bidders " + bidders.keySet());
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                listener.onAuctionBack(new ArrayList<ResultBidder>());
            }
        });
    }
}
