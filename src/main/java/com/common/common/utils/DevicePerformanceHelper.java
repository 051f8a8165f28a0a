package com.common.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How strong the device is, from its CPU cores, memory and Android version: a score of 0-100
 * (each part up to a third), and the facts behind it as JSON.
 */
public class DevicePerformanceHelper {
    private static long totalMemoryMb(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info.totalMem / (1024 * 1024);
    }

    public static int getPerformanceScore(Context context) {
        int cores = Runtime.getRuntime().availableProcessors();
        long memoryMb = totalMemoryMb(context);
        int coreScore = Math.min(cores, 8) * 33 / 8;
        int memoryScore = (int) Math.min(memoryMb, 8192) * 33 / 8192;
        int sdkScore = Math.max(0, Math.min(Build.VERSION.SDK_INT - 21, 14)) * 34 / 14;
        return coreScore + memoryScore + sdkScore;
    }

    public static String getPerformanceJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("cpuCores", Runtime.getRuntime().availableProcessors());
            json.put("memoryMb", totalMemoryMb(context));
            json.put("sdk", Build.VERSION.SDK_INT);
            json.put("score", getPerformanceScore(context));
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
