/*
 * copyToSystemDCIM runs the whole copy on the calling thread and passes its boolean outcome to the
 * callback as RESULT_OK or RESULT_FAIL. The private copy first inserts an image row named after
 * the file into the shared image collection, then streams the file's bytes into that row through
 * FileUtils.copy.
 */
package com.common.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picture the game made into the device's photo gallery (DCIM). The result is 1 when
 * copied, 0 when it failed.
 */
public class MediaStoreHelper {
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL = 0;
    private static final MediaStoreHelper instance = new MediaStoreHelper();

    public interface CopyFileCallback {
        void onCopyFileResult(int status);
    }

    public static MediaStoreHelper getInstance() {
        return instance;
    }

    /**
     * The callback must not be null, and it is called before this method returns.
     */
    public void copyToSystemDCIM(Context context, String path, CopyFileCallback callback) {
        callback.onCopyFileResult(copy(context, path) ? RESULT_OK : RESULT_FAIL);
    }

    private boolean copy(Context context, String path) {
        File file = path == null ? null : new File(path);
        if (context == null || file == null || !file.isFile()) {
            return false;
        }
        // The MIME type comes from the name's extension, so "shot.jpg" gives "jpg" and then
        // "image/jpeg"; an unknown extension falls back to image/png.
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime == null ? "image/png" : mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null Uri means the resolver did not create the row, so there is nothing to write into
        // or remove.
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            FileUtils.copy(in, out);
            return true;
        } catch (Exception e) {
            // A failed read or write deletes the inserted row, so the gallery does not keep an
            // entry without content.
            resolver.delete(uri, null, null);
            return false;
        }
    }
}
