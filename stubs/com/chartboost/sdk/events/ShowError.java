// Stand-in for com.chartboost.sdk.events.ShowError: a Chartboost error, by its code name.
package com.chartboost.sdk.events;

public class ShowError {
    private final String code;

    public ShowError(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "ShowError " + code;
    }
}
