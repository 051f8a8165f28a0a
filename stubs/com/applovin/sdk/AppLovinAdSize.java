// Stand-in for com.applovin.sdk.AppLovinAdSize: ad sizes in dp.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(320, 50);
    private final int height;

    private AppLovinAdSize(int width, int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
