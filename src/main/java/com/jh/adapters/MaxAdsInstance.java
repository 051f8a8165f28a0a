package com.jh.adapters;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * MAX interstitials whose load ran past the request timeout, parked by placement id + "_" + zone
 * key so that the next request of the same zone can take them; an ad removes itself when its
 * deadline passes.
 */
public class MaxAdsInstance {
    private static final Map<String, MaxAds> ADS = new ConcurrentHashMap<>();

    public static MaxAds getMaxAds(String key) {
        return ADS.get(key);
    }

    public static void putMaxAds(String key, MaxAds maxAds) {
        ADS.put(key, maxAds);
    }

    public static void removeMaxAds(String key) {
        ADS.remove(key);
    }
}
