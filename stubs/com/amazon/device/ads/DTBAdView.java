// Stand-in for the APS banner view (com.amazon.device.ads.DTBAdView): renders a won bid (loaded or
// failed); attached to a window it fires the impression, and a click on it reports the click.
package com.amazon.device.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Renders without any network in this stub: any non-empty bid info counts as loaded, unlike APS,
 * which fetches and renders the creative.
 */
public class DTBAdView extends FrameLayout {
    private final DTBAdInterstitialListener listener;
    private volatile boolean loaded;

    public DTBAdView(Context context, DTBAdInterstitialListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.rgb(240, 200, 40));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded) {
                    DTBAdView.this.listener.onAdClicked(DTBAdView.this);
                }
            }
        });
    }

    public void fetchAd(final String bidInfo) {
        DTBAdRequest.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                loaded = bidInfo != null && !bidInfo.isEmpty();
                if (loaded) {
                    listener.onAdLoaded(DTBAdView.this);
                } else {
                    listener.onAdFailed(DTBAdView.this);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            listener.onImpressionFired(this);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        loaded = false;
    }
}
