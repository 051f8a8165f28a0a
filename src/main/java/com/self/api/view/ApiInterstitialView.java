package com.self.api.view;

import android.content.Context;

import com.self.api.utils.AdvDelegate;

/**
 * Interstitial ad of the own API ad server; the caller attaches it before show().
 */
public class ApiInterstitialView extends ApiAdView {

    public ApiInterstitialView(Context context, int apiId, String appId, String pid, AdvDelegate delegate) {
        super(context, apiId, appId, pid, delegate);
    }

    @Override
    String getAdType() {
        return "itst";
    }
}
