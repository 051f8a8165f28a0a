package com.common.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store pages: an app's page in a given store (through MarketHelper), this app's own page.
 */
public class MarketUtils {
    private static final String WEB_PAGE = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens appId's page in the store app storePackage; when that store is missing and
     * webFallback is set, opens the page in the browser instead. False when nothing opened.
     */
    public static boolean openAppPage(Activity activity, String appId, String storePackage, boolean webFallback) {
        if (MarketHelper.gotoMarket(activity, storePackage, appId)) {
            return true;
        }
        if (!webFallback) {
            Logger.LogD("COM-MarketUtils", "store " + storePackage + " missing for " + appId);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_PAGE + appId));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /** This app's page in its channel's store, or on the web. */
    public static boolean openOwnStorePage(Activity activity) {
        return openAppPage(activity, activity.getPackageName(), AppUtils.getStorePackage(), true);
    }

    /** This app's page in whichever store app takes it; false when none does. */
    public static boolean openAppMarket(Context context) {
        return MarketHelper.gotoMarket(context, null, context.getPackageName());
    }
}
