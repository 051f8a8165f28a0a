package com.jh.utils;

/**
 * Test mode of the ad config, which keeps only a chosen platform. This build has no test mode, so
 * every platform is kept.
 */
public class AdsTestUtils {
    private static volatile AdsTestUtils instance;

    public static AdsTestUtils getInstance() {
        if (instance == null) {
            synchronized (AdsTestUtils.class) {
                if (instance == null) {
                    instance = new AdsTestUtils();
                }
            }
        }
        return instance;
    }

    public boolean selectTestPlat(int platId) {
        return true;
    }
}
