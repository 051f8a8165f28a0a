package com.common.route.privacy;

/**
 * Listener of the UMP consent result.
 */
public interface UmpResultListener {
}
