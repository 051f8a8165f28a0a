package com.jh.adapters;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Helium interstitials whose load ran past the request timeout, parked by placement id + "_" +
 * zone key so that the next request of the same zone can take them; an ad removes itself when its
 * load fails or its deadline passes.
 */
public class HeliumAdsInstance {
    private static final Map<String, HeliumAds> ADS = new ConcurrentHashMap<>();

    public static HeliumAds getHeliumAds(String key) {
        return ADS.get(key);
    }

    public static void putHeliumAds(String key, HeliumAds heliumAds) {
        ADS.put(key, heliumAds);
    }

    public static void removeHeliumAds(String key) {
        ADS.remove(key);
    }
}
