/*
 * Each method forwards to the AdsManager singleton, so every piece of ad state lives there and
 * this route holds none. Until that singleton has made its ad manager (through
 * initInGameFirstSceneLoadEnd, or earlier through the welcome screen's splash), the video,
 * interstitial and banner calls answer as empty: not ready, zero height, or a failed result.
 */
package com.adv.core;

import android.content.Context;

import com.common.route.ads.AdsManagerProvider;

/**
 * The ads route, over AdsManager.
 */
public class AdsManagerImp implements AdsManagerProvider {

    /**
     * Has effect only the first time, and only when the context is an Activity; any later call
     * returns without doing anything.
     */
    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        AdsManager.getInstance().initInGameFirstSceneLoadEnd(context);
    }

    @Override
    public boolean isVideoReady() {
        return AdsManager.getInstance().isVideoReady();
    }

    /**
     * Returns nothing. The result reaches the game later through the route callbacks, or at once
     * as afterVideoFailed when there is no manager yet.
     */
    @Override
    public void showVideo(int type, String scene) {
        AdsManager.getInstance().showVideo(type, scene);
    }

    @Override
    public void requestVideo() {
        AdsManager.getInstance().requestVideo();
    }

    @Override
    public void trackVideo(int type, String name) {
        AdsManager.getInstance().trackVideo(type, name);
    }

    @Override
    public boolean isInterstitialReady() {
        return AdsManager.getInstance().isInterstitialReady();
    }

    /**
     * False when no interstitial is ready, and in that case the game has also already been sent
     * result 0.
     */
    @Override
    public boolean showInterstitial(String scene) {
        return AdsManager.getInstance().showInterstitial(scene);
    }

    @Override
    public boolean isInterstitialShow() {
        return AdsManager.getInstance().isInterstitialShow();
    }

    @Override
    public void closeInterstitial() {
        AdsManager.getInstance().closeInterstitial();
    }

    @Override
    public void showBanner(int position) {
        AdsManager.getInstance().showBanner(position);
    }

    @Override
    public void hideBanner() {
        AdsManager.getInstance().hideBanner();
    }

    @Override
    public void setBannerDstY(int dstY) {
        AdsManager.getInstance().setBannerDstY(dstY);
    }

    /**
     * 0 until the ad manager exists.
     */
    @Override
    public int getBannerHeight() {
        return AdsManager.getInstance().getBannerHeight();
    }

    @Override
    public void showIconAds() {
        AdsManager.getInstance().showIconAds();
    }
}
