// Stand-in for com.amazon.device.ads.AdRegistration: registers the app key that APS bids need.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static volatile String appKey;

    public static AdRegistration getInstance(String key, Context context) {
        appKey = key;
        return new AdRegistration();
    }

    public static boolean isInitialized() {
        return appKey != null && !appKey.isEmpty();
    }
}
