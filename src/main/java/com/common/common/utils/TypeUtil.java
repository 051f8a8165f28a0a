package com.common.common.utils;

/**
 * The config converters under the names some callers use (see ConfigUtils).
 */
public class TypeUtil {
    public static boolean parseBoolean(Object value, boolean def) {
        return ConfigUtils.parseBoolean(value, def);
    }

    public static double parseDouble(Object value) {
        return ConfigUtils.parseDouble(value);
    }

    public static long parseLong(Object value, long def) {
        return ConfigUtils.parseLong(value, def);
    }
}
