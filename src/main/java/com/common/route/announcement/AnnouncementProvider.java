package com.common.route.announcement;

import provider.RouteProvider;

/**
 * Announcement route.
 */
public interface AnnouncementProvider extends RouteProvider {
}
