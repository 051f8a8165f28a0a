// Stand-in for com.ironsource.mediationsdk.sdk.InitializationListener.
package com.ironsource.mediationsdk.sdk;

/**
 * Called when mediation init completes.
 */
public interface InitializationListener {
    void onInitializationComplete();
}
