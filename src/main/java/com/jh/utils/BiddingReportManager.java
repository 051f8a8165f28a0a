package com.jh.utils;

import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.sdk.DAUAdzManager;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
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

    /**
     * The IronSource child id of a network instance under the unit id, else from the IronSource
     * table.
     */
    public DAUAdmobChildConfig getIrsVirIdsByUnitid(String childPlacementId, String unitId) {
        DAUAdmobChildConfig config = DAUAdzManager.getInstance().getChildConfig(unitId, childPlacementId);
        if (config == null && childPlacementId != null) {
            config = DAUAdzManager.getInstance().ironsourceChildConfigs.get(childPlacementId);
        }
        return config;
    }

    /**
     * Puts the child platform a mediation fill came from into an adapter's report parameters: its
     * platform id, with the mediation type and the parent platform. Nothing without a child.
     */
    public static void setChildParam(HashMap<String, Object> params, DAUAdmobChildConfig childConfig, int platId, int mediationType) {
        if (params == null || childConfig == null) {
            return;
        }
        params.put("platformId", childConfig.platformId);
        params.put("adzPlat", childConfig.adzPlat);
        params.put("isSubPlat", mediationType);
        params.put("pPlatId", platId);
    }

    /**
     * The id a MAX fill is reported under: the network placement when it has a child id, else
     * the unit id.
     */
    public String getMaxBiddingReportPid(String networkName, String networkPlacement, DAUAdzBaseConfig adzConfig, String unitId, boolean isBidding) {
        return getMaxVirIdsByUnitid(networkPlacement, unitId) != null ? networkPlacement : unitId;
    }

    /**
     * The id an IronSource fill is reported under: the network instance when it has a child id,
     * else the unit id.
     */
    public String getIrsBiddingReportPid(String networkName, String instanceId, DAUAdzBaseConfig adzConfig, String unitId, boolean isBidding) {
        return getIrsVirIdsByUnitid(instanceId, unitId) != null ? instanceId : unitId;
    }
}
