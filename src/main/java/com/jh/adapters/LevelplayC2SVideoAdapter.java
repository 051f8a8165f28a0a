/*
 * Connects an ironSource LevelPlay rewarded video, loaded in manual mode, to the DAU video adapter
 * contract as a client-side bidding source. startRequestAd reads an app key and unit id and starts
 * the SDK through IronsourceInitManager. It then either reuses a load that an earlier timed-out
 * request left in the pool under key "4", or starts a new load. The manual listener turns SDK
 * callbacks into notify calls, and a loaded ad's revenue becomes the bid price. startShowAd
 * registers an impression listener for revenue reporting, then shows the ad on the UI thread.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adv.core.AdsManager;
import com.common.common.utils.ConfigUtils;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.report.IronsourceReportManager;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;

import java.util.HashMap;

public class LevelplayC2SVideoAdapter extends DAUVideoAdapter {
    public static final int ADPLAT_C2S_ID = 235;
    private static final String META_NETWORK = "facebook";
    private static final String NETWORKNAME = "ironsource";
    /**
     * Virtual id config for the network that filled the last load. It is null when none is found,
     * and setBidPlatformId then turns bidding reports off.
     */
    private DAUAdmobChildConfig mVirIds = null;
    private String childPlacementId;
    private String unitId;
    /**
     * Set only once loadIronAds runs; requestC2STimeOut puts a pool entry only when this is true.
     */
    private boolean isStartLoad;
    private boolean isCacheInstance;
    /**
     * Filled only for networks other than ironsource that have virtual ids, and handed out by
     * getExtraReportParameter. It is never cleared, so entries from an earlier load stay when a
     * later load has no virtual ids.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    /**
     * Stays empty unless a Meta fill below the floor sets it in notifyIronAdLoad.
     */
    private String adNetWorkName = "";
    /**
     * Reset on each show so the impression listener reports at most once per show.
     */
    private boolean isReportPrice = false;

    public LevelplayC2SVideoAdapter(Context ctx, DAUVideoConfig adzConfig,
                                    DAUAdPlatDistribConfig adPlat, DAUVideoCoreListener adListener) {
        super(ctx, adzConfig, adPlat, adListener);
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    /**
     * The listener is set before loadRewardedVideo so the load's callbacks reach this instance.
     * The request time and bid-request reports are recorded after the load starts.
     */
    private void loadIronAds() {
        isStartLoad = true;
        IronSource.setLevelPlayRewardedVideoManualListener(levelPlayRewardedVideoManualListener);
        IronSource.loadRewardedVideo();
        setRotaRequestTime();
        reportChildBidRequest();
        reportUnionBidRequest();
    }

    LevelPlayRewardedVideoManualListener levelPlayRewardedVideoManualListener = new LevelPlayRewardedVideoManualListener() {
        @Override
        public void onAdReady(AdInfo adInfo) {

            log(" onAdReady ");
            // Without AdInfo there is no revenue to bid with, so the load counts as a failure.
            if (adInfo == null) {
                notifyRequestAdFail("");
                return;
            }
            notifyIronAdLoad(adInfo);
        }

        @Override
        public void onAdLoadFailed(IronSourceError ironSourceError) {
            log(" onAdLoadFailed " + ironSourceError.toString());
            notifyRequestAdFail(" onAdLoadFailed");
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
            log(" onAdOpened");
            notifyVideoStarted();
        }

        @Override
        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
            log(" onAdShowFailed");
            notifyShowAdError(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
        }

        @Override
        public void onAdClicked(Placement placement, AdInfo adInfo) {
            log(" onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdRewarded(Placement placement, AdInfo adInfo) {
            log(" onAdRewarded");
            // Reward and completion are both sent from this one callback.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            log(" onAdClosed");
            notifyCloseVideoAd();
        }
    };

    /**
     * True only when the network is Meta and its revenue is below floorPrice. With a floor of 2.0,
     * Meta at 1.5 gives true, and any other network at 1.5 gives false.
     */
    private boolean isErrorMetaPrice(String network, double realPrice) {
        return realPrice < floorPrice && META_NETWORK.equalsIgnoreCase(network);
    }

    private void notifyIronAdLoad(AdInfo adInfo) {
        log("onVideoAdLoaded network " + adInfo.getAdNetwork() + " adUnit " + adInfo.getAdUnit() + " instanceName " +
                adInfo.getInstanceName() + " instanceId " + adInfo.getInstanceId() + " Revenue " + adInfo.getRevenue());
        // The placement and virtual ids must be resolved before setBidPlatformId, which reads
        // mVirIds.
        childPlacementId = BiddingReportManager.getInstance().getIrsBiddingReportPid(adInfo.getAdNetwork(), adInfo.getInstanceId(), adzConfig, unitId, true);
        mVirIds = BiddingReportManager.getInstance().getIrsVirIdsByUnitid(childPlacementId, unitId);
        setBidPlatformId(adInfo.getAdNetwork());
        double ecpm = adInfo.getRevenue();
        // A Meta fill below the floor bids at the floor but logs its real revenue as the filled
        // value. Positive revenue bids as is, and zero or less fails. With a floor of 2.0, Meta at
        // 1.5 bids 2.0, another network at 1.5 bids 1.5, and revenue of 0 fails.
        if (isErrorMetaPrice(adInfo.getAdNetwork(), ecpm)) {
            double metaPrice = floorPrice;
            log("isErrorMetaPrice ecpm " + metaPrice);
            reportFilledValueEvent(adInfo.getAdNetwork(), childPlacementId, adInfo.getRevenue());
            adNetWorkName = adInfo.getAdNetwork();
            notifyRequestAdSuccess(metaPrice);
            reportUnionBidRequestSuccess(metaPrice);
        } else if (ecpm > 0) {
            notifyRequestAdSuccess(ecpm);
            reportUnionBidRequestSuccess(ecpm);
        } else {
            notifyRequestAdFail("");
        }

    }

    @Override
    public boolean isLoaded() {
        log(" isReady " + IronSource.isRewardedVideoAvailable());
        // Availability comes from the SDK's global rewarded state, not from anything this instance
        // tracks.
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean canShowOrCacheLoad() {
        return false;
    }


    @Override
    public void startShowAd() {
        log(" showAd ");

        // The win price, lose price and lose platform are saved under the placement resolved at
        // load time, before the ad is shown.
        IronsourceReportManager.getInstance().saveBiddingPrice(childPlacementId
                , getAdPrice(), getLosePrice(), getLosePlat());
        isReportPrice = false;
        IronsourceInitManager.getInstance().registerImpressionDataListener(unitId, new IronsourceInitManager.CustomImpressionDataListener() {
            @Override
            public void onImpressionSuccess(ImpressionData impressionData) {
                if (isReportPrice) {
                    return;
                }
                isReportPrice = true;
                log("onImpressionSuccess " + impressionData.toString());
                // The raw impression revenue goes to AdsManager before any check that it is
                // positive.
                AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, impressionData.getRevenue());

                String adNetwork = impressionData.getAdNetwork();
                boolean isDAU = false;
                // Only the ironsource network itself is treated as DAU; every other network
                // reports through IronsourceReportManager.
                if (TextUtils.equals(adNetwork, NETWORKNAME)) {
                    isDAU = true;
                }

                if (impressionData.getRevenue() > 0) {
                    // Revenue is scaled by one million before formatting, so 0.0025 becomes 2500.
                    String priceDollar = ConfigUtils.formatDouble(impressionData.getRevenue() * 1000000d);
                    if (isDAU) {
                        reportAdvPrice(priceDollar, 1);
                    } else {
                        IronsourceReportManager.getInstance().reportPrice(childPlacementId, priceDollar, "");
                    }

                    reportUnionAdvPrice(priceDollar);
                }

                // The revenue bean is sent for every first impression, even with zero revenue,
                // together with the rota ids of this ad zone.
                ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(impressionData.getRevenue(), adPlatConfig.platId, adzConfig.adzCode,
                        adNetwork, 0);
                adsRevenueBean.setPrecisionTypeStr(impressionData.getPrecision());

                adsRevenueBean.setRotaMessage(
                        adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);

                ReportAppPurchaseManager.getInstance().reportIrsAppPurchase(adsRevenueBean);
            }
        });
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Availability is checked again on the UI thread; if the ad is gone, nothing is
                // shown and no callback fires.
                if (IronSource.isRewardedVideoAvailable()) {
                    IronSource.showRewardedVideo();
                }
            }
        });
    }


    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        // adIdVals is read as "appKey,unitId", and extra parts are ignored. For example, "k1,u9"
        // gives the app key k1 and the unit u9.
        String[] str = adPlatConfig.adIdVals.split(",");
        if (str.length < 2)
            return false;
        String appKey = str[0];
        unitId = str[1];
        log("appkey : " + appKey);
        log("unitId : " + unitId);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(unitId) || ctx == null || ((Activity) ctx).isFinishing())
            return false;
        // In demand mode this adapter requests nothing and reports the request as not started.
        if(IronsourceInitManager.getInstance().isDemandMode()){
            return false;
        }
        IronsourceInitManager.getInstance().initIronsourceJhSDK(ctx, appKey, new IronsourceInitManager.IronsourceJhInitListener() {
            @Override
            public void onInitSuccess() {
                // Init can finish after the request has timed out or the activity is closing, and
                // then nothing is loaded.
                if (ctx == null || ((Activity) ctx).isFinishing() || isTimeOut) {
                    return;
                }

                IronSourceAds ironSourceAds = IronSourceAdsInstance.getIronSourceAds("4");
                // A pool entry that is still loading means a load started earlier is in flight, so
                // no second load starts. This method has already returned true.
                if (ironSourceAds != null && !ironSourceAds.isLoadAds()) {
                    log("存在缓存但正在询价中");
                    return;
                }
                // A finished entry leaves the pool whether or not the SDK still has an ad
                // available.
                if (ironSourceAds != null && ironSourceAds.isLoadAds()) {//可以使用缓存，移除缓存池
                    log("存在缓存且已请求成功 移除缓存池");
                    IronSourceAdsInstance.removeIronSourceAds("4");
                }
                // The cached load is reused only if the SDK still reports an ad. The listener is
                // rebound to this instance, and the first request's start time is kept. The cached
                // AdInfo is reported as a load 500 ms later on the main thread.
                if (ironSourceAds != null && ironSourceAds.isLoadAds() && isLoaded()) {
                    isCacheInstance = true;
                    setStartRotaRequestTime(ironSourceAds.getStartRotaRequestTime());
                    IronSource.setLevelPlayRewardedVideoManualListener(levelPlayRewardedVideoManualListener);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyIronAdLoad(ironSourceAds.getVideoAdInfo());
                        }
                    }, 500);
                } else {
                    loadIronAds();
                }

            }
        });
        return true;
    }

    @Override
    public boolean isRequestingC2SInstanceAds() {
        // True only while a pool entry exists whose load has not finished.
        IronSourceAds ironSourceAds = IronSourceAdsInstance.getIronSourceAds("4");
        if (ironSourceAds == null) {
            return false;
        } else {
            return !ironSourceAds.isLoadAds();
        }
    }

    @Override
    public void requestC2STimeOut() {
        log(" requestC2STimeOut ");
        //如果没开始加载则不进行缓存
        if (!isStartLoad) {
            return;
        }
        // Puts an entry under key "4" with this request's start time, so a later startRequestAd
        // can take over the load still in flight.
        IronSourceAds ironSourceAds = new IronSourceAds("4", 4);
        ironSourceAds.setStartRotaRequestTime(getStartRotaRequestTime());
        IronSourceAdsInstance.putIronSourceAds("4", ironSourceAds);
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Levelplay C2S Video ";
        DAULogger.LogDByDebug(tag + msg);
    }

    /**
     * The ironsource network turns data reporting on and leaves the bidding flag unchanged. Any
     * other network turns data reporting off and turns bidding on only when its virtual ids have
     * bidding equal to 1; it also fills the extra report parameters.
     */
    private void setBidPlatformId(String codeId) {
        switch (codeId) {
            case NETWORKNAME:
                canReportData = true;
                break;
            default:
                canReportData = false;
                if (mVirIds == null) {
                    canReportBidding = false;
                } else {
                    if (mVirIds.bidding == 1) {
                        canReportBidding = true;
                    } else {
                        canReportBidding = false;
                    }
                    extraReportParameter.put("platformId", mVirIds.platformId);
                    extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                    extraReportParameter.put("adIdVals", mVirIds.virId);
                    // Fixed at 5 for every sub-platform, the same value getMediationType returns.
                    extraReportParameter.put("isSubPlat", 5);
                    extraReportParameter.put("pPlatId", adPlatConfig.platId);
                }
                break;

        }
    }

    @Override
    protected int getMediationType() {
        return 5;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }
}
