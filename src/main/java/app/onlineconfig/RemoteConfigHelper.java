package app.onlineconfig;

import android.content.Context;

import com.android.volley.VolleySingleton;

import java.util.Map;

/**
 * The public face of the remote config ({@link OnlineConfigManager}): the app's start begins the
 * sync, the game reads the parameters, the server time and zone through here.
 */
public class RemoteConfigHelper {
    private static final RemoteConfigHelper instance = new RemoteConfigHelper();

    public static RemoteConfigHelper getInstance() {
        return instance;
    }

    /**
     * Called once from the app's start: binds the manager to the app and the shared request
     * queue and starts the sync loop.
     */
    public static void startSync(Context app) {
        OnlineConfigManager.init(app, VolleySingleton.getRequestQueue()).refresh();
    }

    /** The parameter's value; "" when it is unknown. */
    public static String getOnlineParam(String key) {
        return OnlineConfigManager.getOnlineParam(key);
    }

    public static Map<String, String> getAllParams() {
        return OnlineConfigManager.getInstance().getAllConfigs();
    }

    /** The hash of the parameters last received; null before the first sync. */
    public static String getParamHashCode() {
        return OnlineConfigManager.getInstance().getCacheCode();
    }

    /** The server's current time in milliseconds; 0 when unknown. */
    public static long getServerTimeMillis() {
        return OnlineConfigManager.getInstance().getCurrentServerTime();
    }

    public static boolean isSynced() {
        return OnlineConfigManager.getInstance().isSynced();
    }

    /** The game's first scene is ready: the load state of the sync is delivered from now on. */
    public void fetchConfig() {
        OnlineConfigManager.getInstance().markGameReady();
    }

    public void refresh() {
        OnlineConfigManager.getInstance().refresh();
    }

    /** The server's zone such as "+08:00"; null when unknown. */
    public String getServerTimeZone() {
        return OnlineConfigManager.getInstance().getTimeZone();
    }

    /** A parameter was read: sends its A/B exposure callback once, if it has one. */
    public void onParamRequested(String key) {
        OnlineConfigManager.getInstance().handleEvent(key);
    }
}
