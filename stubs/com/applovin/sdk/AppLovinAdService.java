// Stand-in for com.applovin.sdk.AppLovinAdService: loads the next ad of a zone, answering on the
// main thread (received, or failed with 204 "no fill").
package com.applovin.sdk;

public class AppLovinAdService {
    public static final int NO_FILL = 204;

    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        AppLovinSdk.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (AppLovinSdk.fill && zoneId != null && !zoneId.isEmpty()) {
                    listener.adReceived(new AppLovinAd(zoneId));
                } else {
                    listener.failedToReceiveAd(NO_FILL);
                }
            }
        });
    }
}
