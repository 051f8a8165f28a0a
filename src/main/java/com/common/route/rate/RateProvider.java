package com.common.route.rate;

import android.app.Activity;

import provider.RouteProvider;

/**
 * App rating route.
 */
public interface RateProvider extends RouteProvider {

    /** Shows the rating dialog when it is due; false when it is not shown. */
    boolean showRate(Activity activity);
}
