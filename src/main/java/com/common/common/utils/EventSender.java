package com.common.common.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * Sends a one-value event (type and value) through the SDK's event pipeline.
 */
public class EventSender {
    private static final EventSender instance = new EventSender();

    public static EventSender getInstance() {
        return instance;
    }

    public void sendEvent(Context context, String eventType, String eventValue) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("value", eventValue);
        ProcessManager.onEvent(eventType, map);
    }
}
