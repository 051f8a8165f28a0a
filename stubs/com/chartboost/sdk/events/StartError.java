// Stand-in for com.chartboost.sdk.events.StartError: a Chartboost error, by its code name.
package com.chartboost.sdk.events;

public class StartError {
    private final String code;

    public StartError(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "StartError " + code;
    }
}
