// Stand-in for the Mintegral (MBridge) SDK banner: only the members the project calls.
package com.mbridge.msdk.out;

public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
