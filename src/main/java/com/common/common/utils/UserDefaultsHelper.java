/*
 * Reads and writes booleans, ints and strings in one private preferences file; each getter returns
 * the caller's default when the key is absent, and each setter saves with apply.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's own key-value store (the preferences file "UserDefaults").
 */
public class UserDefaultsHelper {
    private static final String SP_NAME = "UserDefaults";
    private final SharedPreferences sp;

    private UserDefaultsHelper(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static UserDefaultsHelper getInstance(Context context) {
        // Each call builds a new helper rather than reusing one, but all of them open the same
        // named file, so a value written through one is seen by the others.
        return new UserDefaultsHelper(context);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void setBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and queues the disk write, so a read right
        // after sees the new value even before it is stored.
        sp.edit().putBoolean(key, value).apply();
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
