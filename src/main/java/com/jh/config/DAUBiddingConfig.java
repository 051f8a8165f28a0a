/*
 * Data holder for one bidding entry, listed in DAUAdzBaseConfig.bidPlatVirIds; floorPrice is text
 * here, unlike the zone's double floorPrice.
 */
package com.jh.config;

import gson.config.bean.local.VirIds;

import java.util.ArrayList;
import java.util.List;

/**
 * One bidding entry of a zone.
 */
public class DAUBiddingConfig {
    public int platformId, adzPlat, adzType, openRtb, materialType, platType, showTimeOut;
    public double reqInter, rate, sharePercent;
    public String adIdVals, floorPrice, timesLimit;
    public List<VirIds> platVirIds = new ArrayList<>();
}
