/*
 * Runs a rewarded video through the static IronSource API with a manual load listener.
 * startRequestAd splits adPlatConfig.adIdVals into an app key and a unit id and asks
 * IronsourceInitManager to initialize the SDK. The init callback calls loadIronAds, which installs
 * the listener and loads. onAdReady records the revenue, the child placement and the report flag,
 * then signals success; failures signal request failure. startShowAd saves the bidding price,
 * registers an impression listener that reports revenue once per show, and shows on the UI thread.
 * Ready state is read from the SDK each time, so the adapter holds no ad object.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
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

public class LevelplayVideoAdapter extends DAUVideoAdapter {

    public static final int ADPLAT_ID = 734;
    /**
     * Matched exactly and case-sensitively; it decides whether canReportData is set and whether
     * the impression price goes to reportAdvPrice.
     */
    private final static String NETWORKNAME = "ironsource";
    /**
     * Compared ignoring case inside isErrorMetaPrice.
     */
    private final static String META_NETWORK = "facebook";

    //加载unitId
    private String unitId;

    private DAUAdmobChildConfig mVirIds = null;
    /**
     * Set only when the META_NETWORK floor applied, reset to empty before each load, and returned
     * by getAdNetworkName.
     */
    private String adNetWorkName = "";
    /**
     * Revenue from onAdReady, possibly raised to adPlatConfig.price; reset to 0 before each load.
     */
    private double ecpm = 0d;
    /**
     * Resolved in onAdReady and read at show time for price saving and reporting.
     */
    private String childPlacementId;

    /**
     * If a META_NETWORK fill is below the configured price, ecpm is replaced by that price and
     * true is returned. Example: ecpm 0.3 and price 0.5 from "facebook" give 0.5 and true; any
     * other network returns false and leaves ecpm as it is.
     */
    private boolean isErrorMetaPrice(String adnwork) {
        if (ecpm < adPlatConfig.price && META_NETWORK.equalsIgnoreCase(adnwork)) {
            ecpm = adPlatConfig.price;
            return true;
        }
        return false;
    }


    public LevelplayVideoAdapter(Context ctx, DAUVideoConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }

    /**
     * Blocks repeat impression reports within one show; reset at the start of every startShowAd.
     */
    private boolean isReportPrice = false;

    @Override
    public void startShowAd() {
        log(" showAd ");
        // Saved before the show with the losing price and platform, keyed by childPlacementId.
        IronsourceReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        isReportPrice = false;
        //设置展后收益回调
        IronsourceInitManager.getInstance().registerImpressionDataListener(unitId, new IronsourceInitManager.CustomImpressionDataListener() {
            @Override
            public void onImpressionSuccess(ImpressionData impressionData) {
                if (isReportPrice) {
                    return;
                }
                isReportPrice = true;

                log("onImpressionSuccess " + impressionData.toString());
                AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, impressionData.getRevenue());//ecpm打点
                String adnwork = impressionData.getAdNetwork();
                boolean isIronsource = TextUtils.equals(adnwork, NETWORKNAME);
                //上报ecpm
                if (impressionData.getRevenue() > 0) {
                    // Scaled by one million; revenue 0.004 becomes 4000.0 before formatting.
                    // Revenue of 0 or below skips all price reports.
                    String ecpm = ConfigUtils.doubleToString(impressionData.getRevenue() * 1000000);
                    if (isIronsource) {
                        reportAdvPrice(ecpm, 1);
                    } else {
                        // Networks other than ironsource are reported to IronsourceReportManager
                        // with an empty string as the last argument.
                        IronsourceReportManager.getInstance().reportPrice(childPlacementId, ecpm, "");
                    }
                    reportUnionAdvPrice(ecpm);
                }

                // Sent on every impression, using adzConfig.adzCode and a fixed 0 as the last
                // argument.
                ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(impressionData.getRevenue(),//广告展示的收益
                        adPlatConfig.platId,//渠道标识
                        adzConfig.adzCode,//默认广告ID
                        adnwork,//广告公司(广告渠道标识)
                        0//是否为插屏转激励
                );
                adsRevenueBean.setPrecisionTypeStr(impressionData.getPrecision());
                adsRevenueBean.setRotaMessage(adzConfig.setId,adzConfig.flowGroupId,adzConfig.rotaId);
                ReportAppPurchaseManager.getInstance().reportIrsAppPurchase(adsRevenueBean);
            }
        });


        Activity activity = (Activity) ctx;
        // Shows only if the SDK reports a rewarded video available; otherwise this call does
        // nothing.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (IronSource.isRewardedVideoAvailable()) {
                    IronSource.showRewardedVideo();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        log(" isReady " + IronSource.isRewardedVideoAvailable());
        // Availability comes from the SDK's global rewarded state, not from any field of this
        // adapter.
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void onFinishClearCache() {
        // Nothing is cleared here, since the adapter holds no ad object.
        log("onFinishClearCache");

    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // "key,unit" gives both ids. A string without a second non-empty part fails the length
        // check or the empty check, and false is returned.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return false;
        }

        String appKey = adIds[0];
        unitId = adIds[1];

        log("appkey : " + appKey);
        log("unitId : " + unitId);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(unitId)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Demand mode stops the request and returns false.
        if (IronsourceInitManager.getInstance().isDemandMode()) {
            return false;
        }
        // true means only that init was requested; loadIronAds runs only after init succeeds with
        // a live Activity and no timeout.
        IronsourceInitManager.getInstance().initIronsourceJhSDK(ctx, appKey, new IronsourceInitManager.IronsourceJhInitListener() {
            @Override
            public void onInitSuccess() {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                if (isTimeOut) {
                    return;
                }
                loadIronAds();
            }
        });
        return true;
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public double getSDKPrice() {
        // Returns 0 for zero, negative or NaN revenue.
        if (ecpm > 0) {
            return ecpm;
        } else {
            return 0d;
        }
    }

    private void loadIronAds() {
        ecpm = 0d;
        adNetWorkName = "";
        // The manual listener is installed on the static API before loadRewardedVideo, so ready
        // and failure callbacks reach this adapter. The request time and union request are
        // recorded after the load call.
        IronSource.setLevelPlayRewardedVideoManualListener(levelPlayRewardedVideoManualListener);
        IronSource.loadRewardedVideo();

        setRotaRequestTime();
        reportUnionRequest();
    }


    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Levelplay Video ";
        DAULogger.LogDByDebug(tag + msg);
    }

    LevelPlayRewardedVideoManualListener levelPlayRewardedVideoManualListener = new LevelPlayRewardedVideoManualListener() {
        @Override
        public void onAdReady(AdInfo adInfo) {
            log(" onAdReady ");

            // Results that arrive after a timeout, or while the Activity is finishing, are dropped
            // without any report.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("onVideoAdLoaded network " + adInfo.getAdNetwork() + " adUnit " + adInfo.getAdUnit() + " instanceName " + adInfo.getInstanceName() + " instanceId " + adInfo.getInstanceId()
                    + " Revenue " + adInfo.getRevenue());
            // childPlacementId is resolved first because reportFilledValueEvent uses it; ecpm is
            // then set, and isErrorMetaPrice may raise it.
            childPlacementId = BiddingReportManager.getInstance().getIrsBiddingReportPid(adInfo.getAdNetwork(), adInfo.getInstanceId(), adzConfig, unitId, false);
            mVirIds = BiddingReportManager.getInstance().getIrsVirIdsByUnitid(childPlacementId, unitId);
            ecpm = adInfo.getRevenue();

            if (isErrorMetaPrice(adInfo.getAdNetwork())) {
                log("isErrorMetaPrice ecpm " + ecpm);
                reportFilledValueEvent(adInfo.getAdNetwork(), childPlacementId, adInfo.getRevenue());
                adNetWorkName = adInfo.getAdNetwork();
            }
            // Sets canReportData before success is signalled.
            setWFPlatformId(adInfo.getAdNetwork());
            notifyWFRequestAdSuccessWithTimeOut();
        }

        @Override
        public void onAdLoadFailed(IronSourceError adError) {
            log(" onAdLoadFailed " + adError.toString());
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            reportRequestAd();
            notifyRequestAdFail(" onAdLoadFailed");

        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
            log(" onAdOpened");
            notifyVideoStarted();
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            log(" onAdClosed");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdShowFailed(IronSourceError adError, AdInfo adInfo) {
            log(" onAdShowFailed");
            notifyShowAdError(adError.getErrorCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdClicked(Placement placement, AdInfo adInfo) {
            log(" onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdRewarded(Placement placement, AdInfo adInfo) {

            // The reward is notified first, with an empty string, and then completion.
            log(" onAdRewarded");
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }
    };

    /**
     * Neither cache hook is enabled for this adapter.
     */
    @Override
    public boolean canShowOrCacheLoad() {
        return false;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    /**
     * Fixed mediation type code 5.
     */
    @Override
    protected int getMediationType() {
        return 5;
    }

    /**
     * An exact "ironsource" match enables data reporting and reports the request; every other
     * value disables reporting.
     */
    private void setWFPlatformId(String adnetwork) {
        switch (adnetwork) {
            default:
                canReportData = false;
                break;
            case NETWORKNAME:
                canReportData = true;
                reportRequestAd();
                break;
        }
    }


}
