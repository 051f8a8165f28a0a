/*
 * Applies a real bid banner load result on the banner executor. Success compares the bid with the
 * cached banner, failure tries the next-ranked bid adapter, and a cache-time request then
 * re-checks the cache.
 */
package com.jh.dau.controllers;

 class BidBannerRequestTask  implements Runnable {
    final BidBannerListener listener;
    final boolean isReceive;

     BidBannerRequestTask(BidBannerListener listener, boolean isReceive) {
        this.listener = listener;
        this.isReceive = isReceive;
    }

    @Override
    public void run() {
        if (isReceive) {//真实请求的bid成功
            listener.controller.compareBidBannerPrice(listener.adapter);
        } else {//真实请求的bid失败
            listener.controller.trySetBannerSecondBidAdapter(listener.adapter);
        }
        if (listener.isCacheBid) {
            listener.controller.cacheBannerAdTask.tryCacheBidBanner();
        }
    }
}
