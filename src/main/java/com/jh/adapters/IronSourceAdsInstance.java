package com.jh.adapters;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IronSource loads that ran past the request timeout, parked by key ("4" for the rewarded video)
 * so that the next request can take them; an ad removes itself when its deadline passes.
 */
public class IronSourceAdsInstance {
    private static final Map<String, IronSourceAds> ADS = new ConcurrentHashMap<>();

    public static IronSourceAds getIronSourceAds(String key) {
        return ADS.get(key);
    }

    public static void putIronSourceAds(String key, IronSourceAds ironSourceAds) {
        ADS.put(key, ironSourceAds);
    }

    public static void removeIronSourceAds(String key) {
        ADS.remove(key);
    }
}
