/*
 * Shows a 320x50 banner from the DTB SDK using a bid made before the load. preLoadBid reads
 * "appKey,slotId" from the config, initializes the SDK with the key, bids on the slot and reports
 * the price while keeping the response's bid info. startRequestAd then builds the ad view and
 * fetches the ad from that stored bid info, and listener turns the view's callbacks into notify
 * calls. startShowAd centers the view in rootView, and pause, resume and cache clearing are
 * forwarded to the view.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.SDKUtilities;
import com.common.common.utils.AppUtils;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;

/**
 * this adapter for amazon api.
 */
public class AmazonC2SBannerAdapter extends DAUBannerAdapter {

    private DTBAdView adView;
    /**
     * Bid info from the last successful bid; startRequestAd fetches with it, so a successful
     * preLoadBid must come first.
     */
    private String bidInfo;
    public final static int ADPLAT_C2S_ID = 872;

    public AmazonC2SBannerAdapter(ViewGroup viewGroup, Context context, DAUBannerConfig bannerConfig,
                                  DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener bannerListener) {
        super(viewGroup, context,bannerConfig,adPlatConfig,bannerListener);
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Amazon C2S banner ";
        DAULogger.LogDByDebug(tag + "-" + msg);
    }

    @Override
    public boolean canShowOrCacheLoad() {
        // Returns false on every call.
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (adView != null) {
            // With the view destroyed and cleared, a later startShowAd finds no view and does
            // nothing until a new request.
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onPause() {
        log(" onPause");
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void onResume() {
        log(" onResume");
        if (adView != null) {
            adView.onResume();
        }
    }

    @Override
    protected boolean isPreLoadBid() {
        // Returns true on every call, marking this adapter as one that bids through preLoadBid.
        return true;
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        String pidStr = adPlatConfig.adIdVals;
        String[] adidsVals = pidStr.split(",");
        // Both the app key and the slot id are needed; a config without a comma returns null and
        // no bid is made.
        if (adidsVals.length < 2) {
            return null;
        }
        String pid = adidsVals[1];
        AmazonInitManager.getInstance().initSDK(ctx, adidsVals[0], null);

        DTBAdRequest loader = new DTBAdRequest(ctx, new DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION));
        // Slot size is fixed at 320x50, matching the dp size used when showing.
        loader.setSizes(new DTBAdSize(320, 50, pid));
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                log(" onFailure");
                // A failed bid is reported as price 0.0 and leaves bidInfo unchanged.
                notifyBidPrice(0.0);
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                log(" onSuccess");
                String price = SDKUtilities.getPricePoint(dtbAdResponse);
                // The price-point string is converted by AmazonInitManager.getPrice and divided by
                // 1000, so a converted value of 1500 is reported as 1.5.
                double money = AmazonInitManager.getPrice(price) / 1000.0;
                bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);

                String creativeid = dtbAdResponse.getCrid();
                log("creativeId:" + creativeid);
                setCreativeId(creativeid);

                notifyBidPrice(money);
            }
        });
        // The Bidder is returned at once; the price reaches the base class later through
        // notifyBidPrice in the callbacks.
        return new Bidder();
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs on the UI thread, so the true return means only that the fetch was
                // scheduled; load success or failure comes through listener.
                adView = new DTBAdView(ctx, listener);
                adView.fetchAd(bidInfo);
            }
        });
        return true;
    }

    /**
     * Maps view events to notifications: load success or failure, impression as a show, click and
     * close; opening and leaving the app are only logged.
     */
    private DTBAdInterstitialListener listener = new DTBAdInterstitialListener() {
        @Override
        public void onAdOpen(View widget) {
            log(" onAdOpen ");
        }

        @Override
        public void onAdClosed(View widget) {
            log(" onAdClosed ");
            notifyCloseAd();
        }

        @Override
        public void onImpressionFired(View widget) {
            log(" onImpressionFired ");
            notifyShowAd();
        }

        @Override
        public void onAdLeftApplication(View widget) {
            log(" onAdLeftApplication ");
        }

        @Override
        public void onAdClicked(View widget) {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLoaded(View widget) {
            log(" onAdLoaded ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailed(View widget) {
            log(" onAdFailed ");
            notifyRequestAdFail("");
        }

    };

    @Override
    public void startShowAd() {
        log("startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rootView == null || adView == null) {
                    return;
                }
                // Earlier views are removed so only this banner occupies the container.
                rootView.removeAllViews();

                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                        AppUtils.dip2px(ctx,
                                320), AppUtils
                        .dip2px(ctx, 50));
                adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rootView.addView(adView, adParams);
            }
        });
    }
}
