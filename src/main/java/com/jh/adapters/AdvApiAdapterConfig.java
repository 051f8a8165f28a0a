package com.jh.adapters;

/**
 * Ids of the own API ad platforms. An API plat id (5xx) carries its api id in the last two digits:
 * 521 is api 21, 528 is api 28, 532 is api 32.
 */
public class AdvApiAdapterConfig {

    /**
     * The API plat ids are the 5xx ones.
     */
    public static boolean isApiPlatId(int platId) {
        return platId / 100 == 5;
    }

    /**
     * {plat id, api id} for a plat id already reduced below 10000.
     */
    public static int[] getApiIds(int platId) {
        return new int[]{platId, platId % 100};
    }
}
