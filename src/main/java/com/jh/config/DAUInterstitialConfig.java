/*
 * Interstitial zone settings, also the base of banner, icon and splash configs.
 */
package com.jh.config;

public class DAUInterstitialConfig extends DAUAdzBaseConfig {
    public int playinters, interOtherItst;
    public double countDown, bidTime0ut;
}
