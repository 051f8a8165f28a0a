/*
 * Works out the id a MAX ad's revenue is reported under. It passes the ad's network name, network
 * placement and ad unit id, together with the zone config and the bidding flag, to
 * BiddingReportManager.
 */
package com.jh.adapters;

import com.applovin.mediation.MaxAd;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.utils.BiddingReportManager;

/**
 * The id a MAX ad's revenue is reported under.
 */
public class MaxAdRevenueUtil {
    public static String getReportPid(MaxAd maxAd, DAUAdzBaseConfig adzConfig, boolean isBidding) {
        return BiddingReportManager.getInstance().getMaxBiddingReportPid(maxAd.getNetworkName(), maxAd.getNetworkPlacement(),
                adzConfig, maxAd.getAdUnitId(), isBidding);
    }
}
