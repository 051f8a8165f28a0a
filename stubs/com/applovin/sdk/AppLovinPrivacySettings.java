// Stand-in for com.applovin.sdk.AppLovinPrivacySettings: takes the user's consent, which no
// stand-in reads back.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

    public static void setHasUserConsent(boolean consent, Context context) {
    }
}
