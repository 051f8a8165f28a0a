// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): logs
// the auto-init switch; no messages are received from a server.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enable) {
        Log.i("FirebaseMessaging", "auto init " + enable);
    }
}
