/*
 * Groups Firebase analytics events (sent as a Bundle or a Map), user properties, remote config
 * reads by key, DMA consent and Cloud Messaging. receiveMessageFromRemoteMessage takes a plain
 * Object, into which FirebaseMessageService passes its RemoteMessage.
 */
package com.common.route.statistic.firebase;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import provider.RouteProvider;

/**
 * Firebase analytics, remote config and messaging.
 */
public interface FirebaseProvider extends RouteProvider {

    void fcmInit();

    void firebaseInit(Context context);

    void setDMAConsent();

    void fireConfigInit();

    String getFireConfigValue(String key);

    void onEventBundle(String eventId, Bundle bundle);

    void onEventMap(String eventId, Map<String, Object> map);

    void setUserProperty(String name, String value);

    void receiveMessageFromBundle(Bundle bundle);

    void receiveMessageFromRemoteMessage(Object msg);

    boolean isValidFCMBundle(Bundle bundle);
}
