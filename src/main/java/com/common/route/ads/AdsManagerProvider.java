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

    boolean isInterstitialReady();

    boolean showInterstitial(String scene);

    void showBanner(int position);

    void hideBanner();

    void showIconAds();
}
