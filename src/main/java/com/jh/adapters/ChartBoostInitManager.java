/*
 * Starts the Chartboost SDK through AppBaseInitManager's once-only flow, from one lazily made
 * instance. The first two comma-separated ids become the app id and the app signature.
 */
package com.jh.adapters;

import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;

/**
 * Starts the Chartboost SDK once, with "appId,appSignature,...".
 */
public class ChartBoostInitManager extends AppBaseInitManager {
    private static volatile ChartBoostInitManager instance;

    public static ChartBoostInitManager getInstance() {
        if (instance == null) {
            synchronized (ChartBoostInitManager.class) {
                if (instance == null) {
                    instance = new ChartBoostInitManager();
                }
            }
        }
        return instance;
    }

    private ChartBoostInitManager() {
        TAG = "ChartBoostInitManager ";
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        // With a single id, SECONDID is null.
        Chartboost.startWithAppId(ctx, FIRSTID, SECONDID, new StartCallback() {
            @Override
            public void onStartCompleted(StartError startError) {
                // A null error means the start succeeded.
                if (startError == null) {
                    OnInitSuccess("");
                } else {
                    // The error text is kept in initErrorMsg before listeners hear of the failure,
                    // and a later initSDK starts again.
                    initErrorMsg = startError.toString();
                    OnInitFaile(startError);
                }
            }
        });
    }
}
