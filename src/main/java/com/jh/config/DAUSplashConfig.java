/*
 * Splash zone settings: interstitial fields plus skipBtn, showMaxTime and hotsplash.
 */
package com.jh.config;

public class DAUSplashConfig extends DAUInterstitialConfig {
    public int skipBtn, showMaxTime, hotsplash;
}
