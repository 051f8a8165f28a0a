// Stand-in for com.chartboost.sdk.events.ClickError: a Chartboost error, by its code name.
package com.chartboost.sdk.events;

public class ClickError {
    private final String code;

    public ClickError(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "ClickError " + code;
    }
}
