/*
 * Registers Vungle SDK startup with the app-level ads bootstrap. It lists its platform ids, asks
 * for initialization before the splash, initializes through VungleInitManager without a listener,
 * and applies privacy changes only after initialization.
 */
package com.jh.adapters;

import android.app.Application;

public class VungleApp  extends DAUAdsApp {
    public static final int[] PLAT_IDS = {111,790,195,196};
    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public boolean splashInitAdvance() {
        return true;
    }

    @Override
    public void initAdsSdk(Application application, String appId) {
        VungleInitManager.getInstance().initSDK(application,appId,null);
    }

    @Override
    public void updatePrivacyStates() {
        if (VungleInitManager.getInstance().isInit()) {
            VungleInitManager.getInstance().updatePrivacyStates();
        }
    }
}
