/*
 * Starts the Bigo Ads SDK through AppBaseInitManager's once-only flow, from one lazily made
 * instance, passing the first comma-separated id as the app id.
 */
package com.jh.adapters;

import android.content.Context;

import sg.bigo.ads.BigoAdSdk;

/**
 * Starts the Bigo Ads SDK once, with the app id.
 */
public class BigoInitManager extends AppBaseInitManager {
    private static volatile BigoInitManager instance;

    public static BigoInitManager getInstance() {
        if (instance == null) {
            synchronized (BigoInitManager.class) {
                if (instance == null) {
                    instance = new BigoInitManager();
                }
            }
        }
        return instance;
    }

    private BigoInitManager() {
        TAG = "BigoInitManager ";
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        BigoAdSdk.initialize(ctx, FIRSTID, new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                // Only success is reported here; this class never calls OnInitFaile.
                OnInitSuccess("");
            }
        });
    }
}
