package com.common.third.manager;

import com.common.route.announcement.AnnouncementProvider;

/**
 * The announcement route. Nothing in the project asks this route for anything yet, so it has no
 * members.
 */
public class AnnouncementProviderImp implements AnnouncementProvider {
}
