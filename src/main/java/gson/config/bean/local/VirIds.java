/*
 * Gson bean used in the virIds lists of Adzs, IdsInfo and BidIdsInfo; absent int keys read 0 and
 * an absent virId reads null.
 */
package gson.config.bean.local;

/** A virtual id entry. */
public class VirIds {
    private String virId;
    private int platformId;
    private int adzPlat;
    private int bidding;
    private int showTimeOut;

    public String getVirId() {
        return virId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public int getBidding() {
        return bidding;
    }

    public int getShowTimeOut() {
        return showTimeOut;
    }
}
