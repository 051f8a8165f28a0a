/*
 * Builds the parameter map of each ranklist request and posts it to the game server. Every request
 * carries gameId and country from base, and forward hands the server's answer unchanged to the
 * caller's IRanklistCallback. The four calls differ only in path and extra fields: add sends the
 * score property and its names, rank sends only the base pair, list adds rank and size, and user
 * adds the user id without rank or size.
 */
package ranklist;

import com.common.common.givengift.net.NetCallback;
import com.common.game.utils.GameServer;
import com.common.route.ranklist.IRanklistCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Ranklists kept by the game server: add a score, and query a player's rank or the lists.
 */
public class RanklistHelper {
    /**
     * Each argument goes into the map as given; HashMap keeps null values, so a null field is
     * still passed on.
     */
    public static void addRankData(String gameId, String rankProp, String userId, String country,
                                   String rankPropertyName, String customName, int timeSection, IRanklistCallback callback) {
        Map<String, Object> params = base(gameId, country);
        params.put("rankProp", rankProp);
        params.put("userId", userId);
        params.put("rankPropertyName", rankPropertyName);
        params.put("customName", customName);
        params.put("timeSection", timeSection);
        GameServer.post("/ranklist/add", params, forward(callback));
    }

    /**
     * Only gameId and country are sent.
     */
    public static void queryRank(String gameId, String country, IRanklistCallback callback) {
        GameServer.post("/ranklist/rank", base(gameId, country), forward(callback));
    }

    public static void queryRankList(String gameId, String userId, String customName, int rank, int size,
                                     int timeSection, String rankPropertyName, String country, IRanklistCallback callback) {
        Map<String, Object> params = base(gameId, country);
        params.put("userId", userId);
        params.put("customName", customName);
        params.put("rank", rank);
        params.put("size", size);
        params.put("timeSection", timeSection);
        params.put("rankPropertyName", rankPropertyName);
        GameServer.post("/ranklist/list", params, forward(callback));
    }

    public static void queryUserRankList(String gameId, String userId, String customName, int timeSection,
                                         String rankPropertyName, String country, IRanklistCallback callback) {
        Map<String, Object> params = base(gameId, country);
        params.put("userId", userId);
        params.put("customName", customName);
        params.put("timeSection", timeSection);
        params.put("rankPropertyName", rankPropertyName);
        GameServer.post("/ranklist/user", params, forward(callback));
    }

    /**
     * A new map is made for each call, so fields added by one request never leak into another.
     */
    private static Map<String, Object> base(String gameId, String country) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("country", country);
        return params;
    }

    /**
     * Adapts the server callback to the game's: code, message and result pass through unparsed.
     * The callback is used without a null check, so callers must pass one.
     */
    private static NetCallback<String> forward(final IRanklistCallback callback) {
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
