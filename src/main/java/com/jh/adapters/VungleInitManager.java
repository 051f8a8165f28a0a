/*
 * Lazy singleton that starts the Vungle SDK for the app and applies privacy settings.
 * initPlatforSDK initializes with FIRSTID and the application context. On success it sets GDPR
 * consent for users located in the EEA, then reports success. On failure it stores the SDK error
 * message and reports failure. updatePrivacyStates maps the age-restriction result onto the COPPA
 * status.
 */
package com.jh.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.common.common.UserAppHelper;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.UserAgeUtil;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.VunglePrivacySettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VungleInitManager extends AppBaseInitManager {
    private List<String> firstInitPidList = Collections.synchronizedList(new ArrayList<String>());
    private static VungleInitManager instance = null;
    /**
     * Creates the instance on the first call; the re-check inside the lock stops a caller that was
     * waiting on the lock from creating a second one.
     */
    public static VungleInitManager getInstance(){
        if (instance == null){
            synchronized (VungleInitManager.class){
                if (instance == null) {
                    instance = new VungleInitManager();
                }
            }
        }
        return instance;
    }
    private VungleInitManager(){
        TAG = "VungleInitManager ";
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        try {

            // Initializes with the application context, not the ctx passed in.
            VungleAds.init(UserAppHelper.getApplication().getApplicationContext(), FIRSTID, new InitializationListener() {
                @Override
                public void onError(@NonNull VungleError vungleError) {
                    if (vungleError != null) {
                        // The message is kept in the inherited initErrorMsg before failure is
                        // reported.
                        initErrorMsg = vungleError.getErrorMessage();
                    }
                    OnInitFaile(vungleError);
                }

                @Override
                public void onSuccess() {
                    boolean isEea = AdsCommonHelper.getInstance().isLocationEea(ctx);
                    boolean isAllowPersonalAds = AdsCommonHelper.getInstance().isAllowPersonalAds(ctx);
                    // GDPR consent is set only for EEA locations; elsewhere no GDPR status is set
                    // here.
                    if(isEea) {
                        VunglePrivacySettings.setGDPRStatus(isAllowPersonalAds,"");
                    }
                    OnInitSuccess("");
                }
            });
        }catch (Exception exception) {
            log(exception.getLocalizedMessage());
        }
    }

    public void setChildDirected(boolean isChildDirected) {
        VunglePrivacySettings.setCOPPAStatus(isChildDirected);
    }

    @Override
    public void updatePrivacyStates() {
        // AGE
        boolean isAgeRestricted = UserAgeUtil.isAgeRestrictedUser();
        // An age-restricted user is marked as child-directed under COPPA.
        setChildDirected(isAgeRestricted);
    }
}
