package com.self.api.utils;

import com.common.common.utils.ProcessManager;

import java.util.HashMap;

/**
 * Sends the API ad adapter's steps (loaded, start of show, shown) as events with the ad type
 * ("itst" or "video"), the api id and the placement id.
 */
public class EventReporter {
    public static final String api_ad_adapter_success = "api_ad_adapter_success";
    public static final String api_ad_adapter_start_show = "api_ad_adapter_start_show";
    public static final String api_ad_adapter_show = "api_ad_adapter_show";
    private static EventReporter instance;

    protected EventReporter() {
    }

    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    public void reportEvent(String eventId, String adType, int apiId, String pid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ad_type", adType);
        map.put("apiId", apiId);
        map.put("pid", pid);
        ProcessManager.onEvent(eventId, map);
    }
}
