package com.common.route.certification;

/**
 * Result of a real-name certification: a start call reports (certified, adult), a check call
 * reports (queried, certified).
 */
public interface CertificationResultCallback {

    void onResult(boolean first, boolean second);
}
