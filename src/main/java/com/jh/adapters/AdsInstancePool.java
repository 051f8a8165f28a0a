package com.jh.adapters;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ads whose load ran past the request timeout, parked by key (placement id + "_" + zone key, or
 * "4" for the IronSource video) so that the next request of the same zone can take them. Each
 * network has its own pool; an ad removes itself when its deadline passes.
 */
public class AdsInstancePool<T> {
    public static final AdsInstancePool<MaxAds> MAX = new AdsInstancePool<>();
    public static final AdsInstancePool<IronSourceAds> IRONSOURCE = new AdsInstancePool<>();
    public static final AdsInstancePool<HeliumAds> HELIUM = new AdsInstancePool<>();

    private final Map<String, T> ads = new ConcurrentHashMap<>();

    public T get(String key) {
        return key == null ? null : ads.get(key);
    }

    public void put(String key, T ad) {
        if (key != null && ad != null) {
            ads.put(key, ad);
        }
    }

    public void remove(String key) {
        if (key != null) {
            ads.remove(key);
        }
    }
}
