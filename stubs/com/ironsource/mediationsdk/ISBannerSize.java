// Stand-in for com.ironsource.mediationsdk.ISBannerSize: banner sizes in dp.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    public ISBannerSize(int width, int height) {
    }
}
