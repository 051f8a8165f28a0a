/*
 * Stand-in for the icon/streamer ad network: an ad for a key loads and is shown at once (it gets
 * an entry id); nothing is drawn, so removeAds has nothing to take down.
 */
package modules;

import com.common.common.utils.Logger;

public class IconAdsManager {
    private static final String TAG = "COM-IconAdsManager";
    private static final IconAdsManager INSTANCE = new IconAdsManager();
    private int nextId = 1;

    public static IconAdsManager getInstance() {
        return INSTANCE;
    }

    /** Loads and shows an ad in the given rectangle; returns its entry id. */
    public int loadAndShow(String adKey, int type, int x, int y, int width, int height) {
        int id = nextId++;
        Logger.LogD(TAG, "show " + adKey + " type " + type + " at " + x + "," + y + " " + width + "x" + height + " -> " + id);
        return id;
    }

    public void removeAds(String entryId, int adType) {
    }
}
