package monitor;

import java.util.HashMap;

/**
 * Where the work manager's thread monitor sends its log lines and thread reports.
 */
public interface ThreadInfoCallback {
    void onLog(String tag, String text);

    void onThreadInfo(HashMap<String, Object> log);
}
