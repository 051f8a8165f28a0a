package com.common.common;

import com.common.route.log.LogCaptureProvider;

/**
 * The log-capture route. Nothing in the project asks this route for anything yet, so it has no
 * members; log recording itself is LogRecordProviderImp's.
 */
public class LogCaptureProviderImp implements LogCaptureProvider {
}
