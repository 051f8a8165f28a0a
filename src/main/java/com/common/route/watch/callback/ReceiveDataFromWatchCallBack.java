package com.common.route.watch.callback;

/**
 * Data that arrives from the watch.
 */
public interface ReceiveDataFromWatchCallBack {

    void onConnect(int type);

    void onFile(String fileInPath);

    void onMessage(String message);
}
