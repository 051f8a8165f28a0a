// Stand-in for com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout: the view of a
// demand-only banner instance. A load answers loaded or failed on the main thread; being attached
// to a window counts as shown, and a click on it as clicked.
package com.ironsource.mediationsdk.demandOnly;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ISDemandOnlyBannerLayout extends FrameLayout {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, ISDemandOnlyBannerLayout> loaded = new ConcurrentHashMap<>();
    private volatile ISDemandOnlyBannerListener listener;
    private String instanceId;

    public ISDemandOnlyBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        // No creative is drawn: the view is a plain blue fill and the given size is ignored, so
        // its layout params decide its size.
        setBackgroundColor(Color.rgb(60, 120, 220));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ISDemandOnlyBannerListener l = listener;
                if (instanceId != null && l != null) {
                    l.onBannerAdClicked(instanceId);
                    l.onBannerAdLeftApplication(instanceId);
                }
            }
        });
    }

    public void setBannerDemandOnlyListener(ISDemandOnlyBannerListener listener) {
        this.listener = listener;
    }

    public void load(final String id, final boolean fill) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                ISDemandOnlyBannerListener l = listener;
                if (fill && id != null && !id.isEmpty()) {
                    instanceId = id;
                    loaded.put(id, ISDemandOnlyBannerLayout.this);
                    if (l != null) {
                        l.onBannerAdLoaded(id);
                    }
                } else if (l != null) {
                    l.onBannerAdLoadFailed(id, new IronSourceError(509, "no fill"));
                }
            }
        });
    }

    public static void destroy(String instanceId) {
        ISDemandOnlyBannerLayout layout = instanceId == null ? null : loaded.remove(instanceId);
        if (layout != null) {
            layout.instanceId = null;
        }
    }

    /**
     * Every attach reports a show, so moving the loaded view to another parent reports another
     * one.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ISDemandOnlyBannerListener l = listener;
        if (instanceId != null && l != null) {
            l.onBannerAdShown(instanceId);
        }
    }
}
