/*
 * Starts the Helium SDK through one lazily created, process-wide instance. When the two ids kept
 * by the base class are both set, it calls HeliumSdk.start. On success it applies GDPR settings
 * and then reports success through the base class; on failure it reports the error.
 */
package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.HeliumSdk;
import com.jh.utils.AdsCommonHelper;

public class HeliumInitManager extends AppBaseInitManager {

    /**
     * The field is volatile and getInstance checks it twice, so threads that race on first use
     * still get a single instance.
     */
    private volatile static HeliumInitManager heliumInitManager;

    public static HeliumInitManager getInstance(){
        if(heliumInitManager == null){
            synchronized (HeliumInitManager.class){
                if(heliumInitManager == null){
                    heliumInitManager = new HeliumInitManager();
                }
            }
        }
        return heliumInitManager;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        // If either id is empty, the SDK is not started and neither success nor failure is
        // reported here.
        if (!TextUtils.isEmpty(FIRSTID) && !TextUtils.isEmpty(SECONDID)) {
            HeliumSdk.start(ctx, FIRSTID, SECONDID, null, new HeliumSdk.HeliumSdkListener() {
                @Override
                public void didInitialize(@Nullable Error error) {
                    if (error != null) {
                        OnInitFaile(error);
                        log("Helium SDK failed to initialize. Reason: " + error.getMessage());
                    } else {
                        // Consent is set before OnInitSuccess, so anything notified of success
                        // loads with these settings in place.
                        setConfig(ctx);
                        OnInitSuccess("");
                        log("Helium SDK initialized successfully");
                    }

                }
            });
        }

    }

    private void setConfig(Context ctx){
      boolean isInEea = AdsCommonHelper.getInstance().isLocationEea(ctx);
      boolean isAllowPersonalAdsFlag = AdsCommonHelper.getInstance().isAllowPersonalAds(ctx);
      // Inside the EEA, consent follows the personal-ads flag. Outside it, GDPR is off and consent
      // is always given.
      if (isInEea){
          HeliumSdk.setSubjectToGDPR(true);
          HeliumSdk.setUserHasGivenConsent(isAllowPersonalAdsFlag);
      }else {
          HeliumSdk.setSubjectToGDPR(false);
          HeliumSdk.setUserHasGivenConsent(true);
      }
    }
}
