/*
 * Copies a zip stream to a file under the local directory, extracts it, and builds the paths this
 * needs. Each path is LocalDirUtil's directory plus a fixed folder name picked by the isBackup
 * flag: zips go to api_save_zip or api_backup_zip, and extracted files go to api_save_document or
 * api_backup_document. saveAndExtractZip calls getZipDir, copyStreamToFile and ZipExtractor.unzip
 * in that order and reports success as a boolean. loadBitmap decodes an image file from a path.
 */
package app.assets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.common.zipfile.UnZipException;
import com.self.api.utils.ApiLogger;
import com.self.api.utils.LocalDirUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unzip.ZipExtractor;

/**
 * @desc:保存zip
 */
public class LocalZipUtil {
    private static String logTag = "ComZipUtil";

    private static String documentSaveDir = "api_save_document";
    private static String zipSaveDir = "api_save_zip";
    private static String documentBackupDir = "api_backup_document";
    private static String zipBackupDir = "api_backup_zip";


    // 加载本地图片
    public static Bitmap loadBitmap(String file) {
        File imageFile = new File(file);
        Bitmap bitmap;

        // File existence check
        if (!imageFile.exists()) {
            ApiLogger.LogD("getImageFromFilePath", "exists fail : " );
            bitmap = null;
        } else {
            // Decode bitmap
            bitmap = BitmapFactory.decodeFile(file);
        }
        return bitmap;
    }


    /**
     * 获取解压之后的api_save文件路径
     *
     * @return
     */
    public static String getDocumentFilePath(String assetsName, boolean isBackup) {
        String filePath = LocalDirUtil.getLocatDirPath();

        String documentName = documentSaveDir;
        if (isBackup)
            documentName = documentBackupDir;

        // Adds a separator only when the base lacks a trailing one, so "/d" and "/d/" both give
        // "/d/api_save_document/AdsApiConfig".
        if (filePath.endsWith(File.separator)) filePath += documentName + File.separator + assetsName;
        else filePath += File.separator + documentName + File.separator + assetsName;
        return filePath;
    }

    /**
     * 获取解压之后的api_save文件路径
     *
     * @return
     */
    public static String getDocumentDir(boolean isBackup) {
        String filePath = LocalDirUtil.getLocatDirPath();

        String documentName = documentSaveDir;
        if (isBackup)
            documentName = documentBackupDir;

        // Uses the same trailing-separator handling as getDocumentFilePath, minus the asset
        // folder.
        if (filePath.endsWith(File.separator)) filePath += documentName;
        else filePath += File.separator + documentName;
        return filePath;
    }


    /**
     * 创建以及解压缩
     *
     * @param assetsName 文件夹名字
     * @param iss        资源输入流
     * @return
     */
    public static boolean saveAndExtractZip(String assetsName, boolean isBackup, InputStream iss) {
        String zipPath = null;
        boolean isOk = false; //标识是否解压成功
        try {

            zipPath = getZipDir(isBackup);
            // getZipDir returns null when the local directory is empty, and the method then stops
            // before any file is created.
            if (TextUtils.isEmpty(zipPath)) return false;

            ApiLogger.LogD(logTag, "zipPath : " + zipPath);
            File zipDirFile = new File(zipPath);
            if (!zipDirFile.exists())
                zipDirFile.mkdirs();

            // getZipDir ends with a separator, so this gives, for example,
            // ".../api_save_zip/AdsApiConfig.zip".
            File zipFile = new File(zipPath + assetsName + ApiConfigAssetLoader.zipExtension);
            // An existing file is left in place, and the copy then overwrites its contents through
            // FileOutputStream.
            zipFile.createNewFile();
            ApiLogger.LogD(logTag, "zipFile : " + zipFile.getAbsolutePath());
            //拷贝压缩包
            copyStreamToFile(iss, zipFile);

            //保存解档目录
            String outputPath = getDocumentDir(isBackup);
            File outputPagFile = new File(outputPath);

            if (!outputPagFile.exists())
                outputPagFile.mkdirs();
            ApiLogger.LogD(logTag, "documentPath : " + outputPagFile.getAbsolutePath());
            //解压缩
            ZipExtractor.unzip(zipPath + assetsName + ApiConfigAssetLoader.zipExtension, outputPath);
            isOk = true;

        } catch (IOException e) {
            e.printStackTrace();
            ApiLogger.LogE(logTag, "zipPath e: " + e.getMessage());

        } catch (UnZipException e) {
            ApiLogger.LogE(logTag, "zipPath UnZipException e: " + e.getMessage());

        }
        return isOk;
    }

    /**
     * 拷贝文件流
     *
     * @param is      输入流
     * @param outFile 输出流
     * @throws IOException
     */
    public static void copyStreamToFile(InputStream is, File outFile) throws IOException {
        BufferedInputStream in = null;
        FileOutputStream fos = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(is);
            fos = new FileOutputStream(outFile);
            out = new BufferedOutputStream(fos);
            // Copies in 5 * 1024 = 5120-byte chunks until read returns -1.
            byte[] buffer = new byte[5 * 1024];
            int length = -1;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
        } finally {
            // Closing in finally releases the input, including the caller's stream wrapped by
            // BufferedInputStream, even when the copy throws.
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * 获取zip压缩包保存目录
     *
     * @return
     */
    public static String getZipDir(boolean isBackup) {
        String filesDir = LocalDirUtil.getLocatDirPath();
        // Returns null for an empty local directory, which saveAndExtractZip treats as failure.
        if (TextUtils.isEmpty(filesDir)) return null;

        String zipName = zipSaveDir;
        if (isBackup)
            zipName = zipBackupDir;

        if (filesDir.endsWith(File.separator)) filesDir += zipName + File.separator;
        else filesDir += File.separator + zipName + File.separator;
        return filesDir;
    }
}
