package com.common.route.certification;

/**
 * Result of a real-name certification, for a check and for a start alike: whether the player is
 * certified, and whether the player is an adult.
 */
public interface CertificationResultCallback {

    void onResult(boolean isCertificated, boolean isAdult);
}
