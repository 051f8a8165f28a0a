package com.common.common;

/**
 * The app's kind and its debug switch.
 */
public class AppConfig {
    public static AppType appType = AppType.C_GAME_APP;
    public static boolean debug;
}
