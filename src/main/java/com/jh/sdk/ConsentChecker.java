package com.jh.sdk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jh.utils.DAULogger;

import java.util.HashMap;
import java.util.Map;

import stats.GameNameHelper;

/**
 * Sends the ad events (a parameter map per event, as JSON) to the report server, see
 * DAUAdzReport. Real-time events go out with "realTime" set. SdkEventHelper is this sender under
 * another name.
 */
public class ConsentChecker {
    private static volatile ConsentChecker instance;

    public static ConsentChecker getInstance() {
        if (instance == null) {
            synchronized (ConsentChecker.class) {
                if (instance == null) {
                    instance = new ConsentChecker();
                }
            }
        }
        return instance;
    }

    /**
     * The game state: game and mode names, when known.
     */
    public Map<String, Object> getGameParam() {
        return new HashMap<>(GameNameHelper.getInstance().getEventParams());
    }

    public Map<String, Object> getGameParam(String adzCode) {
        return getGameParam();
    }

    /**
     * The game state plus, for video zones, the video name and mode difficulty.
     */
    public Map<String, Object> getGameValueParam(String adzCode) {
        Map<String, Object> map = getGameParam();
        if (adzCode != null && adzCode.startsWith("VIDEO")) {
            String videoName = GameNameHelper.getInstance().getVideoName();
            if (!TextUtils.isEmpty(videoName)) {
                map.put("video_name", videoName);
            }
            map.put("mode_difficulty", GameNameHelper.getInstance().getModeDifficulty());
        }
        return map;
    }

    public void reportEventSever(HashMap<String, Object> map) {
        send(map, false);
    }

    public void reportEventSeverRealTime(HashMap<String, Object> map) {
        send(map, true);
    }

    private void send(HashMap<String, Object> map, boolean realTime) {
        if (map == null) {
            return;
        }
        HashMap<String, Object> event = new HashMap<>(map);
        event.put("appId", DAUAdzManager.getInstance().appId);
        event.put("realTime", realTime ? 1 : 0);
        String json = new Gson().toJson(event);
        DAULogger.LogD("reportEventSever " + json);
        DAUAdzReport.post("/adEvent", json, "application/json");
    }
}
