package stats;

import java.util.HashMap;
import java.util.Map;

/**
 * The game-state helper the ad reports read: game parameters for events, the mode difficulty band
 * (-1 when the game gave none), the current video name and whether ad error events are sent.
 * helpers.GameNameHelper, analytics.GameNameHelper and stats.GameStateHelper are this helper under
 * other names.
 */
public class GameNameHelper {
    private static GameNameHelper instance;

    private String gameName;
    private String modeName;
    private int modeDifficulty = -1;
    private int modeLevel;
    private boolean loadAllInfo;
    private String videoName = "";
    private boolean reportAdError = true;

    protected GameNameHelper() {
    }

    public static GameNameHelper getInstance() {
        if (instance == null) {
            synchronized (GameNameHelper.class) {
                if (instance == null) {
                    instance = new GameNameHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Game name and mode, only the ones that are known.
     */
    public Map<String, Object> getEventParams() {
        HashMap<String, Object> map = new HashMap<>();
        if (gameName != null) {
            map.put("game_name", gameName);
        }
        if (modeName != null) {
            map.put("mode_name", modeName);
        }
        return map;
    }

    public Map<String, Object> getGameNameParams() {
        return getEventParams();
    }

    public int getModeDifficulty() {
        return modeDifficulty;
    }

    public String getGameName() {
        return gameName == null ? "" : gameName;
    }

    /** The game's main name for the game itself; "" before the game set one. */
    public String getMainGameName() {
        return gameName == null ? "" : gameName;
    }

    public String getModeName() {
        return modeName == null ? "" : modeName;
    }

    public int getModeLevel() {
        return modeLevel;
    }

    /** Whether crash reports take all threads' stacks and ANR traces. */
    public boolean isLoadAllInfo() {
        return loadAllInfo;
    }

    public String getVideoName() {
        return videoName;
    }

    public boolean canReportRequestFail() {
        return reportAdError;
    }

    public boolean isReportAdErrorEnabled() {
        return canReportRequestFail();
    }

    public boolean isErrorEventOpen() {
        return canReportRequestFail();
    }

    public boolean isNeedReport() {
        return canReportRequestFail();
    }
}
