/*
 * Runs on the banner executor after a cached-banner adapter reports its load result, and decides
 * what becomes the cached banner or how the loading round goes on. On success it reports the
 * rotation and resets the failure count. It then picks between the listener's adapter and the bid
 * winner before asking the task to show. On failure it hands over to the bid winner, tries the
 * remaining configs, or, once none remain, counts a failed round and restarts it. All of this
 * reads and writes state on the controller and its CacheBannerAdTask.
 */
package com.jh.dau.controllers;

import com.jh.utils.DAULogger;

import java.util.concurrent.TimeUnit;

 class BannerReqCallbackTask implements Runnable {

    /**
     * True when the adapter loaded a banner, false when its load failed.
     */
    final boolean isReceive;
    final CacheBannerListener listener;

     BannerReqCallbackTask(CacheBannerListener listener, boolean isReceive) {
        this.listener = listener;
        this.isReceive = isReceive;
    }

    @Override
    public void run() {
        DAULogger.LogDByDebug(" BannerReqCallBack " + isReceive + " bannerRequestStatus " + listener.task.bannerRequestStatus + " isBid " + listener.adapter.isBidding());
        // An adapter that reports itself as bidding gets no waterfall handling here; its callback
        // is only logged.
        if (listener.adapter.isBidding()) return;

        DAUWaterFallController constructor = listener.controller;
        DAUWaterFallController.CacheBannerAdTask task = listener.task;
        if (isReceive) {//普通广告
            constructor.reportRotaRequestAd();
            constructor.reportRotaRequestAdSuccess( task.startTime);
            task.failCount = 0;
            // isBannerBidWin also saves the winner price, and when the bid price is higher it
            // records the waterfall price as the bid's lose price.
            if (constructor.isBannerBidWin(listener.adapter)) {//bid赢了
                // With the pending flag set, the bid winner has no real banner yet. The waterfall
                // adapter is cached meanwhile and a real bid load starts with isCacheBid false, so
                // its result goes through compareBidBannerPrice only.
                if(constructor.isCacheNonIntegratedBidBanner){
                    constructor.cacheBannerAdapter = listener.adapter;
                    constructor.realRequestBannerBid(constructor.getBidWinAdapter(),false);
                }else {
                    constructor.cacheBannerAdapter = constructor.getBidWinAdapter();
                }
            } else {//wtf赢了
                // The waterfall beat a bid that was loaded or pending, so the bid is marked lost
                // and a pending bid request counts as finished.
                if (task.isBidBannerLoad()) {
                    constructor.saveWinnerPrice(listener.adapter.getAdPrice());
                    constructor.setBidFalse();
                    if(constructor.isCacheNonIntegratedBidBanner){
                        constructor.isStartRequestBid = false;
                    }
                }
                constructor.cacheBannerAdapter = listener.adapter;
            }
            task.tryShowBanner();
        } else {//banner 加载失败，之后的failTime刷新
            // When a banner is waiting to be shown, or the last config just failed, and a bid
            // banner is loaded or pending, the bid winner takes over instead of the waterfall.
            if ((task.isShowBanner() || task.adapterConfigs.size() == 0) && task.isBidBannerLoad()) {//需要展示或处理最后一个，bid bannner 真实请求
                if (constructor.isCacheNonIntegratedBidBanner) {//本次开启缓存，通过这次的结果从新判断赢的广告
                    constructor.realRequestBannerBid(constructor.getBidWinAdapter(), true);
                } else {//等待 bid结果
                    constructor.reportRotaRequestAd();
                    constructor.reportRotaRequestAdSuccess( task.startTime);
                    task.failCount = 0;
                    constructor.cacheBannerAdapter = constructor.getBidWinAdapter();
                    task.tryShowBanner();//无缓存的情况下尝试展示
                }
            } else {
                if (task.adapterConfigs.size() == 0) {//所有平台请求失败
                    constructor.reportRotaRequestAd();
                    constructor.reportRotaRequestAdFail( task.startTime);
                    task.failCount++;
                    // The first two consecutive failed rounds restart at once; from the third, the
                    // restart waits for the adapter's failure time. Example: failCount 1 or 2 runs
                    // bannerRequestTask now, 3 schedules it.
                    if (task.failCount < 3) {
                        task.bannerRequestTask.run();
                    } else {
                        constructor.bannerExecutor.schedule(task.bannerRequestTask, constructor.getBannerFailTime(listener.adapter), TimeUnit.MILLISECONDS);
                    }
                    constructor.notifyReceiveAdFailed("No Ad Loaded 请求超时");
                } else {
                    // Configs remain, so the same round tries the next one.
                    task.run();
                }
            }
        }
    }
}
