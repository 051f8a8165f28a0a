// Stand-in for com.chartboost.sdk.callbacks.StartCallback: the end of the Chartboost SDK start.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.StartError;

public interface StartCallback {
    /** startError is null when the SDK started. */
    void onStartCompleted(StartError startError);
}
