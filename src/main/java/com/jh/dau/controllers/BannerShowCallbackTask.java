/*
 * Moves a banner show callback onto the banner executor, where the task requests the next banner
 * and schedules the auto-refresh.
 */
package com.jh.dau.controllers;

import com.jh.utils.DAULogger;

 class BannerShowCallbackTask implements Runnable {

    final CacheBannerListener listener;

     BannerShowCallbackTask(CacheBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DAULogger.LogD( "BannerShowCallBack");
        listener.task. showPreLoadBanner(listener.adapter);
    }
}
