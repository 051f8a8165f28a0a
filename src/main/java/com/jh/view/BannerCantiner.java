package com.jh.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The container the banners are shown in. lastClickPosition is where the last banner click
 * happened, sent with banner click reports.
 */
public class BannerCantiner extends RelativeLayout {
    public static String lastClickPosition;

    public BannerCantiner(Context context) {
        super(context);
    }
}
