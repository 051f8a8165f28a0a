package modules;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Start-up step when the game's first scene is up: the notification channel the game's own
 * notifications use is made, so they can be shown from now on.
 */
public class GameStartHelper {
    public static void onGameStart(Activity activity) {
        if (activity == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(LocalNotifyHelper.CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(LocalNotifyHelper.CHANNEL_ID,
                    AppNameHelper.getString(activity, "app_name"), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
