/*
 * Base type for ad managers, declaring the ad operations a manager can offer: splash and hot
 * splash, several video and interstitial flavours, banners, icons, lifecycle hooks and click, back
 * and request reports. Only the core calls are abstract: initBanner, hiddenBanner, the plain video
 * and interstitial init, load, ready and show methods, resume, pause, stop, onConfigurationChanged
 * and onBackPressed. Apart from getBannerHeight, every concrete method does nothing or returns
 * false or 0.0, so a subclass overrides just the ad types it supports.
 */
package com.jh.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.common.common.UserAppHelper;
import com.common.common.utils.AppUtils;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUIconConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.CollaspBannerShowListener;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUIconListener;
import com.jh.listenser.DAUInterstitialListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.listenser.DAUVideoListener;

import java.util.List;
import java.util.Map;

public abstract class DAUAdsBaseManager {


    /**
     * Price queries answer 0.0 unless a subclass overrides them.
     */
    public Double getBestInterstitial1Price() {
        return 0.0;
    }
    public Double getClusterBestVideo1Price() {return 0.0;}

    /**
     * The splash defaults do nothing, and showHotSplash returns false by default.
     */
    public void removeSplash(Context context ) {}

    public void startRquestAds(Context context) {}

    public void initSplash(ViewGroup viewGroup, DAUSplashConfig splashConfig, Context context, DAUSplashListener splashListener) {}

    public void initAndLoadHotSplash(ViewGroup viewGroup, DAUSplashConfig splashConfig, Context context, DAUSplashListener splashListener){}

    public boolean showHotSplash(){

        return false;
    }

    public void showSplash() {}

    /**
     * Insert video, custom video and exploratory video follow the same init, load, ready and show
     * pattern; their ready checks return false here, and their show calls do nothing.
     */
    public void initInsertVideo(DAUVideoConfig videoConfig, Context context, DAUVideoListener videoListener) {}

    public void loadInsertVideo() {}

    public boolean isInsertVideoReady() {
        return false;
    }

    public void showInsertVideo() {}

    public void showInsertVideo(String scene) {}

    public void loadCustomVideo() {}

    public void initCustomVideo(DAUVideoConfig videoConfig, Context context, DAUVideoListener videoListener) {}

    public boolean isCustomVideoReady() {
        return false;
    }

    public void showCustomVideo() {}

    /**
     * Price updates are dropped unless overridden.
     */
    public void updateVideoClusterPrice(double price){

    }

    public void loadExploratoryVideo() {}

    public boolean isExploratoryVideoReady() {
        return false;
    }

    /**
     * Exploratory video takes a list of configs, whereas the other video flavours take a single
     * config.
     */
    public void initExploratoryVideo(List<DAUVideoConfig> videoConfigs, Context context, DAUVideoListener videoListener) {}

    public void showExploratoryVideo(String scene) {}

    /**
     * Every subclass must supply initBanner; the Banner3 and CollaspBanner variants are optional
     * no-ops here.
     */
    public abstract void initBanner(DAUBannerConfig bannerConfig, Context context, DAUBannerListener bannerListener, ViewGroup viewGroup);

    public void initBanner3(DAUBannerConfig bannerConfig, Context context, DAUBannerListener bannerListener, ViewGroup viewGroup){}

    public void initCollaspBanner(DAUBannerConfig bannerConfig, Context context, DAUBannerListener bannerListener, ViewGroup viewGroup){}

    /**
     * A listener set here is ignored unless a subclass stores it.
     */
    public void setCollaspBannerShowListener(CollaspBannerShowListener collaspBannerShowListener){}

    /**
     * The plain video flow (loadVideo, initVideo, isVideoReady and showVideo) is abstract and has
     * no default.
     */
    public abstract void loadVideo();

    public abstract void initVideo(DAUVideoConfig videoConfig, Context context, DAUVideoListener videoListener);

    /**
     * Interstitial init and load are abstract, and isInterstitialReady and showInterstitial take a
     * scene name.
     */
    public abstract void loadInterstitial();

    public abstract void initInterstitial(DAUInterstitialConfig interstitialConfig, Context context, DAUInterstitialListener demoInterListener);

    /**
     * GamePlay and exploratory interstitials are optional; the exploratory one takes a list of
     * configs.
     */
    public void initGamePlayInterstitial(DAUInterstitialConfig interstitialConfig, Context context, DAUInterstitialListener demoInterListener){}

    public void initExploratoryInterstitial(List<DAUInterstitialConfig> interstitialConfigs, Context context, DAUInterstitialListener demoInterListener){}

    public void initIcon(DAUIconConfig iconConfig, Context context, DAUIconListener iconListener){}

    public void initInGameFirstSceneLoadEnd(Context context){}

    public void loadBanner() {
    }

    public void loadGamePlayInterstitial() {
    }

    public boolean isGamePlayInterstitialReady(String scene) {
        return false;
    }

    public void showGamePlayInterstitial(String scene) {
    }

    public void loadBanner3() {
    }

    public void loadCollaspBanner() {
    }

    public void loadIconAds(){}

    public void loadExploratoryInterstitial(){}

    public abstract boolean isVideoReady();

    public abstract boolean isInterstitialReady(String scene);

    public boolean isIconReady(){return false;}

    public void showIconAds(){}

    public boolean isBanner3Ready() {
        return false;
    }

    public boolean isCollaspBannerReady() {
        return false;
    }

    public boolean isExploratoryInterstitialReady(String scene) {
        return false;
    }

    public void showExploratoryInterstitial(String scene) {
    }

    /**
     * No-op hooks; showInterstitialToVideo receives a best price that the default ignores.
     */
    public void intToVideoNewRequestVideoByPrice() {
    }

    public void loadAdsFirstinit(){

    }

    public void showInterstitialToVideo(double bestPrice) {
    }

    public abstract void showVideo(String scene);

    public abstract void showInterstitial(String scene);

    /**
     * Each show variant takes a target Y, a show flag and a delay, and the defaults ignore all
     * three.
     */
    public void showBanner3(int dstY, boolean isToShow,int delayTime) {
    }

    public void showBanner(int dstY, boolean isToShow, int delayTime) {
    }

    public void showCollaspBanner(int dstY, boolean isToShow, int delayTime) {
    }

    /**
     * Hiding the main banner is required; hiding the other banner variants is optional.
     */
    public abstract void hiddenBanner();

    public void hiddenCollaspBanner(){

    }

    public void hiddenBanner3() {
    }

    public void setBannerDstY(int dstY){

    }

    /**
     * The only concrete default that is not zero, false or empty: 50 dp converted by
     * AppUtils.dp2px with the application context from UserAppHelper.
     */
    public int getBannerHeight(){
        return AppUtils.dp2px(UserAppHelper.getInstance().getAppContext(),50f);
    }

    /**
     * The lifecycle hooks that take a Context are abstract; StarActResume and StarActPause are
     * optional.
     */
    public abstract void resume(Context context);

    public void StarActResume(){}

    public void StarActPause(){}

    public abstract void onConfigurationChanged(Context context, Configuration newConfig);

    public abstract void pause(Context context);

    public abstract void stop(Context context);

    /**
     * The SDK setup hooks receive the Application and do nothing by default.
     */
    public void initAdsSdk(Application app) {
    }

    public void initSplashSdk(Application app) {
    }

    /**
     * Abstract and returns a boolean, so each subclass decides what it reports for a back press.
     */
    public abstract boolean onBackPressed();

    /**
     * Several reporting hooks come both with and without a scene or placement argument; all
     * defaults discard the report.
     */
    public void reportInsertVideoClick(String scene) {
    }

    public void reportInsertVideoClick() {
    }

    public void reportInsertVideoBack(String scene) {
    }

    public void reportInsertVideoBack() {
    }

    public void reportInsertVideoRequest(String scene) {
    }

    public void reportInsertVideoRequest() {
    }

    public void reportCollaspBannerRequest() {
    }

    public void reportCustomVideoClick() {
    }

    public void reportCustomVideoBack() {
    }

    public void reportVideoClick(String placement) {
    }

    public void reportVideoClick() {
    }

    public void reportVideoBack(String placement) {
    }

    public void reportVideoBack() {
    }

    public void reportVideoRequest(String placement) {
    }

    public void reportVideoRequest() {
    }

    public void reportCustomVideoRequest() {
    }

    public void reportIconClick() {
    }

    /**
     * Replacement config maps are ignored by default.
     */
    public void reSetConfig(Map<String, DAUAdzBaseConfig> adzBaseConfigMap) {
    }

    public  void reportExploratoryVideoRequest(){}

    public  void reportExploratoryVideoClick(){}

    public  void reportExploratoryVideoBack(){}

    /**
     * The remaining hooks are no-ops unless a subclass overrides them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){}

    public void reportBanner3Request() { }
    public void onDestroy(){}
    public void openTestMode() {}
}
