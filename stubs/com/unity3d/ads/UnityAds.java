// Stand-in for the Unity Ads SDK (com.unity3d.ads.UnityAds): initialises, loads a placement and
// shows it (start, then complete), answering on the main thread like the SDK. A test may make
// loads fail with setFill(false).
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { NO_FILL, NOT_INITIALIZED }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static volatile boolean initialized;
    private static volatile boolean fill = true;

    /** Test hook: whether loads fill. */
    public static void setFill(boolean fill) {
        UnityAds.fill = fill;
    }

    /**
     * testMode is ignored in this stub; Unity Ads uses it to serve test ads.
     */
    public static void initialize(Context context, final String gameId, boolean testMode, final IUnityAdsInitializationListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (gameId == null || gameId.isEmpty()) {
                    listener.onInitializationFailed(UnityAdsInitializationError.INTERNAL_ERROR, "no game id");
                    return;
                }
                initialized = true;
                listener.onInitializationComplete();
            }
        });
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NOT_INITIALIZED, "not initialized");
                } else if (!fill) {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "no fill");
                } else {
                    synchronized (loaded) {
                        loaded.add(placementId);
                    }
                    listener.onUnityAdsAdLoaded(placementId);
                }
            }
        });
    }

    /**
     * The activity is unused and nothing appears: start and COMPLETED fire back to back, whereas
     * Unity Ads opens a full-screen ad and reports completion (COMPLETED or SKIPPED) only when it
     * ends.
     */
    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                boolean ready;
                synchronized (loaded) {
                    ready = loaded.remove(placementId);
                }
                if (!ready) {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not ready");
                    return;
                }
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }
}
