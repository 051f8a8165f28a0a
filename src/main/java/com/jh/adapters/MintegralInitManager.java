/*
 * Initializes the Mintegral SDK with FIRSTID and SECONDID and reports through the base manager's
 * hooks. The SDK's success callback maps to OnInitSuccess with an empty string. Its failure string
 * is both stored in initErrorMsg and passed to OnInitFaile.
 */
package com.jh.adapters;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeSDKFactory;

/**
 * Starts the Mintegral SDK once, with "appId,appKey,...".
 */
public class MintegralInitManager extends AppBaseInitManager {
    private static volatile MintegralInitManager instance;

    public static MintegralInitManager getInstance() {
        if (instance == null) {
            synchronized (MintegralInitManager.class) {
                if (instance == null) {
                    instance = new MintegralInitManager();
                }
            }
        }
        return instance;
    }

    private MintegralInitManager() {
        TAG = "MintegralInitManager ";
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        // The context is the third argument here, after the two ids.
        MBridgeSDKFactory.getMBridgeSDK().init(FIRSTID, SECONDID, ctx, new MBridgeSDKFactory.SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onInitFail(String error) {
                initErrorMsg = error;
                OnInitFaile(error);
            }
        });
    }
}
