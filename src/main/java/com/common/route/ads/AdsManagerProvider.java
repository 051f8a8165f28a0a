/*
 * Contract for the ad manager route: readiness checks and show calls for video and interstitial
 * ads, banner placement and height, icon ads, and a hook for the end of the first in-game scene
 * load.
 */
package com.common.route.ads;

import android.content.Context;

import provider.RouteProvider;

/**
 * Ad manager route, bound to com.adv.core.AdsManagerImp.
 */
public interface AdsManagerProvider extends RouteProvider {
    void initInGameFirstSceneLoadEnd(Context context);

    boolean isVideoReady();

    void showVideo(int type, String scene);

    void requestVideo();

    void trackVideo(int type, String name);

    boolean isInterstitialReady();

    boolean showInterstitial(String scene);

    boolean isInterstitialShow();

    void closeInterstitial();

    void showBanner(int position);

    void hideBanner();

    void setBannerDstY(int dstY);

    int getBannerHeight();

    void showIconAds();
}
