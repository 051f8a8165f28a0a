/*
 * Adapts an InMobi interstitial placement to the DAUVideoAdapter contract by turning the SDK's
 * load, display, click, reward and dismiss callbacks into the base class's notify calls.
 * startRequestAd splits adIdVals into a key and a numeric placement id, initializes the SDK
 * through InmobiInitManager, then creates and loads the interstitial on the UI thread with the
 * shared adListener. startShowAd later shows it on the UI thread once isLoaded reports it ready.
 * The isShow flag is set on display and cleared on dismiss, on leaving the app and on a new
 * request, and it blocks a second show while one is on screen.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;

import java.util.Map;

public class InmobiVideoAdapter extends DAUVideoAdapter {
    public static final int ADPLAT_ID = 106;
    /**
     * Parsed from the second comma-separated value of adIdVals, so that value must be a plain
     * number or Long.parseLong throws.
     */
    private Long mPid; // 广告位id
    private InMobiInterstitial mVideoAd=null;
    /**
     * True from onAdDisplayed until the ad is dismissed, the user leaves the app or a new request
     * starts; startShowAd returns early while it is set.
     */
    private boolean isShow=false;
    public InmobiVideoAdapter(Context context, DAUVideoConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }
    /**
     * One listener instance is passed to every InMobiInterstitial this adapter creates, so all
     * loads report through the same callbacks.
     */
    private InterstitialAdEventListener adListener=new InterstitialAdEventListener() {

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            isShow=false;
            log("onAdDismissed");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            log(" onAdDisplayFailed ");
            // The callback carries no error details, so a fixed code 0 and an empty message are
            // reported.
            notifyShowAdError(0, "");
        }

        @Override
        public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo info) {
            isShow=true;
            log("onAdDisplayed");
            notifyVideoStarted();

        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            log("onAdWillDisplay");
        }



        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            log("onRewardsUnlocked");
            // Unlocking the reward counts as both completion and reward, reported in that order.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            isShow=false;
            log("onUserLeftApplication");
        }

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            log("onAdClickeds");
            notifyClickAd();
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus errorStatus) {
            // Load results are dropped once the request has timed out or the hosting Activity is
            // finishing, so a late callback cannot report after requestTimeOut.
            if (!isTimeOut && null != ctx && !((Activity) ctx).isFinishing()) {
                log("onAdLoadFailed");
                notifyRequestAdFail(errorStatus.getMessage());
            }
        }

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo info) {
            if (!isTimeOut && null != ctx && !((Activity) ctx).isFinishing()) {
                log("onAdLoadSucceeded");
                String creativeId = info.getCreativeID();
                log("creativeId:"+creativeId);
                // The creative id is stored before notifyRequestAdSuccess is called.
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            }
        }
    };
    @Override
    public boolean isLoaded() {
        // False until the init callback has created an instance, and false again after
        // onFinishClearCache drops it.
        return mVideoAd != null && mVideoAd.isReady();
    }

    private void log(String msg){
        DAULogger.LogDByDebug(adPlatConfig.platId+"------Inmobi Video "+msg);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if(adListener!=null){
            adListener=null;
        }
        if(mVideoAd!=null){
            mVideoAd=null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        isShow=false;
        log("广告开始");
        // Expected as "key,placementId"; for example "abc,1234" gives sKey "abc" and mPid 1234,
        // while a value with no comma returns false without any request.
        String[] pidAndSkey = adPlatConfig.adIdVals.split(",");
        if (pidAndSkey.length < 2) {
            return false;
        }
        String sKey = pidAndSkey[0];
        mPid = Long.parseLong(pidAndSkey[1]);
        log("pid : " + mPid);
        // Returns true as soon as init is started; the load result arrives later through
        // adListener, and onInitFail does nothing, so a failed init produces no callback.
        InmobiInitManager.getInstance().initSDK(ctx, sKey, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object value) {
                log("start request");
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVideoAd = new InMobiInterstitial(ctx, mPid, adListener);
                        mVideoAd.load();
                    }
                });
            }

            @Override
            public void onInitFail(Object value) {

            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }
        if(isShow){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked inside the runnable because it runs later on the UI thread,
                // when the ad may no longer be ready.
                if (isLoaded()) {
                    mVideoAd.show();
                }
            }
        });
    }


}
