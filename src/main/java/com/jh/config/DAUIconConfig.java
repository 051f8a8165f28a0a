/*
 * Icon zone settings; adds no fields to the interstitial ones.
 */
package com.jh.config;

public class DAUIconConfig extends DAUInterstitialConfig {
}
