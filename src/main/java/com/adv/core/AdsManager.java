package com.adv.core;

import com.jh.utils.DAULogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad core: keeps the price (ecpm) of the ad each zone type would show next, as the controllers
 * tell it after every waterfall and bid comparison.
 */
public class AdsManager {
    private static volatile AdsManager instance;
    private final Map<Integer, Double> ecpms = new ConcurrentHashMap<>();

    public static AdsManager getInstance() {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    public void ecpmCallBack(int adzType, double price) {
        DAULogger.LogDByDebug("ecpmCallBack adzType " + adzType + " price " + price);
        ecpms.put(adzType, price);
    }

    /**
     * The last ecpm of the zone type, 0 when none.
     */
    public double getEcpm(int adzType) {
        Double price = ecpms.get(adzType);
        return price == null ? 0 : price;
    }
}
