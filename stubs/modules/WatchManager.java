/*
 * Stand-in for the smart-watch companion SDK the bridge talks to (file and message transfer to a
 * paired watch). No watch is paired here: connecting reports state 0, and sends, progress queries
 * and cancels answer -1.
 */
package modules;

import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

public class WatchManager {
    public static final int STATE_DISCONNECTED = 0;
    public static final int RESULT_FAIL = -1;
    private static final WatchManager INSTANCE = new WatchManager();

    private boolean connected = false;

    public static WatchManager getInstance() {
        return INSTANCE;
    }

    /** Reports the connection state at once; with no paired watch it is disconnected. */
    public void setCallback(InitWatchConnectCallback callback) {
        callback.onConnected(connected ? 1 : STATE_DISCONNECTED);
    }

    public void setReceiveDataCallback(ReceiveDataFromWatchCallBack callback) {
        callback.onConnect(connected ? 1 : STATE_DISCONNECTED);
    }

    public void sendMessage(String data, SendDataToWatchCallback callback) {
        callback.onSendResult(connected ? 0 : RESULT_FAIL);
    }

    public void sendFile(String filePath, SendDataToWatchCallback callback) {
        callback.onSendResult(connected ? 0 : RESULT_FAIL);
    }

    /** Progress of a file transfer; no transfer runs without a watch, so it is -1. */
    public int getSendFileProgress(String fileId) {
        return RESULT_FAIL;
    }

    public void cancelFileTransfer(String fileId, CancelFileTransferCallback callback) {
        callback.onCancelResult(RESULT_FAIL);
    }
}
