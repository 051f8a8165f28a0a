package analytics;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The online parameter "nds_event_filter": a JSON array naming the event businesses that must not
 * be tracked, given as an array or as its text. Anything else leaves no business blocked.
 */
public class EventFilter {
    private static final EventFilter instance = new EventFilter();
    private volatile Set<String> blocked = Collections.emptySet();

    public static EventFilter getInstance() {
        return instance;
    }

    public void setFilter(JsonElement filter) {
        Set<String> names = new HashSet<>();
        try {
            JsonElement element = filter;
            if (element != null && element.isJsonPrimitive()) {
                element = JsonParser.parseString(element.getAsString());
            }
            if (element != null && element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement name : array) {
                    names.add(name.getAsString());
                }
            }
        } catch (RuntimeException e) {
            names.clear();
        }
        blocked = names;
    }

    public boolean isBlocked(String bizName) {
        return blocked.contains(bizName);
    }
}
