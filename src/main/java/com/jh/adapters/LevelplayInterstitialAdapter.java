/*
 * Runs a LevelPlay interstitial for the waterfall. startRequestAd splits adPlatConfig.adIdVals
 * into an app key and a unit id and asks IronsourceInitManager to initialize the SDK. The init
 * callback calls loadIronAds, which builds a LevelPlayInterstitialAd, attaches the listener and
 * loads it. onAdLoaded records the revenue and the child placement, may raise the price, sets
 * canReportData and then signals success; load failures signal request failure. startShowAd saves
 * the bidding price, registers an impression listener that reports revenue once per show, and
 * shows the ad on the UI thread.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.adv.core.AdsManager;
import com.common.common.utils.ConfigUtils;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.report.IronsourceReportManager;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public class LevelplayInterstitialAdapter extends DAUInterstitialAdapter {

    public static final int ADPLAT_ID = 734;
    /**
     * Matched exactly and case-sensitively against the SDK's network string. In setWFPlatformId it
     * turns data reporting on, and at impression time it sends the price through reportAdvPrice
     * instead of IronsourceReportManager.
     */
    private final static String NETWORKNAME = "ironsource";
    /**
     * Compared ignoring case, so "Facebook" also triggers the price floor in isErrorMetaPrice.
     */
    private final static String META_NETWORK = "facebook";

    //加载unitId
    private String unitId;
    /**
     * Created anew on every load and dropped in onFinishClearCache; isLoaded treats null as not
     * loaded.
     */
    private LevelPlayInterstitialAd mInterstitialAd;
    private DAUAdmobChildConfig mVirIds = null;
    /**
     * Stays empty unless a load hit the META_NETWORK floor; it is reset to empty at the start of
     * each load.
     */
    private String adNetWorkName = "";
    /**
     * The SDK revenue of the last loaded ad, possibly raised to adPlatConfig.price. getSDKPrice
     * reads it, and it is reset to 0 before each load.
     */
    private double ecpm = 0d;
    /**
     * Resolved in onAdLoaded and used at show time, both for the bidding-price save and for price
     * reports from networks other than ironsource.
     */
    private String childPlacementId;

    /**
     * Raises ecpm to the configured price when a META_NETWORK fill came in below it, and returns
     * whether it did. Example: ecpm 0.8, price 1.5 and network "Facebook" set ecpm to 1.5 and
     * return true; ecpm 2.0 with the same price is left as it is and returns false.
     */
    private boolean isErrorMetaPrice(String adnwork) {
        if (ecpm < adPlatConfig.price && META_NETWORK.equalsIgnoreCase(adnwork)) {
            ecpm = adPlatConfig.price;
            return true;
        }
        return false;
    }


    public LevelplayInterstitialAdapter(Context ctx, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }

    /**
     * Makes the impression listener report revenue only once per show; startShowAd clears it every
     * time it runs.
     */
    private boolean isReportPrice = false;

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // ctx must be an Activity because it is cast. A finishing Activity skips the whole show,
        // so no impression listener is registered.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Stores this show's price, with the losing price and platform, under childPlacementId.
        IronsourceReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        isReportPrice = false;

        // Registered under unitId before showAd is called, so it is already in place when
        // impression data arrives.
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
                    // Revenue is multiplied by one million before formatting; for example 0.0025
                    // becomes 2500.0. Zero or negative revenue skips every price report, but the
                    // revenue bean below is still sent.
                    String ecpm = ConfigUtils.doubleToString(impressionData.getRevenue() * 1000000);
                    if (isIronsource) {
                        reportAdvPrice(ecpm, 1);
                    } else {
                        IronsourceReportManager.getInstance().reportPrice(childPlacementId, ecpm, unitId);
                    }
                    reportUnionAdvPrice(ecpm);
                }

                // Built for every impression, whatever the revenue. The last argument is 1 when
                // isIntToVideo() is true and -1 otherwise.
                ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(
                        impressionData.getRevenue(),//广告展示的收益
                        adPlatConfig.platId,//渠道标识
                        getNewEventAdzCode(),//广告位代码
                        adnwork,//广告公司(广告渠道标识)
                        isIntToVideo() ? 1 : -1//是否为插屏转激励，1 是 -1不是
                );
                adsRevenueBean.setPrecisionTypeStr(impressionData.getPrecision());
                adsRevenueBean.setRotaMessage(adzConfig.setId,adzConfig.flowGroupId,adzConfig.rotaId);
                ReportAppPurchaseManager.getInstance().reportIrsAppPurchase(adsRevenueBean);
            }
        });

        Activity activity = (Activity) ctx;
        // The ad is shown on the UI thread, and only if the SDK still reports it ready; otherwise
        // nothing happens here.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (mInterstitialAd.isAdReady()) {
                    log("IronSource showInterstitial ");
                    mInterstitialAd.showAd((Activity) ctx);
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        log("interstitialAd isReady ");
        // An ad that was cleared or never created counts as not loaded.
        return mInterstitialAd != null && mInterstitialAd.isAdReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // adIdVals has the form "appKey,unitId". "k1,u1" gives k1 and u1. "k1," splits into one
        // element because trailing empty strings are dropped, so it returns false. ",u1" passes
        // the length check but fails the empty check below.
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

        // In demand mode no request is made and false is returned.
        if (IronsourceInitManager.getInstance().isDemandMode()) {
            return false;
        }
        // Returns true as soon as init is requested. The load starts only in onInitSuccess, and
        // only if the Activity is alive and the request has not timed out.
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
        // Negative or NaN revenue gives 0, since neither passes the > 0 test.
        if (ecpm > 0) {
            return ecpm;
        } else {
            return 0d;
        }
    }

    private void loadIronAds() {
        // Price and network name are reset so values from an earlier load cannot carry into this
        // one.
        ecpm = 0d;
        adNetWorkName = "";
        mInterstitialAd = new LevelPlayInterstitialAd(unitId);
        // The listener is attached before loadAd, so load callbacks have somewhere to go.
        mInterstitialAd.setListener(levelPlayInterstitialAdListener);
        setRotaRequestTime();
        reportUnionRequest();
        mInterstitialAd.loadAd();
    }


    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Levelplay Inter ";
        DAULogger.LogDByDebug(tag + msg);
    }


    LevelPlayInterstitialAdListener levelPlayInterstitialAdListener = new LevelPlayInterstitialAdListener() {

        @Override
        public void onAdLoadFailed(LevelPlayAdError adError) {
            log(" onAdLoadFailed " + adError.toString());
            // Callbacks that arrive after a timeout, or after the Activity is finishing, are
            // dropped without reporting anything.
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
        public void onAdLoaded(LevelPlayAdInfo adInfo) {
            log(" onAdLoaded ");
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("notifyIronAdLoad adInfo: " + adInfo.toString());
            log("onInterAdLoaded network " + adInfo.getAdNetwork() + " adUnit " + adInfo.getAdFormat() + " instanceName " + adInfo.getInstanceName() + " instanceId " + adInfo.getInstanceId()
                    + " Revenue " + adInfo.getRevenue());
            // Resolved before the price check, because reportFilledValueEvent below needs it.
            childPlacementId = BiddingReportManager.getInstance().getIrsBiddingReportPid(adInfo.getAdNetwork(), adInfo.getInstanceId(), adzConfig, unitId, false);
            mVirIds = BiddingReportManager.getInstance().getIrsVirIdsByUnitid(childPlacementId, unitId);
            // ecpm must be set before isErrorMetaPrice, which compares it and may overwrite it;
            // the event below still reports the raw SDK revenue.
            ecpm = adInfo.getRevenue();
            if (isErrorMetaPrice(adInfo.getAdNetwork())) {
                log("isErrorMetaPrice ecpm " + ecpm);
                reportFilledValueEvent(adInfo.getAdNetwork(), childPlacementId, adInfo.getRevenue());
                adNetWorkName = adInfo.getAdNetwork();
            }
            // Runs before success is signalled, so canReportData and the ironsource request report
            // are already in place.
            setWFPlatformId(adInfo.getAdNetwork());
            notifyWFRequestAdSuccessWithTimeOut();
        }

        @Override
        public void onAdDisplayFailed(LevelPlayAdError adError, LevelPlayAdInfo adInfo) {
            log("onAdDisplayFailed");
            notifyShowAdError(adError.getErrorCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdDisplayed(LevelPlayAdInfo adInfo) {
            log("onAdDisplayed");
            notifyShowAd();
        }

        @Override
        public void onAdClosed(LevelPlayAdInfo adInfo) {
            log("onAdClosed");
            notifyCloseAd();
        }

        @Override
        public void onAdInfoChanged(LevelPlayAdInfo adInfo) {
            log("onAdInfoChanged");
        }

        @Override
        public void onAdClicked(LevelPlayAdInfo adInfo) {
            log("onAdClicked");
            notifyClickAd();
        }
    };


    /**
     * Both cache hooks return false for this adapter.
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
     * Fixed mediation type code 5, the same value the video adapter returns.
     */
    @Override
    protected int getMediationType() {
        return 5;
    }

    /**
     * Only the exact string "ironsource" turns canReportData on and reports the request. Any other
     * network, including different casing, turns it off.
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
