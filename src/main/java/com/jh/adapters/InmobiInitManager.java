/*
 * Initializes the InMobi SDK with FIRSTID as the account id and reports through the base manager's
 * hooks. A null error in the completion callback counts as success. Otherwise the error's message
 * is stored in initErrorMsg, while the Error object itself, not its message, is passed to
 * OnInitFaile.
 */
package com.jh.adapters;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;

/**
 * Starts the InMobi SDK once, with the account id.
 */
public class InmobiInitManager extends AppBaseInitManager {
    private static volatile InmobiInitManager instance;

    /**
     * Double-checked locking over the volatile field, so only one manager is created.
     */
    public static InmobiInitManager getInstance() {
        if (instance == null) {
            synchronized (InmobiInitManager.class) {
                if (instance == null) {
                    instance = new InmobiInitManager();
                }
            }
        }
        return instance;
    }

    private InmobiInitManager() {
        TAG = "InmobiInitManager ";
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        InMobiSdk.init(ctx, FIRSTID, new InMobiSdk.SdkInitializationListener() {
            @Override
            public void onInitializationComplete(Error error) {
                if (error == null) {
                    OnInitSuccess("");
                } else {
                    initErrorMsg = error.getMessage();
                    OnInitFaile(error);
                }
            }
        });
    }
}
