package com.common.route.watch.callback;

/**
 * Result of cancelling a file transfer to the watch.
 */
public interface CancelFileTransferCallback {

    void onCancelResult(int result);
}
