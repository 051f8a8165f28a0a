// Stand-in for the maker's Volley fork (com.android.volley.VolleySingleton): the process-wide
// request queue, the registered interceptor and the gateway encryption data. The gateway's
// encryption itself is not reproduced (the keys are not kept): a request that asks for it
// carries the app id in a header.
package com.android.volley;

public class VolleySingleton {
    private static volatile RequestIntercepter intercepter;
    private static volatile String encryptionAppId;
    private static RequestQueue requestQueue;

    public static void registerIntercepter(RequestIntercepter requestIntercepter) {
        intercepter = requestIntercepter;
    }

    static RequestIntercepter getIntercepter() {
        return intercepter;
    }

    public static void initEncryptionData(String appId, String privKey, String pubKey) {
        encryptionAppId = appId;
    }

    static String getEncryptionAppId() {
        return encryptionAppId;
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue();
        }
        return requestQueue;
    }
}
