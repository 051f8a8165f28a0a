// Stand-in for the AppLovin SDK entry (com.applovin.sdk.AppLovinSdk): one instance, initialises on
// the main thread and hands out the ad service. A test may make loads fail with setFill(false).
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    static volatile boolean fill = true;
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings;
    private final AppLovinAdService adService = new AppLovinAdService();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk(AppLovinSdkSettings settings) {
        this.settings = settings;
    }

    /** Test hook: whether ad loads fill. */
    public static void setFill(boolean fill) {
        AppLovinSdk.fill = fill;
    }

    public static boolean isFill() {
        return fill;
    }

    public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(settings);
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSdkInitialized(new AppLovinSdkConfiguration(settings.isMuted()));
                }
            }
        });
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
