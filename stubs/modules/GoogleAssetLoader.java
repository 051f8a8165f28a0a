/*
 * Stand-in for Play Asset Delivery. A pack is the app asset folder of the same name: download
 * copies it to files/assetpacks/<name>, reporting progress and then the pack's path. A name with
 * no such folder fails with PACK_UNAVAILABLE.
 */
package modules;

import android.content.Context;
import android.content.res.AssetManager;

import com.common.common.UserAppHelper;
import com.common.common.utils.FileUtils;
import com.common.route.other.GoogleAssetDownloadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GoogleAssetLoader {
    public static final int PACK_UNAVAILABLE = -2;
    public static final int DOWNLOAD_FAILED = -100;

    private static Context context() {
        return UserAppHelper.getInstance().getAppContext().getApplicationContext();
    }

    private static File packDir(String name) {
        return new File(new File(context().getFilesDir(), "assetpacks"), name);
    }

    public static void download(String name, GoogleAssetDownloadCallBack callBack) {
        AssetManager assets = context().getAssets();
        long total = getTotalSize(name);
        if (total <= 0) {
            callBack.downloadFailCallBack(name, PACK_UNAVAILABLE);
            return;
        }
        try {
            long[] done = {0};
            copy(assets, name, packDir(name), done, total, name, callBack);
            callBack.downloadSuccessCallBack(name, packDir(name).getAbsolutePath());
        } catch (IOException e) {
            callBack.downloadFailCallBack(name, DOWNLOAD_FAILED);
        }
    }

    private static void copy(AssetManager assets, String path, File target, long[] done, long total,
                             String name, GoogleAssetDownloadCallBack callBack) throws IOException {
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            target.mkdirs();
            for (String child : children) {
                copy(assets, path + "/" + child, new File(target, child), done, total, name, callBack);
            }
            return;
        }
        try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
            done[0] += FileUtils.copy(in, out);
        }
        callBack.downloadScheduleCallBack(name, done[0], total);
    }

    /** The pack's folder once downloaded, else "". */
    public static String getAssetPath(String name) {
        File dir = packDir(name);
        return dir.isDirectory() ? dir.getAbsolutePath() : "";
    }

    /** Bytes already downloaded. */
    public static long getDownloadSize(String name) {
        return size(packDir(name));
    }

    /** Bytes of the whole pack; 0 when there is no such pack. */
    public static long getTotalSize(String name) {
        try {
            return assetSize(context().getAssets(), name);
        } catch (IOException e) {
            return 0;
        }
    }

    private static long assetSize(AssetManager assets, String path) throws IOException {
        String[] children = assets.list(path);
        if (children == null || children.length == 0) {
            if (!path.contains("/")) {
                return 0;
            }
            try (InputStream in = assets.open(path)) {
                return FileUtils.copy(in, null);
            }
        }
        long size = 0;
        for (String child : children) {
            size += assetSize(assets, path + "/" + child);
        }
        return size;
    }

    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }
}
