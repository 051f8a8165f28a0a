/*
 * Posts each redeem request to its own game-server path with only the fields it needs, and passes
 * the raw answer back through forward. getAllInfo sends an empty body; getCode sends the offer id,
 * verifyCode the code, and offCode both.
 */
package redeem;

import com.common.common.givengift.net.NetCallback;
import com.common.game.utils.GameServer;
import com.common.route.redeem.RedeemCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The redeem centre on the game server: list the offers, get a code, verify one and use it up.
 */
public class RedeemHelper {
    public static void getAllInfo(RedeemCallback callback) {
        GameServer.post("/redeem/info", new HashMap<>(), forward(callback));
    }

    public static void getCode(String infoId, RedeemCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("infoId", infoId);
        GameServer.post("/redeem/code", params, forward(callback));
    }

    public static void offCode(String infoId, String code, RedeemCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("infoId", infoId);
        params.put("code", code);
        GameServer.post("/redeem/off", params, forward(callback));
    }

    public static void verifyCode(String code, RedeemCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        GameServer.post("/redeem/verify", params, forward(callback));
    }

    /**
     * Same pass-through as for the ranklist: the callback is not null-checked and gets the
     * server's text as it came.
     */
    private static NetCallback<String> forward(final RedeemCallback callback) {
        return new NetCallback<String>() {
            @Override
            public void onFailed(String code, String errorMsg) {
                callback.onFail(code, errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }
        };
    }
}
