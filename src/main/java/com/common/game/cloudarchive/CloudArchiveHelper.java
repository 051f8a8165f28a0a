/*
 * Wraps three game-server posts (save, delete and get), each sending a map with the key and, for a
 * save, the data, and turns the server's string failure code into an int for the game's callbacks.
 * Save and delete share one adapter, while get has its own so that it can hand the requested key
 * back with the value.
 */
package com.common.game.cloudarchive;

import com.common.common.givengift.net.NetCallback;
import com.common.game.utils.GameServer;

import java.util.HashMap;
import java.util.Map;

/**
 * Cloud saves of the game on the game server, one JSON text per key. Results carry code 0 on
 * success, else the server's failure code (-1 when it cannot be reached).
 */
public class CloudArchiveHelper {
    public static final int CODE_OK = 0;

    public interface CloudArchiveOperationCallback {
        void onResult(int code, String msg, String data);
    }

    public interface GetCloudArchiveCallback {
        void onResult(int code, String msg, String key, String value);
    }

    public static void saveGameInfo(String key, String data, final CloudArchiveOperationCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("data", data);
        GameServer.post("/archive/save", params, operation(callback));
    }

    public static void deleteGameInfo(String key, final CloudArchiveOperationCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        GameServer.post("/archive/delete", params, operation(callback));
    }

    public static void getGameSaveInfo(final String key, final GetCloudArchiveCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        GameServer.post("/archive/get", params, new NetCallback<String>() {
            @Override
            public void onFailed(String code, String errorMsg) {
                callback.onResult(toCode(code), errorMsg, key, "");
            }

            @Override
            public void onSuccess(String result) {
                callback.onResult(CODE_OK, "", key, result);
            }
        });
    }

    /**
     * Adapter shared by save and delete. On failure data is "" and the parsed code goes out with
     * the server's message. On success the server's JSON text goes through unchanged with code 0
     * and msg "".
     */
    private static NetCallback<String> operation(final CloudArchiveOperationCallback callback) {
        return new NetCallback<String>() {
            @Override
            public void onFailed(String code, String errorMsg) {
                callback.onResult(toCode(code), errorMsg, "");
            }

            @Override
            public void onSuccess(String result) {
                callback.onResult(CODE_OK, "", result);
            }
        };
    }

    /**
     * A code that is not an integer, or is null, becomes -1. For example, "404" gives 404, and
     * "timeout" gives -1.
     */
    private static int toCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
