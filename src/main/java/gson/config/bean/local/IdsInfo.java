/*
 * Gson bean for one entry of a zone's idsInfo list, filled from same-named JSON keys; absent
 * numbers read 0, absent Strings read null, and virIds stays an empty list when missing. It has
 * platformId, adzPlat, idVals, reqInter, rate, timesLimit, virIds and showTimeOut with the same
 * types as BidIdsInfo, so those keys read the same way in either kind of entry.
 */
package gson.config.bean.local;

import java.util.ArrayList;
import java.util.List;

/** One waterfall network entry of a zone. */
public class IdsInfo {
    private int platformId;
    private int adzPlat;
    private String idVals;
    private int priority;
    private double percent;
    private int groupId;
    private double reqInter;
    private double banShowTime;
    private double vSplaShowTm;
    private String timesLimit;
    private int clickAreaLegal;
    private int doublePop;
    private int clsBtnPosition;
    private String clsBtnSize;
    private int ensure;
    private int floorBidGroup;
    private int initBidGroup;
    /**
     * maxReqFailTimes is a double, so a value such as 2.5 parses, while retryTimes is an int and
     * rejects it.
     */
    private double maxReqFailTimes;
    private int retryTimes;
    private List<VirIds> virIds = new ArrayList<>();
    private double price;
    private double rate;
    private String currency;
    /**
     * rotaTimeout is an int here but a double in Adzs, so a fractional timeout parses only at zone
     * level.
     */
    private int rotaTimeout;
    private int showTimeOut;

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public String getIdVals() {
        return idVals;
    }

    public int getPriority() {
        return priority;
    }

    public double getPercent() {
        return percent;
    }

    public int getGroupId() {
        return groupId;
    }

    public double getReqInter() {
        return reqInter;
    }

    public double getBanShowTime() {
        return banShowTime;
    }

    /**
     * Gson goes by the field, so the JSON key is vSplaShowTm whatever the spelling of this getter.
     */
    public double getvSplaShowTm() {
        return vSplaShowTm;
    }

    public String getTimesLimit() {
        return timesLimit;
    }

    public int getClickAreaLegal() {
        return clickAreaLegal;
    }

    public int getDoublePop() {
        return doublePop;
    }

    public int getClsBtnPosition() {
        return clsBtnPosition;
    }

    public String getClsBtnSize() {
        return clsBtnSize;
    }

    public int getEnsure() {
        return ensure;
    }

    public int getFloorBidGroup() {
        return floorBidGroup;
    }

    public int getInitBidGroup() {
        return initBidGroup;
    }

    public double getMaxReqFailTimes() {
        return maxReqFailTimes;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public List<VirIds> getVirIds() {
        return virIds;
    }

    public double getPrice() {
        return price;
    }

    public double getRate() {
        return rate;
    }

    public String getCurrency() {
        return currency;
    }

    public int getRotaTimeout() {
        return rotaTimeout;
    }

    public int getShowTimeOut() {
        return showTimeOut;
    }
}
