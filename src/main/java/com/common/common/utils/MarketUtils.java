package com.common.common.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Store pages: an app's page in a given store (through MarketHelper), this app's own page.
 */
public class MarketUtils {
    /**
     * Opens appId's page in the store app storePackage; false when that store is missing. The
     * last flag is the callers' and changes nothing here.
     */
    public static boolean openAppPage(Activity activity, String appId, String storePackage, boolean flag) {
        if (MarketHelper.gotoMarket(activity, storePackage, appId)) {
            return true;
        }
        Logger.LogD("COM-MarketUtils", "store " + storePackage + " missing for " + appId);
        return false;
    }

    /** This app's page in its channel's store. */
    public static boolean openOwnStorePage(Activity activity) {
        return openAppPage(activity, activity.getPackageName(), AppUtils.getStorePackage(), true);
    }

    /** This app's page in whichever store app takes it; false when none does. */
    public static boolean openAppMarket(Context context) {
        return MarketHelper.gotoMarket(context, null, context.getPackageName());
    }
}
