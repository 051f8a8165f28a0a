package com.common.common.managers;

/**
 * Receives the outcome of the privacy page; the SDK passes it through unchanged.
 */
public interface PrivacyDelegate {
}
