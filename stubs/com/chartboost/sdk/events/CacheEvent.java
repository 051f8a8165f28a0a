// Stand-in for com.chartboost.sdk.events.CacheEvent: the ad a Chartboost callback is about.
package com.chartboost.sdk.events;

public class CacheEvent {
    private final String adID;

    public CacheEvent(String adID) {
        this.adID = adID;
    }

    public String getAdID() {
        return adID;
    }

    @Override
    public String toString() {
        return "CacheEvent " + adID;
    }
}
