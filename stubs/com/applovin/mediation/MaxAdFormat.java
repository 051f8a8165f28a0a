// Stand-in for com.applovin.mediation.MaxAdFormat: the banner format and its adaptive height (dp).
package com.applovin.mediation;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);
    private final int width;
    private final int height;

    private MaxAdFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        return getAdaptiveSize((int) (activity.getResources().getDisplayMetrics().widthPixels / density), activity);
    }

    /** Height grows with the width, from 50 dp at 320 dp up to 90 dp. */
    public AppLovinSdkUtils.Size getAdaptiveSize(int widthDp, Context context) {
        return new AppLovinSdkUtils.Size(widthDp, Math.min(90, Math.max(height, widthDp * height / width)));
    }
}
