package modules;

import android.appwidget.AppWidgetManager;
import android.content.Context;

/**
 * The app's home-screen widget: whether the app has one, whether the launcher can pin it with one
 * tap, and the content key the widget shows (kept in the "desktop_widget" preferences).
 */
public class DesktopWidgetHelper {
    private static final String SP_NAME = "desktop_widget";
    private static final String KEY_INFO = "widget_info";

    public static boolean isShowExternWidget(Context context) {
        AppWidgetManager manager = context == null ? null : AppWidgetManager.getInstance(context);
        return manager != null && !manager.getInstalledProvidersForPackage(context.getPackageName(), null).isEmpty();
    }

    public static boolean isSupportQuickAdd(Context context) {
        return isShowExternWidget(context) && AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported();
    }

    public static void setWidgetInfo(Context context, String key) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_INFO, key).apply();
        }
    }
}
