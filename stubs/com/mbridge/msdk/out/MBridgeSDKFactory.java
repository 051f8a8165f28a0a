// Stand-in for the Mintegral (MBridge) SDK start (com.mbridge.msdk.out.MBridgeSDKFactory): the SDK
// starts with an app id and key, answering on the main thread.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One shared SDK object whose init answers on the main thread: a null or empty app id or key
 * fails, anything else succeeds.
 */
public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }

    public interface SDKInitStatusListener {
        void onInitSuccess();

        void onInitFail(String error);
    }

    public static class MBridgeSDK {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void init(final String appId, final String appKey, Context context, final SDKInitStatusListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
                        listener.onInitFail("no app id or key");
                    } else {
                        listener.onInitSuccess();
                    }
                }
            });
        }
    }
}
