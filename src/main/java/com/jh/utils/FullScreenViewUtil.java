/*
 * Lays a transparent view over the activity's content root; its first touch removes it and calls
 * the listener. Adding is posted to the UI thread and first removes any overlay this instance
 * already added, so one instance keeps at most one overlay.
 */
package com.jh.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A see-through view over the whole screen while a full-screen ad plays; a touch on it, which
 * only reaches it once the ad's own screen is gone, counts as closing the ad.
 */
public class FullScreenViewUtil {
    private final Context context;
    private View fullScreenView;

    public interface OnTouchCloseAdListener {
        void onTouchCloseAd();
    }

    public FullScreenViewUtil(Context context) {
        this.context = context;
    }

    /**
     * A context that is not an Activity adds nothing, and the listener is never called.
     */
    public void addFullScreenView(final OnTouchCloseAdListener listener) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity act = (Activity) context;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeFullScreenView();
                fullScreenView = new View(act);
                fullScreenView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Removed before the listener runs, so one overlay fires once; returning
                        // true consumes the touch so views beneath do not get it.
                        removeFullScreenView();
                        if (listener != null) {
                            listener.onTouchCloseAd();
                        }
                        return true;
                    }
                });
                // Without a content root the view is built but never attached, so no touch can
                // reach it.
                ViewGroup root = act.findViewById(android.R.id.content);
                if (root != null) {
                    root.addView(fullScreenView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });
    }

    public void removeFullScreenView() {
        // A view that was never attached has no parent; it is only dropped.
        if (fullScreenView != null && fullScreenView.getParent() instanceof ViewGroup) {
            ((ViewGroup) fullScreenView.getParent()).removeView(fullScreenView);
        }
        fullScreenView = null;
    }
}
