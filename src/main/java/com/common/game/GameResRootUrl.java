package com.common.game;

import android.content.Context;

import com.common.common.ConstantReader;

/**
 * Where the game downloads its covering resource pack from: the constant "GameResRootUrl"
 * followed by the package name and version code; "" when the constant is not set.
 */
public class GameResRootUrl {
    private static final GameResRootUrl INSTANCE = new GameResRootUrl();

    public static GameResRootUrl getInstance() {
        return INSTANCE;
    }

    public String getDownloadUrl(Context context) {
        String root = ConstantReader.getAdsContantValueString("GameResRootUrl", "");
        if (root.isEmpty() || context == null) {
            return "";
        }
        long version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            version = 0;
        }
        return (root.endsWith("/") ? root : root + "/") + context.getPackageName() + "/" + version + ".zip";
    }
}
