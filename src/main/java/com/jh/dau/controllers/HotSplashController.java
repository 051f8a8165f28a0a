/*
 * Wires a hot-splash ad into the shared group waterfall. The constructor takes the adapter classes
 * registered under "hotSplash", and newDAUAdsdapter builds each one with this controller as its
 * callback. Adapter events come back through the core-listener methods, which update waterfall
 * state through the super hooks and then forward to the app's DAUSplashListener. show reports a
 * request, then asks the base class to show a loaded ad. A successful show arms TimeShowRunnable,
 * and onShowAd disarms it. Every close starts a new requestAdapters round, so the next ad begins
 * loading straight away.
 */
package com.jh.dau.controllers;

import android.content.Context;
import android.view.ViewGroup;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUHotSplashAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUHotSplashCoreListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

import java.lang.reflect.Constructor;
import java.util.List;

public class HotSplashController extends GroupWaterfallController implements DAUHotSplashCoreListener {

    Context context;
    DAUSplashListener listener;
    String tag = "DAUHotSplashController";
    ViewGroup container;

    /**
     * Both the controller's AdType and the config's AdType become "HotSplash", but the adapter
     * classes are looked up under the lowercase key "hotSplash".
     */
    public HotSplashController(ViewGroup container, DAUSplashConfig config, Context context, DAUSplashListener listener) {
        this.config = config;
        this.context = context;
        this.listener = listener;
        this.container = container;

        AdType = "HotSplash";
        config.AdType = "HotSplash";
        adapters = (List) DAUAdzManager.getInstance().getAdapterClass().get("hotSplash");
        super.init(context);
        initBid(context);
    }


    private void log(String msg) {
        DAULogger.LogDByDebug(tag + "-" + AdType + "-" + msg);
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> aclass, DAUAdPlatDistribConfig config) {
        try {
            // Needs a public constructor with exactly these five parameter types. If the adapter
            // class lacks it, or construction throws, the exception is printed and null is
            // returned.
            Constructor<?> constructor = aclass.getConstructor(ViewGroup.class, Context.class, DAUSplashConfig.class, DAUAdPlatDistribConfig.class,
                    DAUHotSplashCoreListener.class);

            // this.config is the controller's splash config and config is the per-platform
            // distribution config passed in; `this` becomes the adapter's event callback.
            DAUHotSplashAdapter adsdapter = (DAUHotSplashAdapter) constructor.newInstance(container, context, this.config, config, this);
            return adsdapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    @Override
    public void onBidPrice(DAUHotSplashAdapter adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void onClickAd(DAUHotSplashAdapter adapter) {
        listener.onClickAd();
    }

    @Override
    public void onCloseAd(DAUHotSplashAdapter adapter) {
        listener.onCloseAd();
        super.onAdClosed(adapter);
        // The close is recorded first, then a fresh request round starts so an ad can be ready for
        // the next show.
        requestAdapters();
    }

    @Override
    public void onReceiveAdFailed(DAUHotSplashAdapter adapter, String error) {
        log("onReceiveAdFailed ");
        super.onAdFailedToLoad(adapter, error);
        listener.onReceiveAdFailed(error);

    }

    @Override
    public void onReceiveAdSuccess(DAUHotSplashAdapter adapter) {
        log("onReceiveAdSuccess");
        super.onAdLoaded(adapter);
        listener.onReceiveAdSuccess();

    }

    @Override
    public void onShowAd(DAUHotSplashAdapter adapter) {
        // The ad actually appeared, so the show timeout posted by show's success callback is
        // cancelled; the null check covers a handler that was never created.
        if (mHandler != null)
            mHandler.removeCallbacks(TimeShowRunnable);
        listener.onShowAd();
        reportHotSplashBack();
    }

    public void reportHotSplashBack() {
        if (config == null) {
            return;
        }
        super.reportPlatformBack();
    }

    public void reportHotSplashRequest() {
        if (config == null) {
            return;
        }
        super.reportPlatformRequest();
    }

    public void remove() {
    }


    /**
     * Each path that does not reach a show ends in listener.onCloseAd: null config, nothing
     * loaded, or a failed show. The caller can therefore continue from the close callback alone.
     */
    public void show() {
        if (config == null) {
            listener.onCloseAd();
            return;
        }
        // The request is reported before the loaded check, so it is counted even when no ad is
        // ready.
        reportHotSplashRequest();
        if (isLoaded()) {
            super.show(new ShowCallback() {

                @Override
                public void onAdSuccessShow() {
                    // Arms the show timeout; onShowAd removes this runnable once the adapter
                    // confirms the ad is on screen.
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }

                @Override
                public void onAdFailedToShow(String errMsg) {
                    log("error " + errMsg);
                    listener.onCloseAd();
                }
            });

        } else {
            log(" show false to load ");
            listener.onCloseAd();
        }
    }




}
