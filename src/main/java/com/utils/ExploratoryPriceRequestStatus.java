/*
 * Request states whose ordinals follow declaration order: DEFAULT 0, REQUEST 1, REQUEST_SUCCESS 2.
 */
package com.utils;

public enum ExploratoryPriceRequestStatus {
    DEFAULT, REQUEST, REQUEST_SUCCESS
}
