package com.common.common.store;

import android.content.Context;

/**
 * What the store needs from the app: its log, whether logging is on, and a context.
 */
public interface CMStoreCallback {
    void log(String tag, String msg);

    boolean isLogEnabled();

    Context getContext();
}
