package com.jh.biddingkit.bidder;

/**
 * One platform's entry in a remote auction.
 */
public class Bidder {
}
