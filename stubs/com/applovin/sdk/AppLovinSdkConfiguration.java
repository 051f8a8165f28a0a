// Stand-in for com.applovin.sdk.AppLovinSdkConfiguration: what init answers with.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final boolean muted;

    AppLovinSdkConfiguration(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
