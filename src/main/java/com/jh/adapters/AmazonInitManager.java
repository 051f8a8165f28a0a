package com.jh.adapters;

import android.content.Context;

import com.amazon.device.ads.AdRegistration;

/**
 * Registers the app with Amazon APS once, with the app key, and reads APS price points.
 */
public class AmazonInitManager extends AppBaseInitManager {
    private static volatile AmazonInitManager instance;

    public static AmazonInitManager getInstance() {
        if (instance == null) {
            synchronized (AmazonInitManager.class) {
                if (instance == null) {
                    instance = new AmazonInitManager();
                }
            }
        }
        return instance;
    }

    private AmazonInitManager() {
        TAG = "AmazonInitManager ";
    }

    /**
     * The CPM a price point stands for; 0 when it is not a number.
     */
    public static double getPrice(String pricePoint) {
        try {
            return pricePoint == null ? 0 : Double.parseDouble(pricePoint.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        AdRegistration.getInstance(FIRSTID, ctx);
        if (AdRegistration.isInitialized()) {
            OnInitSuccess("");
        } else {
            OnInitFaile(new Error("no app key"));
        }
    }
}
