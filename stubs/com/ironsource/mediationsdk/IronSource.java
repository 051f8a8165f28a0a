// Stand-in for the IronSource SDK entry (com.ironsource.mediationsdk.IronSource): initialises,
// loads and shows the rewarded video (opened, rewarded, closed) and demand-only banners, answering
// on the main thread, and tells the impression listeners of each shown ad. A test may make loads
// fail with setFill(false).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IronSource {
    public static final String NETWORK = "ironsource";
    /**
     * Every shown ad reports this fixed revenue to the impression listeners, where the SDK reports
     * what each impression earned.
     */
    public static final double REVENUE = 0.012;
    public static final int NO_FILL = 509;
    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static volatile boolean fill = true;
    private static volatile boolean initialized;
    private static volatile LevelPlayRewardedVideoManualListener rewardedListener;
    private static volatile AdInfo rewardedAd;

    /** Test hook: whether loads fill. */
    public static void setFill(boolean fill) {
        IronSource.fill = fill;
    }

    public static boolean isFill() {
        return fill;
    }

    public static void init(Context context, final String appKey, final InitializationListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                initialized = appKey != null && !appKey.isEmpty();
                if (initialized && listener != null) {
                    listener.onInitializationComplete();
                }
            }
        });
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    /** Tells the impression listeners that an ad of the unit was shown. */
    public static void impression(String adUnitId, String network, double revenue) {
        ImpressionData data = new ImpressionData(adUnitId, network, revenue);
        for (ImpressionDataListener listener : impressionListeners) {
            listener.onImpressionSuccess(data);
        }
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedListener = listener;
    }

    public static void loadRewardedVideo() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                LevelPlayRewardedVideoManualListener listener = rewardedListener;
                if (initialized && fill) {
                    rewardedAd = new AdInfo("rewarded", NETWORK, "ironsource", "0", REVENUE);
                    if (listener != null) {
                        listener.onAdReady(rewardedAd);
                    }
                } else if (listener != null) {
                    listener.onAdLoadFailed(new IronSourceError(NO_FILL, initialized ? "no fill" : "not initialized"));
                }
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedAd != null;
    }

    /**
     * The ad opens, rewards and closes at once in one posted task with no user action, unlike the
     * SDK, where the reward and close follow the user watching and closing the video.
     */
    public static void showRewardedVideo() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                LevelPlayRewardedVideoManualListener listener = rewardedListener;
                AdInfo ad = rewardedAd;
                rewardedAd = null;
                if (listener == null) {
                    return;
                }
                if (ad == null) {
                    listener.onAdShowFailed(new IronSourceError(NO_FILL, "not ready"), null);
                    return;
                }
                listener.onAdOpened(ad);
                impression(ad.getAdUnit(), ad.getAdNetwork(), ad.getRevenue());
                listener.onAdRewarded(new Placement(), ad);
                listener.onAdClosed(ad);
            }
        });
    }

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity, size);
    }

    public static void loadISDemandOnlyBanner(Activity activity, ISDemandOnlyBannerLayout layout, String instanceId) {
        layout.load(instanceId, initialized && fill);
    }

    public static void destroyISDemandOnlyBanner(String instanceId) {
        ISDemandOnlyBannerLayout.destroy(instanceId);
    }

    /**
     * Both lifecycle calls do nothing here, while the SDK uses them to learn the activity's state.
     */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
