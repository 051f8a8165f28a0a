/*
 * Loads the ad config JSON from the app's assets as UTF-8 text through a lazily created single
 * instance; read failures are logged and give an empty string.
 */
package com.jh.configmanager;

import android.content.Context;

import com.common.common.utils.FileUtils;
import com.jh.utils.DAULogger;

import java.io.InputStream;

/**
 * Reads the ad config JSON shipped in the assets.
 */
public class ConfigContentProvider {
    public static final String CONFIG_ASSET = "adzconfig.json";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ConfigContentProvider instance;

    public static ConfigContentProvider getInstance() {
        if (instance == null) {
            synchronized (ConfigContentProvider.class) {
                if (instance == null) {
                    instance = new ConfigContentProvider();
                }
            }
        }
        return instance;
    }

    /**
     * The config text, "" when the asset cannot be read.
     */
    public String getConfigContant(Context context) {
        // try-with-resources closes the asset stream on both the success and the failure path.
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            return new String(FileUtils.readAll(in), "UTF-8");
        } catch (Exception e) {
            DAULogger.LogDForConfig("no ad config " + e.getMessage());
            return "";
        }
    }
}
