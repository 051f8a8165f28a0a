/*
 * Loads and shows a Helium banner as one ad platform inside the DAU banner framework.
 * startRequestAd checks the comma-separated config, makes sure the SDK has been started through
 * HeliumInitManager, builds a HeliumBannerAd and loads it. The listener turns cached, impression
 * and click events into the framework's notify calls and records the winning bid's partner and
 * price for reporting. startShowAd places the banner in rootView on the UI thread, and
 * onFinishClearCache detaches and destroys it.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;
import com.common.common.utils.ConfigUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;

import java.util.HashMap;
import java.util.Map;

public class HeliumBannerAdapter extends DAUBannerAdapter {

    /**
     * Banner made by each startRequestAd call. It is both the ad and the View put into rootView,
     * and it is set to null by onFinishClearCache.
     */
    private HeliumBannerAd mHeliumBannerAd ;
    public final static int ADPLAT_C2S_ID = 128;
    /**
     * Partner id from the last winning bid, used to look up mVirIds for reporting.
     */
    private String mPartnerName = "";

    private DAUAdmobChildConfig mVirIds = null;
    /**
     * Filled by setBidPlatformId only when a bid with positive ecpm arrives. The same map is
     * returned by getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<String, Object>();

    public HeliumBannerAdapter(ViewGroup viewGroup, Context context, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter(){
        return extraReportParameter;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // The banner is detached from rootView before it is destroyed, so no destroyed view stays
        // in the layout. Setting the field to null makes a later showBannerAd do nothing.
        if (mHeliumBannerAd != null) {
            if(rootView != null) {
                rootView.removeView(mHeliumBannerAd);
            }
            mHeliumBannerAd.clearAd();
            mHeliumBannerAd.destroy();
            mHeliumBannerAd = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String adIdVal = adPlatConfig.adIdVals;
        // adIdVals needs at least three comma-separated parts. For example "a,b,c" gives pid "c",
        // while "a,b" fails the request.
        String[] mGames = adIdVal.split(",");
        if (mGames.length < 3) {
            return false;
        }
        String appid = mGames[0];
        String appSignature = mGames[1];
        String pid = mGames[2];//获取的id
        log("appid : "+appid);
        log("appSignature : "+appSignature);
        log(" pid : "+pid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appSignature) || TextUtils.isEmpty(pid)) {
            return false;
        }
        // ctx is cast to Activity, so it must be one. A finishing Activity ends the request.
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }
        // When the SDK is not yet started, init is started without a listener and this request
        // fails at once. A later request can load after init has completed.
        if (!HeliumInitManager.getInstance().isInit()){
            HeliumInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals,null);
            return false;
        }

        mHeliumBannerAd = new HeliumBannerAd(ctx, pid, HeliumBannerAd.HeliumBannerSize.STANDARD, new HeliumBannerAdListener() {

            @Override
            public void onAdCached(String placementName, String loadId, Map bidInfo, ChartboostMediationAdException error, Size size) {
                HeliumBannerAdListener.DefaultImpls.onAdCached(this, placementName, loadId, bidInfo, error, size);
            }

            @Override
            public void onAdViewAdded(String placementName, View child) {
                HeliumBannerAdListener.DefaultImpls.onAdViewAdded(this, placementName, child);
            }

            public void onAdCached(@NonNull String placementName, @NonNull String loadId, @NonNull Map<String, String> bidInfo, @Nullable ChartboostMediationAdException heliumAdError) {
                log( " onAdCached");
                if (heliumAdError != null) {
                    log(" onAdCached error: " + heliumAdError);
                    notifyRequestAdFail(String.valueOf(heliumAdError));
                    return;
                }
                // The auction-id is kept as the creative id. Missing keys default to an empty
                // string.
                String creativeId = ConfigUtils.getStringOrDefault(bidInfo.get("auction-id"), "");
                log(" creativeId:" + creativeId);
                setCreativeId(creativeId);
                mPartnerName = ConfigUtils.getStringOrDefault(bidInfo.get("partner_id"), "");
                mVirIds = BiddingReportManager.getInstance().getVirIdsByName(adzConfig, mPartnerName, ADPLAT_C2S_ID);
                // The price is divided by 1000, so a price of "2500" gives ecpm 2.5. A zero or
                // negative ecpm skips bid reporting but still reports a successful load.
                double ecpm = ConfigUtils.getDoubleValue(bidInfo.get("price"))/1000;
                log("ecpm: "+ecpm);
                if(ecpm > 0){
                    setBidPlatformId();
                    reportUnionBidRequestSuccess(ecpm);
                }
                notifyRequestAdSuccess(ecpm);

            }

            @Override
            public void onAdImpressionRecorded(@NonNull String placementName) {
                log( " onAdImpressionRecorded");
                notifyShowAd();
            }

            @Override
            public void onAdClicked(@NonNull String placementName) {
                log(" onAdClicked");
                notifyClickAd();
            }
        });

        // Request reports are sent right after load() starts; the result arrives later through
        // onAdCached.
        mHeliumBannerAd.load();
        reportChildBidRequest();
        reportUnionBidRequest();

        return true;
    }

    private void setBidPlatformId(){
        BiddingReportManager.setChildParam(extraReportParameter, mVirIds, adPlatConfig.platId, getMediationType());
    }

    private void showBannerAd() {
        log( " showAdView ");
        if (ctx != null && !((Activity)ctx).isFinishing()) {
            ((Activity)ctx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    log( "rootview: " +rootView+ " mHeliumBannerAd: "+mHeliumBannerAd);
                    // This runs on the UI thread because it changes the view tree. A View may have
                    // only one parent, so the banner is first taken from any old parent. It is
                    // then added, centered and wrapping its content, as rootView's only child.
                    if (rootView != null && mHeliumBannerAd != null ) {
                        ViewGroup old = (ViewGroup) mHeliumBannerAd.getParent();
                        if (old != null) {
                            old.removeView(mHeliumBannerAd);
                        }
                        rootView.removeAllViews();
                        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        );
                        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        rootView.addView(mHeliumBannerAd, rlParams);
                    }
                }
            });
        }
    }

    @Override
    public void startShowAd() {
        log( " startShowAd ");
        showBannerAd();
    }

    @Override
    protected int getMediationType() {
        return 73;
    }

    private void log(String msg){
        String TAG = adPlatConfig.platId+"------Helium C2S Banner ";
        DAULogger.LogDByDebug(TAG + msg);
    }

}
