package com.jh.utils;

import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.sdk.DAUAdzManager;

import gson.config.bean.local.VirIds;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The child ids of partner bidding platforms (other than the mediation networks), by zone,
 * platform and location id, so that a bid result can be reported under its child id.
 */
public class BiddingReportManager {
    private static volatile BiddingReportManager instance;
    private final Map<String, DAUAdmobChildConfig> partnerConfigs = new ConcurrentHashMap<>();

    public static BiddingReportManager getInstance() {
        if (instance == null) {
            synchronized (BiddingReportManager.class) {
                if (instance == null) {
                    instance = new BiddingReportManager();
                }
            }
        }
        return instance;
    }

    public void addPartnerPlat(List<VirIds> virIds, DAUAdzBaseConfig adzConfig, int platId) {
        if (virIds == null || adzConfig == null) {
            return;
        }
        for (VirIds virId : virIds) {
            String key = AdzConfigParser.getInstance().getVirIdKey(virId, adzConfig);
            if (key != null) {
                partnerConfigs.put(adzConfig.adzCode + "_" + platId + "_" + key,
                        AdzConfigParser.getInstance().getDauChildConfig(adzConfig, platId, virId));
            }
        }
    }

    public DAUAdmobChildConfig getVirIdsByName(DAUAdzBaseConfig adzConfig, String locationId, int platId) {
        if (adzConfig == null || locationId == null) {
            return null;
        }
        return partnerConfigs.get(adzConfig.adzCode + "_" + platId + "_" + locationId);
    }

    /**
     * The MAX child id of a network placement under the unit id, else from the MAX table.
     */
    public DAUAdmobChildConfig getMaxVirIdsByUnitid(String childPlacementId, String unitId) {
        DAUAdmobChildConfig config = DAUAdzManager.getInstance().getChildConfig(unitId, childPlacementId);
        if (config == null && childPlacementId != null) {
            config = DAUAdzManager.getInstance().maxChildConfigs.get(childPlacementId);
        }
        return config;
    }
}
