package com.jh.manager;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.jh.adapters.DAUAdsApp;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.dau.controllers.DAUVideoController;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUInterstitialListener;
import com.jh.listenser.DAUVideoListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;
import com.jh.utils.NumUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad manager of this build. Starting it (initAdsSdk, then the zones) reads the ad config and
 * builds one controller per zone; the video zone ("VIDEO") is served. Zones of other formats are
 * read but get no controller here.
 */
public class DAUAdsManager extends DAUAdsBaseManager {
    private static final String TAG = "DAUAdsManager ";
    private DAUVideoController videoController;

    /**
     * Adapter classes, networks' apps, counters and the ad config, in this order (the apps must be
     * known before the config registers their ids), then each app starts its SDK.
     */
    @Override
    public void initAdsSdk(Application app) {
        DAUAdzManager.getInstance().getAdapterClass();
        DAUAdsApp.getInstance().getAllAppPlatId();
        NumUtil.getInstance().initUtil(app);
        Map<String, DAUAdzBaseConfig> configs = AdzConfigParser.getInstance().loadConfig(app);
        DAUAdzManager.getInstance().adzConfigs = configs != null ? configs : new HashMap<String, DAUAdzBaseConfig>();
        for (Map.Entry<DAUAdsApp, String> entry : DAUAdsApp.getInstance().getAppsMap().entrySet()) {
            entry.getKey().initAdsSdk(app, entry.getValue());
        }
    }

    /**
     * Builds the controller of each zone the config holds and starts loading. The context must
     * be the game's activity.
     */
    public void startZones(Map<String, DAUAdzBaseConfig> configs, Context context, DAUVideoListener videoListener) {
        if (configs == null || configs.isEmpty()) {
            log("no ad zones");
            return;
        }
        for (Map.Entry<String, DAUAdzBaseConfig> entry : configs.entrySet()) {
            if (AdzConfigParser.ADS_CODE_VIDEO.equals(entry.getKey()) && entry.getValue() instanceof DAUVideoConfig) {
                initVideo((DAUVideoConfig) entry.getValue(), context, videoListener);
                loadVideo();
            } else {
                log("no controller for zone " + entry.getKey());
            }
        }
    }

    @Override
    public void initVideo(DAUVideoConfig videoConfig, Context context, DAUVideoListener videoListener) {
        videoController = new DAUVideoController(videoConfig, context, videoListener);
        DAUAdzManager.getInstance().controllers.put(videoConfig.adzCode, videoController);
    }

    @Override
    public void loadVideo() {
        if (videoController != null) {
            videoController.load();
        }
    }

    @Override
    public boolean isVideoReady() {
        return videoController != null && videoController.isLoaded();
    }

    @Override
    public void showVideo(String scene) {
        if (videoController != null) {
            videoController.show();
        }
    }

    @Override
    public void reportVideoClick() {
        if (videoController != null) {
            videoController.reportVideoClick();
        }
    }

    @Override
    public void reportVideoBack() {
        if (videoController != null) {
            videoController.reportVideoBack();
        }
    }

    @Override
    public void reportVideoRequest() {
        if (videoController != null) {
            videoController.reportVideoRequest();
        }
    }

    @Override
    public void initBanner(DAUBannerConfig bannerConfig, Context context, DAUBannerListener bannerListener, ViewGroup viewGroup) {
        log("no banner controller");
    }

    @Override
    public void initInterstitial(DAUInterstitialConfig interstitialConfig, Context context, DAUInterstitialListener demoInterListener) {
        log("no interstitial controller");
    }

    @Override
    public void loadInterstitial() {
    }

    @Override
    public boolean isInterstitialReady(String scene) {
        return false;
    }

    @Override
    public void showInterstitial(String scene) {
    }

    @Override
    public void hiddenBanner() {
    }

    @Override
    public void resume(Context context) {
        if (videoController != null) {
            videoController.resume();
        }
    }

    @Override
    public void pause(Context context) {
        if (videoController != null) {
            videoController.pause();
        }
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    @Override
    public void stop(Context context) {
    }

    @Override
    public boolean onBackPressed() {
        if (videoController != null) {
            videoController.onBackPressed();
        }
        return false;
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }
}
