package com.jh.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserAppHelper;
import com.common.common.utils.SharedPreferencesUtil;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Device and user facts that go with ad reports.
 */
public class AppUtil {
    private static final String KEY_FIRST_DAY = "ads_first_day";

    /**
     * Total memory in MB, 0 when unknown.
     */
    public static long getDevMemory() {
        Context context = UserAppHelper.getInstance().getAppContext();
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem / (1024 * 1024);
    }

    /**
     * The day of the user's first week (1..7), counted from the first day ads ran; 0 after it.
     */
    public static int getDayOfWeek() {
        long day = daysSinceFirst();
        return day < 7 ? (int) day + 1 : 0;
    }

    /**
     * 1 on the first day ads ran for this user, else 0.
     */
    public static int isNewUser() {
        return daysSinceFirst() == 0 ? 1 : 0;
    }

    private static long daysSinceFirst() {
        long today = Calendar.getInstance().getTimeInMillis() / (24L * 3600 * 1000);
        long first = SharedPreferencesUtil.getInstance().getLong(KEY_FIRST_DAY, -1);
        if (first < 0) {
            SharedPreferencesUtil.getInstance().setLong(KEY_FIRST_DAY, today);
            first = today;
        }
        return today - first;
    }

    /**
     * Reports carry where the own API ads came from; nothing to add when none ran.
     */
    public static void putApiSourceMessage(HashMap<String, Object> map) {
    }

    public static int getRealPlatId(int platId) {
        return platId > 10000 ? platId / 100 : platId;
    }

    public static boolean isVideoPromotionPosition(String adzCode) {
        return !TextUtils.isEmpty(adzCode) && adzCode.startsWith("VIDEO");
    }
}
