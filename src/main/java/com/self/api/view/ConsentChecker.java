package com.self.api.view;

import android.content.Context;

import com.self.api.utils.AdvDelegate;

/** The API interstitial view {@link ApiInterstitialView} under another name. */
public class ConsentChecker extends ApiInterstitialView {

    public ConsentChecker(Context context, int apiId, String appId, String pid, AdvDelegate delegate) {
        super(context, apiId, appId, pid, delegate);
    }
}
