package com.common.common.utils;

import android.content.Context;

import java.util.Locale;

import params.DeviceParams;

/**
 * The language and country the app runs in, in the forms callers want.
 */
public class LocaleUtils {
    private static final LocaleUtils instance = new LocaleUtils();

    public static LocaleUtils getInstance() {
        return instance;
    }

    private Locale locale(Context context) {
        return context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
    }

    /** Language and country, such as "zh_CN" (the language alone when there is no country). */
    public String getLanguage(Context context) {
        Locale locale = locale(context);
        return locale.getCountry().length() == 0 ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }

    /** The language alone, such as "zh". */
    public String getOnlyLanguage(Context context) {
        return locale(context).getLanguage();
    }

    public String getCountryCode(Context context) {
        return locale(context).getCountry();
    }

    /** The BCP 47 tag, such as "zh-CN". */
    public String getLanguageString(Context context) {
        return locale(context).toLanguageTag();
    }

    /** The SDK's language code (see DeviceParams.getLanguageCode). */
    public String getLanguageCode(Context context) {
        return DeviceParams.getLanguageCode();
    }
}
