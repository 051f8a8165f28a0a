/*
 * Runs an interstitial zone on the group waterfall base: the constructor stores the config, picks
 * the interstitial adapter classes and starts both the waterfall and the bidding setup. Adapters
 * are built by reflection with this controller as their listener, and each callback goes to the
 * base class and to the owner's listener in the order each method shows. A successful show
 * schedules the show timeout and the next request on mHandler; the adapter's show callback cancels
 * the timeout and sends the zone back report.
 */
package com.jh.dau.controllers;

import android.content.Context;
import android.content.Intent;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUInterstitialAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUInterstitialListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

import java.lang.reflect.Constructor;

/**
 * Interstitial controller built on the waterfall base, as the video one is. It creates adapters by
 * reflection and relays their callbacks to the DAUInterstitialListener given at construction.
 */
public class DAUInterstitialController extends GroupWaterfallController implements DAUInterstitialCoreListener {

    Context context;
    DAUInterstitialListener interstitialListener;
    String logTag3 = "DAUInterstitialController";

    public DAUInterstitialController(DAUInterstitialConfig config, Context ctx, DAUInterstitialListener listener) {
        this.config = config;
        context = ctx;
        interstitialListener = listener;
        this.AdType = "inters";
        config.AdType = "inters";
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        super.init(ctx);
        initBid(ctx);
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(logTag3 + "-" + this.AdType + "-" + msg);
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> demo, DAUAdPlatDistribConfig temp) {
        try {
            Constructor con = demo.getConstructor(Context.class, DAUInterstitialConfig.class, DAUAdPlatDistribConfig.class, DAUInterstitialCoreListener.class);
            // The adapter must declare a public constructor of Context, DAUInterstitialConfig,
            // DAUAdPlatDistribConfig and the core listener; otherwise the error is printed and
            // null returned.
            return (DAUInterstitialAdapter) con.newInstance(context, config, temp, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the zone-level request report, code 5 in AdController, and does nothing without a
     * config.
     */
    public void reportIntersRequest() {
        if (config == null) {
            return;
        }
        super.reportPlatformRequest();
    }

    /**
     * Sends the zone-level back report, code 7, once an ad has shown.
     */
    private void reportIntersBack() {
        if (config == null) {
            return;
        }
        super.reportPlatformBack();
    }

    @Override
    public void onBidPrice(DAUInterstitialAdapter adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void onReceiveAdSuccess(DAUInterstitialAdapter adapter) {
        log("onReceiveAdSuccess " + adapter.getAdPlatId());
        super.onAdLoaded(adapter);
        interstitialListener.onReceiveAdSuccess();
    }

    @Override
    public void onReceiveAdFailed(DAUInterstitialAdapter adapter, String error) {
        log("onReceiveAdFailed " + adapter.getAdPlatId() + " " + error);
        // Unlike the cluster controller, the owner also hears each adapter's load failure, after
        // the base class has handled it.
        super.onAdFailedToLoad(adapter, error);
        interstitialListener.onReceiveAdFailed(error);
    }

    @Override
    public void onShowAd(DAUInterstitialAdapter adapter) {
        log("onShowAd");
        // Cancelling the pending show timeout keeps it from firing once the ad is up.
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        reportIntersBack();
        interstitialListener.onShowAd();
    }

    @Override
    public void onClickAd(DAUInterstitialAdapter adapter) {
        interstitialListener.onClickAd();
    }

    @Override
    public void onCloseAd(DAUInterstitialAdapter adapter) {
        log("onCloseAd");
        // The owner hears the close before the base class handles the closed adapter.
        interstitialListener.onCloseAd();
        super.onAdClosed(adapter);
    }

    /**
     * The ad on screen, from its show until its close; null when none is.
     */
    public DAUInterstitialAdapter getShownAd() {
        return (DAUInterstitialAdapter) mShowAdapter;
    }

    /**
     * Shows the best ready ad; without one, or when it fails to show, the listener hears a close.
     */
    public void show() {
        // A missing config or nothing loaded still ends in a close for the owner, so a failed show
        // request gets an answer.
        if (config == null || !isLoaded()) {
            log(" show false to load ");
            interstitialListener.onCloseAd();
            return;
        }
        log(" show ");
        super.show(new ShowCallback() {
            @Override
            public void onAdFailedToShow(String error) {
                log("onAdFailedToShow error " + error);
                interstitialListener.onCloseAd();
            }

            @Override
            public void onAdSuccessShow() {
                // The show timeout and the next request are scheduled, as for video.
                mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                mHandler.postDelayed(RequestAdRunnable, initialDelay);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
