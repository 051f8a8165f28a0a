// Stand-in for the Vungle SDK entry (com.vungle.ads.VungleAds): init answers on the main thread,
// success for any app id, an error for an empty one.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VungleAds {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;

    public static void init(Context context, final String appId, final InitializationListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || appId.isEmpty()) {
                    listener.onError(new VungleError(VungleError.INVALID_APP_ID, "invalid app id"));
                    return;
                }
                initialized = true;
                listener.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
