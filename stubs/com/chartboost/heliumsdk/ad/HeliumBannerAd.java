// Stand-in for the Helium banner view (com.chartboost.heliumsdk.ad.HeliumBannerAd): a load answers
// cached with the bid and its size (or with an error when there is no fill); attached to a window
// it records the impression, and a click on it reports the click.
package com.chartboost.heliumsdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.HashMap;

public class HeliumBannerAd extends FrameLayout {
    public enum HeliumBannerSize {
        STANDARD(320, 50);

        final int width, height;

        HeliumBannerSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final String placementName;
    private final HeliumBannerSize size;
    private volatile HeliumBannerAdListener listener;
    private volatile boolean cached;

    public HeliumBannerAd(Context context, String placementName, HeliumBannerSize size, HeliumBannerAdListener listener) {
        super(context);
        this.placementName = placementName;
        this.size = size;
        this.listener = listener;
        // A plain coloured view stands in for the creative that a real Helium banner shows.
        setBackgroundColor(Color.rgb(90, 180, 90));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HeliumBannerAdListener l = HeliumBannerAd.this.listener;
                if (cached && l != null) {
                    l.onAdClicked(HeliumBannerAd.this.placementName);
                }
            }
        });
    }

    public void load() {
        HeliumSdk.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                HeliumBannerAdListener l = listener;
                cached = HeliumSdk.isFill();
                if (l == null) {
                    return;
                }
                if (cached) {
                    // A fill here always carries the same fixed bid built by Bid, not the winning
                    // bid of a real auction.
                    l.onAdCached(placementName, "load-" + placementName, Bid.info(placementName), null, new Size(size.width, size.height));
                } else {
                    l.onAdCached(placementName, "load-" + placementName, new HashMap<String, String>(),
                            new ChartboostMediationAdException("no fill"), new Size(0, 0));
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        HeliumBannerAdListener l = listener;
        if (cached && l != null) {
            l.onAdImpressionRecorded(placementName);
        }
    }

    public void clearAd() {
        cached = false;
    }

    public void destroy() {
        cached = false;
        listener = null;
    }
}
