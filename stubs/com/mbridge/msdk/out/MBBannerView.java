// Stand-in for the Mintegral (MBridge) SDK banner: only the members the project calls.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * load() fills the banner on the main thread (a unit id is needed: without one the load fails) and
 * gives it a new request id; the first time the loaded banner is attached to a window it logs an
 * impression, and a tap is a click.
 */
public class MBBannerView extends FrameLayout {
    private static int requests;
    private static volatile boolean fill = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdListener listener;
    private String placementId;
    private String unitId;
    private String requestId;
    private boolean impressionLogged;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && requestId != null) {
                    listener.onClick(ids());
                }
            }
        });
    }

    /** Test hook: whether loads fill. */
    public static void setFill(boolean fill) {
        MBBannerView.fill = fill;
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public String getRequestId() {
        return requestId;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (unitId == null || unitId.isEmpty()) {
                    listener.onLoadFailed(ids(), "unit id is empty");
                    return;
                }
                if (!fill) {
                    listener.onLoadFailed(ids(), "no fill");
                    return;
                }
                requests++;
                requestId = unitId + "-" + requests;
                impressionLogged = false;
                removeAllViews();
                TextView ad = new TextView(getContext());
                ad.setText("Mintegral banner " + requestId);
                addView(ad);
                listener.onLoadSuccessed(ids());
                if (isAttachedToWindow()) {
                    logImpression();
                }
            }
        });
    }

    private MBridgeIds ids() {
        return new MBridgeIds(placementId, unitId);
    }

    private void logImpression() {
        if (!impressionLogged && requestId != null && listener != null) {
            impressionLogged = true;
            listener.onLogImpression(ids());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logImpression();
    }

    public void release() {
        listener = null;
        requestId = null;
        removeAllViews();
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
