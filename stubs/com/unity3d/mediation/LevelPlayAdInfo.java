// Stand-in for com.unity3d.mediation.LevelPlayAdInfo: what loaded.
package com.unity3d.mediation;

public class LevelPlayAdInfo {
    private final String adFormat, adNetwork, instanceName, instanceId;
    private final double revenue;

    /**
     * adUnitId is dropped in this stub; LevelPlay's LevelPlayAdInfo keeps it for getAdUnitId.
     */
    public LevelPlayAdInfo(String adUnitId, String adFormat, String adNetwork, String instanceName, String instanceId, double revenue) {
        this.adFormat = adFormat;
        this.adNetwork = adNetwork;
        this.instanceName = instanceName;
        this.instanceId = instanceId;
        this.revenue = revenue;
    }

    public String getAdFormat() {
        return adFormat;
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
