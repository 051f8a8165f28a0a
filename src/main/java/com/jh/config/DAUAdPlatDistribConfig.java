package com.jh.config;

import gson.config.bean.local.VirIds;

import java.util.ArrayList;
import java.util.List;

/**
 * One network entry of a zone's waterfall (main list or out list).
 */
public class DAUAdPlatDistribConfig {
    public int platId, adzPlat, priority, groupId, ensure, floorBidGroup, initBidGroup, retryTimes, clsbtnPosition, rotaTimeout, showOutTime, platType;
    public double percent, reqInter, price, rate, maxReqFailTimes, sharePercent, banShowTime, vSplaShowTm;
    public String adIdVals, timesLimit, clsbtnSize, currency;
    public int clickAreaLegal, doublePop;
    public List<VirIds> admobPlatVirIds = new ArrayList<>();
}
