package com.common.game.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import java.util.Collections;

/**
 * Stops (or lets again) the system's edge swipe gestures on the game's view, so a swipe from the
 * screen edge reaches the game instead of going back.
 */
public class EdgeMenuForbiddenUtil {
    public static void handleSystemGestures(Activity activity, final View view, final boolean forbidden) {
        if (activity == null || view == null) {
            return;
        }
        if (!forbidden) {
            view.setSystemGestureExclusionRects(Collections.<Rect>emptyList());
            return;
        }
        view.setSystemGestureExclusionRects(Collections.singletonList(new Rect(0, 0, view.getWidth(), view.getHeight())));
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.setSystemGestureExclusionRects(Collections.singletonList(new Rect(0, 0, right - left, bottom - top)));
                v.removeOnLayoutChangeListener(this);
            }
        });
    }
}
