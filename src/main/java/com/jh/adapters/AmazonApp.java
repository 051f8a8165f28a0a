/*
 * Registers platform id 872 as a fast app; initAdsSdk does nothing here.
 */
package com.jh.adapters;

import android.app.Application;

public class AmazonApp extends DAUAdsApp{

    /**
     * 平台id
     */
    public static final int[] PLAT_IDS = new int[]{872};

    @Override
    public void initAdsSdk(Application application, String appKey) {

    }

    @Override
    public boolean isFastApp() {
        return true;
    }

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }
}
