package com.common.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Durations (milliseconds) the app measured under a name, such as how long the game activity
 * took to come up ("game_act"); null for a name never recorded.
 */
public class DurationRecorder {
    private static final DurationRecorder instance = new DurationRecorder();
    private final Map<String, Long> durations = new HashMap<>();

    public static DurationRecorder getInstance() {
        return instance;
    }

    public synchronized Long getDuration(String name) {
        return durations.get(name);
    }
}
