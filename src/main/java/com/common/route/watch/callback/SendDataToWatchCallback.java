package com.common.route.watch.callback;

/**
 * Result of sending a message or file to the watch.
 */
public interface SendDataToWatchCallback {

    void onSendResult(int result);
}
