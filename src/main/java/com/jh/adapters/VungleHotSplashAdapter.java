/*
 * Shows a Vungle interstitial as a hot-start splash ad. startRequestAd checks the context and the
 * "appId,placementId" config, then initializes the SDK through VungleInitManager. On success,
 * loadAd builds a new InterstitialAd whose listener reports load, impression, click, play failure
 * and end to the base class. Readiness comes from the SDK through canPlayAd rather than a local
 * flag, and startShowAd plays the ad on the UI thread only if it is still playable.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUHotSplashCoreListener;
import com.jh.utils.DAULogger;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

public class VungleHotSplashAdapter extends DAUHotSplashAdapter {
    public static final int ADPLAT_ID = 111;
    private static final String TAG = "------Vungle HotSplash ";
    /**
     * Placement id parsed in startRequestAd and read later by loadAd.
     */
    private String mPid;
    /**
     * Replaced on every loadAd call; it stays null until the first load, so isLoaded is false
     * until then.
     */
    private InterstitialAd mInterstitialAd;
    public VungleHotSplashAdapter(ViewGroup viewGroup,Context context, DAUSplashConfig adPlatConfig, DAUAdPlatDistribConfig adsCommonConfig,
                          DAUHotSplashCoreListener adRequestListener) {
        super(viewGroup,context, adPlatConfig, adsCommonConfig, adRequestListener);

    }

    @Override
    public boolean startRequestAd() {

        // ctx is cast to Activity, so a missing or finishing Activity makes the request fail at
        // once.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // "abc,pl1" gives appId "abc" and mPid "pl1"; fewer than two values, or an empty value as
        // in "abc,,x", returns false.
        String[] pidSplit = adPlatConfig.adIdVals.split(",");

        if (pidSplit.length < 2) {  // 获取不到到adid
            return false;
        }
        String appId = pidSplit[0];
        mPid = pidSplit[1];
        log("广告开始 ");
        log("appid: "+ appId + " placementId:"+mPid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("ID 填写异常");
            return false;
        }

        // The ad is built and loaded only after the shared init manager reports success.
        VungleInitManager.getInstance().initSDK(ctx, appId, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object data) {
                // 初始化成功
                loadAd();
            }

            @Override
            public void onInitFail(Object data) {

            }
        });

        // true means only that initialization was started; the load result comes through the ad
        // listener.
        return true;
    }

    @Override
    public boolean isLoaded() {
        // Needs both a created ad and the SDK's canPlayAd, so an ad that can no longer be played
        // reads as not loaded.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // showSplashAd checks isLoaded again here, because the ad may stop being playable
                // between the caller's check and this posted Runnable.
                showSplashAd();
            }
        });
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 超时");
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }




    /*****************************Vungle Request**********************************/

    // 请求加载广告
    private void loadAd() {
        AdConfig adConfig = new AdConfig();
        // A fresh ad object per load, so callbacks from an earlier ad's listener are not attached
        // to this one.
        mInterstitialAd = new InterstitialAd(ctx, mPid, adConfig);
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(@NonNull BaseAd baseAd) {
                log("onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdEnd(@NonNull BaseAd baseAd) {
                log("onAdEnd ");
                // The end of the ad is reported to the base class as a close.
                notifyCloseAd();
            }

            @Override
            public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
                log("onAdFailedToLoad " + vungleError.getErrorMessage());
                notifyRequestAdFail(vungleError.getErrorMessage());
            }

            @Override
            public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
                log("onAdFailedToPlay:" + vungleError.getErrorMessage());
                // A play failure reports the SDK error code and message, then a close, so close
                // handling runs even though nothing was shown.
                notifyShowAdError(vungleError.getCode(),vungleError.getErrorMessage());
                notifyCloseAd();
            }

            @Override
            public void onAdImpression(@NonNull BaseAd baseAd) {
                log("onAdImpression ");
                // The show is counted on the SDK impression, not when play is called.
                notifyShowAd();
            }

            @Override
            public void onAdLeftApplication(@NonNull BaseAd baseAd) {

            }

            @Override
            public void onAdLoaded(@NonNull BaseAd baseAd) {
                log("onAdLoaded ");
                // The creative id is recorded before success is reported; it falls back to an
                // empty string when baseAd is null.
                setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
                notifyRequestAdSuccess();
            }

            @Override
            public void onAdStart(@NonNull BaseAd baseAd) {

            }
        });
        mInterstitialAd.load(null);
    }



    /************************************ show ad **********************************/
    // 展示
    private void showSplashAd() {
        if (isLoaded()) {
            log("showSplashAd ");
            mInterstitialAd.play(ctx);
        }
    }
    /**********************************************************************/


    private void log(String string) {
        DAULogger.LogDByDebug(adPlatConfig.platId+TAG + string);
    }
}
