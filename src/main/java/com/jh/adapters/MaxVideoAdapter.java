/*
 * Wraps the AppLovin MAX rewarded video ad as a DAU video adapter: it requests, loads, shows and
 * reports the ad. startRequestAd takes the first id from the config and starts the SDK through
 * ApplovinInitManager. On success, loadAd attaches review, ad and revenue listeners to a
 * MaxRewardedAd and starts the load. The load callback waits 200 ms on the main thread, then
 * resolves the placement and price and notifies the base class. The revenue callback reports the
 * price at once and, 2 s later, sends a purchase record. These callbacks share ecpm, mPid,
 * childPlacementId, adNetWorkName and extraReportParameter.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.common.common.utils.ConfigUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.report.MaxReportManager;
import com.jh.utils.AdsUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;

import java.util.HashMap;

public class MaxVideoAdapter extends DAUVideoAdapter {
    public static final int ADPLAT_ID = 760;

    /**
     * Kept across requests while the pid stays the same; onFinishClearCache sets it to null, so
     * the next loadAd builds a new instance.
     */
    private MaxRewardedAd rewardedAd;
    private String mPid;
    private String childPlacementId;

    private DAUAdmobChildConfig mVirIds = null;

    /**
     * Reset to 0 in loadAd and set from the ad revenue when a fill arrives; isErrorMetaPrice may
     * raise it. getSDKPrice returns it.
     */
    private double ecpm = 0.0;
    /**
     * Cleared at the start of each request; setWFPlatformId fills it only for exchange fills.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    /**
     * Reset on every request, and set only when a fill's price was corrected or was not positive.
     * getAdNetworkName returns it.
     */
    private String adNetWorkName = "";

    public MaxVideoAdapter(Context ctx, DAUVideoConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        setNeedOnHiddenReLoad(true);

        // Clearing here keeps exchange parameters from an earlier fill out of this request's
        // reports.
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        // Only the first comma-separated id is used. An empty adIdVals splits into a single empty
        // string, which the isEmpty check below rejects.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 1) {
            return false;
        }
        final String pid = adIds[0];
        log("广告开始 pid : " + pid);

        if (TextUtils.isEmpty(pid)) {
            return false;
        }

        // ctx is cast to Activity here and in every later check, so the adapter needs an Activity
        // context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        } else {
            // Clears the previous fill's creative id and network name so they are not reported
            // against the new request.
            setCreativeId("");
            adNetWorkName = "";
            if (!ApplovinInitManager.getInstance().InitAtRequest()) {
                return false;
            }
            ApplovinInitManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
            // onInitFail does nothing, so a failed start is not reported as a request failure from
            // this adapter.
            ApplovinInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
                @Override
                public void onInitSucceed(Object o) {
                    // Checked again because the start can finish after the activity has begun
                    // finishing.
                    if (ctx == null || ((Activity) ctx).isFinishing()) {
                        return;
                    }
                    log("onInitSucceed");
                    loadAd(pid);
                }

                @Override
                public void onInitFail(Object o) {

                }
            });
            // true only means the request was started; the load result comes later through the
            // listener.
            return true;
        }
    }


    private void loadAd(String pid) {
        // A new instance, with its Amazon hook, is made only when none exists or the pid changed.
        // Otherwise the listeners below replace the ones on the reused instance.
        if (rewardedAd == null || !pid.equals(mPid)) {
            rewardedAd = MaxRewardedAd.getInstance(pid, (Activity) ctx);
            AmazonManager.getInstance().addMaxAmazonVideo(ctx, adzConfig, rewardedAd);
        }

        this.mPid = pid;
        // Cleared so a price from an earlier fill is not returned before this load resolves.
        this.ecpm = 0.0;

        rewardedAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
                log("creativeId:" + creativeId);
                // Stored for reportMaxValue, which reads it after its own delay.
                setCreativeId(creativeId);
            }
        });


        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                log(" onAdLoaded");
                // The work runs 200 ms later on the main thread. isTimeOut is checked only after
                // the delay, so a fill that lands around the timeout is dropped.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }

                        // This local hides the field. It defaults to "" so the switch in
                        // setWFPlatformId never gets null. The field is written only in the branch
                        // below.
                        String adNetWorkName = "";
                        if (null != ad.getNetworkName()) {
                            adNetWorkName = ad.getNetworkName();
                        }

                        String pid = ad.getNetworkPlacement();
                        log(" Video Loaded name : " + adNetWorkName + " pid " + pid);
                        childPlacementId = BiddingReportManager.getInstance()
                                .getMaxBiddingReportPid(adNetWorkName, pid, adzConfig, mPid, isBidding());
                        mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);

                        ecpm = ad.getRevenue();
                        // isErrorMetaPrice runs first and may change ecpm. For example, Facebook
                        // revenue 0.5 with a config price of 1.2 sets ecpm to 1.2, but the event
                        // still reports the raw 0.5. Any network with revenue 0 or less also takes
                        // this branch.
                        if (isErrorMetaPrice(adNetWorkName) || ecpm <= 0) {
                            reportFilledValueEvent(adNetWorkName, childPlacementId, ad.getRevenue());
                            MaxVideoAdapter.this.adNetWorkName = adNetWorkName;
                        }

                        // Must run before the success notice so that canReportData and the
                        // exchange parameters are already set.
                        setWFPlatformId(adNetWorkName);
                        notifyWFRequestAdSuccessWithTimeOut();


                        reportMaxBidPriceRequestSuccess(AdsUtil.getMaxPriceSuccessPlat(ad, adzConfig, isBidding()),
                                childPlacementId, mPid);
                    }
                }, 200);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                log("onAdLoadFailed: " + error.getMessage());
                // Failures after a timeout or on a finishing activity are not passed on.
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                reportRequestAd();
                notifyRequestAdFail(error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                log("  onAdDisplayFailed : ");
                notifyShowAdError(error.getCode(), error.getMessage());
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log(" onAdHidden");
                notifyCloseVideoAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                log("  onAdClicked : ");
                notifyClickAd();
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                log(" onUserRewarded");
                // Completion is signalled before the reward, in that order, for every reward
                // callback.
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log(" onAdDisplayed");
                notifyVideoStarted();
            }
        });


        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log("onAdRevenuePaid ad " + ad);
                if (ad == null) {
                    return;
                }
                double singleShowPrice = ad.getRevenue();
                log("onAdRevenuePaid  singleShowPrice：" + singleShowPrice);
                // The user value group price is saved only for non-bidding placements.
                if (!isBidding()) {
                    saveUserValueGroupPrice(singleShowPrice);
                }

                AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());
                String netWorkName = ad.getNetworkName();
                boolean isExchange = false;
                // Both AppLovin names count as exchange fills. Their price goes through
                // reportAdvPrice rather than MaxReportManager.
                if (TextUtils.equals(netWorkName, "AppLovin") || TextUtils.equals(netWorkName, "APPLOVIN_EXCHANGE")) {
                    isExchange = true;
                }

                boolean canReportPrice = AdsUtil.canReportPurchase(ad.getRevenue(), AdsUtil.getAdzPlatByName(netWorkName), adzConfig.priceFilterMap);
                String priceReportPid = MaxAdRevenueUtil.getReportPid(ad, adzConfig, isBidding());
                if (canReportPrice && ad.getRevenue() > 0) {
                    // Revenue is scaled by one million before conversion. For example, 0.0025
                    // becomes 2500.
                    String singleValue = ConfigUtils.doubleToString(ad.getRevenue() * 1000000);
                    if (isExchange) {
                        reportAdvPrice(singleValue, 1);
                    } else {
                        MaxReportManager.getInstance().reportPrice(priceReportPid, singleValue, mPid);
                    }
                    reportUnionAdvPrice(singleValue);
                }

                ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(ad.getRevenue(),
                        adPlatConfig.platId, adzConfig.adzCode, netWorkName, 0);
                adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                reportMaxValue(adsRevenueBean, isExchange, priceReportPid, canReportPrice);
            }
        });

        rewardedAd.loadAd();
        setRotaRequestTime();
        reportUnionRequest();
    }

    /**
     * Has a side effect: for a Facebook fill priced below the config price, it raises ecpm to that
     * price and returns true.
     */
    private boolean isErrorMetaPrice(String adName) {
        if (ecpm < adPlatConfig.price && "Facebook".equalsIgnoreCase(adName)) {
            ecpm = adPlatConfig.price;
            return true;
        }
        return false;
    }


    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Max Video ";
        DAULogger.LogDByDebug(tag + msg);
    }

    @Override
    protected int getMediationType() {
        return 3;
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public boolean isLoaded() {
        // Ready means the SDK holds a loaded ad that has not been shown.
        if (rewardedAd != null && rewardedAd.isReady()) {
            log(" isLoad true : ");
            return true;
        }

        return false;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // The bidding prices are saved under the resolved child placement before the show is
        // posted.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, because the ad may have been cleared or used
                // between posting and running.
                if (rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.showAd((Activity) ctx);
                }
            }
        });

    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // The listener is detached first so late callbacks from the old instance do not reach this
        // adapter.
        if (rewardedAd != null) {
            rewardedAd.setListener(null);
            rewardedAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public double getSDKPrice() {
        return ecpm;
    }

    private void setWFPlatformId(String adName) {
        // Only the two AppLovin names allow data reporting and send a request report here. Every
        // other network turns canReportData off.
        switch (adName) {
            case "AppLovin":
                canReportData = true;
                reportRequestAd();
                break;
            case "APPLOVIN_EXCHANGE":
                canReportData = true;
                // Exchange fills are reported as sub-platform 3 under getMaxExchangePlatId, with
                // this adapter's platId as the parent.
                extraReportParameter.put("platformId", getMaxExchangePlatId());
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                break;
            default:
                canReportData = false;
                break;
        }
    }

    @Override
    public Integer getMaxExchangePlatId() {
        return 805;
    }


    private void reportMaxValue(final ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean, final boolean isExchange,
                                final String pid, final boolean canReportPrice) {
        // Runs 2 s later on the main thread. creativeId is read at run time, so an id generated in
        // the meantime is included.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                adsRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
                if (isExchange) {
                    adsRevenueBean.setCreativeId(creativeId);
                } else {
                    // Non-exchange fills take the creative id that MaxReportManager holds for the
                    // report pid.
                    String creativeIdByAdId = MaxReportManager.getInstance().getCreativeId(pid);
                    adsRevenueBean.setCreativeId(creativeIdByAdId);
                }

                // Only under rule 777: showType is 1 when reLoadTime is positive and 0 otherwise.
                if (adzConfig.reqOpzRule == 777) {
                    adsRevenueBean.setShowType(reLoadTime > 0 ? 1 : 0);
                }

                ReportAppPurchaseManager.getInstance().reportMaxAppPurchase(adsRevenueBean, canReportPrice);
            }
        }, 2000);
    }
}
