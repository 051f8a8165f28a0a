package com.utils;

/**
 * How a network takes part in a zone: waterfall, client-side bid, server-side bid, or bid through the auction kit.
 */
public enum AdsBidType {
    WTF, C2S, S2S, BKS
}
