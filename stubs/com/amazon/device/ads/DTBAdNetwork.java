// Stand-in for com.amazon.device.ads.DTBAdNetwork.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    CUSTOM_MEDIATION
}
