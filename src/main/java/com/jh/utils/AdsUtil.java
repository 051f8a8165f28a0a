package com.jh.utils;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.PriceFilterConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Request-interval and show-timeout rules of the adapters, and the price filter of revenue
 * reports.
 */
public class AdsUtil {
    private static volatile AdsUtil instance;
    /**
     * Time of the last failed request by "platId_adzType_adzId".
     */
    private final Map<String, Long> failTimes = new ConcurrentHashMap<>();
    private static final int DEFAULT_SHOW_OUT_TIME = 4000;

    public static AdsUtil getInstance() {
        if (instance == null) {
            synchronized (AdsUtil.class) {
                if (instance == null) {
                    instance = new AdsUtil();
                }
            }
        }
        return instance;
    }

    /**
     * After a failed request a platform may ask again only once reqInter seconds have passed; 0
     * means no wait.
     */
    public boolean canReqInterAd(int platId, int adzType, String adzId, int reqInter) {
        if (reqInter <= 0) {
            return true;
        }
        Long failTime = failTimes.get(platId + "_" + adzType + "_" + adzId);
        return failTime == null || System.currentTimeMillis() - failTime >= reqInter * 1000L;
    }

    public void recordAdReqInterReceiveMessage(String adPlatIdKey, boolean isOk, int reqInter) {
        if (isOk || reqInter <= 0) {
            failTimes.remove(adPlatIdKey);
        } else {
            failTimes.put(adPlatIdKey, System.currentTimeMillis());
        }
    }

    /**
     * The show timeout in ms from seconds; 4 s when not set.
     */
    public int getShowOutTime(int showOutTime) {
        return showOutTime > 0 ? showOutTime * 1000 : DEFAULT_SHOW_OUT_TIME;
    }

    /**
     * The number that ends a zone code ("INTERSTITAL2" gives 2, "VIDEO" gives 1), -1 when none.
     */
    public int getAdzCodeNum(String adzCode) {
        if (TextUtils.isEmpty(adzCode)) {
            return -1;
        }
        int i = adzCode.length();
        while (i > 0 && Character.isDigit(adzCode.charAt(i - 1))) {
            i--;
        }
        return i == adzCode.length() ? 1 : Integer.parseInt(adzCode.substring(i));
    }

    /**
     * The networks' prices behind one MAX fill, one map each ("network_name", "network_placement",
     * "revenue"), for the bid price reports. This SDK reports only the network that filled.
     */
    public static List<HashMap<String, Object>> getMaxPriceSuccessPlat(MaxAd maxAd, DAUAdzBaseConfig adzConfig, boolean isBidding) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        if (maxAd != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("network_name", maxAd.getNetworkName());
            map.put("network_placement", maxAd.getNetworkPlacement());
            map.put("revenue", maxAd.getRevenue());
            list.add(map);
        }
        return list;
    }

    /**
     * Extra space (px) kept under AdMob banners; none in this build.
     */
    public static int getAdmobBannerBottomMargin() {
        return 0;
    }

    /**
     * The price filter key of a network name: the name in lower case, "" for none.
     */
    public static String getAdzPlatByName(String name) {
        return name == null ? "" : name.toLowerCase();
    }

    /**
     * A revenue passes unless the network's filter caps it or lists it as invalid.
     */
    public static boolean canReportPurchase(double price, String adzPlat, HashMap<String, PriceFilterConfig> priceFilterMap) {
        if (priceFilterMap == null || adzPlat == null) {
            return true;
        }
        PriceFilterConfig filter = priceFilterMap.get(adzPlat);
        if (filter == null) {
            return true;
        }
        if (filter.getMaxPrice() > 0 && price > filter.getMaxPrice()) {
            return false;
        }
        for (String invalid : filter.getInvalidPrice()) {
            try {
                if (Double.parseDouble(invalid.trim()) == price) {
                    return false;
                }
            } catch (NumberFormatException e) {
                // not a price
            }
        }
        return true;
    }
}
