// Stand-in for the Chartboost Mediation (Helium) SDK entry (com.chartboost.heliumsdk.HeliumSdk):
// starts with an app id and signature, answering on the main thread; loads fill once it has started.
package com.chartboost.heliumsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HeliumSdk {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static volatile boolean started;

    public interface HeliumSdkListener {
        void didInitialize(Error error);
    }

    public static boolean isFill() {
        return started;
    }

    public static void start(Context context, final String appId, final String appSignature, Object options, final HeliumSdkListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Error error = appId == null || appId.isEmpty() || appSignature == null || appSignature.isEmpty()
                        ? new Error("no app id or signature") : null;
                started = error == null;
                if (listener != null) {
                    listener.didInitialize(error);
                }
            }
        });
    }

    public static void setSubjectToGDPR(boolean subject) {
    }

    public static void setUserHasGivenConsent(boolean consent) {
    }
}
