/*
 * Requests a Vungle interstitial for the icon zone and plays it on demand. startRequestAd splits
 * adIdVals into an app id and a placement and initializes Vungle with the app id. loadAd then
 * builds the interstitial with a listener that maps Vungle events onto the adapter's notify calls.
 * startShowAd plays the ad on the UI thread only if it can still play. onFinishClearCache drops
 * the ad, so the next request builds a new one.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUIconConfig;
import com.jh.listenser.DAUIconCoreListener;
import com.jh.utils.DAULogger;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

/**
 * Icon ad shown as a full-screen Vungle ad when the player taps the game's ad icon. adIdVals is
 * "appId,placementId".
 */
public class VungleIconAdapter extends DAUIconAdapter {
    public static final int ADPLAT_ID = 111;
    private static final String TAG = "------Vungle Icon ";

    /**
     * Placement id saved by startRequestAd for loadAd, which runs later from the init callback.
     */
    private String mPid;
    private InterstitialAd mInterstitialAd;

    public VungleIconAdapter(Context context, DAUIconConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUIconCoreListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        String[] pidSplit = adPlatConfig.adIdVals.split(",");
        // Both parts must be present and non-empty: "app,place" passes, while "app", "app," and
        // ",place" are all rejected with false.
        if (pidSplit.length < 2 || TextUtils.isEmpty(pidSplit[0]) || TextUtils.isEmpty(pidSplit[1])) {
            return false;
        }
        mPid = pidSplit[1];
        log("appid: " + pidSplit[0] + " placementId:" + mPid);
        VungleInitManager.getInstance().initSDK(ctx, pidSplit[0], new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object data) {
                loadAd();
            }

            @Override
            public void onInitFail(Object data) {
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    private void loadAd() {
        // A default AdConfig is used, so no per-request options are set.
        mInterstitialAd = new InterstitialAd(ctx, mPid, new AdConfig());
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(@NonNull BaseAd baseAd) {
                notifyClickAd();
            }

            @Override
            public void onAdEnd(@NonNull BaseAd baseAd) {
                log("onAdEnd");
                notifyCloseAd();
            }

            @Override
            public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
                log("onAdFailedToLoad " + vungleError.getErrorMessage());
                notifyRequestAdFail(vungleError.getErrorMessage());
            }

            @Override
            public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
                notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
                // A failed play is also reported as a close, so the icon flow ends just as it does
                // after onAdEnd.
                notifyCloseAd();
            }

            @Override
            public void onAdImpression(@NonNull BaseAd baseAd) {
                log("onAdImpression");
                // The impression callback, not onAdStart, is what counts as the ad being shown.
                notifyShowAd();
            }

            @Override
            public void onAdLeftApplication(@NonNull BaseAd baseAd) {
            }

            @Override
            public void onAdLoaded(@NonNull BaseAd baseAd) {
                log("onAdLoaded");
                // The creative id is read from the loaded ad before success is reported.
                setCreativeId(baseAd.getCreativeId());
                notifyRequestAdSuccess();
            }

            @Override
            public void onAdStart(@NonNull BaseAd baseAd) {
            }
        });
        // Null is passed as the ad markup, so this is a plain placement load.
        mInterstitialAd.load(null);
    }

    @Override
    public boolean isLoaded() {
        // canPlayAd checks the loaded ad again, so an ad that can no longer play reads as not
        // loaded.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public void startShowAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread because the ad may have been cleared between
                // posting and running.
                if (isLoaded()) {
                    mInterstitialAd.play(ctx);
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        // Only drops the reference; the listener is not removed.
        mInterstitialAd = null;
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
