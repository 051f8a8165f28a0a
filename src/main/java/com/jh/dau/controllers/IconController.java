/*
 * Runs icon ads on the shared group waterfall, creating one adapter for each class registered
 * under "icon" and receiving their events through DAUIconCoreListener. Successful loads update the
 * base waterfall and are forwarded to DAUIconListener. Load failures update only the waterfall and
 * are not passed to the app. show first triggers a new request when nothing is loaded and the
 * previous round has finished, then shows a loaded ad and arms the show timeout, which onShowAd
 * cancels. Clicks reported by the app go both to the platform and to an analytics event, and each
 * close starts a new request round.
 */
package com.jh.dau.controllers;

import android.content.Context;
import android.content.Intent;

import com.common.common.utils.ProcessManager;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUIconAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUIconConfig;
import com.jh.listenser.DAUIconCoreListener;
import com.jh.listenser.DAUIconListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

public class IconController extends GroupWaterfallController implements DAUIconCoreListener {

    /**
     * Analytics event name sent by reportIconClick.
     */
    private static final String ICON_ADS_CLICK_EVENT = "ad_native_feed_entry_click";
    Context context;
    DAUIconListener listener;
    String tag = "DAUIconController";

    public IconController(DAUIconConfig config, Context context, DAUIconListener listener) {
        this.config = config;
        this.context = context;
        this.listener = listener;

        AdType = "icon";
        config.AdType = "icon";
        // AdType is assigned first because the same string is the key for the adapter-class
        // lookup.
        adapters = (List) DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        super.init(context);
        initBid(context);
    }

    /**
     * Does nothing while an ad is loaded, and also while requestComplete is false. Removing before
     * posting keeps at most one DelayRequestAdRunnable queued. The zero delay runs it on the
     * handler's next turn rather than inline.
     */
    private void iconRequest() {
        log("DAUIconController iconRequest");
        if (isLoaded()) {//如果有广告，不请求。
            return;
        }
        if (requestComplete) {
            mHandler.removeCallbacks(DelayRequestAdRunnable);
            mHandler.postDelayed(DelayRequestAdRunnable, 0);
        }
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(tag + "-" + AdType + "-" + msg);
    }

    private void reportIconBack() {
        log("DAUIconController reportIconBack");
        if (config == null) {
            return;
        }
        super.reportPlatformBack();
    }

    @Override
    public void close() {
        super.close();
    }


    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> aclass, DAUAdPlatDistribConfig config) {
        try {
            // Needs a four-parameter public constructor; any reflection or construction failure is
            // printed and null is returned.
            Constructor<?> constructor = aclass.getConstructor(Context.class, DAUIconConfig.class, DAUAdPlatDistribConfig.class, DAUIconCoreListener.class);
            DAUIconAdapter adsdapter = (DAUIconAdapter) constructor.newInstance(context, this.config, config, this);
            return adsdapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onBidPrice(DAUIconAdapter adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void onClickAd(DAUIconAdapter adapter) {
        listener.onClickAd();
    }

    @Override
    public void onCloseAd(DAUIconAdapter adapter) {
        listener.onCloseAd();
        super.onAdClosed(adapter);
        // Listener first, then the waterfall's close bookkeeping, then a new request round.
        requestAdapters();
    }

    @Override
    public void onReceiveAdFailed(DAUIconAdapter adapter, String error) {
        // The app's listener is not told here. It only sees a failure through show's
        // onShowAdError.
        super.onAdFailedToLoad(adapter, error);
    }

    @Override
    public void onReceiveAdSuccess(DAUIconAdapter adapter) {
        super.onAdLoaded(adapter);
        listener.onReceiveAdSuccess();
    }

    @Override
    public void onShowAd(DAUIconAdapter adapter) {
        if (mHandler != null)
            mHandler.removeCallbacks(TimeShowRunnable);
        // The show is reported to the platform before the app's listener hears of it.
        reportIconBack();
        listener.onShowAd();
    }

    @Override
    public void pause() {
        super.pause();
    }

    public void reportIconClick() {
        log("DAUIconController reportIconClick");
        if (config == null) {
            return;
        }
        reportPlatformIconClick();
        // The event carries a single parameter, icon_event set to "click".
        HashMap<String, Object> adsParams = new HashMap<String, Object>();
        adsParams.put("icon_event", "click");
        ProcessManager.reportEvent(ICON_ADS_CLICK_EVENT, adsParams, 1, 4);
        DAULogger.LogDByDebug("reportIconEvent: click");
    }

    @Override
    public void resume() {
        super.resume();
    }


    /**
     * Every failure path calls onShowAdError with a reason: "config null", "isLoaded false", or
     * the error text from the show callback.
     */
    public void show() {
        if (config == null) {
            listener.onShowAdError("config null");
            return;
        }
        // This runs before the loaded check. When nothing is loaded it only schedules a request,
        // so this call still reports "isLoaded false". The ad from that request serves a later
        // show.
        iconRequest();
        if (isLoaded()) {
            log(" show ");
            super.show(new ShowCallback() {

                @Override
                public void onAdFailedToShow(String errMsg) {
                    listener.onShowAdError(errMsg);
                }

                // Arms the show timeout that onShowAd cancels.
                @Override
                public void onAdSuccessShow() {
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }
            });
        } else {
            listener.onShowAdError("isLoaded false");
            log(" show false to load ");
        }
    }

    public void onConfigChanged(int what) {
    }


}
