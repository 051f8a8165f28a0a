package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;

/**
 * Base of the interstitial adapters that play a video: an interstitial adapter in every respect
 * (same constructor, listener and load/show flow).
 */
public abstract class DAUVideoIntersAdapter extends DAUInterstitialAdapter {

    public DAUVideoIntersAdapter(Context ctx, DAUInterstitialConfig mAdaz, DAUAdPlatDistribConfig mAdPlatId,
                                 DAUInterstitialCoreListener coreAdsListener) {
        super(ctx, mAdaz, mAdPlatId, coreAdsListener);
    }
}
