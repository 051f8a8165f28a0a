/*
 * Controls a collapsible banner slot: builds adapters for the "collaspBanner" adapter classes
 * inside one shared BannerCantiner view and relays their events to a DAUBannerListener while
 * passing them on to the parent's waterfall and bidding handling. show() goes ahead only when an
 * ad is loaded. A successful show arms a show-timeout runnable and, for bannerType 1 or a null
 * config, a hide runnable after banRefreshTime seconds that hides the banner and calls the
 * CollaspBannerShowListener. hideBanner finishes the showing adapter, detaches the view and
 * cancels that hide runnable.
 */
package com.jh.dau.controllers;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUCollaspBannerAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.CollaspBannerShowListener;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUCollaspBannerCoreListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;
import com.jh.view.BannerCantiner;

import java.lang.reflect.Constructor;
import java.util.List;

public class CollaspBannerController extends GroupWaterfallController implements DAUCollaspBannerCoreListener {

    DAUBannerListener bannerListener;
    Context context;
    BannerCantiner bannerView;
    String logTag2 = "DAUCollaspBannerController";

    private CollaspBannerShowListener collaspBannerShowListener;

    /**
     * The adapter class list is fetched under "collaspBanner" before AdType is renamed by
     * bannerType, so the later log and report name can differ from the lookup key. bannerView is
     * built once and handed to every adapter.
     */
    public CollaspBannerController(DAUBannerConfig config, Context context, DAUBannerListener bannerListener) {
        this.config = config;
        this.context = context;
        this.bannerListener = bannerListener;
        this.AdType = "collaspBanner";
        config.AdType = "collaspBanner";
        this.adapters = (List) DAUAdzManager.getInstance().getAdapterClass().get(AdType);

        if (config.bannerType == 1) {
            AdType = "collasp banner";
        } else if (config.bannerType == 2) {
            AdType = "banner3"; //将2这个adzType改为banner3
        }

        super.init(context);
        initBid(context);

        if (bannerView == null) {
            bannerView = new BannerCantiner(context);
        }

        // Posted after a successful show and removed in onShowAd; if it fires first, the adapter
        // currently showing gets notifyShowTimeOut.
        TimeShowRunnable = new Runnable() {
            @Override
            public void run() {
                DAUAdsAdapter adapter = mShowAdapter;
                if (adapter != null) {
                    final int platId = adapter.getAdPlatId();
                    log("TimeShowRunnable platId " + platId);
                    mShowAdapter.notifyShowTimeOut();
                }
            }
        };
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(logTag2 + "-" + AdType + "-" + msg);
    }

    /**
     * Reports the platform back only when a slot config exists.
     */
    private void reportIntersBack() {
        log(" reportIntersBack");
        if (config == null) {
            return;
        }
        super.reportPlatformBack();
    }


    @Override
    public void close() {
        super.close();
    }

    /**
     * Hides the banner and drops the context, so adapters built afterwards by newDAUAdsdapter get
     * a null context.
     */
    public void destroy() {
        log("destroy");
        hideBanner();
        this.context = null;
    }

    public RelativeLayout getAdView() {
        return bannerView;
    }

    public void hideBanner() {
        log("close " + mShowAdapter);
        DAUAdsAdapter adapter = mShowAdapter;
        if (adapter != null) {
            adapter.finish();
        }
        if (bannerView != null) {
            bannerView.removeAllViews();
            ViewGroup father = (ViewGroup) bannerView.getParent();
            if (father != null) {
                father.removeView(bannerView);
            }
        }

        if (mHandler != null) {
            // The hide runnable is cancelled only for bannerType 1 or a null config, the same case
            // in which show posts it.
            if (config == null || ((DAUBannerConfig)config).bannerType == 1) {
                mHandler.removeCallbacks(this.hideRunnable);
            }
        }
    }

    /**
     * Builds the adapter by reflection through its (ViewGroup, Context, DAUBannerConfig,
     * DAUAdPlatDistribConfig, listener) constructor; any failure is printed and null is returned.
     */
    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> cls, DAUAdPlatDistribConfig adPlatConfig) {
        try {
            Constructor constructor = cls.getConstructor(ViewGroup.class, Context.class
                    , DAUBannerConfig.class, DAUAdPlatDistribConfig.class, DAUCollaspBannerCoreListener.class);
            DAUCollaspBannerAdapter adapter = (DAUCollaspBannerAdapter) constructor.newInstance(bannerView, context, this.config, adPlatConfig, this);
            return adapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hands the adapter's bid price to the parent's notifyBidAdapterLoad.
     */
    @Override
    public void onBidPrice(DAUCollaspBannerAdapter adapter) {
        super.notifyBidAdapterLoad(adapter);
    }

    @Override
    public void onClickAd(DAUCollaspBannerAdapter adapter) {
        bannerListener.onClickAd();
    }

    /**
     * After telling the listener and the parent about the close, requestAdapters starts loading
     * the next ad.
     */
    @Override
    public void onCloseAd(DAUCollaspBannerAdapter adapter) {
        log(" onCloseAd");
        bannerListener.onCloseAd();
        super.onAdClosed(adapter);
        requestAdapters();
    }

    @Override
    public void onReceiveAdFailed(DAUCollaspBannerAdapter adapter, String error) {
        log("onReceiveAdFailed ");
        super.onAdFailedToLoad(adapter,error);
        bannerListener.onReceiveAdFailed(error);
    }

    @Override
    public void onReceiveAdSuccess(DAUCollaspBannerAdapter adapter) {
        log("onReceiveAdSuccess");
        super.onAdLoaded(adapter);
        bannerListener.onReceiveAdSuccess();
    }

    /**
     * The show is confirmed, so the pending show timeout is cancelled before the show is reported.
     */
    @Override
    public void onShowAd(DAUCollaspBannerAdapter adapter) {
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        reportIntersBack();
        bannerListener.onShowAd();
    }

    public void setCollaspBannerShowListener(CollaspBannerShowListener collaspBannerShowListener) {
        this.collaspBannerShowListener = collaspBannerShowListener;
    }

    /**
     * A null config or no loaded ad is reported to the listener as a close.
     */
    public void show() {
        if (config == null) {
            bannerListener.onCloseAd();
            return;
        }
        if (!isLoaded()) {
            log(" show false to load ");
            bannerListener.onCloseAd();
            return;
        }

        log(" show ");
        super.show(new ShowCallback() {
            @Override
            public void onAdFailedToShow(String error) {
                log("onAdFailedToShow error "+error);
                bannerListener.onCloseAd();
            }

            @Override
            public void onAdSuccessShow() {
                mHandler.postDelayed(TimeShowRunnable,getShowOutTime());
                if (mHandler != null) {
                    if (config == null || ((DAUBannerConfig)config).bannerType == 1) {
                        // banRefreshTime is in seconds: 30.0 gives 30000 ms; a null config falls
                        // back to 30000 ms.
                        int refreshTime = 30 * 1000;
                        if (config == null) {
                            refreshTime = 30 * 1000;
                        } else {
                            refreshTime = new Double((((DAUBannerConfig)config).banRefreshTime * 1000.0)).intValue();
                        }
                        log(" CollaspBanner refreshTime " + refreshTime);
                        // Removing before posting keeps only one hide pending across repeated
                        // shows.
                        mHandler.removeCallbacks(hideRunnable);
                        mHandler.postDelayed(hideRunnable,refreshTime);
                    }
                }
            }
        });
    }

    /**
     * Hides the banner, then tells the show listener, if one is set, that the collapsible banner
     * has finished.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            log("HiddenCollaspBannerRunable run");
            hideBanner();
            if (collaspBannerShowListener != null) {
                collaspBannerShowListener.onCollaspBannerResult();
            }
        }
    };
}
