/*
 * Runs an interstitial zone through the cluster base class: the constructor wires the config and
 * the interstitial adapter classes, adapters are built by reflection with this object as their
 * listener, and each adapter callback is forwarded to the base class and to the owner's
 * DAUInterstitialListener. A show arms a timeout on mHandler that the adapter's show callback
 * cancels; on a close the owner hears of it before the base class handles the adapter.
 */
package com.jh.dau.controllers;

import android.content.Context;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUInterstitialAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUInterstitialListener;
import com.jh.sdk.DAUAdzManager;

import java.lang.reflect.Constructor;

/**
 * The interstitial zone on the 777 price ladder: the interstitial adapters' results go to the
 * cluster controller, the player's to the interstitial listener.
 */
public class DAUClusterIntersController extends DAUClusterController implements DAUInterstitialCoreListener {
    Context context;
    DAUInterstitialListener listener;

    public DAUClusterIntersController(DAUInterstitialConfig config, Context ctx, DAUInterstitialListener listener) {
        this.config = config;
        context = ctx;
        this.listener = listener;
        this.AdType = "inters";
        config.AdType = "inters";
        // AdType must be set first, because it is the key for this zone's adapter classes.
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        init(ctx);
    }

    @Override
    protected DAUAdsAdapter newDAUAdsdapter(Class<?> cls, DAUAdPlatDistribConfig adPlatConfig) {
        // Any reflection failure, including a null class or one without this four-argument
        // constructor, is printed and gives null.
        try {
            Constructor<?> con = cls.getConstructor(Context.class, DAUInterstitialConfig.class, DAUAdPlatDistribConfig.class, DAUInterstitialCoreListener.class);
            return (DAUInterstitialAdapter) con.newInstance(context, config, adPlatConfig, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The ad on screen, from its show until its close; null when none is.
     */
    public DAUInterstitialAdapter getShownAd() {
        return (DAUInterstitialAdapter) showingAdapter;
    }

    public void show() {
        // With nothing loaded the owner still hears a close, so its flow after a show request does
        // not wait on an ad.
        if (!isLoaded()) {
            listener.onCloseAd();
            return;
        }
        super.show(new ShowCallback() {
            @Override
            public void onAdSuccessShow() {
                mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
            }

            @Override
            public void onAdFailedToShow(String message) {
                listener.onCloseAd();
            }
        });
    }

    @Override
    public void onBidPrice(DAUInterstitialAdapter adapter) {
        onAdBidPrice(adapter);
    }

    @Override
    public void onReceiveAdSuccess(DAUInterstitialAdapter adapter) {
        onAdLoaded(adapter);
        listener.onReceiveAdSuccess();
    }

    @Override
    public void onReceiveAdFailed(DAUInterstitialAdapter adapter, String error) {
        onAdFailedToLoad(adapter);
    }

    @Override
    public void onShowAd(DAUInterstitialAdapter adapter) {
        onAdStarted(adapter);
        // The ad has shown, so the timeout posted in onAdSuccessShow must not fire.
        mHandler.removeCallbacks(TimeShowRunnable);
        listener.onShowAd();
    }

    @Override
    public void onClickAd(DAUInterstitialAdapter adapter) {
        listener.onClickAd();
    }

    @Override
    public void onCloseAd(DAUInterstitialAdapter adapter) {
        listener.onCloseAd();
        onAdClosed(adapter);
    }
}
