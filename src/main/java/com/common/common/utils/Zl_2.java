package com.common.common.utils;

/**
 * A number in plain decimal notation under the name one caller uses (see
 * ConfigUtils.doubleToString).
 */
public class Zl_2 {
    public static String pEkkO(double value) {
        return ConfigUtils.doubleToString(value);
    }
}
