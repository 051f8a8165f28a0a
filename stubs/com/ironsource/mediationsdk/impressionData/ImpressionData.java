// Stand-in for com.ironsource.mediationsdk.impressionData.ImpressionData: one shown ad's revenue.
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private final String mediationAdUnitId, adNetwork;
    private final double revenue;

    public ImpressionData(String mediationAdUnitId, String adNetwork, double revenue) {
        this.mediationAdUnitId = mediationAdUnitId;
        this.adNetwork = adNetwork;
        this.revenue = revenue;
    }

    public String getMediationAdUnitId() {
        return mediationAdUnitId;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getPrecision() {
        // Always "BID" in this stub; the SDK's ImpressionData returns the precision each
        // impression reported.
        return "BID";
    }

    @Override
    public String toString() {
        return mediationAdUnitId + " " + adNetwork + " " + revenue;
    }
}
