/*
 * Receives the result of a real bid banner load and hands it to a BidBannerRequestTask on the
 * banner executor; show callbacks are ignored.
 */
package com.jh.dau.controllers;

import com.jh.adapters.DAUAdsAdapter;

class BidBannerListener implements DAUAdsAdapter.ReadBannerAdListener {
    final DAUWaterFallController controller;
    final  DAUAdsAdapter adapter;
    /**
     * True when the load was started while caching, so the result also passes through
     * tryCacheBidBanner.
     */
    final  boolean isCacheBid;

     BidBannerListener(DAUWaterFallController controller, DAUAdsAdapter bidAdapter, boolean isCacheBid) {
        this.controller = controller;
        this.adapter = bidAdapter;
        this.isCacheBid = isCacheBid;
    }

    @Override
    public void BannerShowCallBack() {
    }
    @Override
    public void BannerReqCallBack(boolean isReceive) {
        controller.bannerExecutor.execute( new BidBannerRequestTask(this,isReceive));
    }
}
