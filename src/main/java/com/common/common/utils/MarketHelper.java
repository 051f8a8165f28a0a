package com.common.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page (this app's when appId is null) in a given store app (its package name);
 * false when that store is not installed.
 */
public class MarketHelper {
    public static boolean gotoMarket(Context context, String marketPackage, String appId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + (appId == null ? context.getPackageName() : appId)));
        intent.setPackage(marketPackage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
