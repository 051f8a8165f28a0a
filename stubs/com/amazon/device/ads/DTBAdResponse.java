// Stand-in for com.amazon.device.ads.DTBAdResponse: a won bid (creative, price point, bid info).
package com.amazon.device.ads;

public class DTBAdResponse {
    private final String crid;
    private final String pricePoint;
    private final String bidInfo;

    DTBAdResponse(String crid, String pricePoint, String bidInfo) {
        this.crid = crid;
        this.pricePoint = pricePoint;
        this.bidInfo = bidInfo;
    }

    public String getCrid() {
        return crid;
    }

    String getPricePoint() {
        return pricePoint;
    }

    String getBidInfo() {
        return bidInfo;
    }
}
