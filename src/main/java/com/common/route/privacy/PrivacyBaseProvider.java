package com.common.route.privacy;

import android.app.Activity;
import android.content.Context;

import provider.RouteProvider;

/**
 * Privacy prompt and the policy and terms pages.
 */
public interface PrivacyBaseProvider extends RouteProvider {

    boolean isShowPrivacy(Context context);

    void gotoPrivacyPolicy(Activity activity);

    void gotoTermsService(Activity activity);
}
