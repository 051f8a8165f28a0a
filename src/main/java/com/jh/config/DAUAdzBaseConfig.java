/*
 * Mutable data holder for one ad zone, filled field by field and read by the controllers; the
 * per-type configs extend it.
 */
package com.jh.config;

import gson.config.bean.local.VirIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One ad zone as read from the ad config (see AdzConfigParser). Times are in seconds.
 */
public class DAUAdzBaseConfig {
    public int adzType, adzUnionType, reqOpzRule, priority, setId, flowGroupId, rotaId, groupType, retryTimes, showOutTime;
    /**
     * AdType is not only read from the config: each controller overwrites it with its own type
     * name, such as "banner", "inters" or "video".
     */
    public String adzCode, adzId, adzUnionIdVals, timesLimit, adzReserved, setReserved, flowGroupReserved, rotaReserved, amazonIds, AdType;
    public double skipOutTime, reqOutTime, reqInterTime, bidTimeOut, floorPrice, reqinter;
    public String adzRefreshVer, adSize;
    public int acceptType, spaceTime, delayTime, dayDelayTime, customReqTiming, admobMediationAutoInit, timeLimit, timesShow, resetPeriod;
    public List<String> ecpmLevels = new ArrayList<>();
    public List<VirIds> admobPlatVirIds = new ArrayList<>();
    /**
     * The waterfall lists and the other collections start empty rather than null.
     */
    public List<DAUAdPlatDistribConfig> adPlatDistribConfigs = new ArrayList<>();
    public List<DAUAdPlatDistribConfig> outAdPlatDistribConfigs = new ArrayList<>();
    public List<DAUBiddingConfig> bidPlatVirIds = new ArrayList<>();
    public HashMap<String, PriceFilterConfig> priceFilterMap = new HashMap<>();
    public HashMap<String, String> customParams = new HashMap<>();
}
