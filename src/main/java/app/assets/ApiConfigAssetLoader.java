/*
 * Extracts a bundled AdsApiConfig.zip asset into local storage once, then reads per-app API config
 * files from the extracted folder. initLocalZip returns early if the "key_assets_zip" preference
 * holds any value; otherwise it extracts the asset and stores the extraction count.
 * readApiConfigFile returns null unless that stored count is nonzero. It then reads the file named
 * by DAUAdzManager's app id, an underscore and the given id, and joins its lines.
 */
package app.assets;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserApp;
import com.common.common.utils.ConfigUtils;
import com.jh.sdk.DAUAdzManager;
import com.self.api.utils.ApiLogger;
import com.self.api.utils.LocalDirUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * @desc: api配置assets处理
 */
public class ApiConfigAssetLoader {
    public static String zipExtension = ".zip";//zip后缀
    // 资源包名字
    public static String assetsConfigName="AdsApiConfig";
    /**
     * Counts successful extractions in this process; initLocalZip stores this number as the
     * preference value.
     */
    private static int zipLoadCount = 0; // 加载几个压缩包

    private static void loadZipFromAssets(Context context) {
        String assetsFileName = assetsConfigName + zipExtension;
        InputStream iss = null;
        try {
            iss = context.getAssets().open(assetsFileName);
        } catch (IOException e) {
            ApiLogger.LogD("ComAssetsFile", "loadAdsApiConfigZip error 1 : " + e.getMessage());
        }

        // A missing asset is only logged, and the count stays at 0.
        if (iss == null)
            return;
        //解压缩zip包
        boolean isSuccess = LocalZipUtil.saveAndExtractZip(assetsConfigName, false, iss);
        if (isSuccess)
            zipLoadCount++;
    }

    /**
     * 获取根目录
     * @return
     */
    private static String getRootPath() {
        return UserApp.curApp().getSharePrefParamValue("key_root_path", null);
    }

    public static void initLocalZip(Context context){
        String num = UserApp.curApp().getSharePrefParamValue("key_assets_zip", null);
        ApiLogger.LogD("ComAssetsFile", "initLocalZip loadNum : " + num);
        // Any non-empty stored value, "0" included, means extraction was already attempted, so a
        // failed first attempt is not repeated.
        if (!TextUtils.isEmpty(num))
            return;
        loadZipFromAssets(context);
        ApiLogger.LogD("ComAssetsFile", "initLocalImg loadZipCount : " + zipLoadCount);
        setAssetsZipCount(String.valueOf(zipLoadCount));
    }

    /**
     * 设置根目录
     * @param rootPath
     */
    private static void setRootPath(String rootPath) {
        UserApp.curApp().setSharePrefParamValue("key_root_path", rootPath);
    }


    /**
     * 设置上次压缩包的数量
     * @param num 压缩包的数量
     */
    public static void setAssetsZipCount(String num) {
        UserApp.curApp().setSharePrefParamValue("key_assets_zip", num);
    }


    /**
     * 读取解压后的api配置文件内容
     * @param appId 配置文件名后缀
     * @return 文件内容
     */
    public static String readApiConfigFile(Context context,String appId) throws IOException {
        String dir = LocalDirUtil.getLocatDirPath();
        String _rootPath = getRootPath();
        // Keeps the stored root path in step with the current local directory on every read.
        if (!TextUtils.equals(dir, _rootPath))
            setRootPath(dir);
        String num = UserApp.curApp().getSharePrefParamValue("key_assets_zip", null);
        // A missing, empty or zero count means no package was extracted, so no file is read.
        if (TextUtils.isEmpty(num) || ConfigUtils.parseInt(num, 0) == 0)
            return null;
        // For example, with DAUAdzManager app id "A" and argument "B" the path is <local
        // dir>/api_save_document/AdsApiConfig/A_B.
        String filePath = LocalZipUtil.getDocumentFilePath(assetsConfigName, false) + File.separator + DAUAdzManager.getInstance().appId + "_" +appId;
        ApiLogger.LogD("ComAssetsFile", "readApiConfigFile filePath: " + filePath);
        File file = new File(filePath);
        ApiLogger.LogD("ComAssetsFile", "readApiConfigFile file.exists(): " + file.exists());
        if (!file.exists()) return null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        String LineStr = "";
        StringBuffer strBuffer = new StringBuffer();
        // readLine drops line breaks, so the result is the file's lines joined with no separator.
        while ((LineStr = reader.readLine()) != null)
            strBuffer.append(LineStr);
        ApiLogger.LogD("ComAssetsFile", "readFileContent strBuffer: " + strBuffer);
        return strBuffer.toString();
    }

}
