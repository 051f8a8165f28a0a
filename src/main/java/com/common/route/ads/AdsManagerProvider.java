package com.common.route.ads;

import provider.RouteProvider;

/**
 * Ad manager route, bound to com.adv.core.AdsManagerImp.
 */
public interface AdsManagerProvider extends RouteProvider {
}
