package modules;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The alert shown when the player's age is below the game's age rating: the age hint text
 * (string "shilingtishi", "_age_" replaced by a nonzero limit level) with an OK button; no alert
 * without a level, as GameActHelper.getShilingtishi gives no text then.
 */
public class AgeAlertHelper {
    public static void showEligibleAgeAlert(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String template = AppNameHelper.getString(activity, "shilingtishi");
        int level = UnderAgeHelper.getLimitLevel();
        if (level == 0 || !template.contains("_age_")) {
            return;
        }
        String text = template.replace("_age_", String.valueOf(level));
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }
}
