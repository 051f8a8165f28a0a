/*
 * Asks the game server, with an empty parameter map, where the caller is located. On failure the
 * code is dropped and only the message reaches onFail; on success the server's JSON text is passed
 * on as the location. One shared instance, holding no state, serves every caller.
 */
package com.common.game.utils;

import com.common.common.givengift.net.NetCallback;

import java.util.HashMap;

/**
 * The player's location as the game server works it out from the request's IP address.
 */
public class IpLocationUtil {
    private static final IpLocationUtil INSTANCE = new IpLocationUtil();

    public interface IpLocationCallback {
        void onSuccess(String location);

        void onFail(String msg);
    }

    public static IpLocationUtil getInstance() {
        return INSTANCE;
    }

    public void requestLocation(final IpLocationCallback callback) {
        GameServer.post("/location/ip", new HashMap<>(), new NetCallback<String>() {
            @Override
            public void onFailed(String code, String errorMsg) {
                callback.onFail(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }
        });
    }
}
