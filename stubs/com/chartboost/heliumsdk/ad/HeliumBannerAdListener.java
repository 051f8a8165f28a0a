// Stand-in for com.chartboost.heliumsdk.ad.HeliumBannerAdListener. The size-carrying onAdCached and
// onAdViewAdded have default bodies in the SDK (DefaultImpls, Kotlin's holder of an interface's
// default bodies, whose static methods take the listener first): the size-carrying onAdCached hands
// on to the four-argument one; a view being added needs nothing.
package com.chartboost.heliumsdk.ad;

import android.util.Size;
import android.view.View;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.Map;

public interface HeliumBannerAdListener {
    void onAdCached(String placementName, String loadId, Map<String, String> bidInfo, ChartboostMediationAdException error, Size size);

    void onAdCached(String placementName, String loadId, Map<String, String> bidInfo, ChartboostMediationAdException error);

    void onAdViewAdded(String placementName, View child);

    void onAdImpressionRecorded(String placementName);

    void onAdClicked(String placementName);

    public static class DefaultImpls {
        public static void onAdCached(HeliumBannerAdListener listener, String placementName, String loadId, Map bidInfo, ChartboostMediationAdException error, Size size) {
            listener.onAdCached(placementName, loadId, bidInfo, error);
        }

        public static void onAdViewAdded(HeliumBannerAdListener listener, String placementName, View child) {
        }
    }
}
