package com.common.common.login;

import android.content.Context;

import com.common.common.ConstantReader;

/**
 * The login type configured for the app (constant "LoginType"); 2 means log in directly with the
 * account already on the device.
 */
public class LoginTypeHelper {
    public static int getLoginType(Context context) {
        return ConstantReader.getAdsContantValueInt("LoginType", 0);
    }
}
