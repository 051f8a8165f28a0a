// Stand-in for the Chartboost SDK entry (com.chartboost.sdk.Chartboost): starts with an app id and
// signature, answering on the main thread.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;

public class Chartboost {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static volatile boolean started;

    public static boolean isSdkStarted() {
        return started;
    }

    public static void startWithAppId(Context context, final String appId, final String appSignature, final StartCallback callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                started = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
                callback.onStartCompleted(started ? null : new StartError("no app id or signature"));
            }
        });
    }
}
