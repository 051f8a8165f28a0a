/*
 * Connects this ad network to the app-level setup: it exposes three platform ids, initializes
 * through FacebookInitManager, pushes privacy states only after initialization, and always reports
 * itself as a fast app.
 */
package com.jh.adapters;

import android.app.Application;

public class FacebookApp extends DAUAdsApp{
    public static final int[] PLAT_IDS = {664, 737, 854};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application context, String appId) {
        FacebookInitManager.getInstance().initSDK(context, appId, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (FacebookInitManager.getInstance().isInit()) {
            FacebookInitManager.getInstance().updatePrivacyStates();
        }
    }

    @Override
    public boolean isFastApp() {
        return true;
    }
}
