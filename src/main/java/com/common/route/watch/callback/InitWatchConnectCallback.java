package com.common.route.watch.callback;

/**
 * State of the watch connection.
 */
public interface InitWatchConnectCallback {

    void onConnected(int state);
}
