/*
 * Initializes Unity Ads with FIRSTID as the game id and reports through the base manager's hooks.
 * The third argument is the SDK's test-mode flag, set to false. On failure, the message string is
 * stored in initErrorMsg, while OnInitFaile receives the error enum value.
 */
package com.jh.adapters;

import android.content.Context;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

/**
 * Starts the Unity Ads SDK once, with the game id.
 */
public class UnityInitManager extends AppBaseInitManager {
    private static volatile UnityInitManager instance;

    public static UnityInitManager getInstance() {
        if (instance == null) {
            synchronized (UnityInitManager.class) {
                if (instance == null) {
                    instance = new UnityInitManager();
                }
            }
        }
        return instance;
    }

    private UnityInitManager() {
        TAG = "UnityInitManager ";
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        UnityAds.initialize(ctx, FIRSTID, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                OnInitSuccess("");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                initErrorMsg = message;
                OnInitFaile(error);
            }
        });
    }
}
