package com.common.game.feed;

import android.util.SparseArray;

import com.common.common.utils.Logger;

/**
 * The native (feed) ad slots the game places in its own layout. Each slot ("widget") has an id,
 * a rectangle, a visibility, a background colour and the ad loaded into it. The ad network answers
 * at once, so a loaded slot has an ad. Status per slot: 0 empty, 1 loaded, 2 shown.
 */
public class C2dxAdsViewHelper {
    private static final String TAG = "COM-C2dxAdsViewHelper";
    public static final int STATUS_EMPTY = 0;
    public static final int STATUS_LOADED = 1;
    public static final int STATUS_SHOWN = 2;

    private static class Widget {
        int status = STATUS_EMPTY;
        boolean visible = true;
        int x, y, width, height;
        String topPadding = "";
        int color;
        int adType;
        int adKey;
    }

    private static final SparseArray<Widget> widgets = new SparseArray<>();
    private static int nextId = 1;

    public static synchronized int createAdsWidget() {
        int id = nextId++;
        widgets.put(id, new Widget());
        return id;
    }

    private static Widget widget(int id) {
        Widget widget = widgets.get(id);
        if (widget == null) {
            widget = new Widget();
            widgets.put(id, widget);
        }
        return widget;
    }

    /** Loads an ad of adType/adKey into slot index; returns the slot's status afterwards. */
    public static synchronized int loadAdsNew(int index, int adType, int adKey) {
        Widget widget = widget(index);
        widget.adType = adType;
        widget.adKey = adKey;
        if (widget.status == STATUS_EMPTY) {
            widget.status = STATUS_LOADED;
        }
        return widget.status;
    }

    public static synchronized int getAdsStatusStatic(int sceneNum, int posId) {
        Widget widget = widgets.get(posId);
        return widget == null ? STATUS_EMPTY : widget.status;
    }

    public static synchronized void showAds(int id, int type, int sort) {
        Widget widget = widget(id);
        if (widget.status == STATUS_EMPTY) {
            loadAdsNew(id, type, sort);
        }
        widget.status = STATUS_SHOWN;
        Logger.LogD(TAG, "showAds " + id + " type " + type + " visible " + widget.visible);
    }

    /**
     * Shows slot index when the scene still allows ads: each pair (max, cur) of the three ad kinds
     * holds per-scene limits and counts, and one kind with cur below max is shown (its cur goes
     * up). Returns the kind shown (0-2), or -1 when every kind has reached its limit.
     */
    public static synchronized int showAdsStatic(int index, int scene, int[] maxAds0, int[] curAds0,
                                                 int[] maxAds1, int[] curAds1, int[] maxAds2, int[] curAds2) {
        int[][] max = {maxAds0, maxAds1, maxAds2};
        int[][] cur = {curAds0, curAds1, curAds2};
        for (int kind = 0; kind < 3; kind++) {
            if (max[kind] != null && cur[kind] != null && scene < max[kind].length && scene < cur[kind].length
                    && cur[kind][scene] < max[kind][scene]) {
                cur[kind][scene]++;
                showAds(index, kind, scene);
                return kind;
            }
        }
        return -1;
    }

    public static synchronized void removeAdsWidget(int id) {
        widgets.remove(id);
    }

    public static void removeAdsWidgetStatic(int id) {
        removeAdsWidget(id);
    }

    public static synchronized void setAdsVisible(int index, boolean visible) {
        widget(index).visible = visible;
    }

    public static void setAdsVisibleStatic(int index, boolean visible) {
        setAdsVisible(index, visible);
    }

    public static synchronized void setBigAdsViewColor(int index, String name, int r, int g, int b) {
        widget(index).color = 0xff000000 | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff);
    }

    public static synchronized void setAdsWidgetRectNew(int index, String topPadding, int x, int y, int width, int height) {
        Widget widget = widget(index);
        widget.topPadding = topPadding;
        widget.x = x;
        widget.y = y;
        widget.width = width;
        widget.height = height;
    }
}
