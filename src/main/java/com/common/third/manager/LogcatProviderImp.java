package com.common.third.manager;

import com.common.route.logcat.LogcatProvider;

/**
 * The logcat route. Nothing in the project asks this route for anything yet, so it has no members.
 */
public class LogcatProviderImp implements LogcatProvider {
}
