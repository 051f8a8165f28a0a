package com.adv.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.common.route.UserGameHelperRoute;
import com.common.route.WelcomeActRoute;
import com.jh.configmanager.AdzConfigParser;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUInterstitialListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.listenser.DAUVideoListener;
import com.jh.manager.DAUAdsBaseManager;
import com.jh.manager.DAUAdsManager;
import com.jh.sdk.ConsentChecker;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad core between the game and the ad manager: starts the manager once the game's first
 * scene is up, serves the game's video, interstitial and banner requests and tells the game of the outcome
 * (UserGameHelperRoute afterVideo / afterVideoFailed, video button status). It also keeps the
 * price (ecpm) of the ad each zone type would show next, as the controllers tell it.
 */
public class AdsManager {
    private static volatile AdsManager instance;
    private final Map<Integer, Double> ecpms = new ConcurrentHashMap<>();
    private DAUAdsBaseManager manager;
    private int videoType;
    private boolean videoRewarded;
    private boolean zonesStarted;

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

    /**
     * The game hears an interstitial's show (result 1) and its close.
     */
    private final DAUInterstitialListener interstitialListener = new DAUInterstitialListener() {
        @Override
        public void onReceiveAdSuccess() {
            log("inters onReceiveAdSuccess");
        }

        @Override
        public void onReceiveAdFailed(String error) {
            log("inters onReceiveAdFailed " + error);
        }

        @Override
        public void onShowAd() {
            log("inters onShowAd");
            UserGameHelperRoute.getInstance().showInterstitialResultCallback(1);
        }

        @Override
        public void onClickAd() {
            log("inters onClickAd");
        }

        @Override
        public void onCloseAd() {
            log("inters onCloseAd");
            UserGameHelperRoute.getInstance().showInterstitialCloseCallback();
        }
    };

    private final DAUBannerListener bannerListener = new DAUBannerListener() {
        @Override
        public void onReceiveAdSuccess() {
            log("banner onReceiveAdSuccess");
        }

        @Override
        public void onReceiveAdFailed(String error) {
            log("banner onReceiveAdFailed " + error);
        }

        @Override
        public void onShowAd() {
            log("banner onShowAd");
        }

        @Override
        public void onClickAd() {
            log("banner onClickAd");
        }

        @Override
        public void onCloseAd() {
            log("banner onCloseAd");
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
     * Starts the ad system once, from the game's first scene: the context is the game's activity.
     */
    public synchronized void initInGameFirstSceneLoadEnd(Context context) {
        if (zonesStarted || !(context instanceof Activity)) {
            return;
        }
        zonesStarted = true;
        DAUAdsManager adsManager = getManager(((Activity) context).getApplication());
        adsManager.setListeners(interstitialListener, bannerListener);
        adsManager.startZones(DAUAdzManager.getInstance().adzConfigs, context, videoListener);
        adsManager.initInGameFirstSceneLoadEnd(context);
    }

    /**
     * The ad manager, made on first use (the welcome screen's splash or the game's first scene):
     * its networks' SDKs and the ad config start with it.
     */
    private synchronized DAUAdsManager getManager(Application app) {
        if (manager == null) {
            DAUAdsManager adsManager = new DAUAdsManager();
            adsManager.initAdsSdk(app);
            manager = adsManager;
        }
        return (DAUAdsManager) manager;
    }

    /**
     * The welcome screen's splash over the activity's content. Its end, closed or failed (or no
     * splash zone), ends the welcome screen through WelcomeActRoute.
     */
    public void showSplash(final Activity activity) {
        DAUSplashListener splashListener = new DAUSplashListener() {
            @Override
            public void onReceiveAdSuccess() {
                log("splash loaded");
            }

            @Override
            public void onReceiveAdFailed(String error) {
                log("splash failed " + error);
                endWelcome(activity, false);
            }

            @Override
            public void onShowAd() {
                WelcomeActRoute.getInstance().stopWelcomeActTimer();
            }

            @Override
            public void onClickAd() {
                WelcomeActRoute.getInstance().notifySplashClick();
            }

            @Override
            public void onCloseAd() {
                manager.removeSplash(activity);
                endWelcome(activity, true);
            }
        };
        if (!getManager(activity.getApplication()).startSplash((ViewGroup) activity.findViewById(android.R.id.content), activity, splashListener)) {
            endWelcome(activity, false);
        }
    }

    /**
     * Tells the welcome screen, on its thread, that the splash ended, unless it has already moved
     * on (its timer ran out).
     */
    private void endWelcome(final Activity activity, final boolean success) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (success) {
                    WelcomeActRoute.getInstance().notifySplashTaskSuccess();
                } else {
                    WelcomeActRoute.getInstance().notifySplashTaskFail();
                }
            }
        });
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

    /**
     * Loads video at once when none is ready.
     */
    public void requestVideo() {
        if (manager != null && !manager.isVideoReady()) {
            manager.loadVideo();
        }
    }

    /**
     * The game's rewarded video point (its type and name) goes to the report server as an ad
     * event, with the game values of the video zone.
     */
    public void trackVideo(int type, String name) {
        HashMap<String, Object> event = new HashMap<>(ConsentChecker.getInstance().getGameValueParam(AdzConfigParser.ADS_CODE_VIDEO));
        event.put("trackVideo", type);
        event.put("name", name);
        ConsentChecker.getInstance().reportEventSever(event);
    }

    public boolean isInterstitialReady() {
        return manager != null && manager.isInterstitialReady("");
    }

    public boolean isInterstitialShow() {
        return manager != null && ((DAUAdsManager) manager).isInterstitialShow();
    }

    public void closeInterstitial() {
        if (manager != null) {
            ((DAUAdsManager) manager).closeInterstitial();
        }
    }

    /**
     * Shows an interstitial when one is ready; otherwise the game hears result 0 at once.
     */
    public boolean showInterstitial(String scene) {
        if (!isInterstitialReady()) {
            UserGameHelperRoute.getInstance().showInterstitialResultCallback(0);
            return false;
        }
        manager.showInterstitial(scene);
        return true;
    }

    public void showBanner(int position) {
        if (manager != null) {
            manager.showBanner(position, true, 0);
        }
    }

    public void hideBanner() {
        if (manager != null) {
            manager.hiddenBanner();
        }
    }

    public void setBannerDstY(int dstY) {
        if (manager != null) {
            manager.setBannerDstY(dstY);
        }
    }

    public int getBannerHeight() {
        return manager != null ? manager.getBannerHeight() : 0;
    }

    public void showIconAds() {
        if (manager != null) {
            manager.showIconAds();
        }
    }

    private void log(String msg) {
        DAULogger.LogDByDebug("AdsManager " + msg);
    }
}
