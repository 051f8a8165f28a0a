package com.common.common.helper;

import android.content.Context;

import com.common.common.UserAppHelper;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.UserGameHelperRoute;
import com.common.route.ads.AdsManagerProvider;

import router.core.RouteRegistry;

/**
 * The game's entry to the ads, over the ads route (AdsManagerProvider). Without the route every
 * ad call answers "no ad". Rewarded video, interstitials, the banner and the icon are served; offer
 * wall, draw video and mini game zones have no controller in this build and answer "no ad" too.
 * The remove-ads states are kept in shared preferences.
 */
public class AdsManagerHelper {
    private static final String KEY_REMOVE_ADS = "ads_remove_ads";
    private static final String KEY_REMOVE_VIDEO_ADS = "ads_remove_video_ads";
    private static volatile AdsManagerHelper instance;

    public static AdsManagerHelper getInstance() {
        if (instance == null) {
            synchronized (AdsManagerHelper.class) {
                if (instance == null) {
                    instance = new AdsManagerHelper();
                }
            }
        }
        return instance;
    }

    private AdsManagerProvider getProvider() {
        return RouteRegistry.getInstance().getSingleRoute(AdsManagerProvider.class);
    }

    public void initInGameFirstSceneLoadEnd(Context context) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.initInGameFirstSceneLoadEnd(context);
        }
    }

    public boolean isVideoReady() {
        AdsManagerProvider provider = getProvider();
        return provider != null && provider.isVideoReady();
    }

    public boolean isVideoReady(int videoType) {
        return isVideoReady();
    }

    public void showVideo(int type, String scene) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.showVideo(type, scene);
        }
    }

    /**
     * Shows a video when one is ready; false when none is, and then an interstitial in its place
     * when showFailInter is set.
     */
    public boolean playVideoStatic(boolean showFailInter, String orientation) {
        if (!isVideoReady()) {
            if (showFailInter) {
                showInterstitial("", "", "0");
            }
            return false;
        }
        showVideo(0, "");
        return true;
    }

    public boolean isAllowShowVideo() {
        return !isOpenRemoveVideosAds();
    }

    public boolean isShowVideo() {
        return isAllowShowVideo() && isVideoReady();
    }

    /**
     * Has the ad system load video at once when none is ready.
     */
    public void requestVideoAds() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.requestVideo();
        }
    }

    public void requestVideo(int rewardAdId) {
        requestVideoAds();
    }

    public void trackVideo(int type, String name) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.trackVideo(type, name);
        }
    }

    public int getDrawVideoButtonStatus() {
        return 0;
    }

    public void showDrawVideo() {
    }

    /**
     * Also takes a banner on screen away.
     */
    public void setRemoveAds() {
        SharedPreferencesUtil.getInstance().setBoolean(KEY_REMOVE_ADS, true);
        hideBanner();
    }

    public void setRestoreAds() {
        SharedPreferencesUtil.getInstance().setBoolean(KEY_REMOVE_ADS, false);
    }

    public void setRemoveVideoAds() {
        SharedPreferencesUtil.getInstance().setBoolean(KEY_REMOVE_VIDEO_ADS, true);
    }

    public void setRestoreVideoAds() {
        SharedPreferencesUtil.getInstance().setBoolean(KEY_REMOVE_VIDEO_ADS, false);
    }

    public boolean isOpenRemoveAds() {
        return SharedPreferencesUtil.getInstance().getBoolean(KEY_REMOVE_ADS, false);
    }

    public boolean isOpenRemoveVideosAds() {
        return SharedPreferencesUtil.getInstance().getBoolean(KEY_REMOVE_VIDEO_ADS, false);
    }

    public int getRemoveAdsState() {
        return isOpenRemoveAds() ? 1 : 0;
    }

    public int getRemoveVideoAds() {
        return isOpenRemoveVideosAds() ? 1 : 0;
    }

    public void adsGameAdStatusCallBack(String status, String typeName, String price) {
    }

    public void onEnterGame(String size) {
    }

    public boolean isAdAZTestStatic() {
        return false;
    }

    public boolean isShowGameAdsBtn() {
        return false;
    }

    /**
     * Shows the banner (at the bottom; at the top for position 1) unless ads were removed.
     */
    public void showBanner(int position, boolean needReFlush) {
        AdsManagerProvider provider = getProvider();
        if (provider != null && !isOpenRemoveAds()) {
            provider.showBanner(position);
        }
    }

    public void hideBanner() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.hideBanner();
        }
    }

    /**
     * Puts the banners' top edge at this Y (pixels from the top of the game's view).
     */
    public void setBannerDstY(int dstY) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.setBannerDstY(dstY);
        }
    }

    public int getBannerHeight() {
        AdsManagerProvider provider = getProvider();
        return provider != null ? provider.getBannerHeight() : 0;
    }

    /**
     * The banner's height as a share of the screen's height, whatever its position.
     */
    public float getBannerSizeScale(int pos) {
        return getBannerHeight() / (float) UserAppHelper.getInstance().getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public void showInterstitial(String game, String interName, String type) {
        showInterstitialResult(game, interName, type);
    }

    /**
     * Shows an interstitial unless ads were removed; false when none was shown, and the game then
     * hears result 0.
     */
    public boolean showInterstitialResult(String game, String interName, String type) {
        AdsManagerProvider provider = getProvider();
        if (provider == null || isOpenRemoveAds()) {
            UserGameHelperRoute.getInstance().showInterstitialResultCallback(0);
            return false;
        }
        return provider.showInterstitial(game);
    }

    public boolean interstitialIsReady(String game, String type) {
        AdsManagerProvider provider = getProvider();
        return provider != null && !isOpenRemoveAds() && provider.isInterstitialReady();
    }

    public boolean interstitialIsShow() {
        AdsManagerProvider provider = getProvider();
        return provider != null && provider.isInterstitialShow();
    }

    public void closeInterstitial() {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.closeInterstitial();
        }
    }

    public boolean isNoInterstitial() {
        return !interstitialIsReady("", "0");
    }

    /**
     * Shows the icon ad (the ICON zone) unless ads were removed.
     */
    public void showIconAds() {
        AdsManagerProvider provider = getProvider();
        if (provider != null && !isOpenRemoveAds()) {
            provider.showIconAds();
        }
    }

    public void showMiniGame() {
    }

    public boolean isSupportOfferWallAds() {
        return false;
    }

    public boolean offWallAdsIsReady(String adsCode) {
        return false;
    }

    public void requestOfferWallAds(String adsCode) {
    }

    public void showOfferWallAdsPage(String adsCode) {
    }

    public void trackOfferWallAds(String adsCode, int type) {
    }
}
