/*
 * Sends ad-system log messages to the common Logger under the tag "DAU-AdsSdk", adding a suffix
 * for debug, bidding or config messages; LogE logs at error level.
 */
package com.jh.utils;

import com.common.common.utils.Logger;

/**
 * Log lines of the ad system, under one tag per kind.
 */
public class DAULogger {
    private static final String TAG = "DAU-AdsSdk";

    public static void LogD(String msg) {
        Logger.LogD(TAG, msg);
    }

    public static void LogDByDebug(String msg) {
        Logger.LogD(TAG + "-Debug", msg);
    }

    public static void LogDByBiddingDebug(String msg) {
        Logger.LogD(TAG + "-Bidding", msg);
    }

    public static void LogDForConfig(String msg) {
        Logger.LogD(TAG + "-Config", msg);
    }

    public static void LogE(String msg) {
        Logger.LogE(TAG, msg);
    }
}
