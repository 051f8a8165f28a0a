/*
 * Declares a single mode, DEFAULT, so values are DEFAULT or null.
 */
package com.utils;

public enum ExploratoryPriceMode {
    DEFAULT
}
