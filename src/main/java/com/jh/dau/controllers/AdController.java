package com.jh.dau.controllers;

import android.content.Context;

import com.jh.adapters.AdvApiAdapterConfig;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.ConsentChecker;
import com.jh.sdk.DAUAdzReport;
import com.jh.utils.DAULogger;
import com.utils.AdsBidType;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Base of every zone controller: the zone config, the adapter classes of its ad type, the choice
 * of an adapter class by platform id, and the zone-level reports (rotation and player actions).
 */
public abstract class AdController {
    public static final int STATE_BIDDING_WIN = 1;
    public static final int STATE_WATERFALL_WIN = 2;

    public DAUAdzBaseConfig config;
    public DAUAdzBaseConfig newConfig;
    public String AdType;
    public List adapters;
    public DAUAdsAdapter adapter;
    public int AdState;
    protected Context ctx;

    public void init(Context context) {
        ctx = context;
    }

    public void reSetConfig(DAUAdzBaseConfig newConfig) {
        this.newConfig = newConfig;
    }

    // Zone-level report codes, next to the adapter-level ones of DAUAdsAdapter.
    public void reportPlatformRequest() {
        reportZone(5, null);
    }

    public void reportPlatformClick() {
        reportZone(6, null);
    }

    public void reportPlatformBack() {
        reportZone(7, null);
    }

    public void reportPlatformIconClick() {
        reportZone(8, null);
    }

    public void reportRotaRequestAd() {
        reportZone(11, null);
    }

    public void reportRotaRequestAdSuccess() {
        reportZone(12, null);
    }

    public void reportRotaRequestAdSuccess(long startTime) {
        reportZone(12, startTime);
    }

    public void reportRotaRequestAdFail(long startTime) {
        reportZone(14, startTime);
    }

    public void reportReqOutAdFail() {
        reportZone(20, null);
    }

    public void reportBidderRequest() {
        reportZone(21, null);
    }

    private void reportZone(int upType, Long startTime) {
        if (config == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", config.adzType);
        map.put("adzId", config.adzId);
        map.put("setId", config.setId);
        map.put("flowGroupId", config.flowGroupId);
        map.put("rotaId", config.rotaId);
        map.put("adzReserved", config.adzReserved);
        map.put("setReserved", config.setReserved);
        map.put("flowGroupReserved", config.flowGroupReserved);
        map.put("rotaReserved", config.rotaReserved);
        map.put("sdkVer", 2.32);
        String report = DAUAdzReport.getInstance().getParam(map) + "&upType=" + upType;
        if (startTime != null) {
            double backTime = Math.min((System.currentTimeMillis() - startTime) / 1000.0, 300);
            report += "&backTime=" + String.format(Locale.US, "%.1f", backTime);
            map.put("backTime", backTime);
        }
        DAUAdzReport.getInstance().reportSever(report);
        map.putAll(ConsentChecker.getInstance().getGameValueParam(config.adzCode));
        map.put("upType", upType);
        ConsentChecker.getInstance().reportEventSever(map);
    }

    /**
     * The adapter class whose ADPLAT_ID is the platform id (ids above 10000 lose their last two
     * digits).
     */
    public Class<?> getAdapterClass(int platId) {
        return findClass(platId, "ADPLAT_ID");
    }

    /**
     * As getAdapterClass, also matching ADPLAT_ID2 and ADPLAT_ID3.
     */
    public Class<?> getAdapterClass2(int platId) {
        return findClass(platId, "ADPLAT_ID", "ADPLAT_ID2", "ADPLAT_ID3");
    }

    public Class<?> getAdapterClassByPlatId(int platId) {
        return getAdapterClass2(platId);
    }

    /**
     * The client-side bidding adapter class of the platform (ADPLAT_C2S_ID).
     */
    public Class<?> getClassByBidAdPlatId(int platId) {
        return findClass(platId, "ADPLAT_C2S_ID");
    }

    /**
     * Open RTB materials have no adapter in this build.
     */
    public Class<?> getClassByOrtbMaterial(int material, int adzType) {
        DAULogger.LogDByDebug("no ortb adapter material " + material + " adzType " + adzType);
        return null;
    }

    public AdsBidType getPlatIdBidType(int platId) {
        return getClassByBidAdPlatId(platId) != null ? AdsBidType.C2S : AdsBidType.S2S;
    }

    private Class<?> findClass(int platId, String... fieldNames) {
        if (platId > 10000) {
            platId = platId / 100;
        }
        if (adapters == null || platId == 0) {
            return null;
        }
        // The own API adapters serve every API plat id and carry ADPLAT_ID 0.
        if (AdvApiAdapterConfig.isApiPlatId(platId)) {
            platId = 0;
        }
        for (Object item : adapters) {
            Class<?> cls = (Class<?>) item;
            for (String name : fieldNames) {
                try {
                    // Only the class's own id counts: the adapter bases carry ADPLAT_ID 0, which
                    // would match every adapter with no id of its own (the C2S-only ones).
                    Field field = cls.getDeclaredField(name);
                    if (field.getInt(null) == platId) {
                        return cls;
                    }
                } catch (Exception e) {
                    // the class has no such id
                }
            }
        }
        return null;
    }
}
