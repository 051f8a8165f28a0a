/*
 * Drives a splash ad on DAUWaterFallController rather than the group base class used by the
 * hot-splash and icon controllers. It builds splash adapters by reflection from the "splash" class
 * list and starts bidding as soon as it is constructed. The adapter that reports a successful load
 * is kept in the inherited adapter field. pause, resume, onBackPressed and close all act on that
 * adapter and do nothing when it is null. show starts the ad request with argument 0. Once remove
 * clears the listener, every listener callback returns early.
 */
package com.jh.dau.controllers;

import android.content.Context;
import android.view.ViewGroup;

import com.common.common.utils.SharedPreferencesUtil;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUSplashAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUSplashCoreListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

import java.lang.reflect.Constructor;
import java.util.List;

public class SplashController extends DAUWaterFallController implements DAUSplashCoreListener {
    Context context;
    DAUSplashListener listener;
    /**
     * Unlike the other controllers' log prefixes, this one leaves out AdType.
     */
    private final String TAG = "DAUSplashController";
    ViewGroup container;

    public SplashController(ViewGroup container, DAUSplashConfig config, Context context, DAUSplashListener listener) {
        this.config = config;
        this.context = context;
        this.container = container;
        this.listener = listener;
        AdType = "Splash";
        adapters = (List) DAUAdzManager.getInstance().getAdapterClass().get("splash");
        super.init(context);
        initBid(context);
        // Bidding begins during construction, before show is ever called.
        startRequestBid();
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + "-" + msg);
    }



    @Override
    public void close() {
        // Finishing and then nulling the adapter makes a repeated close, pause or resume a no-op.
        if (adapter != null) {
            adapter.finish();
            adapter = null;
        }
    }

    /**
     * Reads an int stored under the "TEST_SPLASH" tag and returns 0 when the key was never set.
     */
    public int getTestPreference(Context context, String key) {

        SharedPreferencesUtil share = SharedPreferencesUtil.getInstance();
        int cnt = share.getIntWithTag("TEST_SPLASH", key, 0);
        return cnt;

    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> aclass, DAUAdPlatDistribConfig config) {
        try {
            // Same five-parameter shape as the hot-splash adapters, except that the last parameter
            // is DAUSplashCoreListener.
            Constructor<?> constructor = aclass.getConstructor(ViewGroup.class,
                    Context.class, DAUSplashConfig.class,
                    DAUAdPlatDistribConfig.class, DAUSplashCoreListener.class);

            DAUSplashAdapter adsdapter = (DAUSplashAdapter) constructor.newInstance(container,
                    context, this.config, config, this);
            return adsdapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    protected void notifyReceiveAdFailed(String error) {
        if(listener == null){
            return;
        }
        listener.onReceiveAdFailed(error);

    }

    /**
     * Returns false when no adapter has loaded; otherwise it returns whatever the adapter's own
     * onBackPressed returns.
     */
    public boolean onBackPressed() {
        if (adapter != null) {
            return adapter.onBackPressed();
        }
        return false;
    }

    @Override
    public void onBidPrice(DAUSplashAdapter adapter) {
        // Bid results go through notifyBidAdapterLoad, the hook this base class provides, instead
        // of the group onAdBidPrice.
        super.notifyBidAdapterLoad(adapter);
    }

    @Override
    public void onClickAd(DAUSplashAdapter adapter) {
        if (listener == null) {
            return;
        }
        listener.onClickAd();
    }

    @Override
    public void onCloseAd(DAUSplashAdapter adapter) {
        if (listener == null) {
            return;
        }
        listener.onCloseAd();

    }

    @Override
    public void onReceiveAdFailed(DAUSplashAdapter adapter, String error) {

    }

    @Override
    public void onReceiveAdSuccess(DAUSplashAdapter adapter) {
        // The adapter is stored before the listener check, so pause, resume, back and close still
        // reach it even after remove has cleared the listener.
        this.adapter = adapter;
        if (listener == null) {
            return;
        }
        listener.onReceiveAdSuccess();


    }

    @Override
    public void onShowAd(DAUSplashAdapter adapter) {
        if (listener == null) {
            return;
        }
        listener.onShowAd();

    }

    public void pause() {
        if (adapter != null) {
            adapter.onPause();
        }
    }

    /**
     * close runs first so the adapter is finished before the references are dropped. Afterwards
     * every listener callback returns early.
     */
    public void remove() {
        close();
        if (container != null) {
            container = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (context != null) {
            context = null;
        }
    }

    public void resume() {
        if (adapter != null) {
            adapter.onResume();
        }
    }

    /**
     * Writes the counter that getTestPreference reads, under the same "TEST_SPLASH" tag.
     */
    public void setTestPreference(Context context, String key, int cnt) {
        SharedPreferencesUtil share = SharedPreferencesUtil.getInstance();
        share.setIntWithTag("TEST_SPLASH", key, cnt);
    }

    /**
     * Does not check for a loaded ad; it only starts the request.
     */
    public void show() {
        startRequestAd();
    }

    public void startRequestAd() {
        super.startRequestAd(0);
    }


}
