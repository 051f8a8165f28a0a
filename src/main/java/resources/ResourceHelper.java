package resources;

import android.content.Context;

import com.common.common.UserAppHelper;

/**
 * Finds the app's resources by type and name, for code that does not see the app's R.
 */
public class ResourceHelper {

    /** The resource id, 0 when the app has no such resource. */
    public static int getIdentifier(String type, String name) {
        Context context = UserAppHelper.getApplication();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
