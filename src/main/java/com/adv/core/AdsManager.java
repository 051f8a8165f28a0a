package com.adv.core;

import android.app.Activity;
import android.content.Context;

import com.common.route.UserGameHelperRoute;
import com.jh.listenser.DAUVideoListener;
import com.jh.manager.DAUAdsBaseManager;
import com.jh.manager.DAUAdsManager;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad core between the game and the ad manager: starts the manager once the game's first
 * scene is up, serves the game's video requests and tells the game of the outcome
 * (UserGameHelperRoute afterVideo / afterVideoFailed, video button status). It also keeps the
 * price (ecpm) of the ad each zone type would show next, as the controllers tell it.
 */
public class AdsManager {
    private static volatile AdsManager instance;
    private final Map<Integer, Double> ecpms = new ConcurrentHashMap<>();
    private DAUAdsBaseManager manager;
    private int videoType;
    private boolean videoRewarded;

    private final DAUVideoListener videoListener = new DAUVideoListener() {
        @Override
        public void onVideoStarted() {
            log("onVideoStarted");
        }

        @Override
        public void onVideoAdClick() {
            log("onVideoAdClick");
            if (manager != null) {
                manager.reportVideoClick();
            }
        }

        @Override
        public void onVideoCompleted() {
            log("onVideoCompleted");
        }

        @Override
        public void onVideoRewarded(String rewardItem) {
            log("onVideoRewarded " + rewardItem);
            videoRewarded = true;
        }

        @Override
        public void onVideoAdClosed() {
            log("onVideoAdClosed rewarded " + videoRewarded);
            if (videoRewarded) {
                videoRewarded = false;
                UserGameHelperRoute.getInstance().afterVideo(videoType, 0);
            } else {
                UserGameHelperRoute.getInstance().afterVideoFailed(videoType);
            }
        }

        @Override
        public void onVideoAdLoaded() {
            UserGameHelperRoute.getInstance().setVideoButtonStatus(1);
        }

        @Override
        public void onVideoAdFailedToLoad(String error) {
            UserGameHelperRoute.getInstance().setVideoButtonStatus(0);
        }
    };

    public static AdsManager getInstance() {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    public void ecpmCallBack(int adzType, double price) {
        DAULogger.LogDByDebug("ecpmCallBack adzType " + adzType + " price " + price);
        ecpms.put(adzType, price);
    }

    /**
     * The last ecpm of the zone type, 0 when none.
     */
    public double getEcpm(int adzType) {
        Double price = ecpms.get(adzType);
        return price == null ? 0 : price;
    }

    /**
     * Starts the ad system once, from the game's first scene: the context is the game's activity.
     */
    public synchronized void initInGameFirstSceneLoadEnd(Context context) {
        if (manager != null || !(context instanceof Activity)) {
            return;
        }
        DAUAdsManager adsManager = new DAUAdsManager();
        manager = adsManager;
        adsManager.initAdsSdk(((Activity) context).getApplication());
        adsManager.startZones(DAUAdzManager.getInstance().adzConfigs, context, videoListener);
        adsManager.initInGameFirstSceneLoadEnd(context);
    }

    public boolean isVideoReady() {
        return manager != null && manager.isVideoReady();
    }

    /**
     * Shows a rewarded video for the game's reward type; the outcome reaches the game through
     * afterVideo / afterVideoFailed with that type.
     */
    public void showVideo(int type, String scene) {
        videoType = type;
        if (manager == null) {
            UserGameHelperRoute.getInstance().afterVideoFailed(type);
            return;
        }
        manager.reportVideoRequest();
        manager.showVideo(scene);
    }

    private void log(String msg) {
        DAULogger.LogDByDebug("AdsManager " + msg);
    }
}
