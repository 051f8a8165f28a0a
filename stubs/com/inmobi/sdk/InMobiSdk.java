// Stand-in for the InMobi SDK (com.inmobi.sdk.InMobiSdk): initialises with an account id.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Init answers on the main thread: a null or empty account id gives an Error, any other id marks
 * the SDK initialised.
 */
public class InMobiSdk {
    private static volatile boolean initialized;

    public interface SdkInitializationListener {
        void onInitializationComplete(Error error);
    }

    public static void init(Context context, final String accountId, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (accountId == null || accountId.isEmpty()) {
                    listener.onInitializationComplete(new Error("no account id"));
                    return;
                }
                initialized = true;
                listener.onInitializationComplete(null);
            }
        });
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }
}
