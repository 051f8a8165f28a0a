package bridge;

import com.common.common.BaseGameHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the game's calls into the SDK as analytics events: event "game_action" with the action
 * name under "action" plus the call's values.
 */
public class ActionTracker {
    public static final String EVENT_ID = "game_action";

    public static void track(String action, Map<String, String> params) {
        HashMap<String, Object> values = new HashMap<>();
        if (params != null) {
            values.putAll(params);
        }
        values.put("action", action);
        BaseGameHelper.onNewEvent(EVENT_ID, values);
    }
}
