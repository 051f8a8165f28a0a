/*
 * Builds and holds one controller per ad zone and routes the game's show, ready, hide and
 * lifecycle calls to them. initAdsSdk must run first: it fills DAUAdzManager's config map, which
 * startZones is handed and startSplash reads. startZones walks each zone key, lets startOtherZone
 * claim price-ladder, exploratory, hot splash, icon and collapsible banner zones, and builds plain
 * video, interstitial and banner controllers for the rest. Each controller startZones builds is
 * also registered in DAUAdzManager's controllers map by its zone code. Show calls try the
 * price-ladder controllers first, then the plain zone ones, and video falls back further to the
 * exploratory groups.
 */
package com.jh.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.common.UserApp;
import com.jh.adapters.DAUAdsApp;
import com.jh.adapters.DAUInterstitialAdapter;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.dau.controllers.DAUBannerController;
import com.jh.dau.controllers.CollaspBannerController;
import com.jh.dau.controllers.DAUClusterIntersController;
import com.jh.dau.controllers.DAUClusterVideoController;
import com.jh.dau.controllers.GroupExploratoryController;
import com.jh.dau.controllers.HotSplashController;
import com.jh.dau.controllers.IconController;
import com.jh.dau.controllers.SplashController;
import com.jh.dau.controllers.VideoExploratoryController;
import com.jh.config.DAUIconConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.CollaspBannerShowListener;
import com.jh.listenser.DAUExploratoryAdListener;
import com.jh.listenser.DAUIconListener;
import com.jh.listenser.DAUSplashListener;
import android.os.Bundle;
import android.os.SystemClock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.jh.dau.controllers.DAUInterstitialController;
import com.jh.dau.controllers.DAUVideoController;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUInterstitialListener;
import com.jh.listenser.DAUVideoListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;
import com.jh.utils.NumUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The ad manager of this build. Starting it (initAdsSdk, then the zones) reads the ad config and
 * builds one controller per zone: video ("VIDEO"), interstitials ("INTERSTITAL", "INTERSTITAL2"...)
 * and the banner ("BANNER"). Zones of other formats are read but get no controller here.
 */
public class DAUAdsManager extends DAUAdsBaseManager {
    private static final String TAG = "DAUAdsManager ";
    /**
     * Plain VIDEO zone controller; it stays null when the VIDEO zone is a price-ladder one,
     * because startOtherZone claims that key first.
     */
    private DAUVideoController videoController;
    /**
     * Interstitial zones (INTERSTITAL, INTERSTITAL2...) by zone key; the plain one comes first.
     */
    private final Map<String, DAUInterstitialController> interstitialControllers = new TreeMap<>();
    /**
     * Controller of the BANNER zone; its view is placed by showZoneBanner.
     */
    private DAUBannerController bannerController;
    /**
     * Parent given to initBanner; startZones passes null, which makes the banner go over the
     * activity's content instead.
     */
    private ViewGroup bannerParent;
    private DAUInterstitialListener interstitialListener;
    private DAUBannerListener bannerListener;
    /**
     * Last position passed to showBanner or showCollaspBanner; placeOverContent uses 1 to pin the
     * banner to the top.
     */
    private int bannerPosition;
    /**
     * The Y in pixels the game set for the banners' top edge; -1 while it set none.
     */
    private int bannerDstY = -1;

    /**
     * Who hears the interstitial and banner zones; set before startZones.
     */
    public void setListeners(DAUInterstitialListener interstitialListener, DAUBannerListener bannerListener) {
        // Both are read by startZones, which skips interstitial and banner zones while their
        // listener is null.
        this.interstitialListener = interstitialListener;
        this.bannerListener = bannerListener;
    }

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
        // A missing config becomes an empty map, so later lookups such as startSplash's get return
        // null rather than failing.
        DAUAdzManager.getInstance().adzConfigs = configs != null ? configs : new HashMap<String, DAUAdzBaseConfig>();
        for (Map.Entry<DAUAdsApp, String> entry : DAUAdsApp.getInstance().getAppsMap().entrySet()) {
            // Each registered app starts with its own id, taken from the map value.
            entry.getKey().initAdsSdk(app, entry.getValue());
        }
    }

    /**
     * Builds the controller of each zone the config holds and starts loading. The context must
     * be the game's activity.
     */
    public void startZones(Map<String, DAUAdzBaseConfig> configs, Context context, DAUVideoListener videoListener) {
        // Nothing is built for a null or empty map; only a debug log is written.
        if (configs == null || configs.isEmpty()) {
            log("no ad zones");
            return;
        }
        // Map iteration order decides build order; only the interstitial controllers are
        // re-sorted, by their TreeMap.
        for (Map.Entry<String, DAUAdzBaseConfig> entry : configs.entrySet()) {
            // Keys that startOtherZone claims never reach the plain branches, so a price-ladder
            // VIDEO or INTERSTITAL zone gets no plain controller.
            if (startOtherZone(entry.getKey(), entry.getValue(), context, videoListener)) {
                continue;
            }
            // Only the exact VIDEO key with a video config gets the plain video controller, which
            // starts loading right away.
            if (AdzConfigParser.ADS_CODE_VIDEO.equals(entry.getKey()) && entry.getValue() instanceof DAUVideoConfig) {
                initVideo((DAUVideoConfig) entry.getValue(), context, videoListener);
                loadVideo();
            } else if (entry.getKey().startsWith(AdzConfigParser.ADS_CODE_INTERSTITAL) && !entry.getKey().contains(AdzConfigParser.ADS_CODE_INTERSTITAL8)
                    && entry.getValue() instanceof DAUInterstitialConfig && interstitialListener != null) {
                // Every INTERSTITAL-prefixed key, e.g. INTERSTITAL2, adds its own controller; keys
                // containing the INTERSTITAL8 code, and any zone met before setListeners gave a
                // listener, fall to the log.
                initInterstitial((DAUInterstitialConfig) entry.getValue(), context, interstitialListener);
                // Loads every interstitial controller built so far, not only this one; those whose
                // isRequestAds is already true are not asked again.
                loadInterstitial();
            } else if (AdzConfigParser.ADS_CODE_BANNER.equals(entry.getKey()) && entry.getValue() instanceof DAUBannerConfig && bannerListener != null) {
                // A null parent sends the banner over the activity's content when it is shown.
                initBanner((DAUBannerConfig) entry.getValue(), context, bannerListener, null);
                loadBanner();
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
        // && binds tighter than ||, so this is true when the plain video is loaded, or the
        // price-ladder video is loaded, or an exploratory group has one ready.
        return videoController != null && videoController.isLoaded() || clusterVideoController != null && clusterVideoController.isLoaded()
                || isExploratoryVideoReady();
    }

    /**
     * Shows the zone's video (on the 777/666 price ladder when the zone is one); while it has none
     * ready, the 888 exploratory groups' video.
     */
    @Override
    public void showVideo(String scene) {
        // Price-ladder video first; exploratory groups only when the plain video is missing or not
        // loaded; otherwise the plain controller's show.
        if (clusterVideoController != null && clusterVideoController.isLoaded()) {
            clusterVideoController.show();
        } else if ((videoController == null || !videoController.isLoaded()) && isExploratoryVideoReady()) {
            showExploratoryVideo(scene);
        } else if (videoController != null) {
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
    public void reportVideoRequest() {
        if (videoController != null) {
            videoController.reportVideoRequest();
        }
    }

    @Override
    public void initBanner(DAUBannerConfig bannerConfig, Context context, DAUBannerListener bannerListener, ViewGroup viewGroup) {
        bannerController = new DAUBannerController(bannerConfig, context, bannerListener);
        // Kept for showZoneBanner: null means the view goes over the content, otherwise it is
        // added to this parent.
        bannerParent = viewGroup;
        DAUAdzManager.getInstance().controllers.put(bannerConfig.adzCode, bannerController);
    }

    @Override
    public void loadBanner() {
        if (bannerController != null) {
            bannerController.load();
        }
    }

    /**
     * Shows the collapsible banner when one is ready (the zone's banner follows once it has
     * collapsed; one still on screen only moves to the position), else the zone's banner.
     */
    @Override
    public void showBanner(int position, boolean isToShow, int delayTime) {
        // Stored first so placeOverContent, reached from any branch, uses the new position.
        bannerPosition = position;
        if (isCollaspBannerReady()) {
            showCollaspBanner(position, isToShow, delayTime);
        } else if (collaspBannerController != null && collaspBannerController.getAdView().getParent() != null) {
            // A collapsible banner that is not ready but still attached only moves to the current
            // position and Y; the zone banner is not shown over it.
            placeOverContent(collaspBannerController.getAdView());
        } else {
            showZoneBanner();
        }
    }

    /**
     * Puts the banner container in the given parent, or over the game activity's content (see
     * placeOverContent), and shows the best loaded banner.
     */
    private void showZoneBanner() {
        if (bannerController == null) {
            return;
        }
        ViewGroup view = bannerController.getAdView();
        // With no parent the view goes over the content on each show, which also re-applies
        // position and Y; a given parent gets the view only while it has none, since adding a view
        // that already has a parent throws.
        if (bannerParent == null) {
            placeOverContent(view);
        } else if (view.getParent() == null) {
            bannerParent.addView(view);
        }
        bannerController.show();
    }

    /**
     * Adds the container over its activity's content, or moves it there when it is already on:
     * its top at the Y the game set, else at the bottom (at the top when position is 1).
     */
    private void placeOverContent(ViewGroup view) {
        // Example: bannerDstY -1 and position 0 give BOTTOM with margin 0; bannerDstY 120 gives
        // TOP with margin 120 whatever the position; -1 with position 1 gives TOP with margin 0.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, bannerDstY >= 0 || bannerPosition == 1 ? Gravity.TOP : Gravity.BOTTOM);
        params.topMargin = Math.max(bannerDstY, 0);
        // An attached view only gets new layout params and stays where it is in the tree; a
        // detached view is added only when its context is an activity, otherwise nothing happens.
        if (view.getParent() != null) {
            view.setLayoutParams(params);
        } else if (view.getContext() instanceof Activity) {
            ((Activity) view.getContext()).addContentView(view, params);
        }
    }

    @Override
    public void setBannerDstY(int dstY) {
        bannerDstY = dstY;
        // Views already on screen are re-placed so the new Y takes effect at once; the zone banner
        // only when it sits over the content, not when it lives in a parent given to initBanner.
        if (bannerController != null && bannerParent == null && bannerController.getAdView().getParent() != null) {
            placeOverContent(bannerController.getAdView());
        }
        if (collaspBannerController != null && collaspBannerController.getAdView().getParent() != null) {
            placeOverContent(collaspBannerController.getAdView());
        }
    }

    /**
     * The shown banner's height in pixels (the collapsible one while it is up); the default height
     * while none is laid out on screen.
     */
    @Override
    public int getBannerHeight() {
        // The collapsible view wins while it is attached; otherwise the zone banner's view, if
        // there is a zone banner.
        ViewGroup view = collaspBannerController != null && collaspBannerController.getAdView().getParent() != null
                ? collaspBannerController.getAdView() : bannerController == null ? null : bannerController.getAdView();
        // A height of 0 means the view is not laid out yet, so an attached but unmeasured view
        // also falls back to the base class height.
        return view != null && view.getParent() != null && view.getHeight() > 0 ? view.getHeight() : super.getBannerHeight();
    }

    @Override
    public void initInterstitial(DAUInterstitialConfig interstitialConfig, Context context, DAUInterstitialListener demoInterListener) {
        DAUInterstitialController controller = new DAUInterstitialController(interstitialConfig, context, demoInterListener);
        // TreeMap orders keys as strings: INTERSTITAL comes before INTERSTITAL2, but INTERSTITAL10
        // would come before INTERSTITAL2; a second config with the same adzCode replaces the first
        // controller.
        interstitialControllers.put(interstitialConfig.adzCode, controller);
        DAUAdzManager.getInstance().controllers.put(interstitialConfig.adzCode, controller);
    }

    @Override
    public void loadInterstitial() {
        for (DAUInterstitialController controller : interstitialControllers.values()) {
            // Controllers whose isRequestAds is true are left alone, so calling this again does
            // not restart them.
            if (!controller.isRequestAds()) {
                controller.load();
            }
        }
    }

    @Override
    public boolean isInterstitialReady(String scene) {
        return clusterIntersController != null && clusterIntersController.isLoaded() || getReadyInterstitial() != null;
    }

    /**
     * Shows the 777 price ladder's interstitial when it has one ready, else the first interstitial
     * zone with a ready ad.
     */
    @Override
    public void showInterstitial(String scene) {
        if (clusterIntersController != null && clusterIntersController.isLoaded()) {
            // The request is reported just before show, on whichever controller ends up showing;
            // only one path runs per call.
            clusterIntersController.reportPlatformRequest();
            clusterIntersController.show();
            return;
        }
        // The first loaded controller in key order, e.g. INTERSTITAL before INTERSTITAL2.
        DAUInterstitialController controller = getReadyInterstitial();
        if (controller != null) {
            controller.reportIntersRequest();
            controller.show();
        }
    }

    /**
     * Walks the zones in TreeMap key order and returns the first whose isLoaded is true, or null
     * when none is.
     */
    private DAUInterstitialController getReadyInterstitial() {
        for (DAUInterstitialController controller : interstitialControllers.values()) {
            if (controller.isLoaded()) {
                return controller;
            }
        }
        return null;
    }

    /**
     * The interstitial on screen, null when none is.
     */
    private DAUInterstitialAdapter getShownInterstitial() {
        // The price-ladder controller is asked first, then each plain zone in key order.
        if (clusterIntersController != null && clusterIntersController.getShownAd() != null) {
            return clusterIntersController.getShownAd();
        }
        for (DAUInterstitialController controller : interstitialControllers.values()) {
            if (controller.getShownAd() != null) {
                return controller.getShownAd();
            }
        }
        return null;
    }

    /**
     * True while getShownInterstitial finds an ad on screen.
     */
    public boolean isInterstitialShow() {
        return getShownInterstitial() != null;
    }

    /**
     * Closes the interstitial on screen as its own close would: the game hears the close.
     */
    public void closeInterstitial() {
        DAUInterstitialAdapter shown = getShownInterstitial();
        if (shown != null) {
            shown.notifyCloseAd();
        }
    }

    @Override
    public void hiddenBanner() {
        // Both banners are hidden, whichever one is up.
        if (bannerController != null) {
            bannerController.hideBanner();
        }
        hiddenCollaspBanner();
    }

    @Override
    public void resume(Context context) {
        // Only the plain video controller is told of resume and pause; the other controllers are
        // not.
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
        // Always false, after letting the video react, so the back press is never reported as
        // consumed here.
        return false;
    }

    /**
     * Debug-only logs, each prefixed with TAG.
     */
    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }

    // Splash, hot splash, icon, collapsible banner, the 777/666 price ladder and the 888 video.
    private SplashController splashController;
    /**
     * Built by startOtherZone for the SPLASH2 key; onActivityStarted reads it only after
     * initAndLoadHotSplash has registered the callbacks.
     */
    private HotSplashController hotSplashController;
    private IconController iconController;
    private CollaspBannerController collaspBannerController;
    /**
     * Price-ladder controllers; when set, show and ready checks try them before the plain zone
     * controllers.
     */
    private DAUClusterVideoController clusterVideoController;
    private DAUClusterIntersController clusterIntersController;
    /**
     * One controller per exploratory key, in build order; getReadyExploratory returns the first
     * one loaded.
     */
    private final List<VideoExploratoryController> exploratoryControllers = new ArrayList<>();
    /**
     * One instance serves as the listener of the hot splash, icon, collapsible banner and
     * exploratory zones and as the app's lifecycle callback, so its counters persist across
     * returns from the background.
     */
    private final ZoneListener zoneListener = new ZoneListener();

    /**
     * Starts the zone when it is one of the formats above; false for any other. SPLASH belongs to
     * the welcome screen (startSplash), so it is only skipped here.
     */
    private boolean startOtherZone(String key, DAUAdzBaseConfig config, Context context, DAUVideoListener videoListener) {
        // && binds tighter than ||: a custom-union zone counts as a ladder with rule 777 in any
        // format, or with rule 666 only for a video config; an interstitial with 666 is not one.
        boolean isCluster = config.adzUnionType == AdzConfigParser.CUSTOM_ADZ_UNION_TYPE
                && (config.reqOpzRule == 777 || config.reqOpzRule == 666 && config instanceof DAUVideoConfig);
        // Only the exact VIDEO and INTERSTITAL keys can be ladders; INTERSTITAL2 and the like go
        // to the plain branch in startZones.
        if (AdzConfigParser.ADS_CODE_VIDEO.equals(key) && config instanceof DAUVideoConfig && isCluster) {
            clusterVideoController = new DAUClusterVideoController((DAUVideoConfig) config, context, videoListener);
            DAUAdzManager.getInstance().controllers.put(key, clusterVideoController);
            clusterVideoController.load();
        } else if (AdzConfigParser.ADS_CODE_INTERSTITAL.equals(key) && config instanceof DAUInterstitialConfig && isCluster && interstitialListener != null) {
            // Without an interstitial listener this branch is skipped, the key falls through to
            // the later checks, and startZones then only logs it.
            clusterIntersController = new DAUClusterIntersController((DAUInterstitialConfig) config, context, interstitialListener);
            DAUAdzManager.getInstance().controllers.put(key, clusterIntersController);
            clusterIntersController.load();
        } else if (key.contains(AdzConfigParser.ADS_CODE_VIDEO8) && config instanceof DAUVideoConfig) {
            // Any key containing the VIDEO8 code adds one exploratory controller; several such
            // keys each add their own.
            initExploratoryVideo(Collections.singletonList((DAUVideoConfig) config), context, videoListener);
        } else if (AdzConfigParser.ADS_CODE_SPLASH2.equals(key) && config instanceof DAUSplashConfig) {
            // SPLASH2 becomes the hot splash, with no container and zoneListener as its listener.
            initAndLoadHotSplash(null, (DAUSplashConfig) config, context, zoneListener);
        } else if (AdzConfigParser.ADS_CODE_ICON.equals(key) && config instanceof DAUIconConfig) {
            initIcon((DAUIconConfig) config, context, zoneListener);
            loadIconAds();
        } else if ((AdzConfigParser.ADS_CODE_BANNER2.equals(key) || AdzConfigParser.ADS_CODE_BANNER3.equals(key)) && config instanceof DAUBannerConfig) {
            // BANNER2 and BANNER3 share one field, so when both are present the one met later
            // becomes collaspBannerController; both stay registered by their own zone codes.
            initCollaspBanner((DAUBannerConfig) config, context, zoneListener, null);
            loadCollaspBanner();
        } else {
            // SPLASH is claimed without building anything, so startZones neither builds nor logs
            // it; any other key returns false for the plain branches.
            return "SPLASH".equals(key);
        }
        return true;
    }

    /**
     * The welcome screen's splash: the SPLASH zone's waterfall in the given container. False when
     * the config has no such zone.
     */
    public boolean startSplash(ViewGroup container, Context context, DAUSplashListener splashListener) {
        // Reads the map filled by initAdsSdk, so that must run first; a missing key or a
        // non-splash config gives false.
        DAUAdzBaseConfig config = DAUAdzManager.getInstance().adzConfigs.get("SPLASH");
        if (!(config instanceof DAUSplashConfig)) {
            return false;
        }
        // Shown right after building, with no separate load step; unlike the other zones it is not
        // registered in DAUAdzManager's controllers map.
        initSplash(container, (DAUSplashConfig) config, context, splashListener);
        showSplash();
        return true;
    }

    @Override
    public void initSplash(ViewGroup viewGroup, DAUSplashConfig splashConfig, Context context, DAUSplashListener splashListener) {
        splashController = new SplashController(viewGroup, splashConfig, context, splashListener);
    }

    @Override
    public void showSplash() {
        if (splashController != null) {
            splashController.show();
        }
    }

    @Override
    public void removeSplash(Context context) {
        if (splashController != null) {
            // Nulled so a later showSplash or removeSplash does nothing.
            splashController.remove();
            splashController = null;
        }
    }

    /**
     * Loads the hot splash and shows it each time the app comes back from the background.
     */
    @Override
    public void initAndLoadHotSplash(ViewGroup viewGroup, DAUSplashConfig splashConfig, Context context, DAUSplashListener splashListener) {
        hotSplashController = new HotSplashController(viewGroup, splashConfig, context, splashListener);
        DAUAdzManager.getInstance().controllers.put(splashConfig.adzCode, hotSplashController);
        hotSplashController.load();
        // The lifecycle hook is registered only for an activity context; with any other context
        // the hot splash loads but is not shown automatically on return.
        if (context instanceof Activity) {
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(zoneListener);
        }
    }

    @Override
    public boolean showHotSplash() {
        // False, with nothing reported, while the hot splash is missing or not loaded.
        if (hotSplashController == null || !hotSplashController.isLoaded()) {
            return false;
        }
        // The request is reported only when a show actually follows.
        hotSplashController.reportHotSplashRequest();
        hotSplashController.show();
        return true;
    }

    @Override
    public void initIcon(DAUIconConfig iconConfig, Context context, DAUIconListener iconListener) {
        iconController = new IconController(iconConfig, context, iconListener);
        DAUAdzManager.getInstance().controllers.put(iconConfig.adzCode, iconController);
    }

    @Override
    public void loadIconAds() {
        if (iconController != null) {
            iconController.load();
        }
    }

    @Override
    public void showIconAds() {
        if (iconController != null) {
            iconController.show();
        }
    }

    @Override
    public void initCollaspBanner(DAUBannerConfig bannerConfig, Context context, DAUBannerListener bannerListener, ViewGroup viewGroup) {
        collaspBannerController = new CollaspBannerController(bannerConfig, context, bannerListener);
        DAUAdzManager.getInstance().controllers.put(bannerConfig.adzCode, collaspBannerController);
        // Set after the controller exists, since setCollaspBannerShowListener does nothing while
        // it is null; its callback brings up the zone banner.
        setCollaspBannerShowListener(new CollaspBannerShowListener() {
            @Override
            public void onCollaspBannerResult() {
                showZoneBanner();
            }
        });
    }

    @Override
    public void setCollaspBannerShowListener(CollaspBannerShowListener collaspBannerShowListener) {
        if (collaspBannerController != null) {
            collaspBannerController.setCollaspBannerShowListener(collaspBannerShowListener);
        }
    }

    @Override
    public void loadCollaspBanner() {
        if (collaspBannerController != null) {
            collaspBannerController.load();
        }
    }

    @Override
    public boolean isCollaspBannerReady() {
        return collaspBannerController != null && collaspBannerController.isLoaded();
    }

    /**
     * Puts the collapsible banner's container over its activity's content (see placeOverContent)
     * and shows the best loaded banner.
     */
    @Override
    public void showCollaspBanner(int position, boolean isToShow, int delayTime) {
        if (collaspBannerController == null) {
            return;
        }
        bannerPosition = position;
        // Attached before show so the container is in place when the controller shows its ad.
        placeOverContent(collaspBannerController.getAdView());
        collaspBannerController.show();
    }

    @Override
    public void hiddenCollaspBanner() {
        if (collaspBannerController != null) {
            collaspBannerController.hideBanner();
        }
    }

    @Override
    public void initExploratoryVideo(List<DAUVideoConfig> videoConfigs, Context context, DAUVideoListener videoListener) {
        for (DAUVideoConfig config : videoConfigs) {
            // Each config gets its own controller, with zoneListener as its exploratory listener,
            // and starts loading at once.
            VideoExploratoryController controller = new VideoExploratoryController(config, context, videoListener, zoneListener);
            exploratoryControllers.add(controller);
            DAUAdzManager.getInstance().controllers.put(config.adzCode, controller);
            controller.load();
        }
    }

    /**
     * Whether the 888 rule is on and one of its price groups has a video ready.
     */
    @Override
    public boolean isExploratoryVideoReady() {
        // A loaded group does not count while DAUAdzManager has not begun the exploratory rule.
        return DAUAdzManager.getInstance().isBeginVideoExploratory() && getReadyExploratory() != null;
    }

    @Override
    public void showExploratoryVideo(String scene) {
        VideoExploratoryController controller = getReadyExploratory();
        // The request is reported only when a loaded group is found; otherwise the call does
        // nothing.
        if (controller != null) {
            controller.reportVideoRequest();
            controller.show();
        }
    }

    /**
     * Returns the first loaded controller in the order they were added, or null.
     */
    private VideoExploratoryController getReadyExploratory() {
        for (VideoExploratoryController controller : exploratoryControllers) {
            if (controller.isLoaded()) {
                return controller;
            }
        }
        return null;
    }

    /**
     * What the zones the manager runs on its own tell it (hot splash, icon, collapsible banner,
     * exploratory video), and the app's return from the background, which shows the hot splash.
     */
    private class ZoneListener implements DAUSplashListener, DAUIconListener, DAUBannerListener, DAUExploratoryAdListener,
            Application.ActivityLifecycleCallbacks {
        /**
         * Starts at 1 to count the activity passed as context when the callbacks are registered,
         * so its first stop brings the count to 0.
         */
        private int startedActivities = 1;
        /**
         * elapsedRealtime when the last started activity stopped; it is monotonic, so wall-clock
         * changes do not alter the measured absence.
         */
        private long stoppedAt;

        /**
         * The zone callbacks only log; nothing is passed on to the game.
         */
        @Override
        public void onReceiveAdSuccess() {
            log("zone ad loaded");
        }

        @Override
        public void onReceiveAdFailed(String error) {
            log("zone ad failed " + error);
        }

        @Override
        public void onShowAdError(String error) {
            log("zone ad show error " + error);
        }

        @Override
        public void onShowAd() {
            log("zone ad shown");
        }

        @Override
        public void onClickAd() {
            log("zone ad clicked");
        }

        @Override
        public void onCloseAd() {
            log("zone ad closed");
        }

        @Override
        public void onAdLoadSuccess(GroupExploratoryController controller) {
            log("exploratory loaded " + controller.config.adzCode);
        }

        @Override
        public void onAdLoadFail(String error, GroupExploratoryController controller) {
            log("exploratory failed " + error);
        }

        @Override
        public void onAdClose(GroupExploratoryController controller) {
            log("exploratory closed " + controller.config.adzCode);
        }

        @Override
        public void onVideoStateCallBack() {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Back from the background: the hot splash shows after a long enough absence, but not
            // on the return from the game centre or the photo picker.
            if (++startedActivities == 1) {
                // Example: spaceTime 30 needs 30000 ms since stoppedAt; the 1000L keeps the
                // product in long arithmetic. showHotSplash itself still requires a loaded ad.
                if (UserApp.isAllowShowInter() && SystemClock.elapsedRealtime() - stoppedAt >= hotSplashController.config.spaceTime * 1000L) {
                    showHotSplash();
                }
                // Set back to true after every return, whether or not the splash showed, so a
                // blocked return skips the splash only once.
                UserApp.setAllowShowInter(true);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only the stop that leaves no started activity records the time; a stop while another
            // activity is still started does not.
            if (--startedActivities == 0) {
                stoppedAt = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
