// Stand-in for com.applovin.mediation.MaxAd: a filled MAX ad, with the network that filled it.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId, networkName, networkPlacement;
    private final double revenue;

    public MaxAd(String adUnitId, String networkName, String networkPlacement, double revenue) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.networkPlacement = networkPlacement;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacement() {
        return networkPlacement;
    }

    public double getRevenue() {
        return revenue;
    }

    /**
     * Fixed at "exact" here; the MAX SDK may also report "estimated", "publisher_defined" or
     * "undefined".
     */
    public String getRevenuePrecision() {
        return "exact";
    }
}
