package com.jh.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.common.common.utils.ProcessManager;
import com.common.common.utils.SharedPreferencesUtil;
import com.jh.biddingkit.utils.AdsThreadUtils;

import java.util.HashMap;

/**
 * Shared helpers of the adapters: background start of requests and the user's consent state.
 */
public class AdsCommonHelper {
    /**
     * Consent keys set by the privacy dialogs.
     */
    public static final String KEY_LOCATION_EEA = "ads_location_eea";
    public static final String KEY_ALLOW_PERSONAL_ADS = "ads_allow_personal";
    private static volatile AdsCommonHelper instance;

    public static AdsCommonHelper getInstance() {
        if (instance == null) {
            synchronized (AdsCommonHelper.class) {
                if (instance == null) {
                    instance = new AdsCommonHelper();
                }
            }
        }
        return instance;
    }

    public void startAsyncTask(Runnable runnable) {
        AdsThreadUtils.runOnThreadPool(runnable);
    }

    /**
     * Tells the game of an ad's revenue, as the game event "ads_revenue_game".
     */
    public void reportAdsRevenueToGame(String adzCode, double revenue) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzCode", adzCode);
        map.put("revenue", revenue);
        ProcessManager.logEvent("ads_revenue_game", map);
    }

    public boolean isLocationEea(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean(KEY_LOCATION_EEA, false);
    }

    public boolean isAllowPersonalAds(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean(KEY_ALLOW_PERSONAL_ADS, true);
    }

    /**
     * The round close button drawn over self-rendered ads: a cross on a grey circle (on a dark
     * circle when isDark).
     */
    public View getGoogleBt(Context context, boolean isDark) {
        TextView button = new TextView(context);
        button.setText("\u00D7");
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(isDark ? Color.BLACK : Color.GRAY);
        button.setBackground(circle);
        return button;
    }
}
