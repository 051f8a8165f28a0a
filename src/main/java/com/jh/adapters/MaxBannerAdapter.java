/*
 * Wraps an AppLovin MAX banner view for the DAU banner adapter base class. startRequestAd builds
 * one MaxAdView, attaches load, creative-id and revenue listeners, sizes it as an adaptive banner
 * and loads it; later requests reload the same view. Loads split on isOutAdsPlat: outside
 * auto-refresh mode, refreshing is stopped and a request resolves once, while in auto-refresh mode
 * each refreshed load reports success and is shown again. Revenue is reported two seconds after
 * the revenue callback, except that ZMaticoo revenue also waits for the display callback. The
 * flags isLoadBack, needReportMaxUnionRequest and canReportData and the map extraReportParameter
 * carry state between these callbacks.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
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
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.report.MaxReportManager;
import com.jh.utils.AdsUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;

import java.util.HashMap;

public class MaxBannerAdapter extends DAUBannerAdapter {
    public static final int ADPLAT_ID = 760;
    /**
     * childPlacementId is recomputed on every load and is handed to saveBiddingPrice when the
     * banner is shown.
     */
    private String mPid, childPlacementId;
    /**
     * Height in pixels, computed once when the view is built and reused by showBannerView for
     * every show.
     */
    private int mBannerHeight;
    private MaxAdView bannerAdView;
    /**
     * Cleared by each startRequestAd and set by the first load or failure callback outside
     * auto-refresh mode, so later callbacks for the same request are ignored.
     */
    private boolean isLoadBack;
    /**
     * Revenue of the latest loaded ad, which isErrorMetaPrice may raise to the configured price;
     * getSDKPrice returns it.
     */
    private double ecpm = 0;
    private String mBannerLoadName = "";
    /**
     * Set only when the loaded price was clamped or was not positive; otherwise it keeps its
     * previous value, which starts as an empty string.
     */
    private String adNetWorkName = "";
    /**
     * Latest ad from the revenue callback, kept so reportJhAdvPrice can report it once the display
     * callback arrives.
     */
    private MaxAd maxRevenueAd = null;
    private String ZMaticooNetWorkName = "ZMaticoo";
    /**
     * Set after each show; the next auto-refresh load or failure reports the union request once,
     * and reportMaxUnionRequest clears the flag.
     */
    private volatile boolean needReportMaxUnionRequest = false;
    /**
     * Filled only by APPLOVIN_EXCHANGE loads and returned as the same map instance by
     * getExtraReportParameter; later loads from other networks do not remove the entries.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    //---------聚合重写添加-------
    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public double getSDKPrice() {
        return ecpm;
    }
    @Override
    public Integer getMaxExchangePlatId() {
        // This value is also stored as platformId in extraReportParameter for exchange loads.
        return isBidding() ? 871 : 805 ;
    }
    //---------聚合重写添加-------
    /**
     * 构造方法
     *
     * @param rootView      Ad添加的容器
     * @param ctx           上下文
     * @param adzConfig     广告位的配置信息
     * @param adPlatConfig  平台配置的广告位信息
     * @param listener      广告回调监听
     */
    public MaxBannerAdapter(ViewGroup rootView, Context ctx, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener listener) {
        super(rootView, ctx, adzConfig, adPlatConfig, listener);
    }

    @Override
    protected int getMediationType() {
        return 3;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean canShowOrCacheLoad() {
        return !isOutAdsPlat();
    }

    @Override
    public boolean startRequestAd() {
        // Only the first comma-separated entry is used, as the MAX ad unit id; an empty first
        // entry is rejected below.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 1) {
            return false;
        }
        mPid = adIds[0];
        log("广告开始" + " pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // ctx is cast to Activity here and in the rest of the adapter, so it must be an Activity.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        if(!ApplovinInitManager.getInstance().InitAtRequest()){
            return false;
        }
        // Without a finished SDK init, this starts initialization with the max mediation provider
        // and fails the request; a later request proceeds once isInit returns true.
        if(!ApplovinInitManager.getInstance().isInit()){
            log(" no init no request ");
            ApplovinInitManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
            ApplovinInitManager.getInstance().initSDK(ctx,"", null);
            return false;
        }
        // Reset before each load so the first callback of this request is forwarded.
        isLoadBack = false;
        // An existing view keeps the listeners attached below, so a reload is enough.
        if (bannerAdView != null) {
            reportMaxUnionRequest();
            setStartRotaRequestTime(System.currentTimeMillis());
            bannerAdView.loadAd();
            return true;
        }

        bannerAdView = new MaxAdView(mPid, (Activity) ctx);
        bannerAdView.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                log("creativeId:" + s);
                setCreativeId(s);
            }
        });
        bannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                log(" Banner onAdLoaded :" + " maxAd " + ad + " isOutAdsPlat " + isOutAdsPlat());
                // In auto-refresh mode every load, including each refresh, goes to the out path;
                // otherwise the one-shot path is used.
                if (isOutAdsPlat()) {
                    setOnOutBannerAdLoaded(ad);
                } else {
                    setOnBannerAdLoaded(ad);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log(" Banner onAdDisplayed : ");
                // Recording the show lets a ZMaticoo revenue that arrived earlier be reported now;
                // if the revenue comes later, its delayed runnable reports it instead.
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
                log(" Banner onAdLoadFailed" + " code: "+error.getCode() +" msg: "+error.getMessage()+ " isOutAdsPlat "+isOutAdsPlat());
                // In auto-refresh mode, when exchange parameters are present, reporting is forced
                // on and the map is emptied so the failed request is reported without them, then
                // both are restored. With an empty map, canReportData keeps what the last
                // setWFPlatformId left.
                if (isOutAdsPlat()) {
                    HashMap<String, Object> tempExtraReportParameter = new HashMap<String, Object>(getExtraReportParameter());
                    boolean canReportDataCopy = canReportData;
                    boolean containPlatformId = !tempExtraReportParameter.isEmpty();
                    if(containPlatformId){
                        canReportData = true;
                        extraReportParameter.clear();
                    }
                    if (needReportMaxUnionRequest) {
                        reportMaxUnionRequest();
                    }
                    reportRequestAd();
                    notifyRequestAdFail(error.getCode() + "");
                    if(containPlatformId){
                        canReportData = canReportDataCopy;
                        extraReportParameter.putAll(tempExtraReportParameter);
                    }
                    // Restarts the rotation timer so the next refresh is timed from this failure.
                    setStartRotaRequestTime(System.currentTimeMillis());
                    return;
                }
                // Outside auto-refresh mode, only the first load result per request is forwarded.
                // isLoadBack is shared with setOnBannerAdLoaded.
                if (isLoadBack) {
                    return;
                }
                isLoadBack = true;
                reportRequestAd();
                notifyRequestAdFail(error.getCode() + "");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                log(" Banner onAdDisplayFailed : ");
                notifyShowAdError(error.getCode(), error.getMessage());
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
                log(" Banner onAdExpanded : ");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                log(" Banner onAdCollapsed : ");
            }
        });

        bannerAdView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(@NonNull final MaxAd maxAd) {
                log("onAdRevenuePaid " + maxAd);
                // Runs 2000 ms later on mHandler. For example, a ZMaticoo revenue before display
                // only stores maxAd and sets the flag, and onAdDisplayed reports it; if display
                // came first, it is reported here at once.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is also set for other networks, but reportAdsRevenue clears it
                        // right away.
                        setSdkRevenueCallback(true);
                        maxRevenueAd = maxAd;
                        if (maxAd != null) {
                            if (TextUtils.equals(maxAd.getNetworkName(), ZMaticooNetWorkName)) {
                                if (isSdkShowCallback()) {
                                    reportJhAdvPrice();
                                }
                            } else {
                                log("缓存平台非Zmaticoo 直接上报价格新事件");
                                reportAdsRevenue(maxAd);
                            }
                        }
                    }
                }, 2000L);
            }
        });
        // Portrait uses the adaptive height for the full activity width, and landscape uses the
        // height for a 360 dp width; showBannerView applies matching widths. Both values are in dp
        // until the conversion below.
        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            MaxAdFormat maxAdFormat = MaxAdFormat.BANNER;
            mBannerHeight = maxAdFormat.getAdaptiveSize((Activity)ctx).getHeight();
        } else {
            mBannerHeight=  MaxAdFormat.BANNER.getAdaptiveSize(360,ctx).getHeight();
        }

        mBannerHeight= AppLovinSdkUtils.dpToPx(ctx, mBannerHeight);
        bannerAdView.setExtraParameter("adaptive_banner", "true");
        AmazonManager.getInstance().addMaxAmazonBanner(ctx,adzConfig,bannerAdView);

        reportMaxUnionRequest();
        setStartRotaRequestTime(System.currentTimeMillis());
        //如果是轮询平台 自定义缓存过。不进行自动刷新
        if (!isOutAdsPlat()) {
            setStopBannerAutoRefresh(true);
        }
        if (bannerAdView == null) {
            return false;
        }
        bannerAdView.loadAd();
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd " );
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // The bidding price is saved against the placement of the latest load before the view is
        // shown.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId,getAdPrice(),getLosePrice(),getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showBannerView();
            }

        });
    }

    private void reportAdsRevenue(MaxAd maxAd) {
        // Clearing the revenue flag keeps reportJhAdvPrice from reporting this ad a second time.
        setSdkRevenueCallback(false);
        AdsManager.getInstance().ecpmCallBack(adzConfig.adzType,maxAd.getRevenue());
        //上报聚合价格
        String networkName = maxAd.getNetworkName();
        boolean canReportPricePrecision = AdsUtil.canReportPurchase(maxAd.getRevenue(), AdsUtil.getAdzPlatByName(networkName), adzConfig.priceFilterMap);
        boolean isApplovinSubPlat = TextUtils.equals(networkName, "AppLovin")|| TextUtils.equals(networkName,"APPLOVIN_EXCHANGE");
        boolean isCanReportAdvRevenueData = true;
        // ZMaticoo revenue without a display callback is still sent, but as a zero price and with
        // the bean marked invalid.
        if(!isSdkShowCallback()&&TextUtils.equals(ZMaticooNetWorkName,networkName)){
            isCanReportAdvRevenueData = false;
        }
        String reportPid = MaxAdRevenueUtil.getReportPid(maxAd,adzConfig,isBidding());
        if (canReportPricePrecision && maxAd.getRevenue() > 0) {
            // Revenue is scaled by one million before formatting, so 0.0025 becomes 2500.
            String revenue = ConfigUtils.doubleToString(maxAd.getRevenue() * 1000000);
            if(!isCanReportAdvRevenueData){
                revenue = "0";
            }
            // AppLovin's own networks go through reportAdvPrice, and other networks go through
            // MaxReportManager under their report pid.
            if(isApplovinSubPlat){
                reportAdvPrice(revenue, 1);
            }else {
                MaxReportManager.getInstance().reportPrice(reportPid,revenue,mPid);
            }
            reportUnionAdvPrice(revenue);
        }
        //上报聚合价格ext
        ReportAppPurchaseManager.AdsRevenueBean bean = new ReportAppPurchaseManager.AdsRevenueBean(maxAd.getRevenue(),adPlatConfig.platId, adzConfig.adzCode, networkName);
        bean.setInvalidRevenue(!isSdkShowCallback());
        bean.setPrecisionTypeStr(maxAd.getRevenuePrecision());
        bean.setCreativeIdPrimary(creativeId);
        bean.setRotaMessage(adzConfig.setId,adzConfig.flowGroupId,adzConfig.rotaId);
        if(isApplovinSubPlat){
            bean.setCreativeId(creativeId);
        }else {
            bean.setCreativeId(MaxReportManager.getInstance().getCreativeId(reportPid));
        }
        ReportAppPurchaseManager.getInstance().reportMaxAppPurchase(bean,canReportPricePrecision&&isCanReportAdvRevenueData);
        // The show flag is cleared so the next revenue needs a new display callback.
        setSdkShowCallback(false);
    }

    private void setOnBannerAdLoaded(MaxAd ad) {
        // Skips loads after the view was destroyed and any load after this request was already
        // answered.
        if(bannerAdView ==null||isLoadBack){
            return;
        }
        isLoadBack = true;
        if(ad.getNetworkName() != null) {
            mBannerLoadName = ad.getNetworkName();
        }
        log(" Banner Loaded name : " + mBannerLoadName + " pid "+ad.getNetworkPlacement() );
        childPlacementId = BiddingReportManager.getInstance().getMaxBiddingReportPid(mBannerLoadName,ad.getNetworkPlacement(),adzConfig,mPid,isBidding());
        ecpm = ad.getRevenue();
        // isErrorMetaPrice may raise ecpm first; the filled-value event and adNetWorkName are set
        // only for a clamped or non-positive price.
        if (isErrorMetaPrice()|| ecpm <= 0) {
            reportFilledValueEvent(mBannerLoadName, childPlacementId, ad.getRevenue());
            adNetWorkName = mBannerLoadName;
        }
        setWFPlatformId(mBannerLoadName);
        notifyRequestAdSuccess();
        reportMaxBidPriceRequestSuccess(AdsUtil.getMaxPriceSuccessPlat(ad, adzConfig, isBidding()),childPlacementId,mPid);
    }

    /*
     * 更新自定义缓存的状态
     */
    private void setOnOutBannerAdLoaded(MaxAd ad) {
        // The first refreshed load after a show reports the pending union request.
        if (needReportMaxUnionRequest) {
            reportMaxUnionRequest();
        }
        if(ad.getNetworkName() != null) {
            mBannerLoadName = ad.getNetworkName();
        }
        log(" Banner Loaded name : " + mBannerLoadName + " pid "+ad.getNetworkPlacement());
        childPlacementId = BiddingReportManager.getInstance().getMaxBiddingReportPid(mBannerLoadName,ad.getNetworkPlacement(),adzConfig,mPid,isBidding());
        ecpm = ad.getRevenue();
        if (isErrorMetaPrice()|| ecpm <= 0) {
            reportFilledValueEvent(mBannerLoadName, childPlacementId, ad.getRevenue());
            adNetWorkName = mBannerLoadName;
        }
        setWFPlatformId(mBannerLoadName);
        reportMaxBidPriceRequestSuccess(AdsUtil.getMaxPriceSuccessPlat(ad, adzConfig, isBidding()),childPlacementId,mPid);
        // With refresh stopped, the load is treated as a normal request success after resetting
        // the reuse parameters. Otherwise it reports an auto-refresh success and shows right away,
        // and showBannerView restarts refreshing.
        if (isStopBannerAutoRefresh()) {//不自动刷新
            // Setting the flag again through the override also stops refreshing on the view
            // itself.
            setStopBannerAutoRefresh(true);
            resetReuseBannerBaseParameter();
            notifyRequestAdSuccess();
        } else {//自动刷新缓存广告
            notifyAutoRefreshRequestAdSuccess();
            setAutoRefreshShow(true);
            startShowAd();
        }
        setStartRotaRequestTime(System.currentTimeMillis());
    }

    //设置join上报所需参数
    private void setWFPlatformId(String loadAdNetworkName) {
        // mBannerLoadName is never null, because it starts empty and is updated only with non-null
        // names. Only the two AppLovin names enable reporting and report the request; any other
        // network disables canReportData.
        switch (loadAdNetworkName) {
            case "AppLovin":
                canReportData = true;
                reportRequestAd();
                break;
            case "APPLOVIN_EXCHANGE":
                canReportData = true;
                extraReportParameter.put("platformId", getMaxExchangePlatId());
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId",adPlatConfig.platId);
                reportRequestAd();
                break;
            default:
                canReportData = false;
                break;
        }
    }

    private void reportMaxUnionRequest() {
        // The flag is cleared before reporting so each show causes at most one union report.
        needReportMaxUnionRequest = false;
        reportUnionRequest();
    }

    @Override
    public void reportJhAdvPrice() {
        log("reportJhAdvPrice "+"isSdkRevenueCallback "+isSdkRevenueCallback()+" isSdkShowCallback "+isSdkShowCallback()+" maxRevenueAd "+maxRevenueAd);
        MaxAd maxAd = maxRevenueAd;
        // Both the revenue callback and a stored ad are needed; only ZMaticoo is reported here,
        // because other networks are reported directly by the revenue runnable.
        if(isSdkRevenueCallback()&& maxAd!=null){
            setSdkRevenueCallback(false);
             String networkName = maxAd.getNetworkName();
             if(TextUtils.equals(networkName,ZMaticooNetWorkName)){
                 reportAdsRevenue(maxAd);
             }
        }
    }

    private void showBannerView() {
        RelativeLayout.LayoutParams params ;
        // The width matches the sizing in startRequestAd: full width in portrait and 360 dp in
        // landscape.
        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
        } else {
            params = new RelativeLayout.LayoutParams(AppUtils.dip2px(ctx,360.0F), mBannerHeight);
        }
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Google Admob and Google Ad Manager loads get an extra bottom margin.
        if ("Google Admob".equalsIgnoreCase(mBannerLoadName)|| "Google Ad Manager".equalsIgnoreCase(mBannerLoadName)) {
            params.bottomMargin = AdsUtil.getAdmobBannerBottomMargin();
        }
        if (bannerAdView == null) {
            return;
        }
        notifyShowAd();
        addAdView(bannerAdView, params);
        setAutoRefreshShow(false);
        // Marks a union request as pending for the next refreshed load or failure;
        // startAutoRefreshShow then resumes refreshing only in auto-refresh mode.
        needReportMaxUnionRequest = true;
        bannerAdView.setVisibility(View.VISIBLE);
        startAutoRefreshShow();
    }


    /**
     * Clamps a Facebook price up to the configured one, which is floorPrice when bidding and
     * adPlatConfig.price otherwise. For example, a floor of 0.5 and an ecpm of 0.3 set ecpm to 0.5
     * and return true. It changes ecpm as a side effect.
     */
    private boolean isErrorMetaPrice() {
        double confPrice = 0;
        if(isBidding()){
            confPrice = floorPrice;
        }else {
            confPrice = adPlatConfig.price;
        }
        if (ecpm < confPrice && "Facebook".equalsIgnoreCase(mBannerLoadName)) {
            ecpm = confPrice;
            return true;
        }
        return false;
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId+"------Max Banner " + msg);
    }

    @Override
    public void stopAutoRefreshShow(){
        if (bannerAdView != null){
            // This calls super directly because the override of setStopBannerAutoRefresh calls
            // back into this method.
            super.setStopBannerAutoRefresh(true);
            // The extra parameter is set before stopAutoRefresh so the pause takes effect
            // immediately.
            bannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            bannerAdView.stopAutoRefresh();
        }
    }

    @Override
    public void startAutoRefreshShow(){
        // Refreshing is resumed only in auto-refresh mode; otherwise the stopped state set at
        // creation stays.
        if (bannerAdView != null && isOutAdsPlat()){
            super.setStopBannerAutoRefresh(false);
            bannerAdView.startAutoRefresh();
        }
    }

    @Override
    public void onFinishClearCache() {
        // In auto-refresh mode the view is kept so it can keep refreshing. Otherwise it is
        // detached, its listener removed, destroyed and nulled, so the next startRequestAd builds
        // a new view.
        if (isOutAdsPlat()){
            return;
        }
        if (rootView != null && bannerAdView != null) {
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
    public void onPause() {
        log("onPause");
        if (bannerAdView != null) {
            // This only hides the view and leaves the auto-refresh state unchanged.
            bannerAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setStopBannerAutoRefresh(boolean stopAutoRefresh) {
        log(" setStopBannerAutoRefresh "+stopAutoRefresh+" bannerAdView "+bannerAdView);
        super.setStopBannerAutoRefresh(stopAutoRefresh);
        // Only stopping affects the view; passing false just records the flag, and
        // startAutoRefreshShow does the restart.
        if(stopAutoRefresh){
            stopAutoRefreshShow();
        }
    }
}
