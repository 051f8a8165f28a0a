/*
 * Initializes the Audience Network SDK and reports the outcome through the base manager's hooks.
 * The privacy state is pushed first, then the SDK's init builder runs with a listener that maps
 * the result. Success calls OnInitSuccess with an empty string; failure stores the SDK message in
 * initErrorMsg and passes the same message to OnInitFaile.
 */
package com.jh.adapters;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.jh.utils.UserAgeUtil;

/**
 * Starts the Audience Network SDK once and gives it the user's age state.
 */
public class FacebookInitManager extends AppBaseInitManager {
    private static volatile FacebookInitManager instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock lets only one be created.
     */
    public static FacebookInitManager getInstance() {
        if (instance == null) {
            synchronized (FacebookInitManager.class) {
                if (instance == null) {
                    instance = new FacebookInitManager();
                }
            }
        }
        return instance;
    }

    private FacebookInitManager() {
        TAG = "FacebookInitManager ";
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        // Runs before initialize so the mixed-audience flag is already set when the SDK starts.
        updatePrivacyStates();
        AudienceNetworkAds.buildInitSettings(ctx).withInitListener(new AudienceNetworkAds.InitListener() {
            @Override
            public void onInitialized(AudienceNetworkAds.InitResult result) {
                if (result.isSuccess()) {
                    OnInitSuccess("");
                } else {
                    initErrorMsg = result.getMessage();
                    OnInitFaile(result.getMessage());
                }
            }
        }).initialize();
    }

    @Override
    public void updatePrivacyStates() {
        // Age-restricted users are flagged to the SDK as a mixed (child-directed) audience.
        AdSettings.setMixedAudience(UserAgeUtil.isAgeRestrictedUser());
    }
}
