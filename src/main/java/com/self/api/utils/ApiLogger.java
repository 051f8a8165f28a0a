package com.self.api.utils;

import com.common.common.utils.Logger;

/**
 * Log of the own-API ad module, written through the SDK's Logger.
 */
public class ApiLogger {

    public static void LogD(String tag, String msg) {
        Logger.LogD(tag, msg);
    }

    public static void LogE(String tag, String msg) {
        Logger.LogE(tag, msg);
    }
}
