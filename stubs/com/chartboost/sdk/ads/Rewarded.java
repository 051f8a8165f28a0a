// Stand-in for com.chartboost.sdk.ads.Rewarded: a rewarded ad at a location. cache() loads it
// (filled, or a cache error when the SDK has not started); show()
// displays it: shown, impression, reward, dismissed. All callbacks come on the main thread.
package com.chartboost.sdk.ads;

import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

public class Rewarded {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final String location;
    private final RewardedCallback callback;
    private volatile boolean cached;

    public Rewarded(String location, RewardedCallback callback, Mediation mediation) {
        this.location = location;
        this.callback = callback;
    }

    public boolean isCached() {
        return cached;
    }

    public void cache() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                cached = Chartboost.isSdkStarted();
                callback.onAdLoaded(new CacheEvent("cb-" + location), cached ? null : new CacheError("SESSION_NOT_STARTED"));
            }
        });
    }

    public void show() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                ShowEvent event = new ShowEvent("cb-" + location);
                callback.onAdRequestedToShow(event);
                if (!cached) {
                    callback.onAdShown(event, new ShowError("NO_CACHED_AD"));
                    return;
                }
                cached = false;
                callback.onAdShown(event, null);
                callback.onImpressionRecorded(new ImpressionEvent());
                callback.onRewardEarned(new RewardEvent());
                // Reward and dismissal follow the show at once here, while a real Chartboost ad is
                // dismissed only by the user.
                callback.onAdDismiss(new DismissEvent());
            }
        });
    }
}
