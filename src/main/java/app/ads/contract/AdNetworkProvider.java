/*
 * Combines the ad SDK callbacks and the lifecycle listener with access to a non-null adapter
 * result.
 */
package app.ads.contract;

import adsdk.AdSdkResult;
import adsdk.AdSdkCallbacks;

import adlifecycle.AdLifecycleListener;

import org.jetbrains.annotations.NotNull;

public interface AdNetworkProvider extends AdSdkCallbacks, AdLifecycleListener {

    @NotNull
    AdSdkResult getAdapter();
}
