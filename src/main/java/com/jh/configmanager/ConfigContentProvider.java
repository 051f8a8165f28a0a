package com.jh.configmanager;

import android.content.Context;

import com.jh.utils.DAULogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the ad config JSON shipped in the assets.
 */
public class ConfigContentProvider {
    public static final String CONFIG_ASSET = "adzconfig.json";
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
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            DAULogger.LogDForConfig("no ad config " + e.getMessage());
            return "";
        }
    }
}
