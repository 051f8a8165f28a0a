// Stand-in for com.applovin.sdk.AppLovinSdkConfiguration: what init answers with.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration(boolean muted) {
    }
}
