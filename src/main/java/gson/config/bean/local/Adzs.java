/*
 * Gson bean for one zone, filled field by field from same-named JSON keys, nesting lists of
 * VirIds, IdsInfo and BidIdsInfo and one UserValueGroup. Numbers left out of the JSON read 0 and
 * Strings read null. The getters only return the stored values, and the list and map getters hand
 * out the bean's own objects, so changes made through them stay in the bean.
 */
package gson.config.bean.local;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** One zone of the ad config JSON; field names are the JSON keys. */
public class Adzs {
    private String zkey;
    /**
     * The int fields make Gson reject a fractional JSON number such as 1.5, while double fields
     * such as rotaTimeout accept it; changing a field's type changes which config values parse.
     */
    private int zoneType;
    private int jhType;
    private String jhId;
    private String adzId;
    private String adzVer;
    private String zoneSize;
    private int acceptType;
    private double rotaTimeout;
    private double reqTimeout;
    private int spaceTime;
    private int delayTime;
    private int dayDelayTime;
    private int reqOpzRule;
    private int priority;
    /**
     * timesLimit is held as text here, while UserValueGroup keeps its timesLimit as an int.
     */
    private String timesLimit;
    private int setId;
    private int flowGroupId;
    private int rotaId;
    private String adzReserved;
    private String setReserved;
    private String flowGroupReserved;
    private String rotaReserved;
    private int customReqTiming;
    private int admobMediationAutoInit;
    private int showOutTime;
    private double reqInterTime;
    private double countDown;
    private int closeBtn;
    private double banRefreshTime;
    private double banCloseTime;
    private double banShowInterTime;
    private int interOtherItst;
    /**
     * Gson fills this field only from a key spelled exactly bidTime0ut, with a zero digit; the
     * getter keeps the same spelling.
     */
    private double bidTime0ut;
    private double bidAdvanceTime;
    private int groupType;
    private double floorPrice;
    private double reqInter;
    private int retryTimes;
    private int splaClickSkip;
    private int splaMaxShowTm;
    /**
     * These three lists start empty and stay empty when their key is absent; the keys are virIds,
     * idsInfo and bidIdsInfos, the last with a trailing s.
     */
    private List<VirIds> virIds = new ArrayList<>();
    private List<IdsInfo> idsInfo = new ArrayList<>();
    private List<BidIdsInfo> bidIdsInfos = new ArrayList<>();
    /**
     * Values are read as JSON strings, so a rule sent as a nested object makes Gson fail; each
     * value is its own JSON text, which needs a separate parse into SdkOutlierRule.
     */
    private HashMap<String, String> outlierRuleMap = new HashMap<>();
    private String customParam;
    /**
     * Unlike the lists this has no initial value, so it is null when the zone has no
     * userValueGroup key.
     */
    private UserValueGroup userValueGroup;

    public String getZkey() {
        return zkey;
    }

    public int getZoneType() {
        return zoneType;
    }

    public int getJhType() {
        return jhType;
    }

    public String getJhId() {
        return jhId;
    }

    public String getAdzId() {
        return adzId;
    }

    public String getAdzVer() {
        return adzVer;
    }

    public String getZoneSize() {
        return zoneSize;
    }

    public int getAcceptType() {
        return acceptType;
    }

    public double getRotaTimeout() {
        return rotaTimeout;
    }

    public double getReqTimeout() {
        return reqTimeout;
    }

    public int getSpaceTime() {
        return spaceTime;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getDayDelayTime() {
        return dayDelayTime;
    }

    public int getReqOpzRule() {
        return reqOpzRule;
    }

    public int getPriority() {
        return priority;
    }

    public String getTimesLimit() {
        return timesLimit;
    }

    public int getSetId() {
        return setId;
    }

    public int getFlowGroupId() {
        return flowGroupId;
    }

    public int getRotaId() {
        return rotaId;
    }

    public String getAdzReserved() {
        return adzReserved;
    }

    public String getSetReserved() {
        return setReserved;
    }

    public String getFlowGroupReserved() {
        return flowGroupReserved;
    }

    public String getRotaReserved() {
        return rotaReserved;
    }

    public int getCustomReqTiming() {
        return customReqTiming;
    }

    public int getAdmobMediationAutoInit() {
        return admobMediationAutoInit;
    }

    public int getShowOutTime() {
        return showOutTime;
    }

    public double getReqInterTime() {
        return reqInterTime;
    }

    public double getCountDown() {
        return countDown;
    }

    public int getCloseBtn() {
        return closeBtn;
    }

    public double getBanRefreshTime() {
        return banRefreshTime;
    }

    public double getBanCloseTime() {
        return banCloseTime;
    }

    public double getBanShowInterTime() {
        return banShowInterTime;
    }

    public int getInterOtherItst() {
        return interOtherItst;
    }

    public double getBidTime0ut() {
        return bidTime0ut;
    }

    public double getBidAdvanceTime() {
        return bidAdvanceTime;
    }

    public int getGroupType() {
        return groupType;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public double getReqInter() {
        return reqInter;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public int getSplaClickSkip() {
        return splaClickSkip;
    }

    public int getSplaMaxShowTm() {
        return splaMaxShowTm;
    }

    public List<VirIds> getVirIds() {
        return virIds;
    }

    public List<IdsInfo> getIdsInfo() {
        return idsInfo;
    }

    public List<BidIdsInfo> getBidIdsInfos() {
        return bidIdsInfos;
    }

    public HashMap<String, String> getOutlierRuleMap() {
        return outlierRuleMap;
    }

    public String getCustomParam() {
        return customParam;
    }

    public UserValueGroup getUserValueGroup() {
        return userValueGroup;
    }
}
