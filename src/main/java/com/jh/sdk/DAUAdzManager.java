/*
 * Holds the process-wide ad state in one lazily created instance. It keeps config fields filled
 * from outside, per-network child-config tables, a union-id keyed table of child-config maps, and
 * the controllers of the started zones. getChildConfig reads through getVirIds, so a map must
 * first be stored with putVirIds under the same union id; clearVirIds empties that table and the
 * four per-network tables together. The video price and request-state queries read from
 * controllers and give 0 or false unless the zone holds a GroupWaterfallController.
 */
package com.jh.sdk;

import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.dau.controllers.AdController;
import com.jh.dau.controllers.GroupWaterfallController;
import com.jh.utils.DAULogger;

import gson.config.bean.local.AdzTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hub of the ad system: what the ad config set (filled by AdzConfigParser), the adapter classes
 * per ad type, the virtual-id tables and the zone controllers the manager started.
 */
public class DAUAdzManager {
    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * object.
     */
    private static volatile DAUAdzManager instance;

    /**
     * Adapter classes by ad type. A name that is not in the build is skipped.
     */
    private static final String[][] ADAPTER_NAMES = {
            {"app", "AmazonApp", "FacebookApp", "VungleApp"},
            {"video", "MaxVideoAdapter", "LevelplayVideoAdapter", "LevelplayC2SVideoAdapter", "UnityVideoAdapter",
                    "ChartBoostVideoAdapter", "InmobiVideoAdapter", "AdvApiVideoAdapter",
                    "MaxVideoInterstitialAdapter", "UnityVideoInterstitialAdapter"},
            {"inters", "ApplovinInterstitialAdapter", "LevelplayInterstitialAdapter", "HeliumInterAdapter",
                    "AmazonC2SInterAdapter", "BigoNativeInterAdapter", "AdvApiInterstitialAdapter", "AdvApiVideoIntersAdapter"},
            {"banner", "ApplovinBannerAdapter", "MaxBannerAdapter", "MaxC2SBannerAdapter", "HeliumBannerAdapter",
                    "AmazonC2SBannerAdapter", "IronsourceBannerAdapter", "MintegralBannerAdapter"},
            {"splash", "MaxSplashAdapter"},
            {"hotSplash", "VungleHotSplashAdapter"},
            {"icon", "VungleIconAdapter"},
            {"collaspBanner", "MaxCollaspBannerAdapter"}};

    public String appId, cfgVer, storeUrl, category, mInterName;
    public String adsUpMoreDtl;
    public List<AdzTag> adzTag = new ArrayList<>();
    public Map<Integer, AdzTag> adzMap = new ConcurrentHashMap<>();
    public Map<String, DAUAdmobChildConfig> admobChildConfigs = new ConcurrentHashMap<>();
    public Map<String, DAUAdmobChildConfig> maxChildConfigs = new ConcurrentHashMap<>();
    public Map<String, DAUAdmobChildConfig> ironsourceChildConfigs = new ConcurrentHashMap<>();
    public Map<String, DAUAdmobChildConfig> tradplusChildConfigs = new ConcurrentHashMap<>();
    public Map<String, DAUAdzBaseConfig> adzConfigs = new HashMap<>();
    /**
     * The controller of each zone, by zone code, as started by the manager.
     */
    public Map<String, AdController> controllers = new ConcurrentHashMap<>();

    /**
     * Null until the first getAdapterClass call, which builds it once; later calls return the same
     * map.
     */
    private Map<String, List<Class>> adapterClass;
    /**
     * Two levels: union id, then id value to child config, as read by getChildConfig.
     */
    private final Map<String, Map<String, DAUAdmobChildConfig>> virIds = new ConcurrentHashMap<>();
    /**
     * Both start false; only the setters change them.
     */
    private boolean beginIntExploratory, beginVideoExploratory;

    public static DAUAdzManager getInstance() {
        if (instance == null) {
            synchronized (DAUAdzManager.class) {
                if (instance == null) {
                    instance = new DAUAdzManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so two threads on the first call cannot both build the map. Every ad type gets
     * a key even when none of its classes load: if "MaxSplashAdapter" is missing, "splash" maps to
     * an empty list. Catching Throwable also covers linkage errors thrown while loading a class,
     * not just ClassNotFoundException.
     */
    public synchronized Map<String, List<Class>> getAdapterClass() {
        if (adapterClass == null) {
            adapterClass = new HashMap<>();
            for (String[] names : ADAPTER_NAMES) {
                List<Class> list = new ArrayList<>();
                // Starts at 1 because index 0 of each row is the ad type key, not a class name.
                for (int i = 1; i < names.length; i++) {
                    try {
                        list.add(Class.forName("com.jh.adapters." + names[i]));
                    } catch (Throwable e) {
                        DAULogger.LogDByDebug("DAUAdzManager no adapter " + names[i]);
                    }
                }
                adapterClass.put(names[0], list);
            }
        }
        return adapterClass;
    }

    /**
     * Leaves controllers and adzConfigs untouched; only the id tables are emptied.
     */
    public void clearVirIds() {
        virIds.clear();
        admobChildConfigs.clear();
        maxChildConfigs.clear();
        ironsourceChildConfigs.clear();
        tradplusChildConfigs.clear();
    }

    /**
     * The null guard is needed because ConcurrentHashMap.get throws on a null key.
     */
    public Map<String, DAUAdmobChildConfig> getVirIds(String unionId) {
        if (unionId == null) {
            return null;
        }
        return virIds.get(unionId);
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a null pair is dropped without error; a
     * second put under the same union id replaces the whole earlier map.
     */
    public void putVirIds(String unionId, Map<String, DAUAdmobChildConfig> childConfigs) {
        if (unionId != null && childConfigs != null) {
            virIds.put(unionId, childConfigs);
        }
    }

    /**
     * Null when the union id has no map, the id value is null, or the map lacks that id value.
     */
    public DAUAdmobChildConfig getChildConfig(String unionId, String idValue) {
        Map<String, DAUAdmobChildConfig> childConfigs = getVirIds(unionId);
        if (childConfigs == null || idValue == null) {
            return null;
        }
        return childConfigs.get(idValue);
    }

    public void setBeginIntExploratory(boolean beginIntExploratory) {
        this.beginIntExploratory = beginIntExploratory;
    }

    public void setBeginVideoExploratory(boolean beginVideoExploratory) {
        this.beginVideoExploratory = beginVideoExploratory;
    }

    /**
     * Whether the config's 888 rule runs the video's exploratory price groups (VIDEO8x zones).
     */
    public boolean isBeginVideoExploratory() {
        return beginVideoExploratory;
    }

    /**
     * Interstitials shown as video: no manager in this build switches it on.
     */
    public boolean isIntToVideo() {
        return false;
    }

    /**
     * Whether the zone's controller has started requesting ads.
     */
    public boolean isRequestAds(String adzCode) {
        // A null code skips the lookup, since the concurrent map would throw on it.
        AdController controller = adzCode == null ? null : controllers.get(adzCode);
        // False both when the zone has no controller and when its controller is another
        // AdController type.
        return controller instanceof GroupWaterfallController && ((GroupWaterfallController) controller).isRequestAds();
    }

    /**
     * The best price among the cached video ads, 0 when none is cached.
     */
    public double getVideoBestPrice() {
        // Only the zone coded exactly "VIDEO" is read; a numbered zone such as "VIDEO2" never
        // feeds this price.
        AdController controller = controllers.get("VIDEO");
        if (controller instanceof GroupWaterfallController && ((GroupWaterfallController) controller).isLoaded()) {
            return ((GroupWaterfallController) controller).getBestCachePrice();
        }
        return 0;
    }
}
