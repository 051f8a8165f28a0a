// Stand-in for the MAX banner view (com.applovin.mediation.ads.MaxAdView): a load fills from
// "AppLovin" (or fails with 204 when AppLovinSdk.setFill(false)); while auto refresh runs, each
// refresh loads again after 30 s. Attached to a window it reports the ad displayed and pays its
// revenue; a click on it reports the click.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    public static final long REFRESH_MS = 30 * 1000;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private volatile MaxAdViewAdListener listener;
    private volatile MaxAdRevenueListener revenueListener;
    private volatile MaxAdReviewListener reviewListener;
    private volatile MaxAd ad;
    private volatile boolean autoRefresh = true;
    private volatile boolean destroyed;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (autoRefresh && !destroyed) {
                loadAd();
            }
        }
    };

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        // A plain coloured view stands in for the ad here; the real MAX view renders the ad's
        // creative.
        setBackgroundColor(Color.rgb(200, 60, 60));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MaxAdViewAdListener l = listener;
                if (ad != null && l != null) {
                    l.onAdClicked(ad);
                }
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        reviewListener = listener;
    }

    /**
     * Both extra-parameter setters ignore their arguments in this stub, unlike the MAX view, which
     * keeps them.
     */
    public void setExtraParameter(String key, String value) {
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    public void loadAd() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                MaxAdViewAdListener l = listener;
                if (AppLovinSdk.isFill()) {
                    ad = new MaxAd(adUnitId, "AppLovin", adUnitId, FullscreenAd.REVENUE);
                    if (reviewListener != null) {
                        reviewListener.onCreativeIdGenerated("cr-" + adUnitId, ad);
                    }
                    if (l != null) {
                        l.onAdLoaded(ad);
                    }
                } else if (l != null) {
                    l.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "no fill"));
                }
                HANDLER.removeCallbacks(refresh);
                if (autoRefresh) {
                    HANDLER.postDelayed(refresh, REFRESH_MS);
                }
            }
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        HANDLER.removeCallbacks(refresh);
        HANDLER.postDelayed(refresh, REFRESH_MS);
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        HANDLER.removeCallbacks(refresh);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MaxAdViewAdListener l = listener;
        MaxAd shown = ad;
        if (shown != null && l != null) {
            l.onAdDisplayed(shown);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(shown);
            }
        }
    }

    public void destroy() {
        destroyed = true;
        HANDLER.removeCallbacks(refresh);
        ad = null;
    }
}
