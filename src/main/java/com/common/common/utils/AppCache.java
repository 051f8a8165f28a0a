/*
 * Keeps one map of named maps; getCacheMap hands out each inner map and later callers share that
 * same map. The "app" map is filled by setUserId and handleIntent and read by getLoginToken.
 * saveAppInfo writes it whole to preferences as JSON. restoreAppInfo merges it back without
 * overwriting keys already set in this run, and deleteAppInfo clears the saved copy.
 */
package com.common.common.utils;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named in-memory caches of the running app. The "app" cache (user id, login token and what the
 * launching intent carried) is saved to preferences and restored on the next start.
 */
public class AppCache {
    private static final String APP_CACHE = "app";
    private static final String SP_KEY = "app_cache_info";
    private static final AppCache instance = new AppCache();
    private final Map<String, Map<String, Object>> caches = new ConcurrentHashMap<>();

    public static AppCache getInstance() {
        return instance;
    }

    public Map<String, Object> getCacheMap(String cacheName) {
        Map<String, Object> map = caches.get(cacheName);
        // A missing cache is made on first request, so callers never get null, and values they put
        // into the returned map go straight into the cache.
        if (map == null) {
            map = new ConcurrentHashMap<>();
            caches.put(cacheName, map);
        }
        return map;
    }

    public void setUserId(String userId) {
        if (userId != null) {
            getCacheMap(APP_CACHE).put("userId", userId);
        }
    }

    public String getLoginToken() {
        Object token = getCacheMap(APP_CACHE).get("loginToken");
        return token == null ? "" : token.toString();
    }

    /**
     * Keeps the string extras of the launching intent (a login token among them); the user id
     * comes only from setUserId.
     */
    public void handleIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Only String extras are kept, and a "userId" extra is skipped even when it is a
            // String, so the id can be set only through setUserId.
            if (value instanceof String && !"userId".equals(key)) {
                getCacheMap(APP_CACHE).put(key, value);
            }
        }
    }

    public void saveAppInfo(Application app) {
        JSONObject json = new JSONObject(getCacheMap(APP_CACHE));
        SharedPreferencesUtil.getInstance().setString(app, SP_KEY, json.toString());
    }

    public void restoreAppInfo(Application app) {
        String saved = SharedPreferencesUtil.getInstance().getString(app, SP_KEY, "");
        // Nothing saved, or the empty text that deleteAppInfo writes, leaves the map untouched.
        if (saved == null || saved.length() == 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject(saved);
            Map<String, Object> map = getCacheMap(APP_CACHE);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values set earlier in this run win over saved ones; a token from a fresh intent
                // handled before the restore stays.
                if (!map.containsKey(key)) {
                    map.put(key, json.opt(key));
                }
            }
        } catch (Exception e) {
            // Saved text that is not valid JSON is only logged, and the in-memory map stays as it
            // was.
            Logger.LogE("COM-AppCache", "restore failed: " + e.getMessage());
        }
    }

    public void deleteAppInfo(Application app) {
        // Writes "" instead of removing the key, which restoreAppInfo treats as nothing saved; the
        // in-memory cache is not cleared.
        SharedPreferencesUtil.getInstance().setString(app, SP_KEY, "");
    }
}
