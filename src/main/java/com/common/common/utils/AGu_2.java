package com.common.common.utils;

import android.content.Context;

/**
 * dp to px under the name one caller uses (see AppUtils.dip2px).
 */
public class AGu_2 {
    public static int S(Context context, float dp) {
        return AppUtils.dip2px(context, dp);
    }
}
