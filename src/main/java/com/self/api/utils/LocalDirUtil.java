package com.self.api.utils;

import com.common.common.UserAppHelper;

/**
 * Where the own-API ad module keeps its local files: the app's internal files folder.
 */
public class LocalDirUtil {

    public static String getLocatDirPath() {
        return UserAppHelper.getApplication().getFilesDir().getAbsolutePath();
    }
}
