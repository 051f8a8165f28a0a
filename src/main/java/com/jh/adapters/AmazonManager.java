/*
 * Both public entry points share one path: getSlot reads the slot from the zone config, then
 * loadBid sends an APS request of one size marked as custom mediation. The callback stores either
 * the response or the error on the MAX ad as a local extra under one of two fixed keys. Banners
 * ask for a 320x50 size, and rewarded ads ask for an interstitial size.
 */
package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.utils.DAULogger;

/**
 * Attaches an Amazon APS bid to a MAX banner or rewarded ad before it loads, so that MAX can let
 * Amazon compete. The zone's amazonIds holds the APS slot ("appKey,slot" when it also names the
 * app key); a zone without one gets no bid.
 */
public class AmazonManager {
    /**
     * Key that a successful APS response is stored under on the MAX ad.
     */
    public static final String AMAZON_AD_RESPONSE = "amazon_ad_response";
    /**
     * Key that an APS failure is stored under instead.
     */
    public static final String AMAZON_AD_ERROR = "amazon_ad_error";
    private static volatile AmazonManager instance;

    public static AmazonManager getInstance() {
        if (instance == null) {
            synchronized (AmazonManager.class) {
                if (instance == null) {
                    instance = new AmazonManager();
                }
            }
        }
        return instance;
    }

    public void addMaxAmazonBanner(Context ctx, DAUAdzBaseConfig adzConfig, final MaxAdView maxAdView) {
        String slot = getSlot(ctx, adzConfig);
        if (slot == null || maxAdView == null) {
            return;
        }
        // A fixed 320x50 size is used, whatever the view's layout.
        loadBid(ctx, new DTBAdSize(320, 50, slot), new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                // Each bid sets one of the two keys, depending on the outcome.
                maxAdView.setLocalExtraParameter(AMAZON_AD_ERROR, adError);
            }

            @Override
            public void onSuccess(DTBAdResponse response) {
                maxAdView.setLocalExtraParameter(AMAZON_AD_RESPONSE, response);
            }
        });
    }

    public void addMaxAmazonVideo(Context ctx, DAUAdzBaseConfig adzConfig, final MaxRewardedAd rewardedAd) {
        String slot = getSlot(ctx, adzConfig);
        if (slot == null || rewardedAd == null) {
            return;
        }
        // Rewarded video bids with the interstitial size class for the same slot.
        loadBid(ctx, new DTBAdSize.DTBInterstitialAdSize(slot), new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                rewardedAd.setLocalExtraParameter(AMAZON_AD_ERROR, adError);
            }

            @Override
            public void onSuccess(DTBAdResponse response) {
                rewardedAd.setLocalExtraParameter(AMAZON_AD_RESPONSE, response);
            }
        });
    }

    private String getSlot(Context ctx, DAUAdzBaseConfig adzConfig) {
        if (adzConfig == null || TextUtils.isEmpty(adzConfig.amazonIds)) {
            return null;
        }
        // "key,slot" splits to {key, slot}, and "slot" alone splits to {slot}, which is returned
        // as is without starting the SDK here.
        String[] ids = adzConfig.amazonIds.split(",");
        if (ids.length > 1) {
            // The listener is null and the bid below goes on right after this call, so nothing
            // waits on the init result; after one success, later calls return at once.
            AmazonInitManager.getInstance().initSDK(ctx, ids[0], null);
            // An empty second part, as in "key,,x", gives null, so no bid is made.
            return TextUtils.isEmpty(ids[1]) ? null : ids[1];
        }
        return ids[0];
    }

    private void loadBid(Context ctx, DTBAdSize size, DTBAdCallback callback) {
        DAULogger.LogDByDebug("AmazonManager loadBid " + size.getSlotUUID());
        DTBAdRequest request = new DTBAdRequest(ctx, new DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION));
        request.setSizes(size);
        request.loadAd(callback);
    }
}
