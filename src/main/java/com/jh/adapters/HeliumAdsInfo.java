/*
 * Immutable record of one Helium load callback: placement name, load id, bid info and error, built
 * in HeliumAds.onAdCached so that a later request can replay that callback. All fields are final
 * and set only in the constructor. The getters return them as stored, so the bid map is the same
 * object the callback passed in.
 */
package com.jh.adapters;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.Map;

/**
 * What a parked Helium interstitial's load answered, replayed to the request that takes it.
 */
public class HeliumAdsInfo {
    private final String placementName;
    private final String loadId;
    private final Map<String, String> bidInfo;
    private final ChartboostMediationAdException heliumAdError;

    public HeliumAdsInfo(String placementName, String loadId, Map<String, String> bidInfo, ChartboostMediationAdException heliumAdError) {
        this.placementName = placementName;
        this.loadId = loadId;
        this.bidInfo = bidInfo;
        this.heliumAdError = heliumAdError;
    }

    public String getPlacementName() {
        return placementName;
    }

    public String getLoadId() {
        return loadId;
    }

    public Map<String, String> getBidInfo() {
        return bidInfo;
    }

    public ChartboostMediationAdException getHeliumAdError() {
        return heliumAdError;
    }
}
