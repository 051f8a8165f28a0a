// Stand-in for the Helium SDK's default bodies of HeliumBannerAdListener (an SDK class under this
// name): the size-carrying cache callback hands on to the four-argument one; a view being added
// needs nothing.
package com.chartboost.heliumsdk.ad;

import android.util.Size;
import android.view.View;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.Map;

public class Ng_2 {
    public static void Ng(HeliumBannerAdListener listener, String placementName, String loadId, Map bidInfo, ChartboostMediationAdException error, Size size) {
        listener.onAdCached(placementName, loadId, bidInfo, error);
    }

    public static void W(HeliumBannerAdListener listener, String placementName, View child) {
    }
}
