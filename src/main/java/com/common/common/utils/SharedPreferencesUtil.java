/*
 * Every accessor gets its SharedPreferences through sp, which uses the application when no Context
 * is given. When neither exists, getters return the caller's default and setters store nothing.
 * The context-free overloads pass a null Context, so they reach the same SP_NAME store as the
 * Context overloads.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.UserAppHelper;

/**
 * The SDK's key-value store. Calls without a Context use the application; "WithTag" calls use a
 * store of their own named by the tag.
 */
public class SharedPreferencesUtil {
    /**
     * This is the default store file, so a key set through a Context overload can be read back
     * through a context-free one.
     */
    public static final String SP_NAME = "com_common_sdk";
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    /**
     * A given context wins over the application. The result is null only when the context is null
     * and getApplication also returns null.
     */
    private SharedPreferences sp(Context context, String name) {
        Context ctx = context != null ? context : UserAppHelper.getApplication();
        return ctx == null ? null : ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A key stored under another type makes SharedPreferences throw ClassCastException. For
     * example, getInt on a key set with setString throws instead of returning def.
     */
    public boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences sp = sp(context, SP_NAME);
        return sp == null ? def : sp.getBoolean(key, def);
    }

    public void setBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = sp(context, SP_NAME);
        if (sp != null) {
            // apply changes the in-memory values at once, so a following get sees the new value.
            // The disk write runs later, and no result reports whether it failed.
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public int getInt(Context context, String key, int def) {
        SharedPreferences sp = sp(context, SP_NAME);
        return sp == null ? def : sp.getInt(key, def);
    }

    public void setInt(Context context, String key, int value) {
        SharedPreferences sp = sp(context, SP_NAME);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public long getLong(Context context, String key, long def) {
        SharedPreferences sp = sp(context, SP_NAME);
        return sp == null ? def : sp.getLong(key, def);
    }

    public void setLong(Context context, String key, long value) {
        SharedPreferences sp = sp(context, SP_NAME);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public String getString(Context context, String key, String def) {
        SharedPreferences sp = sp(context, SP_NAME);
        return sp == null ? def : sp.getString(key, def);
    }

    public void setString(Context context, String key, String value) {
        SharedPreferences sp = sp(context, SP_NAME);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    /**
     * Passing a null Context sends the call to the application's default store.
     */
    public boolean getBoolean(String key, boolean def) {
        return getBoolean(null, key, def);
    }

    public void setBoolean(String key, boolean value) {
        setBoolean(null, key, value);
    }

    public int getInt(String key, int def) {
        return getInt(null, key, def);
    }

    public void setInt(String key, int value) {
        setInt(null, key, value);
    }

    public long getLong(String key, long def) {
        return getLong(null, key, def);
    }

    public void setLong(String key, long value) {
        setLong(null, key, value);
    }

    public String getString(String key, String def) {
        return getString(null, key, def);
    }

    public void setString(String key, String value) {
        setString(null, key, value);
    }

    /**
     * The tag names a file of its own, so a key here is separate from the same key in SP_NAME or
     * under another tag.
     */
    public String getStringWithTag(String tag, String key, String def) {
        SharedPreferences sp = sp(null, tag);
        return sp == null ? def : sp.getString(key, def);
    }

    public void setStringWithTag(String tag, String key, String value) {
        SharedPreferences sp = sp(null, tag);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public int getIntWithTag(String tag, String key, int def) {
        SharedPreferences sp = sp(null, tag);
        return sp == null ? def : sp.getInt(key, def);
    }

    /**
     * This writes to the tag's file in the same way as the other setters. It stores nothing when
     * there is no application.
     */
    public void setIntWithTag(String tag, String key, int value) {
        SharedPreferences sp = sp(null, tag);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }
}
