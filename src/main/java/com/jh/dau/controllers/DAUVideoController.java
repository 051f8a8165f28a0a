/*
 * Runs the video ad slot: the constructor fetches the adapter classes registered under "video"
 * from DAUAdzManager, then calls super.init and initBid. newDAUAdsdapter builds adapters by
 * reflection, with this controller as their listener. Their callbacks feed the superclass's bid,
 * load and close handling, while playback events go to the app's DAUVideoListener.
 * setVideoStateCallBack turns isLoaded() into a loaded or failed callback after loads, qualifying
 * bids and unsuccessful shows.
 */
package com.jh.dau.controllers;

import android.content.Context;
import android.content.Intent;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUVideoAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.listenser.DAUVideoListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

import java.lang.reflect.Constructor;

public class DAUVideoController extends GroupWaterfallController implements DAUVideoCoreListener {

    /**
     * context goes to every adapter newDAUAdsdapter builds; videoListener is called without null
     * checks, so it must be non-null.
     */
    Context context;
    DAUVideoListener videoListener;
    /**
     * With AdType "video", log(" show ") writes "DAUVideoController-video- show ".
     */
    String logTag3 = "DAUVideoController";

    /**
     * AdType is set before the adapter lookup because the lookup is keyed by it; initBid runs only
     * after super.init.
     */
    public DAUVideoController(DAUVideoConfig config, Context ctx, DAUVideoListener listener) {
        this.config = config;
        context = ctx;
        videoListener = listener;
        this.AdType = "video";
        config.AdType = "video";
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        super.init(ctx);
        initBid(ctx);
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(logTag3 + "-" + this.AdType + "-" + msg);
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> cls, DAUAdPlatDistribConfig adPlatConfig){
        // The class needs a public (Context, DAUVideoConfig, DAUAdPlatDistribConfig,
        // DAUVideoCoreListener) constructor and must be a DAUVideoAdapter; a missing constructor,
        // a throwing constructor or a wrong type is printed and yields null.
        try {
            Constructor con = cls.getConstructor(Context.class, DAUVideoConfig.class, DAUAdPlatDistribConfig.class, DAUVideoCoreListener.class);
            DAUVideoAdapter adapter = (DAUVideoAdapter) con.newInstance(context, config, adPlatConfig, this);
            return adapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public void onBidPrice(DAUVideoAdapter adapter) {
        super.onAdBidPrice(adapter);
        // The load state is pushed to the app only for an adapter whose isRequestAndLoad() is
        // true.
        if(adapter!=null&&adapter.isRequestAndLoad()) {
            setVideoStateCallBack();
        }
    }
    /**
     * Starts at construction time, so the first second after construction is filtered too: built
     * at 0 ms, a click at 500 ms is dropped, one at 1200 ms is reported and resets the timer, and
     * one at 1900 ms is dropped.
     */
    private long lastReportPlatformClickTime =  System.currentTimeMillis();
    // Click reports closer than one second apart are dropped
    public void reportVideoClick() {
        if(config == null || System.currentTimeMillis() - lastReportPlatformClickTime < 1000){
            log("DAUVideoController reportVideoClick 过滤点击");
            return;
        }
        log("DAUVideoController reportVideoClick 点击上报");
        lastReportPlatformClickTime = System.currentTimeMillis();
        super.reportPlatformClick();
    }

    public void reportVideoBack() {

        // Without a config the report is skipped silently.
        if(config == null){
            return;
        }
        super.reportPlatformBack();
    }

    public void reportVideoRequest() {

        if(config == null){
            return;
        }
        super.reportPlatformRequest();
    }
    @Override
    public void onVideoAdLoaded(DAUVideoAdapter adapter) {
        super.onAdLoaded(adapter);
        setVideoStateCallBack();
    }

    @Override
    public void onVideoAdFailedToLoad(DAUVideoAdapter adapter, String error) {
        super.onAdFailedToLoad(adapter,error);
    }

    @Override
    public void onVideoStarted(DAUVideoAdapter adapter) {
        log("onVideoStarted");
        videoListener.onVideoStarted();
        // Playback has started, so the TimeShowRunnable posted by onAdSuccessShow is cancelled if
        // it is still pending.
        if (this.mHandler != null)
            this.mHandler.removeCallbacks(this.TimeShowRunnable);
    }

    @Override
    public void onVideoAdClicked(DAUVideoAdapter adapter) {
        log(" onVideoAdClicked ");
        videoListener.onVideoAdClick();
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void onVideoCompleted(DAUVideoAdapter adapter) {
        videoListener.onVideoCompleted();
    }

    @Override
    public void onVideoRewarded(DAUVideoAdapter adapter, String rewardItem) {
        videoListener.onVideoRewarded(rewardItem);
    }

    @Override
    public void onVideoAdClosed(DAUVideoAdapter adapter) {
        videoListener.onVideoAdClosed();
        super.onAdClosed(adapter);
    }

    public void show() {
        if (isLoaded() ) {
            log(" show ");
            super.show(new ShowCallback() {
                @Override
                public void onAdFailedToShow(String error) {
                    log("onAdFailedToShow error " + error);
                    // A failed show, like a show with nothing loaded below, reaches the app as a
                    // close followed by the current load state.
                    videoListener.onVideoAdClosed();
                    setVideoStateCallBack();
                }

                @Override
                public void onAdSuccessShow() {
                    // Queues TimeShowRunnable after getShowOutTime() and RequestAdRunnable after
                    // initialDelay.
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                    mHandler.postDelayed(RequestAdRunnable, initialDelay);
                }
            });
        } else {
            log(" show false to load ");
            videoListener.onVideoAdClosed();
            setVideoStateCallBack();
        }
    }

    @Override
    public void setVideoStateCallBack() {
        if (isLoaded() ) {
            videoListener.onVideoAdLoaded();
        } else {
            // The failure carries an empty error string.
            videoListener.onVideoAdFailedToLoad("");
        }
    }

    /**
     * resume, pause, onBackPressed and onActivityResult, like close, only delegate to the
     * superclass.
     */
    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
