// Stand-in for com.facebook.ads.AdSettings: keeps whether the app's audience includes children.
package com.facebook.ads;

public class AdSettings {
    private static volatile boolean mixedAudience;

    public static void setMixedAudience(boolean mixedAudience) {
        AdSettings.mixedAudience = mixedAudience;
    }
}
