/*
 * initGaid prepares the advertising id that getGAID returns as text.
 */
package com.common.route.gaid;

import provider.RouteProvider;

/**
 * Google advertising id.
 */
public interface GaidProvider extends RouteProvider {

    void initGaid();

    String getGAID();
}
