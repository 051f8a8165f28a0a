/*
 * Loads and shows a Helium interstitial and can reuse an ad left over from an earlier timed-out
 * request. requestC2STimeOut stores an ad whose load has started in HeliumAdsInstance, and
 * onFinishClearCache leaves a timed-out ad alive. Once SDK init succeeds, a later startRequestAd
 * takes a loaded cached ad and replays its result, or starts a new load when no entry exists.
 * Every load result goes through notifyAdLoad, which sets isLoad, records bid data and reports
 * success or failure.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumFullscreenAdListener;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;
import com.common.common.utils.ConfigUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;

import java.util.HashMap;
import java.util.Map;

public class HeliumInterAdapter extends DAUInterstitialAdapter {

    private String placementId;//id
    /**
     * Set false at the start of each request and true only by a load result without an error.
     */
    private boolean isLoad = false;
    private HeliumInterstitialAd mHeliumInterstitialAd;
    /**
     * True once load() has created an ad, so requestC2STimeOut knows there is an ad to hand over.
     */
    private boolean isStartLoad;
    public final static int ADPLAT_C2S_ID = 128;
    private DAUAdmobChildConfig mVirIds = null;
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<String, Object>();
    /**
     * True when the current ad came from the cache instead of a fresh load; onAdShown reads it.
     */
    private boolean isCacheInstance;

    public HeliumInterAdapter(Context context, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter(){
        return extraReportParameter;
    }

    @Override
    public boolean isLoaded() {
        return isLoad;
    }

    /**
     * Returns true only when a cache entry exists for this placement key and has not finished
     * loading. A bad adIdVals or a missing entry gives false.
     */
    @Override
    public boolean isRequestingC2SInstanceAds() {
        String adIdVal = adPlatConfig.adIdVals;
        String[] mGames = adIdVal.split(",");
        if (mGames.length < 3) {
            return false;
        }
        String pid = mGames[2];
        if (TextUtils.isEmpty(pid)){
            return false;
        }
        HeliumAds heliumAds = HeliumAdsInstance.getHeliumAds(pid+"_"+getPlatAdzCodeAdzTypeKey());
        if (heliumAds == null){
            return false;
        }else {
            return !heliumAds.isLoadAds();
        }
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // A timed-out ad is not destroyed, because requestC2STimeOut may have passed it to the
        // cache.
        if (mHeliumInterstitialAd != null && !isTimeOut) {
            mHeliumInterstitialAd.destroy();
            mHeliumInterstitialAd = null;
        }
    }

    @Override
    public void requestC2STimeOut() {
        log(" requestC2STimeOut");
        // For example, placement "p1" gives the key "p1_" followed by getPlatAdzCodeAdzTypeKey().
        // This is the same key that onInitSucceed and isRequestingC2SInstanceAds look up.
        if (isStartLoad && mHeliumInterstitialAd != null){
            String keyPlat = placementId+"_"+getPlatAdzCodeAdzTypeKey();
            HeliumAdsInstance.putHeliumAds(keyPlat,new HeliumAds(keyPlat,mHeliumInterstitialAd));
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Reset here so isLoaded stays false until this request's result arrives.
        isLoad = false;
        String adIdVal = adPlatConfig.adIdVals;
        String[] mGames = adIdVal.split(",");
        if (mGames.length < 3) {
            return false;
        }
        String appid = mGames[0];
        String appSignature = mGames[1];
         placementId = mGames[2];//获取的id
        log("appid : "+appid);
        log("appSignature : "+appSignature);
        log(" pid : "+placementId);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appSignature) || TextUtils.isEmpty(placementId)) {
            return false;
        }
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }

        // Loading waits until init succeeds. The method returns true as soon as init is requested,
        // and a failed init is only logged.
        HeliumInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new AppBaseInitManager.OnInitListener() {

            @Override
            public void onInitFail(Object msg) {
                log( "init fail: "+msg);
            }

            @Override
            public void onInitSucceed(Object msg) {

                // A request that has already timed out starts nothing.
                if (ctx == null || ((Activity)ctx).isFinishing() || isTimeOut) {
                    return ;
                }

                String key = placementId+"_"+getPlatAdzCodeAdzTypeKey();
                HeliumAds heliumAds = HeliumAdsInstance.getHeliumAds(key);
                if ( heliumAds == null){
                    load(placementId);
                }else {
                    // A loaded cached ad is taken out of the cache so no other request reuses it,
                    // and its listener is replaced so its later events reach this adapter. If the
                    // entry exists but is still loading, no new load starts.
                    if(heliumAds.isLoadAds() && heliumAds.getmHeliumInterstitialAd() != null){
                        log("存在缓存单例heliumAds 直接使用");
                        isCacheInstance = true;
                        HeliumAdsInstance.removeHeliumAds(key);
                        mHeliumInterstitialAd = heliumAds.getmHeliumInterstitialAd();
                        mHeliumInterstitialAd.setHeliumFullscreenAdListener(heliumFullscreenAdListener);
                        HeliumAdsInfo heliumAdsInfo = heliumAds.getAdInfo();
                        // The stored result is replayed on the main thread after 500 ms, through
                        // the same notifyAdLoad path a fresh result takes.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyAdLoad(heliumAdsInfo.getPlacementName(),heliumAdsInfo.getLoadId(),heliumAdsInfo.getBidInfo(),heliumAdsInfo.getHeliumAdError());
                            }
                        },500);
                    }
                }
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" showAd ");
        if (ctx != null && !((Activity)ctx).isFinishing()) {
            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mHeliumInterstitialAd != null){
                        mHeliumInterstitialAd.show();
                    }
                }
            });
        }

    }

    private void load(String pid){
        isStartLoad = true;
        // The new ad uses the shared listener, and request reports are sent before load() begins.
        mHeliumInterstitialAd = new HeliumInterstitialAd(ctx, pid, heliumFullscreenAdListener);
        reportChildBidRequest();
        reportUnionBidRequest();
        mHeliumInterstitialAd.load();
    }

    /**
     * Listener shared by fresh loads and reused cached ads. Impression and reward events are only
     * logged.
     */
    HeliumFullscreenAdListener heliumFullscreenAdListener = new HeliumFullscreenAdListener() {
        @Override
        public void onAdCached(@NonNull String placementName, @NonNull String loadId, @NonNull Map<String, String> bidInfo, @Nullable ChartboostMediationAdException heliumAdError) {
            notifyAdLoad(placementName,loadId,bidInfo,heliumAdError);
        }

        @Override
        public void onAdClosed(@NonNull String placementName, @Nullable ChartboostMediationAdException heliumAdError) {
            log("onAdClose placementName: "+placementName+" heliumAdError: "+heliumAdError);
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(@NonNull String placementName) {
            log( "onAdClick placementName: "+placementName);
            notifyClickAd();
        }

        @Override
        public void onAdImpressionRecorded(@NonNull String placementName) {
            log(" onImpressionRecorded");
        }

        @Override
        public void onAdRewarded(@NonNull String placementName) {
            log(" onAdRewarded ");
        }

        @Override
        public void onAdShown(@NonNull String placementName, @Nullable ChartboostMediationAdException heliumAdError) {
            log( " onAdShown");
            notifyShowAd();
            // A show of a reused cached ad also sends the timeout-show event.
            if (isCacheInstance){
                adsOnAdTimeOutShowNewEvent(200);
            }
        }
    };

    /**
     * Called for every cached result, whether it is fresh or replayed. A result with a
     * heliumAdError is logged and reported as a failed load.
     */
    private void notifyAdLoad(@NonNull String placementName, @NonNull String loadId, @NonNull Map<String, String> bidInfo, @Nullable ChartboostMediationAdException heliumAdError){
        log("onAdCache placementName: "+placementName+" heliumAdError: "+heliumAdError);
        log("onAdCache loadId: "+loadId);
        // An error ends here as a failure, so isLoad stays false.
        if (heliumAdError != null) {
            notifyRequestAdFail(String.valueOf(heliumAdError));
            return;
        }
        String creativeId = ConfigUtils.getStringOrDefault(bidInfo.get("auction-id"), "");
        log(" creativeId:" + creativeId);
        setCreativeId(creativeId);
        String mPartnerName = ConfigUtils.getStringOrDefault(bidInfo.get("partner_id"), "");
        mVirIds = BiddingReportManager.getInstance().getVirIdsByName(adzConfig, mPartnerName, ADPLAT_C2S_ID);
        // The price is divided by 1000, so "1200" gives ecpm 1.2. isLoad becomes true whatever the
        // price; only a positive ecpm adds bid reporting and child parameters.
        double ecpm = ConfigUtils.getDoubleValue(bidInfo.get("price"))/1000;
        log("didReceiveWinningBid ecpm: "+ecpm);
        isLoad = true;
        if(ecpm > 0){
            reportUnionBidRequestSuccess(ecpm);
            setBidPlatformId();
        }
        notifyRequestAdSuccess(ecpm);
    }

    @Override
    protected int getMediationType() {
        return 73;
    }

    private void setBidPlatformId(){
        // Writes child-platform values into extraReportParameter from mVirIds, which notifyAdLoad
        // set from the winning partner id.
        BiddingReportManager.setChildParam(extraReportParameter, mVirIds, adPlatConfig.platId, getMediationType());
    }

    private void log(String msg){
        String TAG = adPlatConfig.platId+"------Helium C2S inter ";
        DAULogger.LogDByDebug(TAG + msg);
    }


}
