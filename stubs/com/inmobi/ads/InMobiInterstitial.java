// Stand-in for the InMobi SDK (com.inmobi.ads.InMobiInterstitial): loads an interstitial and
// shows it (displayed, rewards unlocked, dismissed), answering on the main thread. A test may
// make loads fail with setFill(false).
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;

public class InMobiInterstitial {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static volatile boolean fill = true;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    /** Test hook: whether loads fill. */
    public static void setFill(boolean fill) {
        InMobiInterstitial.fill = fill;
    }

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!InMobiSdk.isSDKInitialized() || !fill) {
                    listener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(fill ? "not initialized" : "no fill"));
                    return;
                }
                ready = true;
                listener.onAdLoadSucceeded(InMobiInterstitial.this, new AdMetaInfo("inmobi-" + placementId));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Unlike InMobi, whose callbacks follow the user watching and closing the ad, this stub
     * reports display, an empty rewards map and dismissal at once, inside this call.
     */
    public void show() {
        if (!ready) {
            listener.onAdDisplayFailed(this);
            return;
        }
        ready = false;
        listener.onAdWillDisplay(this);
        listener.onAdDisplayed(this, new AdMetaInfo("inmobi-" + placementId));
        listener.onRewardsUnlocked(this, new HashMap<Object, Object>());
        listener.onAdDismissed(this);
    }
}
