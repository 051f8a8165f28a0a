package com.common.common.utils;

import java.math.BigDecimal;

/**
 * Converters for config values, which arrive as text, numbers or null. Each kind has one
 * converter (toInt, toLong, toDouble, parseBoolean, getString); the other names are the same
 * converter under the names their callers use. A value that is null, empty or not a number gives
 * the default.
 */
public class ConfigUtils {

    public static int toInt(Object value, int def) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String s = text(value);
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    public static int parseInt(Object value, int def) {
        return toInt(value, def);
    }

    public static int strToInt(Object value, int def) {
        return toInt(value, def);
    }

    public static int getInt(Object value, int def) {
        return toInt(value, def);
    }

    public static int parseIntOrDefault(Object value, int def) {
        return toInt(value, def);
    }

    public static int toIntDef(Object value, int def) {
        return toInt(value, def);
    }

    public static int objToInt(Object value) {
        return toInt(value, 0);
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    public static long toLong(Object value, long def) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String s = text(value);
        if (s == null) {
            return def;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static long toLong(Object value) {
        return toLong(value, 0L);
    }

    public static long parseLong(Object value, long def) {
        return toLong(value, def);
    }

    public static long objToLong(Object value) {
        return toLong(value, 0L);
    }

    public static double toDouble(Object value, double def) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        String s = text(value);
        if (s == null) {
            return def;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double toDouble(Object value) {
        return toDouble(value, 0.0);
    }

    public static double parseDouble(Object value, double def) {
        return toDouble(value, def);
    }

    public static double parseDouble(Object value) {
        return toDouble(value, 0.0);
    }

    public static double getDouble(Object value, double def) {
        return toDouble(value, def);
    }

    public static double getDoubleValue(Object value) {
        return toDouble(value, 0.0);
    }

    public static double objToDouble(Object value) {
        return toDouble(value, 0.0);
    }

    public static float objToFloat(Object value) {
        return (float) toDouble(value, 0.0);
    }

    /** The number in plain decimal notation (no exponent, no trailing zeros), e.g. 1234.5. */
    public static String doubleToString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String formatDouble(double value) {
        return doubleToString(value);
    }

    /** A price given as text, in plain decimal notation ("0" when it is not a number). */
    public static String formatPrice(Object price) {
        return doubleToString(toDouble(price, 0.0));
    }

    /** "true"/"1" give true, "false"/"0" give false (any case), anything else the default. */
    public static boolean parseBoolean(Object value, boolean def) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String s = text(value);
        if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
            return true;
        }
        if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
            return false;
        }
        return def;
    }

    public static boolean getBoolean(Object value, boolean def) {
        return parseBoolean(value, def);
    }

    public static boolean objToBoolean(Object value) {
        return parseBoolean(value, false);
    }

    public static String getString(Object value, String def) {
        String s = value == null ? null : String.valueOf(value);
        return s == null || s.length() == 0 ? def : s;
    }

    public static String getStringOrDefault(Object value, String def) {
        return getString(value, def);
    }

    public static String valueOrDefault(String value, String def) {
        return getString(value, def);
    }

    public static String toStr(Object value, String def) {
        return getString(value, def);
    }

    public static String objToString(Object value, String def) {
        return getString(value, def);
    }

    private static String text(Object value) {
        if (value == null) {
            return null;
        }
        String s = String.valueOf(value).trim();
        return s.length() == 0 ? null : s;
    }
}
