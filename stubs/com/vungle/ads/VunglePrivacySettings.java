// Stand-in for the Vungle SDK's privacy flags (com.vungle.ads.VunglePrivacySettings): it keeps
// the COPPA flag it was told.
package com.vungle.ads;

public class VunglePrivacySettings {
    private static volatile Boolean coppa;

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
    }

    public static void setCOPPAStatus(boolean isUserCoppa) {
        coppa = isUserCoppa;
    }
}
