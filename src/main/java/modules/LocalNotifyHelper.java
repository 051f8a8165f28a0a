/*
 * Schedules and cancels the game's local notifications through one main-looper handler. showDelay
 * parses the JSON, builds a notification on CHANNEL_ID and posts it to show after the delay,
 * tagged with a token made from the id. clear uses that same token and id to drop pending posts
 * and shown notifications. The string id becomes the int notification id through hashCode, so both
 * methods must hash the same text. On Android 8 and later the channel must already exist
 * (GameStartHelper creates it), or the notification is not shown.
 */
package modules;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.common.UserAppHelper;
import com.common.common.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's local notifications. showDelay takes JSON {"id", "title", "content", "delay"
 * (seconds)}; clear takes the id, or null/"" for all of them.
 */
public class LocalNotifyHelper {
    private static final String TAG = "COM-LocalNotifyHelper";
    public static final String CHANNEL_ID = "game_local_notify";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Context context() {
        return UserAppHelper.getApplication();
    }

    private static NotificationManager manager() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static boolean isEnabled() {
        return manager().areNotificationsEnabled();
    }

    public static void showDelay(String param) {
        final int id;
        final Notification notification;
        long delaySeconds;
        try {
            JSONObject json = new JSONObject(param);
            // Notifications without an id all hash the same way and so replace one another.
            id = json.optString("id").hashCode();
            // A missing delay is 0, so the notification shows on the next turn of the main loop.
            delaySeconds = json.optLong("delay", 0);
            notification = new Notification.Builder(context(), CHANNEL_ID)
                    .setSmallIcon(context().getApplicationInfo().icon)
                    .setContentTitle(json.optString("title"))
                    .setContentText(json.optString("content"))
                    .setAutoCancel(true)
                    .build();
        } catch (JSONException | NullPointerException e) {
            Logger.LogE(TAG, "showDelay bad param: " + param);
            return;
        }
        // The token is what lets clear remove this post before it fires; it must be built from the
        // same hash as in clear.
        HANDLER.postAtTime(() -> manager().notify(id, notification), token(id),
                android.os.SystemClock.uptimeMillis() + delaySeconds * 1000);
    }

    public static void clear(String id) {
        if (id == null || id.isEmpty()) {
            // A null token removes every pending post of this handler, so all scheduled
            // notifications are dropped along with the shown ones.
            HANDLER.removeCallbacksAndMessages(null);
            manager().cancelAll();
            return;
        }
        HANDLER.removeCallbacksAndMessages(token(id.hashCode()));
        manager().cancel(id.hashCode());
    }

    /**
     * Interning makes equal strings the same object, which removeCallbacksAndMessages needs
     * because it compares tokens by identity; e.g. id "a" hashes to 97, and both showDelay and
     * clear get the one "notify_97" object.
     */
    private static Object token(int id) {
        return ("notify_" + id).intern();
    }
}
