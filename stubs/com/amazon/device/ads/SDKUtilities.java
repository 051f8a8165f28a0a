// Stand-in for com.amazon.device.ads.SDKUtilities: reads a bid's price point and the bid info a
// fetch renders.
package com.amazon.device.ads;

public class SDKUtilities {
    public static String getPricePoint(DTBAdResponse response) {
        return response.getPricePoint();
    }

    public static String getBidInfo(DTBAdResponse response) {
        return response.getBidInfo();
    }
}
