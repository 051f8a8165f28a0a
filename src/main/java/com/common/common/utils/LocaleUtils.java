package com.common.common.utils;

import android.content.Context;

import java.util.Locale;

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

    /** The game's code (ChannelLocaleCodes) of the whole locale, such as 1 for "zh_CN". */
    public int getCountryCode(Context context) {
        return ChannelLocaleCodes.getGameCode(getLanguage(context));
    }

    /** The BCP 47 tag, such as "zh-CN". */
    public String getLanguageString(Context context) {
        return locale(context).toLanguageTag();
    }

    /** The game's code (ChannelLocaleCodes) of the language alone, such as 2 for "zh". */
    public int getLanguageCode(Context context) {
        return ChannelLocaleCodes.getGameCode(getOnlyLanguage(context));
    }
}
