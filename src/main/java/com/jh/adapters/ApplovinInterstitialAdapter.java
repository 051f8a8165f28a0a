/*
 * Requests and shows an AppLovin interstitial for one ad slot through the shared manager.
 * startRequestAd takes the first comma-separated id, checks the age gate and asks the manager to
 * initialise the SDK. On init success, loadAd registers a zone listener for display, hide and
 * click, then loads the next ad for that zone. A received ad is kept with loaded set, and
 * startShowAd hands it to the manager's shared dialog on the UI thread. mIsCallBack limits each
 * load to reporting one result.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;

public class ApplovinInterstitialAdapter extends DAUInterstitialAdapter {

    public final static int ADPLAT_ID = 657;
    public final static int ADPLAT_ID2 = 658;
    public final static int ADPLAT_ID3 = 659;
    /**
     * Ad returned by the last successful load; onFinishClearCache sets it back to null.
     */
    private AppLovinAd interstitialAd;
    /**
     * True while the dialog is showing this adapter's ad: set on display, cleared on hide or cache
     * clear.
     */
    private boolean isShow;
    private boolean loaded;//广告是否加载完毕

    /**
     * Set by the first load callback, so only one result per load is reported.
     */
    private boolean mIsCallBack = false;

    public ApplovinInterstitialAdapter(Context ctx, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }


    @Override
    public boolean startRequestAd() {
        // Both flags are reset at each request, so an earlier ad no longer counts as loaded.
        loaded=false;
        isShow = false;
        // Only the first comma-separated value is used as the zone id, as in the banner adapter.
        String[] pid_vas = adPlatConfig.adIdVals.split(",");
        if (pid_vas.length < 1) return false;
        final String  mPid =  pid_vas[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) return false;
        if (!ApplovinInitManager.getInstance().InitAtRequest()) {//根据用户年龄判断是否可以拉取
            return false;
        }


        // Returning true below only means the request was started; loading begins from
        // onInitSucceed.
        ApplovinInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // Loading is skipped if the Activity has gone or is finishing by the time init
                // completes.
                if (ctx == null || ((Activity) ctx).isFinishing())
                    return;
                log("onInitSucceed");
                loadAd(mPid);
            }

            @Override
            public void onInitFail(Object o) {
            }
        });

        return true;
    }


    @Override
    public void startShowAd() {
        log("startShowAd");

        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows only when an ad is held and marked loaded; otherwise the call does
                    // nothing.
                    if (interstitialAd != null && loaded){
                        log("startShowAd interstitialAd : " + interstitialAd);
                        ApplovinInitManager.getInstance().getDialog(ctx).showAndRender(interstitialAd);
                        mIsCallBack = false;
                    }
                }
            });
        }
    }


    @Override
    public boolean isLoaded() {
        // Both the ad and the flag are required, so a cleared or reset adapter reports not loaded.
        return interstitialAd!=null && loaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Dropping the ad means the next show needs a fresh request.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        loaded = false;
        isShow = false;
    }

    private void loadAd(String finalMPid) {
        log("loadAd");
        // The guard is cleared so that this load's first result gets reported.
        mIsCallBack = false;

        // The listener is registered under the zone id before loading, so the shared dialog's
        // callbacks for this zone reach this adapter; another adapter registering the same zone id
        // would replace it.
        ApplovinInitManager.getInstance().addShowListener(finalMPid, new ApplovinInitManager.onShowListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                isShow = true;
                log("adDisplayed:" + appLovinAd.getZoneId());
                notifyShowAd();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                isShow = false;
                log("adHidden:" + appLovinAd.getZoneId());
                notifyCloseAd();
            }

            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                log("adClicked:" + appLovinAd.getZoneId());
                notifyClickAd();
            }
        });

        ApplovinInitManager.getInstance()
                .getApplovinSdk(ctx)
                .getAdService()
                .loadNextAdForZoneId(finalMPid, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // Only the first callback after loadAd is handled; later ones are dropped until
                // mIsCallBack is cleared again.
                if(mIsCallBack)return;
                mIsCallBack = true;


                // loaded and interstitialAd are both set before notifyRequestAdSuccess, so
                // isLoaded already returns true inside that notification.
                loaded = true;
                log("加载成功:"+appLovinAd.getZoneId());
                interstitialAd = appLovinAd;
                log("interstitialAd : " + interstitialAd);
                notifyRequestAdSuccess();
            }

            @Override
            public void failedToReceiveAd(int i) {
                if(mIsCallBack)return;
                mIsCallBack = true;
                log("加载失败");
                notifyRequestAdFail(String.valueOf(i));
            }

        });
    }


    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Applovin Interstitial ";
        DAULogger.LogDByDebug( tag + msg);
    }

    @Override
    public void onPause() {
        super.onPause();
        log(" onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        log(" onResume");
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }
}
