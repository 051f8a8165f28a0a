package com.common.route.privacy;

/**
 * Called when a GDPR dialog ends.
 */
public interface NewGDPRDelegate {

    void onComplete(int requestType, int code, String msg);
}
