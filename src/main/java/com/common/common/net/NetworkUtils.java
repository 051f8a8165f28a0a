package com.common.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * The device's network as the game asks for it: whether it is up, and its kind.
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkStatus.isConnected(context);
    }

    /** "WIFI", "MOBILE", "ETHERNET", "OTHER", or "NONE" when there is no network. */
    public static String getNetworkType(Context activity) {
        ConnectivityManager cm = activity == null ? null : (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "NONE";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETHERNET";
        }
        return "OTHER";
    }
}
