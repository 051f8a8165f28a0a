/*
 * Declares a provider that returns a platform version and a platform message.
 */
package com.jh.utils;

import provider.RouteProvider;

public interface PlatformVersionInfo extends RouteProvider {

    String getPlatformVersion();

    String getPlatformMessage();
}
