/*
 * Loads and shows one AppLovin MAX banner per request, then reports its price and revenue.
 * startRequestAd checks the config and SDK state, builds a fresh MaxAdView with review, ad and
 * revenue listeners, sizes it adaptively, stops auto refresh and loads once. onAdLoaded records
 * the serving network, price and reporting ids, then notifies success; startShowAd later adds the
 * view on the UI thread. The display and revenue callbacks share two flags, so revenue from the
 * ZMaticoo-named network is reported only once both have arrived, while other networks report on
 * receipt. onFinishClearCache detaches and destroys the view.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.report.MaxReportManager;
import com.jh.utils.AdsUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;

import java.util.HashMap;

public class MaxC2SBannerAdapter extends DAUBannerAdapter {
    public static final int ADPLAT_C2S_ID = 859;
    private String mPid;
    private MaxAdView bannerAdView;
    /**
     * Pixel height set in startRequestAd from the adaptive dp height; showBannerView uses it for
     * the layout, so it stays 0 if no request reached the sizing step.
     */
    private int mBannerHeight;
    /**
     * Set by whichever of onAdLoaded or onAdLoadFailed arrives first and reset before each load,
     * so only one result per request is handled.
     */
    private boolean isLoadBack;
    /**
     * Revenue of the loaded ad, possibly raised to the floor by isErrorMetaPrice; returned by
     * getSDKPrice.
     */
    private double ecpm = 0;//MAX ecmp
    private String mBannerLoadName = "";//三方广告网络
    /**
     * Set only when the loaded price was flagged or non-positive, otherwise empty; returned by
     * getAdNetworkName.
     */
    private String adNetWorkName = ""; //单价格层竞价使用
    /**
     * Latest ad from onAdRevenuePaid, kept so reportJhAdvPrice can report it after the display
     * callback.
     */
    private MaxAd maxRevenueAd = null; // max回调 用于重新上报数据
    private String ZMaticooNetWorkName = "ZMaticoo";//Max自定义ZMaticoo名称
    private String childPlacementId;
    /**
     * Child config for the loaded placement; when it is null, setBidPlatformId turns off bidding
     * reporting for networks other than AppLovin's own.
     */
    private DAUAdmobChildConfig mVirIds = null;
    /**
     * Filled by setBidPlatformId and handed out by getExtraReportParameter. This class only adds
     * entries, so a key written on an earlier load stays until it is overwritten here.
     */
    private volatile HashMap<String, Object> extraReportParameter =  new HashMap<>();

    public MaxC2SBannerAdapter(ViewGroup rootView, Context context,
                               DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
                               DAUBannerCoreListener listener) {
        super(rootView, context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        // Only the first comma-separated value is used as the MAX ad unit id, e.g. "abc,def" gives
        // mPid "abc".
        String[] ids = adPlatConfig.adIdVals.split(",");
        if(ids.length < 1){
            return false;
        }
        mPid = ids[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;

        }

        // ctx is cast to Activity here and in later steps, so a finishing activity refuses the
        // request.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        if(!ApplovinInitManager.getInstance().InitAtRequest()){
            return false;
        }
        // When the SDK is not initialized yet, this starts initialization with the "max" provider
        // and fails this request, so a later request has to try again.
        if(!ApplovinInitManager.getInstance().isInit()){
            ApplovinInitManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
            ApplovinInitManager.getInstance().initSDK(ctx,"",null);
            return false;
        }
        // Clears per-request state so values from the previous load do not leak into this
        // request's reports.
        setCreativeId("");
        isLoadBack = false;
        ecpm = 0;
        adNetWorkName = "";
        bannerAdView = new MaxAdView(mPid, (Activity) ctx);
        // Stores the creative id that reportMaxValue reads when its delayed runnable runs.
        bannerAdView.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                log("creativeId:"+s);
                setCreativeId(s);
            }
        });
        bannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                log(" Banner onAdExpanded : ");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                log(" Banner onAdCollapsed : ");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                log(" Banner onAdLoaded : ");
                // Returns early if onFinishClearCache already dropped the view or this request
                // already had a result.
                if (bannerAdView == null ||
                        isLoadBack) {
                    return;
                }
                isLoadBack = true;
                if (ad.getNetworkName() != null) {
                    mBannerLoadName = ad.getNetworkName();
                }
                log(" Banner Loaded name : " + mBannerLoadName + " pid " + ad.getNetworkPlacement());
                // Maps the serving network and its placement to the reporting pid, which is also
                // used by startShowAd and for the mVirIds lookup below.
                childPlacementId = BiddingReportManager.getInstance()
                        .getMaxBiddingReportPid(mBannerLoadName,
                                ad.getNetworkPlacement(), adzConfig, mPid,isBidding());

                mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childPlacementId,mPid);

                ecpm = ad.getRevenue();
                // isErrorMetaPrice may overwrite ecpm, so it must run after ecpm is read and
                // before notifyRequestAdSuccess. For example, revenue 0 sends a filled-value event
                // with 0 and sets adNetWorkName to the network.
                if (isErrorMetaPrice() ||
                        ecpm <= 0) {
                    reportFilledValueEvent(mBannerLoadName, childPlacementId, ad.getRevenue());
                    adNetWorkName = mBannerLoadName;
                }
                // Needs mVirIds, which is set just above.
                setBidPlatformId(mBannerLoadName);
                notifyRequestAdSuccess(ecpm);
                reportUnionBidRequestSuccess(ecpm);
                reportMaxBidPriceRequestSuccess(AdsUtil.getMaxPriceSuccessPlat(ad,adzConfig,isBidding()),childPlacementId,mPid);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log(" Banner onAdDisplayed : ");
                // The show flag is set before reportJhAdvPrice, so ZMaticoo revenue that arrived
                // earlier is released now. Whichever of display or revenue comes second triggers
                // that report.
                setSdkShowCallback(true);
                reportJhAdvPrice();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log(" Banner onAdHidden : ");
                notifyCloseAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                log(" Banner onAdClicked : ");
                notifyClickAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                log(" Banner onAdLoadFailed code: " + error.getCode() + " msg: " + error.getMessage());
                if (isLoadBack) {
                    return;
                }
                isLoadBack = true;
                // The MAX error code is passed on as a string.
                notifyRequestAdFail(error.getCode() + "");

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                log(" Banner onAdDisplayFailed : ");
                notifyShowAdError(error.getCode(), error.getMessage());

            }
        });

        bannerAdView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log("onAdRevenuePaid "+ ad);
                // Marks that revenue arrived; reportJhAdvPrice consumes this flag.
                setSdkRevenueCallback(true);
                maxRevenueAd = ad;
                if (ad != null) {
                    // ZMaticoo revenue waits for the display callback, unless that callback
                    // already came. Every other network is reported immediately.
                    if (TextUtils.equals(ad.getNetworkName(), ZMaticooNetWorkName)) {
                        if (isSdkShowCallback()) {
                            reportJhAdvPrice();
                        }
                    } else {
                        log("缓存平台非Zmaticoo 直接上报价格新事件");
                        reportAdsRevenue(ad);
                    }
                }

            }
        });

        // Banners are automatically sized to 320x50 on phones and 728x90 on tablets.
        // You may use the utility method `MaxAdFormat.BANNER.getAdaptiveSize()` to get a more suitable
        // size depending on the device.
        int height;
        // Portrait asks for the full-width adaptive size from the activity, landscape for a 360 dp
        // wide one. The dp height is then converted to pixels.
        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            height = MaxAdFormat.BANNER.getAdaptiveSize((Activity) ctx).getHeight();
        } else {
            height =  MaxAdFormat.BANNER.getAdaptiveSize(360, ctx).getHeight();
        }
        mBannerHeight = AppLovinSdkUtils.dpToPx(ctx, height);
        bannerAdView.setExtraParameter("adaptive_banner", "true");
        // The Amazon banner setup is attached to the view before loadAd.
        AmazonManager.getInstance().addMaxAmazonBanner(ctx,adzConfig,bannerAdView);
        reportChildBidRequest();
        reportUnionBidRequest();
        // Auto refresh is stopped before loading, so each new banner comes from a request made by
        // this adapter.
        stopBannerRefresh();
        if (bannerAdView ==null){
            return false;
        }
        bannerAdView.loadAd();
        setRotaRequestTime();
        return true;
    }

    @Override
    public boolean isCacheRequest() {
        // Banners are requested for immediate display, not cached.
        return false;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        /** The variable ctx record the parameter which passed from app developer last.
         *  Sometime before the advert show, the app main UI thread has destroyed.
         *  At this time ,'ctx' can't show advert.
         */
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Saves the bid prices under childPlacementId, which is only set once an ad has loaded.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId,getAdPrice(),
                getLosePrice(),getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The view is added on the UI thread because it touches the view hierarchy.
                showBannerView();
            }
        });
    }

    @Override
    protected int getMediationType() {
        return 3;
    }

    private void showBannerView() {
        // Portrait uses the full parent width and landscape a 360 dp width. The height is always
        // mBannerHeight.
        RelativeLayout.LayoutParams layoutParams = null;
        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
        } else {

            layoutParams = new RelativeLayout.LayoutParams
                    (AppUtils.dip2px(ctx,360.0f), mBannerHeight);
        }
        //居中显示
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // These network names get an extra bottom margin from AdsUtil.
        if ("Google Admob".equalsIgnoreCase(mBannerLoadName) ||
                "Google Ad Manager".equalsIgnoreCase(mBannerLoadName)){
            layoutParams.bottomMargin = AdsUtil.getAdmobBannerBottomMargin();
        }
        // The view can be destroyed by onFinishClearCache between startShowAd and this UI-thread
        // run.
        if (bannerAdView == null) {
            return;
        }
        addAdView(bannerAdView, layoutParams);
        notifyShowAd();
    }

    @Override
    public void reportJhAdvPrice() {
        log("reportJhAdvPrice isSdkRevenueCallback "+ isSdkRevenueCallback() + " isSdkShowCallback " + isSdkShowCallback()
            +" maxRevenueAd " + maxRevenueAd);
        MaxAd ads = maxRevenueAd;
        // Consumes the revenue flag, so each revenue callback produces at most one report here.
        // Only ZMaticoo revenue is sent here, because other networks were reported in
        // onAdRevenuePaid.
        if (isSdkRevenueCallback() && ads != null) {
            setSdkRevenueCallback(false);
            if (TextUtils.equals(ads.getNetworkName(), ZMaticooNetWorkName)) {
                reportAdsRevenue(ads);
            }
        }
    }


    private void reportAdsRevenue(MaxAd maxAd){
        // The ecpm callback fires even when the price filter below rejects the network.
        AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, maxAd.getRevenue());
        String networkName = maxAd.getNetworkName();
        boolean reportPlat = AdsUtil.canReportPurchase(maxAd.getRevenue(), AdsUtil.getAdzPlatByName(networkName),adzConfig.priceFilterMap);
        boolean accurateRevenue = TextUtils.equals(networkName, "AppLovin") ||
                TextUtils.equals(networkName, "APPLOVIN_EXCHANGE");
        // canReportRevenue ends false only for ZMaticoo revenue before the ad is displayed; every
        // other case sets it true.
        boolean canReportRevenue = isSdkShowCallback();
        if (!canReportRevenue && TextUtils.equals(ZMaticooNetWorkName,networkName)){
            canReportRevenue = false;
        } else {
            canReportRevenue = true;
        }
        boolean report = reportPlat && canReportRevenue;
        String pid = MaxAdRevenueUtil.getReportPid(maxAd, adzConfig,isBidding());
        // Revenue is scaled by 1,000,000 before formatting, e.g. 0.0025 becomes 2500. Inside this
        // branch report is false only when canReportRevenue is, and then "0" is sent instead.
        if (reportPlat && maxAd.getRevenue() > 0){
            String priceStr = ConfigUtils.doubleToString(maxAd.getRevenue() * 1000000);
            if (!report){
                priceStr = "0";
            }
            // AppLovin's own networks report the price directly; others go through
            // MaxReportManager keyed by pid.
            if (accurateRevenue){
                reportAdvPrice(priceStr,1);
            }else {
                MaxReportManager.getInstance().reportPrice(pid,priceStr,mPid);
            }
            reportUnionAdvPrice(priceStr);
        }
        // The purchase bean is built even for zero or filtered revenue, and report tells the
        // manager whether the value counts.
        ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(maxAd.getRevenue(),
                adPlatConfig.platId, adzConfig.adzCode,networkName);
        adsRevenueBean.setInvalidRevenue(!isSdkShowCallback()); // 是否第一时机上报0 false=0 true=真实值
        adsRevenueBean.setPrecisionTypeStr(maxAd.getRevenuePrecision());
        reportMaxValue(adsRevenueBean,accurateRevenue,pid,report);

    }

    private void reportMaxValue(ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean,
                                  final boolean accurateRevenue,
                                  final String pid,
                                  final boolean report){
        // The report waits 2 seconds on the main thread. creativeId is read when the runnable
        // runs, so an id generated during the delay is included.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                adsRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
                String creativeIdStr = "";
                if (accurateRevenue) {
                    creativeIdStr = creativeId;
                }else {
                    // Other networks take their creative id from MaxReportManager by pid instead
                    // of the review callback.
                    creativeIdStr = MaxReportManager.getInstance().getCreativeId(pid);
                }
                adsRevenueBean.setCreativeId(creativeIdStr);

                ReportAppPurchaseManager.getInstance().reportMaxAppPurchase(adsRevenueBean,report);
            }
        },2000);

    }

    /**
     * 暂停自动刷新，避免定时刷新
     */
    private void stopBannerRefresh() {
        if (bannerAdView !=null){
            // This extra parameter is set before stopAutoRefresh so the pause takes effect right
            // away.
            bannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            bannerAdView.stopAutoRefresh();
        }
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public double getSDKPrice() {
        return this.ecpm;
    }

    @Override
    public void onPause() {
        if (bannerAdView != null) {
            // Pausing only hides the view; the ad itself is kept.
            bannerAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.VISIBLE);
        }
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + "------Max C2S Banner " + msg);
    }

    private void setBidPlatformId(String loadName) {
        // mBannerLoadName starts as "" and is only replaced by a non-null name, so the switch
        // never gets null.
        switch (loadName) {
            case "AppLovin":
                canReportData = true;
                break;
            case "APPLOVIN_EXCHANGE":
                canReportData = true;
                // Exchange-won ads report under getMaxExchangePlatId with this adapter's platform
                // as parent.
                extraReportParameter.put("platformId", getMaxExchangePlatId());
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
            default:
                canReportData = false;
                if(mVirIds == null){
                    canReportBidding = false;
                    return;
                }

                // Bidding reporting is enabled only when the child config has bidding equal to 1.
                canReportBidding = mVirIds.bidding ==1;
                //无鹰眼多层广告上报需手动开启调bidding,且需上報父平台
                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;

        }
    }

    @Override
    public Integer getMaxExchangePlatId() {
        // The exchange platform id depends only on whether this adapter is bidding.
        return isBidding()?871:805;
    }

    private boolean isErrorMetaPrice() {
        // For example, with a floor of 1.5 and a "Facebook" ad at 0.8, ecpm is raised to 1.5 and
        // the method returns true.
        double floorP = isBidding()?floorPrice:adPlatConfig.price;
        boolean metaLoss = ecpm < floorP && "Facebook".equalsIgnoreCase(mBannerLoadName);
        if (metaLoss) {
            ecpm = floorP;
        }
        return metaLoss;
    }

    @Override
    public void onFinishClearCache() {
        // The view is removed from the root first, then its listener is cleared so late callbacks
        // are dropped. It is then destroyed and nulled, which makes the later null checks skip it.
        if (null != rootView && null != bannerAdView) {
            rootView.removeView(bannerAdView);
        }
        if (bannerAdView != null) {
            bannerAdView.setListener(null);
            bannerAdView.destroy();
            bannerAdView.removeAllViews();
            bannerAdView = null;
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }
}
