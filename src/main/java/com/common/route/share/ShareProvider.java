package com.common.route.share;

import android.content.Context;

import provider.RouteProvider;

/**
 * Shares text, a link or an image (type 2: url holds the image path).
 */
public interface ShareProvider extends RouteProvider {

    void share(Context context, int type, String title, String content, String url, String[] deficitList, int shareModelCode);
}
