/*
 * Runs a rewarded video zone through the cluster base class: adapters are built by reflection with
 * this object as listener, and their callbacks reach the base class and the owner's
 * DAUVideoListener. Show, start and close follow the interstitial path, with a timeout on mHandler
 * armed on a successful show and cancelled at video start. After a failed show and on each load,
 * setVideoStateCallBack tells the owner whether an ad is ready.
 */
package com.jh.dau.controllers;

import android.content.Context;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUVideoAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.listenser.DAUVideoListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

import java.lang.reflect.Constructor;

/**
 * The rewarded video zone on the 777/666 price ladder: the video adapters' results go to the
 * cluster controller, the player's to the video listener.
 */
public class DAUClusterVideoController extends DAUClusterController implements DAUVideoCoreListener {
    Context context;
    DAUVideoListener videoListener;

    public DAUClusterVideoController(DAUVideoConfig config, Context ctx, DAUVideoListener listener) {
        this.config = config;
        context = ctx;
        videoListener = listener;
        this.AdType = "video";
        config.AdType = "video";
        // The adapter classes are looked up by the AdType just set, so this order matters.
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        init(ctx);
    }

    @Override
    protected DAUAdsAdapter newDAUAdsdapter(Class<?> cls, DAUAdPlatDistribConfig adPlatConfig) {
        // A class without the video constructor signature, or any reflection error, is printed and
        // gives null.
        try {
            Constructor<?> con = cls.getConstructor(Context.class, DAUVideoConfig.class, DAUAdPlatDistribConfig.class, DAUVideoCoreListener.class);
            return (DAUVideoAdapter) con.newInstance(context, config, adPlatConfig, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void show() {
        if (!isLoaded()) {
            // Without a loaded ad the owner gets a close and then the current ready state, as
            // after a failed show.
            videoListener.onVideoAdClosed();
            setVideoStateCallBack();
            return;
        }
        super.show(new ShowCallback() {
            @Override
            public void onAdSuccessShow() {
                mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
            }

            @Override
            public void onAdFailedToShow(String message) {
                DAULogger.LogDByDebug("DAUClusterVideoController onAdFailedToShow " + message);
                videoListener.onVideoAdClosed();
                setVideoStateCallBack();
            }
        });
    }

    @Override
    protected void setVideoStateCallBack() {
        // The owner is told the zone's state from isLoaded, with an empty error string when
        // nothing is ready.
        if (isLoaded()) {
            videoListener.onVideoAdLoaded();
        } else {
            videoListener.onVideoAdFailedToLoad("");
        }
    }

    @Override
    public void onBidPrice(DAUVideoAdapter adapter) {
        onAdBidPrice(adapter);
    }

    @Override
    public void onVideoAdLoaded(DAUVideoAdapter adapter) {
        onAdLoaded(adapter);
        setVideoStateCallBack();
    }

    @Override
    public void onVideoAdFailedToLoad(DAUVideoAdapter adapter, String error) {
        // A single adapter failure is not passed to the owner; it learns the ready state only
        // through setVideoStateCallBack.
        onAdFailedToLoad(adapter);
    }

    @Override
    public void onVideoStarted(DAUVideoAdapter adapter) {
        onAdStarted(adapter);
        mHandler.removeCallbacks(TimeShowRunnable);
        videoListener.onVideoStarted();
    }

    @Override
    public void onVideoAdClicked(DAUVideoAdapter adapter) {
        videoListener.onVideoAdClick();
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
        onAdClosed(adapter);
    }
}
