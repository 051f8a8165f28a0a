/*
 * Consent flow with a launcher entry and an in-app entry, both ending in a NewGDPRDelegate. An int
 * state code and boolean queries tell the rest of the SDK what data collection and personalised
 * ads the consent permits.
 */
package com.common.route.privacy;

import android.content.Context;

import provider.RouteProvider;

/**
 * GDPR consent: dialogs, state and what consent allows.
 */
public interface GDPRProvider extends RouteProvider {

    void showGDPRInLauncher(Context context, NewGDPRDelegate newGDPRDelegate);

    void init(Context context);

    boolean canCollectDataInEEA(Context context);

    void setUmpResultListener(UmpResultListener umpResultListener);

    int getGDPRStateCode(Context context);

    boolean isSatisfiedGDPREngagement();

    boolean isUseUmp();

    void showGDPRInApp(Context context, int type, String title, NewGDPRDelegate newGDPRDelegate);

    boolean isAllowShowPersonalAds(Context context);

    boolean locationInEeaOrUnknown();
}
