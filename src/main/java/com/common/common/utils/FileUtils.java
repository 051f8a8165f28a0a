package com.common.common.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Paths and file Uris of the app.
 */
public class FileUtils {

    /** The external cache folder when there is one, else the internal one, ending in "/". */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static Uri getFileUri(Context context, File file) {
        return Uri.fromFile(file);
    }
}
