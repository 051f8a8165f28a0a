package modules;

import android.content.Context;

/**
 * Reads a string resource of the app by its name; "" when there is none.
 */
public class AppNameHelper {
    public static String getString(Context context, String name) {
        if (context == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
