/*
 * showUpdateDialog starts the force-update module's check on an activity, and onUpdateClick sends
 * the user to this package's page in the store app.
 */
package modules;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.common.UserAppHelper;
import com.common.route.upgrade.ForceUpdateProvider;

import router.core.RouteRegistry;

/**
 * The upgrade dialog the game asks for, and the game's own "update" button, which opens the
 * app's store page.
 */
public class UpdateDialogHelper {
    public static void showUpdateDialog(Context context) {
        ForceUpdateProvider provider = RouteRegistry.getInstance().getSingleRoute(ForceUpdateProvider.class);
        // Skips when there is no module, the context is not an activity, or a dialog is already
        // showing, so repeated calls do not stack dialogs.
        if (provider != null && context instanceof Activity && !provider.isShowing()) {
            provider.startCheck((Activity) context);
        }
    }

    public static void onUpdateClick() {
        Context context = UserAppHelper.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            com.common.common.utils.Logger.LogE("COM-UpdateDialogHelper", "no app store");
        }
    }
}
