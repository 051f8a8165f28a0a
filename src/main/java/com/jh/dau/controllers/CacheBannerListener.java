/*
 * Listener put on each banner adapter that the cache task loads or shows. It ties the adapter to
 * its controller and task, and queues show and load callbacks as tasks on the banner executor
 * instead of handling them on the thread that calls back.
 */
package com.jh.dau.controllers;

import com.jh.adapters.DAUAdsAdapter;

 class CacheBannerListener implements DAUAdsAdapter.ReadBannerAdListener {

    final  DAUWaterFallController controller;
    final  DAUWaterFallController.CacheBannerAdTask task;
    final  DAUAdsAdapter adapter;

     CacheBannerListener(DAUWaterFallController controller, DAUWaterFallController.CacheBannerAdTask task, DAUAdsAdapter adapter) {
        this.controller = controller;
        this.task = task;
        this.adapter = adapter;
    }

    @Override
    public void BannerShowCallBack() {
        controller.bannerExecutor.execute(new BannerShowCallbackTask(this));
    }

    @Override
    public void BannerReqCallBack(boolean isReceive) {
        controller.bannerExecutor.execute(new BannerReqCallbackTask(this, isReceive));

    }
}
