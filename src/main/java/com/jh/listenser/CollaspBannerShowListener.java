/*
 * Callback interface with one argument-free method, onCollaspBannerResult, carrying no data.
 */
package com.jh.listenser;

public interface CollaspBannerShowListener {
    void onCollaspBannerResult();
}
