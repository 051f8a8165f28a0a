// Stand-in for com.chartboost.sdk.events.CacheError: a Chartboost error, by its code name.
package com.chartboost.sdk.events;

public class CacheError {
    private final String code;

    public CacheError(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "CacheError " + code;
    }
}
