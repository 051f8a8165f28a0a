package com.common.game.utils;

import com.common.common.givengift.net.NetCallback;
import com.google.gson.JsonElement;

import java.util.Map;

import http.HttpClient;

/**
 * The game server behind ranklists, redeem codes, cloud saves and IP location. Its address is the
 * system property "game.server.url" (for example "http://127.0.0.1:8090"); without it every
 * request fails at once with code "-1".
 */
public class GameServer {
    public static final String URL_PROPERTY = "game.server.url";

    /** Posts params as JSON to path; the answer's JSON text goes to the callback on the main thread. */
    public static void post(String path, Map<String, Object> params, final NetCallback<String> callback) {
        String base = System.getProperty(URL_PROPERTY, "");
        if (base.isEmpty()) {
            callback.onFailed("-1", "game server not configured");
            return;
        }
        HttpClient.request(params, base + path, HttpClient.POST, JsonElement.class, new NetCallback<JsonElement>() {
            @Override
            public void onFailed(String code, String errorMsg) {
                callback.onFailed(code, errorMsg);
            }

            @Override
            public void onSuccess(JsonElement result) {
                callback.onSuccess(result.toString());
            }
        });
    }
}
