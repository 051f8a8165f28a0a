package com.jh.dau.controllers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUBannerAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.listenser.DAUBannerListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;
import com.jh.view.BannerCantiner;
import com.utils.AdsBidType;

import java.lang.reflect.Constructor;

/**
 * The banner zone's controller: adapters load into a BannerCantiner container; each load result
 * goes back to the round that asked (waterfall, max out-list or bid), loaded banners wait in the
 * cache, and the best one is shown when the owner asks and again after each refresh time.
 */
public class DAUBannerController extends DAUBannerWaterFallController implements DAUBannerCoreListener {

    Context context;
    DAUBannerListener bannerListener;
    BannerCantiner bannerView;
    private boolean isLoad = false;

    public DAUBannerController(DAUBannerConfig config, Context context, DAUBannerListener bannerListener) {
        this.config = config;
        this.context = context;
        this.bannerListener = bannerListener;
        this.AdType = "banner";
        config.AdType = "banner";
        this.adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        bannerView = new BannerCantiner(context);
        super.init(context);
        initBid(context);
    }

    private void log(String msg) {
        DAULogger.LogDByDebug("DAUBannerController-" + AdType + "-" + msg);
    }

    @Override
    protected View getBannerRootView() {
        return bannerView;
    }

    /**
     * The container the banners are shown in; the owner puts it in its layout.
     */
    public BannerCantiner getAdView() {
        return bannerView;
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> cls, DAUAdPlatDistribConfig adPlatConfig) {
        if (cls == null) {
            return null;
        }
        try {
            Constructor constructor = cls.getConstructor(ViewGroup.class, Context.class,
                    DAUBannerConfig.class, DAUAdPlatDistribConfig.class, DAUBannerCoreListener.class);
            return (DAUBannerAdapter) constructor.newInstance(bannerView, context, this.config, adPlatConfig, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts the first load; later loads follow the shows and the failures by themselves.
     */
    public void load() {
        if (isLoad) {
            return;
        }
        isLoad = true;
        loadBanner();
    }

    /**
     * Shows the best cached banner now, or the next one that loads.
     */
    public void show() {
        log("show");
        load();
        showCacheBanner();
    }

    /**
     * Takes the banner off the screen and stops the refresh; loading goes on for the next show.
     */
    public void hideBanner() {
        log("hideBanner");
        close();
        DAUAdsAdapter shown = showBannerAdapter;
        setSelectBannerShowAdapter(null);
        adapter = null;
        if (shown != null) {
            shown.finish();
        }
        bannerView.removeAllViews();
        ViewGroup father = (ViewGroup) bannerView.getParent();
        if (father != null) {
            father.removeView(bannerView);
        }
    }

    private void backToRound(DAUAdsAdapter adapter, boolean isSucceed) {
        if (adapter.getBiddingType() != AdsBidType.WTF) {
            checkBannerAllRequestFail();
        } else if (isMaxWfOutPlatId(adapter.getAdPlatConfig())) {
            notifyOutWFReqCallBack(isSucceed);
        } else {
            notifyWFReqCallBack(isSucceed);
        }
    }

    @Override
    public void onBidPrice(DAUBannerAdapter adapter) {
        log("onBidPrice " + adapter.getAdPlatId() + " price " + adapter.getAdPrice());
        if (adapter.getAdPrice() > 0) {
            onC2SBidPrice(adapter);
        } else {
            requestBannerPlatIdAdapters.remove(adapter.getAdPlatId());
            checkBannerAllRequestFail();
        }
    }

    @Override
    public void onReceiveAdSuccess(DAUBannerAdapter adapter) {
        log("onReceiveAdSuccess " + adapter.getAdPlatId());
        requestBannerPlatIdAdapters.remove(adapter.getAdPlatId());
        adapter.setCacheBannerTime(System.currentTimeMillis());
        cacheBannerAdapters.put(adapter.getAdPlatId(), adapter);
        setAllRequestFailCount(0);
        backToRound(adapter, true);
        bannerListener.onReceiveAdSuccess();
        checkNeedShowBanner();
    }

    @Override
    public void onReceiveAdFailed(DAUBannerAdapter adapter, String error) {
        log("onReceiveAdFailed " + adapter.getAdPlatId() + " " + error);
        if (requestBannerPlatIdAdapters.get(adapter.getAdPlatId()) == adapter) {
            requestBannerPlatIdAdapters.remove(adapter.getAdPlatId());
        }
        backToRound(adapter, false);
        notifyReceiveAdFailed(error);
    }

    @Override
    protected void notifyReceiveAdFailed(String s) {
        bannerListener.onReceiveAdFailed(s);
    }

    @Override
    public void onShowAd(DAUBannerAdapter adapter) {
        log("onShowAd " + adapter.getAdPlatId());
        if (adapter.isAutoRefreshShow()) {
            hasShowAutoRefreshBanner(adapter);
        }
        // The banner shown before this one is done with, unless it keeps refreshing itself.
        DAUAdsAdapter last = this.adapter;
        this.adapter = adapter;
        if (last != null && last != adapter && !isMaxWfOutPlatId(last.getAdPlatConfig())) {
            last.finish();
        }
        bannerListener.onShowAd();
    }

    @Override
    public void onClickAd(DAUBannerAdapter adapter) {
        bannerListener.onClickAd();
    }

    @Override
    public void onCloseAd(DAUBannerAdapter adapter) {
        bannerListener.onCloseAd();
    }
}
