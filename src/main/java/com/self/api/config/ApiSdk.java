package com.self.api.config;

import android.content.Context;
import android.text.TextUtils;

/**
 * The own API ad client. It keeps the app context and the ad server's base URL, which the system
 * property "self.api.server" sets; without it every ad request fails.
 */
public class ApiSdk {
    public static final String KEY_SERVER = "self.api.server";
    private static ApiSdk instance;
    private Context appContext;

    protected ApiSdk() {
    }

    public static ApiSdk getInstance() {
        if (instance == null) {
            synchronized (ApiSdk.class) {
                if (instance == null) {
                    instance = new ApiSdk();
                }
            }
        }
        return instance;
    }

    public void initSDK(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * The base URL without a trailing "/", or null when none is set.
     */
    public String getServerUrl() {
        String url = System.getProperty(KEY_SERVER);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
