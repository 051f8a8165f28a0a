/*
 * Adapts a MAX interstitial ad to the host's video-ad slot and reports its display and hide as
 * video start, completion and reward. startRequestAd takes the first comma-separated id as the
 * placement and initialises the AppLovin SDK. It then either loads a new MaxInterstitialAd or
 * reuses a loaded one parked in the shared MaxAdsInstance cache under "pid_adzKey". On timeout,
 * requestC2STimeOut parks the still-loading instance there for a later request. Every load result
 * goes through notifyAdLoad, which records network and revenue 500 ms later on the main thread
 * before reporting success.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.AdsUtil;
import com.jh.utils.DAULogger;

import java.util.HashMap;

public class MaxVideoInterstitialAdapter extends DAUVideoAdapter {
    // 固定标记ID
    public static final int ADPLAT_C2S_ID = 242;
    // 日志TAG
    public static final String TAG = "------Max C2S Inters To Video ";

    private MaxInterstitialAd interstitialAd; // 插屏广告对象

    private String mPid;

    private boolean isStartLoad;
    private boolean isCacheInstance;
    //广告是否展示成功
    private volatile boolean canReportVideoComplete = false;

    /**
     * Revenue of the ad last handed to notifyAdLoad. It is reset to 0 on each fresh load and read
     * back by getSDKPrice.
     */
    private double ecpm = 0;

    /**
     * Cleared at the start of each request and filled by setBidPlatformId inside the delayed
     * main-thread runnable; getExtraReportParameter hands out this same map.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    private String mIntersLoadName;
    /**
     * Set only in requestC2STimeOut, to the parked cache entry, so a creative id that arrives
     * after the timeout still reaches that entry.
     */
    private MaxAdReviewListener maxCreativeIdListener;

    public MaxVideoInterstitialAdapter(Context ctx, DAUVideoConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
                                       DAUVideoCoreListener videoCoreListener) {
        super(ctx, adzConfig, adPlatConfig, videoCoreListener);
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // requestC2STimeOut parks the instance only once this is true.
        isStartLoad = true;
        // The cast requires ctx to be an Activity; any other Context throws ClassCastException
        // here.
        interstitialAd = new MaxInterstitialAd(mPid, (Activity) ctx);  //初始化实例
        ecpm = 0;
        interstitialAd.setListener(maxAdListener);
        // The creative id is stored on this adapter and, after a timeout, forwarded to the parked
        // MaxAds entry.
        interstitialAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                log("creativeId:" + creativeId);
                MaxVideoInterstitialAdapter.this.setCreativeId(creativeId);
                if (maxCreativeIdListener != null) {
                    maxCreativeIdListener.onCreativeIdGenerated(creativeId, maxAd);
                }
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * 输出日志
     */
    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    /**
     * A null ad is ignored and no success is reported. Otherwise name, revenue and success are
     * handled 500 ms later on the main looper, whichever thread the callback came from.
     */
    private void notifyAdLoad(final MaxAd maxAd) {
        if (maxAd == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the network name is null, the name from the previous load is kept.
                if (maxAd.getNetworkName() != null) {
                    mIntersLoadName = maxAd.getNetworkName();
                }
                log(" Inter Loaded name : " + mIntersLoadName + " pid " + maxAd.getNetworkPlacement());
                ecpm = maxAd.getRevenue();
                setBidPlatformId(mIntersLoadName);
                notifyRequestAdSuccess(ecpm);
                reportMaxBidPriceRequestSuccess(AdsUtil.getMaxPriceSuccessPlat(maxAd, adzConfig, isBidding()), maxAd.getNetworkPlacement(), mPid);
                log("id: " +  adPlatConfig.platId + ", isBidding:" + isBidding());
            }
        }, 500);
    }

    private void setBidPlatformId(String loadName) {
        if (loadName == null) {
            return;
        }
        // Only the exchange network fills the map, e.g. "APPLOVIN_EXCHANGE" gives platformId 248,
        // isSubPlat 3 and pPlatId. Any other name leaves it empty.
        switch (loadName) {
            case "APPLOVIN_EXCHANGE":
                extraReportParameter.put("platformId", getMaxExchangePlatId());
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public Integer getMaxExchangePlatId() {
        return 248;
    }

    @Override
    public double getSDKPrice() {
        // Non-positive revenue is reported as 0, e.g. -1.0 gives 0.
        if (ecpm > 0) {
            return ecpm;
        }
        return 0;
    }

    @Override
    public boolean isLoaded() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            log(" isInterstitialReady true : ");
            return true;
        }
        return false;
    }

    @Override
    public boolean isRequestingC2SInstanceAds() {
        log("isRequestingC2SInstanceAds");
        // Returns true only when a parked entry exists under the same "pid_adzKey" key and has not
        // finished loading. For example, adIdVals "abc,xyz" looks up "abc_" plus the adz key.
        String adUnitId = adPlatConfig.adIdVals;
        String[] ids = adUnitId.split(",");
        if (ids.length < 1) {
            return false;
        }
        String pid = ids[0];
        if (TextUtils.isEmpty(pid)) {
            return false;
        }

        MaxAds maxAds = MaxAdsInstance.getMaxAds(pid + "_" + getPlatAdzCodeAdzTypeKey());
        if (maxAds == null || maxAds.isLoadAds()) {
            return false;
        }
        return true;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // After a timeout the instance is kept because requestC2STimeOut may have parked it in the
        // shared cache. Otherwise its listener is detached so late callbacks do not reach this
        // adapter.
        if (interstitialAd != null && !isTimeOut) {
            interstitialAd.setListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public void requestC2STimeOut() {
        log("requestC2STimeOut isStartLoad " + isStartLoad + " interstitialAd " + interstitialAd);
        if (!isStartLoad || interstitialAd == null) {
            return;
        }
        // This key must match the one built in startRequestAd and isRequestingC2SInstanceAds, or
        // the parked instance is never found.
        String key = mPid + "_" +  getPlatAdzCodeAdzTypeKey();
        MaxAds maxAds = new MaxAds(key, interstitialAd);
        // A creative id that is already known is copied into the entry. Otherwise the entry
        // becomes the forwarding target for the review listener set in loadAd.
        if (!TextUtils.isEmpty(creativeId)) {
            maxAds.setCreativeId(creativeId);
        } else {
            maxCreativeIdListener = maxAds;
        }
        MaxAdsInstance.putMaxAds(key, maxAds);
    }

    @Override
    public boolean startRequestAd() {
        // Clearing here prevents exchange fields from a previous load from leaking into this
        // request's report.
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        String adUnitId = adPlatConfig.adIdVals;
        // An empty adIdVals splits to one empty string, so the isEmpty check below rejects it.
        String[] ids = adUnitId.split(",");
        if (ids.length < 1) {
            return false;
        }
        mPid = ids[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        if (ctx != null && !((Activity) ctx).isFinishing()) {

            // If InitAtRequest returns false, the request fails at once without starting init.
            if (!ApplovinInitManager.getInstance().InitAtRequest()) {
                return false;
            }

            //初始化SDK
            ApplovinInitManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
            // Returning true only means the request started. The outcome arrives later through the
            // init callback and then maxAdListener.
            ApplovinInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
                //sdk初始化回调
                @Override
                public void onInitSucceed(Object o) {
                    // 页面未销毁且未超时才继续加载，有缓存实例时直接复用
                    if (ctx != null && !((Activity) ctx).isFinishing() && !isTimeOut) {
                        log("onInitSucceed");

                        String key = mPid + "_" + getPlatAdzCodeAdzTypeKey();
                        final MaxAds maxAds = MaxAdsInstance.getMaxAds(key);
                        // No cache entry means a fresh load. A loaded entry with an instance is
                        // reused. An entry that is still loading stays cached, and no new load
                        // starts.
                        if (maxAds == null) {
                            loadAd();
                        } else if (maxAds.isLoadAds() && maxAds.getInterstitialAd() != null){
                            isCacheInstance = true;
                            // The entry is removed before reuse so no other request can take the
                            // same instance.
                            MaxAdsInstance.removeMaxAds(key);
                            interstitialAd = maxAds.getInterstitialAd();
                            // The parked instance still carries the listener of the adapter that
                            // created it, so it is rebound to this one.
                            interstitialAd.setListener(maxAdListener);
                            if (!TextUtils.isEmpty(maxAds.getCreativeId())) {
                                setCreativeId(maxAds.getCreativeId());
                            } else {
                                maxAds.setMaxAdReviewListener(new MaxAdReviewListener() {
                                    @Override
                                    public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
                                        setCreativeId(creativeId);
                                    }
                                });
                            }
                            // The cached ad's info goes through the same delayed success path as a
                            // fresh load.
                            notifyAdLoad(maxAds.getAdInfo());
                        }
                    }
                }

                //sdk初始化回调
                @Override
                public void onInitFail(Object o) {
                    log("onInitFail");
                }
            });
        } else {
            return false;
        }
        return true;
    }

    // 视频插屏监听
    MaxAdListener maxAdListener = new MaxAdListener() {
        // 广告被点击时的回调
        @Override
        public void onAdClicked(MaxAd ad) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            log(" onAdDisplayFailed :" + error.getMessage());
            notifyShowAdError(error.getCode(), error.getMessage());
        }

        // 广告成功展示时的回调
        @Override
        public void onAdDisplayed(MaxAd ad) {
            log("onAdDisplayed");
            // Marks a real display, so onAdHidden may grant the reward.
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        // 广告消失时的回调，展示成功过则给予奖励
        @Override
        public void onAdHidden(MaxAd ad) {
            log("onAdHidden");
            // If the display failed, hiding only reports a close, with no completion or reward.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        // 广告加载失败时的回调
        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            log("onAdLoadFailed: " + error.getMessage());
            notifyRequestAdFail(error.getMessage());
        }

        // 广告加载完成的回调
        @Override
        public void onAdLoaded(MaxAd ad) {
            log("onAdLoaded");
            notifyAdLoad(ad);
        }
    };

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reset before every show so a display from an earlier show cannot trigger a
                    // reward.
                    MaxVideoInterstitialAdapter.this.canReportVideoComplete = false;
                    // If the ad is not ready, nothing is shown and no callback is reported.
                    if (interstitialAd != null && interstitialAd.isReady()) {
                        interstitialAd.showAd((Activity) ctx);
                    }
                }
            });
        }
    }

}
