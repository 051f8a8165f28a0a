package com.common.common.utils;

import com.common.game.GameActHelper;

import java.util.Locale;

/**
 * The game's code for a channel locale such as "zh_CN": its index in GameActHelper.SYS_LANGUAGE,
 * matched on the whole locale first and then on the language; 100 when it is not listed.
 */
public class ChannelLocaleCodes {
    public static final int UNKNOWN = 100;

    public static int getGameCode(String locale) {
        if (locale == null || locale.isEmpty()) {
            return UNKNOWN;
        }
        String upper = locale.replace('-', '_').toUpperCase(Locale.ENGLISH);
        String language = upper.split("_")[0];
        int languageMatch = UNKNOWN;
        for (int i = 0; i < GameActHelper.SYS_LANGUAGE.length; i++) {
            if (GameActHelper.SYS_LANGUAGE[i].equals(upper)) {
                return i;
            }
            if (languageMatch == UNKNOWN && GameActHelper.SYS_LANGUAGE[i].equals(language)) {
                languageMatch = i;
            }
        }
        return languageMatch;
    }
}
