package modules;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The alert shown when the player's age is below the game's age rating: the age hint text
 * (string "shilingtishi", "_age_" replaced by the limit level) with an OK button.
 */
public class AgeAlertHelper {
    public static void showEligibleAgeAlert(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String text = AppNameHelper.getString(activity, "shilingtishi")
                .replace("_age_", String.valueOf(UnderAgeHelper.getLimitLevel()));
        if (text.isEmpty()) {
            return;
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }
}
