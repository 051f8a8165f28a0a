/*
 * Stand-in for the SafeDK monitoring SDK's logger, whose calls a build tool inserts before
 * activity starts: it writes the line to the debug log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String msg) {
        Log.d("SafeDK", msg);
    }
}
