/*
 * Starts the Google Mobile Ads SDK through the shared once-only flow of AppBaseInitManager, from a
 * single lazily made instance. No ids are read, since only the context reaches MobileAds.
 */
package com.jh.adapters;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Singleton around the Google Mobile Ads SDK init.
 */
public class AdmobInitManager extends AppBaseInitManager {
    private static AdmobInitManager instance = null;

    public static AdmobInitManager getInstance() {
        if (instance == null) {
            synchronized (AdmobInitManager.class) {
                if (instance == null) {
                    instance = new AdmobInitManager();
                }
            }
        }
        return instance;
    }

    private AdmobInitManager() {
        // Prefixes every line that the base class logs.
        TAG = "AdmobInitManager ";
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                // Success is reported whatever the status holds, and listeners get an empty string
                // as the result.
                OnInitSuccess("");
            }
        });
    }
}
