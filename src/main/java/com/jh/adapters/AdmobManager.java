package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the AdMob ad requests of the AdMob custom events.
 */
public class AdmobManager {
    private static AdmobManager instance;

    public static AdmobManager getInstance() {
        if (instance == null) {
            synchronized (AdmobManager.class) {
                if (instance == null) {
                    instance = new AdmobManager();
                }
            }
        }
        return instance;
    }

    /**
     * Finishes builder (a new one when null), with the content URL when one is given.
     */
    public AdRequest getRequest(Context context, AdRequest.Builder builder, String contentUrl) {
        if (builder == null) {
            builder = new AdRequest.Builder();
        }
        if (!TextUtils.isEmpty(contentUrl)) {
            builder.setContentUrl(contentUrl);
        }
        return builder.build();
    }
}
