/*
 * Banner zone settings: the interstitial fields plus banner type, close button and timings.
 */
package com.jh.config;

public class DAUBannerConfig extends DAUInterstitialConfig {
    public int bannerType, closeBtn;
    public double banRefreshTime, bidAdvanceTime, banCloseTime, banShowInterTime;
}
