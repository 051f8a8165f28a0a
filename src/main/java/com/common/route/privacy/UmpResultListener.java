package com.common.route.privacy;

/**
 * Listener of the UMP consent result.
 */
public interface UmpResultListener {

    /** The consent flow ended; stateCode is what GDPRProvider.getGDPRStateCode gives. */
    void onResult(int stateCode);
}
