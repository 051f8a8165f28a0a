package com.utils;

/**
 * Steps of one bidding adapter, from request to close.
 */
public enum AdsBidStatus {
    DEFAULT, NOBID, REQUEST, RESULT, LOAD, LOAD_SUC, LOAD_FAIL, BID_FIL, SHOW, CLOSE
}
