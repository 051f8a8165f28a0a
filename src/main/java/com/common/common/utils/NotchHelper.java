package com.common.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's notch (display cutout) over the game: its height at the top, and the cut-out
 * rectangles as JSON. A context that is not an activity, or a screen without a notch, gives 0
 * and no rectangles.
 */
public class NotchHelper {
    private final Context context;

    private NotchHelper(Context context) {
        this.context = context;
    }

    public static NotchHelper getInstance(Context context) {
        return new NotchHelper(context);
    }

    private DisplayCutout cutout() {
        if (!(context instanceof Activity)) {
            return null;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    public int getNotchHeight() {
        DisplayCutout cutout = cutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    /** {"hasNotch":bool,"height":int,"rects":[[left,top,right,bottom],...]} */
    public String getNotchInfo() {
        DisplayCutout cutout = cutout();
        JSONObject json = new JSONObject();
        JSONArray rects = new JSONArray();
        try {
            if (cutout != null) {
                for (Rect rect : cutout.getBoundingRects()) {
                    rects.put(new JSONArray().put(rect.left).put(rect.top).put(rect.right).put(rect.bottom));
                }
            }
            json.put("hasNotch", rects.length() > 0);
            json.put("height", getNotchHeight());
            json.put("rects", rects);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
