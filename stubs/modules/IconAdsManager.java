/*
 * Stand-in for the icon/streamer ad network: an ad for a key loads and is shown at once (it gets
 * an entry id), and removeAds takes it down.
 */
package modules;

import com.common.common.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class IconAdsManager {
    private static final String TAG = "COM-IconAdsManager";
    private static final IconAdsManager INSTANCE = new IconAdsManager();
    private final Map<String, Integer> shown = new HashMap<>();
    private int nextId = 1;

    public static IconAdsManager getInstance() {
        return INSTANCE;
    }

    /** Loads and shows an ad in the given rectangle; returns its entry id. */
    public int loadAndShow(String adKey, int type, int x, int y, int width, int height) {
        int id = nextId++;
        shown.put(String.valueOf(id), type);
        Logger.LogD(TAG, "show " + adKey + " type " + type + " at " + x + "," + y + " " + width + "x" + height + " -> " + id);
        return id;
    }

    public void removeAds(String entryId, int adType) {
        shown.remove(entryId);
    }
}
