package com.common.third.manager;

import com.common.route.statistic.firebase.FirebaseProvider;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import router.core.RouteRegistry;

/**
 * Pushes that arrive while the app runs ("active" delivery) go to the Firebase provider.
 */
public class FirebaseMessageService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        FirebaseProvider provider = RouteRegistry.getInstance().getSingleRoute(FirebaseProvider.class);
        if (provider != null) {
            provider.receiveMessageFromRemoteMessage(message);
        }
    }
}
