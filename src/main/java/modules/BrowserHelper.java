/*
 * Starts an ACTION_VIEW intent for a link, logging instead of crashing when no app handles it.
 */
package modules;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.common.common.utils.Logger;

/**
 * Opens a link in the device's browser.
 */
public class BrowserHelper {
    private static final String TAG = "COM-BrowserHelper";

    public static void openUrl(Activity activity, String url) {
        if (activity == null || url == null || url.isEmpty()) {
            return;
        }
        try {
            // Uri.parse does not check the link; only ActivityNotFoundException is caught, so
            // other errors reach the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.LogE(TAG, "no browser for " + url);
        }
    }
}
