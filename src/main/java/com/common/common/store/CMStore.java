package com.common.common.store;

import android.content.Context;

/**
 * The common store's set-up: it logs the start through the app's callback.
 */
public class CMStore {
    public static void init(Context ctx, CMStoreCallback cb) {
        if (cb != null && cb.isLogEnabled()) {
            cb.log("COM-CMStore", "init " + (ctx == null ? "" : ctx.getPackageName()));
        }
    }
}
