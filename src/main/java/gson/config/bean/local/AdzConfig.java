/*
 * Gson bean for the top level of the ad config: six String fields and the AdzTag and Adzs lists,
 * each read from the JSON key of the same name.
 */
package gson.config.bean.local;

import java.util.ArrayList;
import java.util.List;

/** Root of the ad config JSON. */
public class AdzConfig {
    private String appId;
    private String cfgVer;
    private String storeUrl;
    private String category;
    private String adsUpMoreDtl;
    private String admobAppid;
    /**
     * Both lists start empty, so an absent key yields an empty list rather than null; the getters
     * hand out these same list objects.
     */
    private List<AdzTag> adzTag = new ArrayList<>();
    private List<Adzs> adzs = new ArrayList<>();

    public String getAppId() {
        return appId;
    }

    public String getCfgVer() {
        return cfgVer;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getAdsUpMoreDtl() {
        return adsUpMoreDtl;
    }

    public String getAdmobAppid() {
        return admobAppid;
    }

    public List<AdzTag> getAdzTag() {
        return adzTag;
    }

    public List<Adzs> getAdzs() {
        return adzs;
    }
}
