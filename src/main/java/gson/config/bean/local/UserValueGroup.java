/*
 * Gson bean with three int limits that read 0 when absent, and ecpmLevels kept as strings, an
 * empty list when missing; timesLimit is an int here but text in Adzs.
 */
package gson.config.bean.local;

import java.util.ArrayList;
import java.util.List;

/** The user value group of a zone. */
public class UserValueGroup {
    private int timeLimit;
    private int timesLimit;
    private int resetPeriod;
    private List<String> ecpmLevels = new ArrayList<>();

    public int getTimeLimit() {
        return timeLimit;
    }

    public int getTimesLimit() {
        return timesLimit;
    }

    public int getResetPeriod() {
        return resetPeriod;
    }

    public List<String> getEcpmLevels() {
        return ecpmLevels;
    }
}
