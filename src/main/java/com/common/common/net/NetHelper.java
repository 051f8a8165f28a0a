package com.common.common.net;

import android.content.Context;

/**
 * Whether the device's network is up, for the ad adapters ({@link NetworkUtils}). NetUtil is this
 * helper under another name.
 */
public class NetHelper {
    private static NetHelper instance;

    protected NetHelper() {
    }

    public static NetHelper getInstance() {
        if (instance == null) {
            synchronized (NetHelper.class) {
                if (instance == null) {
                    instance = new NetHelper();
                }
            }
        }
        return instance;
    }

    public boolean checkNetwork(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public boolean isNetworkAvailable(Context context) {
        return checkNetwork(context);
    }
}
