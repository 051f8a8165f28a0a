// Stand-in for com.applovin.sdk.AppLovinSdkSettings: the settings the SDK is built with.
package com.applovin.sdk;

import android.content.Context;

import java.util.List;

public class AppLovinSdkSettings {
    private boolean muted;

    public AppLovinSdkSettings(Context context) {
    }

    /**
     * This and the next two setters ignore their arguments here, unlike the SDK's settings, which
     * keep them.
     */
    public void setInitializationAdUnitIds(List<String> adUnitIds) {
    }

    public void setExtraParameter(String key, String value) {
    }

    public void setUserIdentifier(String userIdentifier) {
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
