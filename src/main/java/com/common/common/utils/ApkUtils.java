package com.common.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/**
 * Package facts of this app and of apk files: versions and install times.
 */
public class ApkUtils {
    private static final String SP_INSTALL_VERSION = "apk_install_version";
    private static final ApkUtils instance = new ApkUtils();

    public static ApkUtils getInstance() {
        return instance;
    }

    private PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The version code inside an apk file, 0 when it cannot be read. */
    public int getApkVersionCode(Context context, File apkFile) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
        return info == null ? 0 : info.versionCode;
    }

    public long getFirstInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.firstInstallTime;
    }

    /** When the running version was installed (the last update). */
    public long getInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.lastUpdateTime;
    }

    /** The version name the user first ran, recorded on the first call. */
    public String getInstallVersion(Context context) {
        String ver = SharedPreferencesUtil.getInstance().getString(context, SP_INSTALL_VERSION, "");
        if (ver == null || ver.length() == 0) {
            ver = ChannelUtils.getInstance().getVersion(context);
            SharedPreferencesUtil.getInstance().setString(context, SP_INSTALL_VERSION, ver);
        }
        return ver;
    }

    public boolean isChromeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.chrome", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
