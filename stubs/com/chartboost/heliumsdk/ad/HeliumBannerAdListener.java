// Stand-in for com.chartboost.heliumsdk.ad.HeliumBannerAdListener. The size-carrying onAdCached and
// onAdViewAdded have default bodies in the SDK (Ng_2), which hand on to the four-argument onAdCached.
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
}
