package com.jh.biddingkit.bidder;

/**
 * One platform's answer from a remote auction.
 */
public interface ResultBidder {
    String getPlatformId();

    double getPrice();
}
