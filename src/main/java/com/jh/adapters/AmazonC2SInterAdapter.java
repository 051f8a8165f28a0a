/*
 * Runs a DTB SDK interstitial in two steps. preLoadBid resets the loaded flag, initializes the SDK
 * with the configured app key, bids on the slot and reports the price while storing the bid info.
 * startRequestAd then creates the interstitial and fetches it with that bid info. listener sets
 * the loaded flag and forwards load, show, click and close events, and startShowAd displays the
 * fetched ad on the UI thread.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;

public class AmazonC2SInterAdapter extends DAUInterstitialAdapter {

    public AmazonC2SInterAdapter(Context context, DAUInterstitialConfig DAUInterstitialConfig,
                                 DAUAdPlatDistribConfig DAUAdPlatDistribConfig, DAUInterstitialCoreListener iCacheInterstitialListener) {
        super(context, DAUInterstitialConfig, DAUAdPlatDistribConfig, iCacheInterstitialListener);
    }

    /**
     * True from onAdLoaded until the next preLoadBid; isLoaded reports it directly.
     */
    private boolean isLoad = false;
    private DTBAdInterstitial adView;
    private String bidInfo;
    public final static int ADPLAT_C2S_ID =872;

    @Override
    public boolean isLoaded() {
        return isLoad;
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Amazon C2S Inter ";
        DAULogger.LogDByDebug(tag + "-" + msg);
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
                // Created on the UI thread after startRequestAd has already returned true; it
                // depends on bidInfo stored by a successful preLoadBid.
                adView = new DTBAdInterstitial(ctx, listener);
                adView.fetchAd(bidInfo);
            }
        });
        return true;
    }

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
            // A click is reported when the ad sends the user out of the app; onAdClicked below
            // only logs.
            notifyClickAd();
        }

        @Override
        public void onAdClicked(View widget) {
            log(" onAdClicked ");
        }

        @Override
        public void onAdLoaded(View widget) {
            log(" onAdLoaded ");
            isLoad = true;
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailed(View widget) {
            log(" onAdFailed ");
            // Failure leaves isLoad as it was, which is false after the preceding preLoadBid.
            notifyRequestAdFail("");
        }

    };

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    // Nothing is shown if no request has created the interstitial yet.
                    adView.show();
                }

            }
        });
    }

    @Override
    public void requestTimeOut() {
        // Only logs; no timeout state is kept here, so a late onAdLoaded still sets isLoad.
        log(" requestTimeOut");
    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reference is dropped on the UI thread, where the interstitial is created and
                // shown.
                if (adView != null) {
                    adView = null;
                }
            }
        });

    }

    @Override
    protected boolean isPreLoadBid() {
        return true;
    }

    @Override
    protected Bidder preLoadBid() {
        // The flag is cleared before any check, so even a bid that returns null leaves the adapter
        // not loaded.
        isLoad = false;
        log(" preLoadBid");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        String pidStr = adPlatConfig.adIdVals;
        String[] adidsVals = pidStr.split(",");
        // Config must be "appKey,slotId"; with fewer values no bid is made and null is returned.
        if (adidsVals.length < 2) {
            return null;
        }
        String pid = adidsVals[1];
        AmazonInitManager.getInstance().initSDK(ctx, adidsVals[0], null);

        DTBAdRequest loader = new DTBAdRequest(ctx, new DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION));
        loader.setSizes(new DTBAdSize.DTBInterstitialAdSize(pid));
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                log(" onFailure");
                // A failed bid reports 0.0 as its price and keeps the previous bidInfo.
                notifyBidPrice(0.0);
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                log(" onSuccess");
                String price = SDKUtilities.getPricePoint(dtbAdResponse);
                // The converted price is divided by 1000, so a getPrice value of 2500 is reported
                // as 2.5.
                double money = AmazonInitManager.getPrice(price) / 1000.0;
                bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);

                String creativeid = dtbAdResponse.getCrid();
                log(" creativeId:" + creativeid);
                setCreativeId(creativeid);
                notifyBidPrice(money);
            }
        });
        // Returned before the bid completes; the price arrives later through notifyBidPrice.
        return new Bidder();
    }
}
