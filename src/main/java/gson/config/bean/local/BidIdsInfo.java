/*
 * Gson bean for one entry of a zone's bidIdsInfos list, filled from same-named keys; absent
 * numbers read 0, absent Strings read null, and virIds stays an empty list when missing.
 */
package gson.config.bean.local;

import java.util.ArrayList;
import java.util.List;

/** One bidding network entry of a zone. */
public class BidIdsInfo {
    private int platformId;
    private int adzPlat;
    private double reqInter;
    private String idVals;
    private double rate;
    /**
     * floorPrice is a String here but a double in Adzs, so comparing the two needs a conversion
     * first.
     */
    private String floorPrice;
    private List<VirIds> virIds = new ArrayList<>();
    private int showTimeOut;
    private String timesLimit;
    private int openRtb;
    private int materialType;
    private int platType;
    /**
     * sharePercent, rate and reqInter are doubles and take fractional values; the int fields
     * reject them.
     */
    private double sharePercent;

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public double getReqInter() {
        return reqInter;
    }

    public String getIdVals() {
        return idVals;
    }

    public double getRate() {
        return rate;
    }

    public String getFloorPrice() {
        return floorPrice;
    }

    public List<VirIds> getVirIds() {
        return virIds;
    }

    public int getShowTimeOut() {
        return showTimeOut;
    }

    public String getTimesLimit() {
        return timesLimit;
    }

    public int getOpenRtb() {
        return openRtb;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getPlatType() {
        return platType;
    }

    public double getSharePercent() {
        return sharePercent;
    }
}
