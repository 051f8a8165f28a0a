// Stand-in for com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo: what loaded.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Holds the unit, network, instance and revenue of a loaded ad, all fixed when it is built.
 */
public class AdInfo {
    private final String adUnit, adNetwork, instanceName, instanceId;
    private final double revenue;

    public AdInfo(String adUnit, String adNetwork, String instanceName, String instanceId, double revenue) {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
        this.instanceName = instanceName;
        this.instanceId = instanceId;
        this.revenue = revenue;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public double getRevenue() {
        return revenue;
    }
}
