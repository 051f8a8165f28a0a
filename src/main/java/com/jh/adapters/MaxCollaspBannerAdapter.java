/*
 * Loads a collapsible banner through AppLovin MAX and places it in the host container on request.
 * startRequestAd checks the activity and the pid, sets MAX as the mediation provider and waits for
 * AppLovin init; loadAd then builds a MaxAdView. A successful load stops auto-refresh and reports
 * success only once, and startShowAd adds the loaded view at full width and 50dp height.
 * onFinishClearCache detaches and destroys the view, so the next request builds a fresh one.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.common.common.utils.AppUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUCollaspBannerCoreListener;
import com.jh.utils.DAULogger;

/**
 * Collapsible banner (BANNER2/3) shown as a MAX banner view in the controller's container; the
 * controller hides it again. adIdVals is "pid".
 */
public class MaxCollaspBannerAdapter extends DAUCollaspBannerAdapter {
    public static final int ADPLAT_ID = 760;
    private static final String TAG = "------Max CollaspBanner ";

    private MaxAdView bannerAdView;
    /**
     * Guards against repeated success reports: set by the first onAdLoaded, cleared by loadAd and
     * onFinishClearCache.
     */
    private boolean isLoaded;

    public MaxCollaspBannerAdapter(ViewGroup viewGroup, Context context, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
                                   DAUCollaspBannerCoreListener coreListener) {
        super(viewGroup, context, adzConfig, adPlatConfig, coreListener);
    }

    @Override
    public boolean startRequestAd() {
        // The context is cast to Activity, so an Activity context is required; a finishing
        // activity makes the request fail at once by returning false.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Only the first comma-separated value is used: for "abc,def" the pid is "abc". An empty
        // adIdVals gives an empty pid, which the next check rejects.
        final String pid = adPlatConfig.adIdVals.split(",")[0];
        log("广告开始 pid : " + pid);
        // Returning false tells the caller the request never started. Once init is under way, true
        // is returned and the outcome arrives only through the notify callbacks.
        if (TextUtils.isEmpty(pid) || !ApplovinInitManager.getInstance().InitAtRequest()) {
            return false;
        }
        // Set before initSDK so the provider is already fixed when the SDK starts.
        ApplovinInitManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        ApplovinInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // Init completes asynchronously, so the activity may have finished in the
                // meantime; it is checked again before loading.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                loadAd(pid);
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    private void loadAd(String pid) {
        // Reset before the new view is built, so isLoaded() reads false until this view loads.
        isLoaded = false;
        bannerAdView = new MaxAdView(pid, (Activity) ctx);
        bannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                log("onAdLoaded");
                if (bannerAdView != null) {
                    // The refresh stays with the controller, which hides the banner again.
                    bannerAdView.stopAutoRefresh();
                }
                // Any later onAdLoaded for the same view does not report success a second time.
                if (isLoaded) {
                    return;
                }
                isLoaded = true;
                notifyRequestAdSuccess();
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                log("onAdLoadFailed " + error.getMessage());
                notifyRequestAdFail(error.getMessage());
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
                log("onAdDisplayed");
                notifyShowAd();
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                notifyShowAdError(error.getCode(), error.getMessage());
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                notifyClickAd();
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdExpanded(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(@NonNull MaxAd ad) {
            }
        });
        bannerAdView.loadAd();
    }

    @Override
    public boolean isLoaded() {
        // Both conditions are needed because onFinishClearCache sets the view to null.
        return isLoaded && bannerAdView != null;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (!isLoaded()) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                AppUtils.dip2px(ctx, 50));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addAdView(bannerAdView, params);
    }

    @Override
    public void onFinishClearCache() {
        isLoaded = false;
        if (bannerAdView != null) {
            bannerAdView.setListener(null);
            // The listener is cleared before destroy so no callback from the old view reaches this
            // adapter afterward.
            bannerAdView.destroy();
            bannerAdView = null;
        }
    }

    @Override
    public void requestTimeOut() {
        // Only logs: a load still in flight is not cancelled and can still report.
        log("requestTimeOut");
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
