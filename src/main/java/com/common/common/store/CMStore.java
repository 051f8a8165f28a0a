package com.common.common.store;

import android.content.Context;

/**
 * The common store's set-up: it keeps the app's context and callback for the store's users.
 */
public class CMStore {
    private static Context context;
    private static CMStoreCallback callback;

    public static void init(Context ctx, CMStoreCallback cb) {
        context = ctx;
        callback = cb;
        if (cb != null && cb.isLogEnabled()) {
            cb.log("COM-CMStore", "init " + (ctx == null ? "" : ctx.getPackageName()));
        }
    }

    public static Context getContext() {
        return callback != null && callback.getContext() != null ? callback.getContext() : context;
    }
}
