/*
 * A static bridge that the game layer calls into for ads, payments, login, privacy dialogs,
 * sharing, analytics, remote config, device data, vibration and file work. Most methods log, often
 * record an event through ActionTracker, and pass their arguments on to a helper. Results that
 * arrive later, such as sensitive-word checks, asset downloads, login results and country codes,
 * come back through UserGameHelper callbacks rather than return values. Many methods take the
 * context held by UserAppHelper and cast it to Activity, so that context must be set and must be
 * an Activity when the game calls in. The only state kept here is the cached Vibrator and its
 * one-time permission flag.
 */
package com.common.sdk;

import bridge.ActionTracker;
import modules.AgeAlertHelper;
import bridge.EvaluateHelper;
import modules.GoogleAssetLoader;
import modules.AccountLoginOffHelper;
import modules.SensitiveInfoChecker;
import modules.ServerLoginHelper;
import modules.ShareHelper;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.os.Vibrator;
import android.text.TextUtils;

import app.onlineconfig.RemoteConfigHelper;
import app.privacy.GdprHelper;
import app.privacy.PrivacyHelper;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseGameHelper;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.ActManager;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.net.NetworkUtils;
import com.common.common.permission.PermissionHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ChannelConfig;
import com.common.common.utils.ConfigUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.NotchHelper;
import com.common.common.utils.PushManager;
import com.common.common.utils.StartRecorder;
import com.common.common.utils.Base64Decoder;
import com.common.game.GameActHelper;
import com.common.game.MainGameAct;
import com.common.game.UserGameHelper;
import com.common.route.other.GoogleAssetDownloadCallBack;
import com.common.route.privacy.NewGDPRDelegate;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.wedobest.dl.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameHelper {
    /**
     * Fully qualified class name, used as the log tag by every Logger call in this class.
     */
    public static final String TAG = GameHelper.class.getName();

    public static String[] SYS_LANGUAGE = {"EN","ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF", "RU", "KO", "JA", "HU", "PT", "AR", "NO", "PL",
            "TR", "UK","RO","BG", "HI","ID", "VI", "BD", "MS_MY"};

    public static void StartBLYLogWithContent(String code) {
        // Only writes the code to the debug log; it is not used for anything else.
        Logger.LogD(TAG,"StartBLYLogWithContent: " + code);
    }

    public static void adsGameAdStatusCallBack(String upType, String pid, String revenue) {
        // The three ad values are only written to the debug log and are not passed on.
        Logger.LogD(TAG,"adsGameAdStatusCallBack upType = " + upType + ", pid = " + pid + ", revenue = " + revenue);
    }

    /**
     * 判断Asset目录中文件存在与否
     * @param fileName 文件名称
     * @return true ：存在, false : 不存在
     */
    public static boolean assetExists(String fileName) {
        Logger.LogD(TAG,"assetExists");
        // Uses the context held by UserAppHelper, so that helper must already hold one when the
        // game calls this.
        AssetManager am = UserAppHelper.getInstance().getAppContext().getAssets();
        try {
            // 列出Assets目录下的所有文件和文件夹
            String[] assetList = am.list("");
            for (String asset : assetList) {
                // 判断当前文件是否是目标文件
                if (asset.equals(fileName)) {
                    return true;
                }
            }
        } catch (IOException e) {
            // An I/O failure while listing is logged and falls through to false, which is the same
            // result as a missing asset.
            Logger.LogD(TAG,"assetExists error:" + e.getMessage());
        }
        return false;
    }

    /**
     * 游戏调用购买成功方法
     * @param orderId	订单号
     */
    public static void buySuccessCallBackFormUserStatic(String orderId) {
        Logger.LogD(TAG,"buySuccessCallBackFormUserStatic");
        // The order id is tracked as "buy_success" first and is then passed to the payment
        // template.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ActionTracker.track("buy_success", params);
        PayManagerTemplate.buySuccessCallBackFormUserStatic(orderId);
    }

    /**
     * 游戏调用，检测敏感词
     * @param type		第三方类型
     * @param checkInfo 排查字符串
     * @param scene		场景值
     */
    public static void checkThirdSensitiveInfoStatic(int type, String checkInfo, String scene) {
        Logger.LogD(TAG,"checkThirdSensitiveInfoStatic,游戏调用敏感词检测 type = " + type + ",checkInfo = " + checkInfo
                + ", scene = " + scene);
        // The check is asynchronous; its result reaches the game through UserGameHelper, not
        // through a return value.
        SensitiveInfoChecker.check(type, checkInfo, scene, pResult -> {
            Logger.LogD(TAG,"checkThirdSensitiveInfoStatic,游戏调用敏感词检测完成..>" + pResult);
            // A null or empty result becomes "{}", so the game always receives a JSON object
            // string.
            if (TextUtils.isEmpty(pResult)) {
                pResult = "{}";
            }
            UserGameHelper.checkThirdSensitiveInfoCallback(pResult);
        });
    }

    /**
     * 删除指定的缓存目录
     * @param directoryName 缓存目录
     * @return true : 删除成功
     */
    public static boolean deleteCacheDirectory(String directoryName) {
        Logger.LogD(TAG,"deleteCacheDirectory");
        // The result only says whether the top path itself was removed; see deleteDirectory for
        // how its contents are handled.
        return deleteDirectory(new File(directoryName));
    }

    private static boolean deleteDirectory(File directory) {
        // Children are removed depth first because File.delete fails on a directory that is not
        // empty.
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    // The results of the child deletions are ignored; if a child remains, the
                    // parent's own delete fails and false is returned.
                    deleteDirectory(file);
                }
            }
        }
        // For a plain file this is a single delete; a path that does not exist returns false.
        return directory.delete();
    }

    /**
     * 游戏调用，注销方法
     */
    public static void doAccountLoginOffStatic() {
        Logger.LogD(TAG, "游戏调用 doLoginOffStatic 注销 ");
        // Tracked with no parameters before the logout helper runs.
        ActionTracker.track("login_off", null);
        AccountLoginOffHelper.loginOff();
    }

    /**
     * 游戏调用，下载asset
     * @param moduleName 模块名称
     */
    public static void downloadGoogleAsset(String moduleName) {
        UserApp.LogD(TAG, "downloadGoogleAsset---moduleName:" + moduleName);
        // Progress, failure and success are passed to the game through UserGameHelper as the
        // loader reports them.
        GoogleAssetLoader.download(moduleName, new GoogleAssetDownloadCallBack() {
            @Override
            public void downloadFailCallBack(String moduleName, int errorCode) {
                UserGameHelper.downloadGoogleAssetFailCallBack(moduleName, errorCode);
            }

            @Override
            public void downloadScheduleCallBack(String moduleName, long done, long apkSize) {
                UserGameHelper.downloadGoogleAssetScheduleCallBack(moduleName, done, apkSize);
            }

            @Override
            public void downloadSuccessCallBack(String moduleName, String path) {
                // A success that carries an empty path is not forwarded, and no failure is sent in
                // its place, so the game gets no final callback for that download.
                if (!TextUtils.isEmpty(path)) {
                    UserGameHelper.downloadGoogleAssetSuccessCallBack(moduleName, path);
                }
            }
        });
    }

    /**
     * 游戏调用，端上维护订单表, 若某一笔订单已消耗，用此接口更新该订单的状态
     * @param orderID		订单号
     * @param consumeInfo	对应某个order_id的消费信息
     * @param transInfo		对应某个order_id的交易信息
     */
    public static void fixOrderResultByPlatStatic(String orderID, String consumeInfo, String transInfo) {
        Logger.LogD(TAG,"fixOrderResultByPlatStatic");
        // Pass-through; the order table itself is kept by PayManagerTemplate.
        PayManagerTemplate.fixOrderResultByPlatStatic(orderID, consumeInfo, transInfo);
    }

    /**
     * 获取渠道
     * @return 渠道
     */
    public static String getAppChannel() {
        Logger.LogD(TAG,"getDeviceId");
        // Returns the channel name string from ChannelConfig, as opposed to the numeric id
        // returned by getAppChannelId.
        return ChannelConfig.getInstance().getChannel();
    }

    /**
     * 获取渠道ID
     */
    public static int getAppChannelId() {
        Logger.LogD(TAG,"getAppChannelId");
        return UserApp.getAppChannelIdStatic();
    }

    /**
     * 获取Cache目录路径
     * @return Cache目录路径
     */
    public static String getCacheDirectoryPath() {
        // getCacheDir is the app's private cache directory; if it is null the game receives null
        // instead of a path.
        File cachePath = UserAppHelper.getInstance().getAppContext().getCacheDir();
        if( cachePath != null ) {
            String path = cachePath.getAbsolutePath();
            return path;
        }
        return null;
    }

    /**
     * 游戏调用，获取从第一次起到打开游戏一共多少天
     * @return 天数
     */
    public static int getDaysByFirstLaunch() {
        Logger.LogD(TAG,"getDaysByFirstLaunch");
        return BaseGameHelper.getLauncherDays(UserAppHelper.getInstance().getAppContext());
    }

    /**
     * 获取调试模式
     * @return 调试模式
     */
    public static int getDesignModeStatic() {
        Logger.LogD(TAG,"getDesignModeStatic");
        return UserApp.getDesignMode(UserAppHelper.getInstance().getAppContext());
    }

    /**
     * 获取设备号
     * @return 设备号
     */
    public static String getDeviceId() {
        Logger.LogD(TAG,"getDeviceId");
        return DevicesUtils.getDeviceId();
    }

    /**
     * 游戏调用，获取游戏时长
     * @return		游戏时长
     */
    public static int getDurationTimeStatic() {
        Logger.LogD(TAG,"getDurationTimeStatic");
        // Live time is stored as a string in shared preferences under AppLiveTimeHelper's key; a
        // missing key reads as "0" and text that cannot be parsed falls back to 0.
        int gameTime = ConfigUtils.parseInt(UserApp.getSharePrefParamValue(UserAppHelper.getInstance().getAppContext(), statistics.AppLiveTimeHelper.SP_KEY_LIVE_TIME, "0"), 0);
        return gameTime;
    }

    /**
     * 游戏调用，获取支付失败的订单信息
     */
    public static void getFailedOrdersByPlatStatic() {
        Logger.LogD(TAG,"getFailedOrdersByPlatStatic");
        // Returns nothing, so this call only starts the query inside PayManagerTemplate.
        PayManagerTemplate.getFailedOrdersByPlatStatic();
    }

    /**
     * 获取文件的大小
     * @param directoryName 文件或者文件夹路径
     * @return 文件或者文件夹大小
     */
    public static long getFileSize(String directoryName) {
        Logger.LogD(TAG,"getFileSize");
        // Accepts either a file or a directory path; a path that is neither, such as one that does
        // not exist, gives 0.
        File directory = new File(directoryName);
        long size = 0;
        if (directory.isFile()) {
            size = directory.length();
        } else if (directory.isDirectory()) {
            // listFiles returns null when the directory cannot be read, and such a directory then
            // adds 0.
            File[] fileList = directory.listFiles();
            if (fileList != null) {
                for (File file : fileList) {
                    // Recurses on each entry's absolute path, so nested folders are summed.
                    // Example: a folder with a 100-byte file and a subfolder holding a 50-byte
                    // file gives 150. Directory entries add nothing themselves.
                    size += getFileSize(file.getAbsolutePath());
                }
            }
        }
        return size;
    }

    /**
     * 获取文件夹的下的文件或者文件夹
     * @param directoryName 文件夹路径
     * @return json格式的文件夹下的文件或者文件夹下面的列表
     */
    public static String getFilesFromDirectory(String directoryName) {
        Logger.LogD(TAG,"getFilesFromDirectory");
        // Collects only the entry names one level deep, with no full paths and no nested entries.
        List<String> fileNames = new ArrayList<>();
        File directory = new File(directoryName);
        if (directory.isDirectory()) {
            File[] fileList = directory.listFiles();
            if (fileList != null) {
                for (File file : fileList) {
                    fileNames.add(file.getName());
                }
            }
        }
        Gson gson = new Gson();
        // Gson turns the list into a JSON array string. A missing path or an empty folder gives
        // "[]"; a folder with two files gives something like ["a.txt","b.bin"].
        JsonArray jsonArray = gson.toJsonTree(fileNames).getAsJsonArray();
        return jsonArray.toString();
    }

    /**
     * 游戏调用，获取app第一次安装的时间
     */
    public static long getFirstInstallTime() {
        Logger.LogD(TAG,"getFirstInstallTime");
        return UserApp.getFirstInstallTime();
    }

    /**
     * 游戏调用，支付失败，获取自动修复的订单
     */
    public static void getFixOrdersByPlatStatic() {
        Logger.LogD(TAG,"getFixOrdersByPlatStatic");
        PayManagerTemplate.getFixOrdersByPlatStatic();
    }

    /**
     * 游戏调用，根据模块名称获取路径
     * @param moduleName 模块名称
     * @return 路径
     */
    public static String getGoogleAssetPath(String moduleName) {
        UserApp.LogD(TAG, "getGoogleAssetPath---moduleName:" + moduleName);
        // The path is logged before and after the lookup and returned unchanged from
        // GoogleAssetLoader.
        String path = GoogleAssetLoader.getAssetPath(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetPath---moduleName:" + moduleName + "---path:" + path);
        return path;
    }

    /**
     * 游戏调用，获取idfa
     */
    public static String getIDFA() {
        // Returns an empty string on every call; nothing is looked up.
        String result = "";
        return result;
    }

    public static String getLocaleOnlyLanguage() {
        return GameActHelper.getLocaleOnlyLanguage();
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkTypeStatic() {
        Logger.LogD(TAG,"getNetworkTypeStatic");
        // The held context is cast to Activity here, so a non-Activity context would throw
        // ClassCastException.
        String operator = NetworkUtils.getNetworkType((Activity)UserAppHelper.getInstance().getAppContext());
        return operator;
    }

    /**
     * 获取网络是否可用
     * @return 1：可用，0：不可用
     */
    public static int getNetworkingStateStatic() {
        Logger.LogD(TAG,"getNetworkingStateStatic");
        // The boolean is converted to 1 or 0 because the game side takes an int.
        return NetworkUtils.isNetworkAvailable(UserAppHelper.getInstance().getAppContext()) ? 1 : 0;
    }

    /**
     * 游戏调用，获取刘海屏高度
     * @return 刘海屏高度
     */
    public static int getNotchHeightStatic() {
        UserApp.LogD(TAG, "getNotchHeightStatic");
        // Starts from the notch height that NotchHelper reports for the held context.
        int notchHeight = NotchHelper.getInstance(UserAppHelper.getInstance().getAppContext()).getNotchHeight();
        UserApp.LogD(TAG, "游戏调用，获取刘海屏高度:" + notchHeight);
        // StatusBarStatus is read from the bundled ads constants; the default of 0 leaves the
        // notch value unchanged.
        int statusBarStatus = ConstantReader.getAdsContantValueInt("StatusBarStatus", 0);
        if (statusBarStatus == 1) {
            UserApp.LogD(TAG, "statusBarStatus:" + statusBarStatus);
            int statusBarHeight = BaseGameHelper.getStatusBarHeight(UserAppHelper.getInstance().getAppContext());
            UserApp.LogD(TAG, "statusBarHeight:" + statusBarHeight);
            // Only a device that has a notch is raised to the status bar height. Example: notch 80
            // with status bar 96 returns 96, while notch 0 stays 0 even with a 96 status bar.
            if (notchHeight > 0) {
                notchHeight = Math.max(statusBarHeight, notchHeight);
            }
        }
        UserApp.LogD(TAG, "游戏调用，获取最终刘海屏高度:" + notchHeight);
        return notchHeight;
    }

    /**
     * 获取在线参数
     * @param param 在线参数字段
     * @return 在线参数值
     */
    public static String getOnlineConfigParams(String param) {
        Logger.LogD(TAG,"getOnlineConfigParams param = " + param);
        // RemoteConfigHelper is told which key was requested before the value is read from
        // BaseGameHelper.
        RemoteConfigHelper.getInstance().onParamRequested(param);
        return BaseGameHelper.getOnlineConfigParams(param);
    }

    public static void getOsCountryCode() {
        Logger.LogD(TAG,"getOsCountryCode");
        // Asynchronous: the method returns nothing, and the code arrives later through
        // UserGameHelper.OnlineIsoCountryCodeCallback.
        DevicesUtils.getIsoCountryCode(new DevicesUtils.IsoCountryCodeCallback() {
            @Override
            public void onIsoCountryCodeResult(String result) {
                Logger.LogD(TAG, "getOnlineOsCountryCode---onIsoCountryCodeResult---result:" + result);
                UserGameHelper.OnlineIsoCountryCodeCallback(result);
            }
        });
    }

    /**
     * 获取包名
     * @return 包名
     */
    public static String getPackageName() {
        Logger.LogD(TAG,"getPackageName");
        // curApp is dereferenced directly, so the current app must already be set.
        return UserApp.curApp().getPackageName();
    }

    /**
     * 游戏调用，根据商品的id获取商品信息，供游戏使用
     * @param sku 商品id
     * @return 商品信息
     */
    public static String getProductInfoStatic(String sku) {
        Logger.LogD(TAG,"getProductInfoStatic---sku:" + sku);

        Map<String, String> params = new HashMap<>();
        // The product id is tracked on request and again together with the looked-up info, so both
        // the request and the answer are recorded.
        params.put("productID", sku);
        ActionTracker.track("get_product_info", params);

        // A synchronous lookup; the same string is recorded and then returned to the game.
        String productInfo = PayManagerTemplate.getProductInfoStatic(sku);

        Map<String, String> params2 = new HashMap<>();
        params2.put("productID", sku);
        params2.put("productInfo", productInfo);
        ActionTracker.track("product_info_callback", params2);

        return productInfo;
    }

    /**
     * 游戏调用，获取是否有可领取可赠送的礼物
     */
    public static void getQryGivenGiftStatic() {
        GameActHelper.getQryGivenGiftStatic();
    }

    /**
     * 获取删除广告状态
     */
    public static int getRemoveAdsState(){
        Logger.LogD(TAG,"getRemoveAdsState");
        return AdsManagerHelper.getInstance().getRemoveAdsState();
    }

    public static long getServerTimeByServerTimeZoneStatic() {
        // Raw server time in milliseconds, with the zone string from the remote config below.
        long serverTimeMil = RemoteConfigHelper.getServerTimeMillis();
        String serverTimeZone = RemoteConfigHelper.getInstance().getServerTimeZone();
        UserApp.LogD(TAG, "serverTime:" + serverTimeMil + ",serverTimeZone:" + serverTimeZone);
        // The default offset "+00:00" is what the steps below parse when no match is found, and it
        // adds zero.
        String reuslt="+00:00";
        // A missing zone or a zero time forces the result to 0; the default offset then adds
        // nothing, so the game receives 0.
        if (serverTimeZone == null || serverTimeMil == 0l) {
            serverTimeMil = 0l;
        } else {
            // 创建一个正则表达式的Pattern对象
            Pattern pattern = Pattern.compile("(\\+|-)\\d{2}:\\d{2}");
            // 创建一个Matcher对象
            Matcher matcher = pattern.matcher(serverTimeZone);
            // 查找匹配项
            if (matcher.find()) {
                // 提取匹配项
                reuslt = matcher.group();
                UserApp.LogD(TAG, "serverTimeZone:" + reuslt);
            } else {
                // A zone string with no such offset also gives a result of 0.
                serverTimeMil = 0l;
            }
        }
        // Fixed positions: the sign at index 0, hours at 1–2 and minutes at 4–5. Both a regex
        // match and the default have this layout.
        String mod = reuslt.substring(0,1);
        String hs = reuslt.substring(1,3);
        String ms = reuslt.substring(4,6);
        int h = ConfigUtils.parseInt(hs, 0);
        int m = ConfigUtils.parseInt(ms, 0);
        // Hours plus minutes as a fraction of an hour: "-05:30" gives 5 + 30/60 = 5.5.
        float gap = h+ m / 60f;
        UserApp.LogD(TAG, "serverTimeZone:" + reuslt + ",gapHour:" + gap);
        if("+".equals(mod)){
            // Example: "+08:00" adds 8 × 3,600,000 = 28,800,000 ms, and "-05:30" subtracts 5.5 ×
            // 3,600,000 = 19,800,000 ms.
            serverTimeMil += (long) (gap * 60f * 60f * 1000f);
        }else if("-".equals(mod)){
            serverTimeMil -= (long) (gap * 60f * 60f * 1000f);
        }
        Logger.LogD(TAG,"getServerTimeByServerTimeZoneStatic---serverTime:" + serverTimeMil);
        return serverTimeMil;
    }

    /**
     * 游戏调用，获取当前服务器时间
     * @return 当前服务器时间
     */
    public static long getServerTimeStatic() {
        Logger.LogD(TAG,"getServerTimeStatic");
        // Unlike getServerTimeByServerTimeZoneStatic, this returns AppUtils' server time without
        // any zone shift.
        long pTime = AppUtils.getServerTime();
        return pTime;
    }

    /**
     * 获取分享链接
     * @return 分享链接
     */
    public static String getShareUrl() {
        Logger.LogD(TAG,"getShareUrl");

        // When there is no current app, no lookup is made and an empty string is returned.
        UserApp app = UserApp.curApp();
        if (app == null) {
            return "";
        }

        // Lookup order is the online param, then the bundled constant, then a link built below;
        // each later step runs only when the earlier result is empty.
        String shareUrl = RemoteConfigHelper.getOnlineParam("ShareUrl");

        if(TextUtils.isEmpty(shareUrl)){
            shareUrl = ConstantReader.getAdsContantValueString("ShareUrl", null);
        }

        if(TextUtils.isEmpty(shareUrl)){
            String prefix = "";
            // The channel name decides which of the two encoded prefixes is used; both branches
            // decode it and append the package name.
            if(UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")){
                try {
                    prefix = "aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ==";
                    // The Base64 text is decoded to bytes and turned into a string with the
                    // platform default charset.
                    prefix = new String(Base64Decoder.decode(prefix));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareUrl = prefix + UserApp.curApp().getPackageName();
            }else{
                try {
                    prefix = "aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9";
                    prefix = new String(Base64Decoder.decode(prefix));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareUrl = prefix + UserApp.curApp().getPackageName();
            }
        }
        return shareUrl;
    }

    /**
     * 获取开始次数
     * @return 开始次数
     */
    public static int getStartNum() {
        Logger.LogD(TAG,"getStartNum");
        // The start count comes from StartRecorder; it is logged and then returned.
        int startNum = StartRecorder.getInstance().getStartCount();
        Logger.LogD(TAG,"getStartNum---count:" + startNum);
        return startNum;
    }

    /**
     * 游戏调用，根据商品的id获取订阅信息，供游戏使用
     * @param pProductID	商品id
     * @param pProductKey	商品key
     */
    public static void getSubscriptionResultStatic(String pProductID, String pProductKey) {
        Logger.LogD(TAG, "getSubscriptionResultStatic---pProductID:" + pProductID + ",pProductKey:" + pProductKey);
        // Returns nothing; the subscription lookup is started inside PayManagerTemplate.
        PayManagerTemplate.getSubscriptionResultStatic(pProductID, pProductKey);
    }

    /**
     * 获取系统语言
     * @return 语言编码
     */
    public static int getSystemLanguage() {
        // The returned value is GameActHelper's locale language code; the OS language string read
        // here only goes to the log.
        String language = UserApp.getOsLanguage(UserApp.curApp());
        Logger.LogD(TAG,"getSystemLanguage:" + language);
        return GameActHelper.getLocaleLanguageCode();
    }

    /**
     * 获取未成年限制等级
     */
    public static int getUnderAgeLimitLevelStatic() {
        return GameActHelper.getUnderAgeLimitLevelStatic();
    }

    /**
     * 获取版本名
     * @return 版本名
     */
    public static String getVersionName() {
        Logger.LogD(TAG,"getVersionName");
        return UserApp.getVersionName(UserApp.curApp());
    }

    /**
     * 游戏调用，获取激励视频的状态
     * @return 0，不可播放，1可播放但还没加载，2可播放
     */
    public static int getVideoStatus() {
        Logger.LogD(TAG, "getVideoStatus");
        // Example: allowed and ready gives 2, allowed but not ready gives 1, and not allowed gives
        // 0 whatever the readiness.
        if (AdsManagerHelper.getInstance().isAllowShowVideo() && AdsManagerHelper.getInstance().isVideoReady()) {
            return 2;
        } else if (AdsManagerHelper.getInstance().isAllowShowVideo() && !AdsManagerHelper.getInstance().isVideoReady()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 跳转到应用市场
     * appLink : 跳转appid
     */
    public static void gotoAppStore(String appLink) {
        Logger.LogD(TAG,"gotoAppStore");
        try {
            // Any exception from opening the store page is caught and shown as the no_market_hint
            // toast instead of reaching the game.
            BaseGameHelper.gotoMaket(UserAppHelper.getInstance().getAppContext(), appLink, null);
        } catch (Exception e) {
            UserApp.showToastInThread(UserAppHelper.getInstance().getAppContext(), UserAppHelper.getInstance().getAppContext().getString(R.string.no_market_hint), false);
        }
    }

    /**
     * 游戏调用,跳转隐私政策网页
     */
    public static void gotoPrivacyPolicyStatic() {
        Logger.LogD(TAG,"gotoPrivacyPolicyStatic");
        ActionTracker.track("goto_privacy_policy", null);
        // Tracked first; the held context is then cast to Activity for the privacy page.
        PrivacyHelper.gotoPrivacyPolicyStatic((Activity) UserAppHelper.getInstance().getAppContext());
    }

    /**
     * 游戏调用跳转服务条款网页
     */
    public static void gotoTermsServiceStatic() {
        Logger.LogD(TAG,"gotoTermsServiceStatic");
        ActionTracker.track("goto_terms_service", null);
        PrivacyHelper.gotoTermsServiceStatic((Activity) UserAppHelper.getInstance().getAppContext());
    }

    /**
     * 游戏调用，查询是否有未完成的订单
     * @param pTaskID 商品id
     * @return true : 有未完成订单
     */
    public static boolean hasUnFinishOrderStatic(String pTaskID) {
        Logger.LogD(TAG,"hasUnFinishOrderStatic");
        // Pass-through; the answer for this id comes straight from PayManagerTemplate.
        return PayManagerTemplate.hasUnFinishOrderStatic(pTaskID);
    }

    /**
     * 隐藏Banner广告
     */
    public static void hideBannerStatic() {
        Logger.LogD(TAG,"hideBannerStatic");
        ActionTracker.track("hide_banner", null);
        AdsManagerHelper.getInstance().hideBanner();
    }

    /**
     * 判断当前版本是否第一次启动
     * @return true : 第一次启动，false : 已经启动过
     */
    public static boolean isFirstStartVer() {
        Logger.LogD(TAG,"isFirstStartVer");
        // StartRecorder decides whether this is the first start of the current version; the result
        // is logged and returned.
        boolean result = StartRecorder.getInstance().isFirstStartOfVersion();
        Logger.LogD(TAG,"isFirstStartVer---result:" + result);
        return result;
    }

    public static boolean isInstallVersion() {
        Logger.LogD(TAG,"isInstallVersion");
        // The version name saved at install time is read from shared preferences; an empty value
        // falls back to the current version, so a missing record counts as a match.
        String appInsVerName = UserApp.getSharePrefParamValue(UserApp.curApp(), GameActHelper.SP_KEY_INSTALL_VERSION_NAME, "");
        if (TextUtils.isEmpty(appInsVerName)) {
            appInsVerName = getVersionName();
        }
        String versionName = getVersionName();
        // Example: stored "1.2.0" with current "1.2.0" gives true, and current "1.3.0" gives
        // false.
        if(appInsVerName != null && appInsVerName.length() > 0 && appInsVerName.equals(versionName)){
            return true;
        } else {
            return false;
        }
    }

    /**
     * 插屏是否准备好
     * @param showNoticeStr 游戏名称
     * @param activeId 类型
     * @return true：准备好，false：未准备好
     */
    public static boolean isInterstitialReadyStatic(String showNoticeStr, String activeId) {
        UserApp.LogD(TAG,"isInterstitialReadyStatic---game:" + showNoticeStr + ",type:" + activeId);
        // Both arguments are passed to interstitialIsReady in the same order.
        return AdsManagerHelper.getInstance().interstitialIsReady(showNoticeStr, activeId);
    }

    /**
     * 是否是Poco测试
     * @return true : 是测试，false : 非测试
     */
    public static boolean isPocoTestStatic() {
        Logger.LogD(TAG,"isPocoTestStatic");
        // Read from the bundled constants; false when the key is absent.
        return ConstantReader.getAdsContantValueBool("IsPocoTest", false);
    }

    /**
     * 判断是否在欧洲经济区或未知的国家地区
     * @return true : 是，false : 不是
     */
    public static boolean isRequestLocationInEeaOrUnknownStatic() {
        Logger.LogD(TAG,"isRequestLocationInEeaOrUnknownStatic");
        ActionTracker.track("location_in_eea", null);
        // When the version name equals "9.00" the method returns true without asking GdprHelper.
        if ("9.00".equals(getVersionName())) {
            return true;
        }
        return GdprHelper.isLocationInEeaOrUnknown();
    }


    /**
     * 是否支持跳转“更多设置”页面
     * @return true : 支持，false : 不支持
     */
    public static boolean isShowMoreSettingStatic() {
        Logger.LogD(TAG,"isShowMoreSettingStatic");
        ActionTracker.track("is_show_more_setting", null);
        return GameActHelper.isShowMoreSettingStatic();
    }

    /**
     * 是否支持支付
     * @return true:支持 false:不支持
     */
    public static boolean isSupportZhichiQianStatic() {
        Logger.LogD(TAG,"isSupportZhichiQianStatic");
        // Despite the method name, the result is PayManagerTemplate.isSupportPayStatic.
        return PayManagerTemplate.isSupportPayStatic();
    }

    /**
     * 判断激励视频是否可播放
     * @return true : 可以播放，false : 不可以播放
     */
    public static boolean isVideoReadyStatic() {
        Logger.LogD(TAG,"isVideoReadyStatic");
        ActionTracker.track("is_video_ready", null);
        return AdsManagerHelper.getInstance().isVideoReady();
    }

    /**
     * 游戏调用，打开Oppo超休闲游戏中心
     */
    public static void jumpLeisureSubject() {
        UserApp.LogD(TAG, "游戏调用，打开Oppo超休闲游戏中心");
        ActionTracker.track("jump_leisure", null);
        // A null or finishing Activity ends the call early, before interstitials are touched.
        final Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();
        if (activity == null || activity.isFinishing()) {
            UserApp.LogD(TAG, "Activity为空");
            return;
        }
        // Interstitials are disallowed before the jump is posted, and nothing in this method
        // allows them again.
        UserApp.setAllowShowInter(false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs later on the UI thread because it is posted through runOnUiThread.
                PayManagerTemplate.getInstance().jumpLeisureSubject();
            }
        });
    }

    /**
     * 跳转到app的设置页面
     */
    public static void jumpToAppSetting() {
        UserApp.LogD(TAG,"jumpToAppSetting");
        AppUtils.jumpToAppSetting();
    }

    /**
     * 游戏调用，根据商品的id列表获取商品信息，供游戏使用(批量)
     * @param skus 商品id列表
     */
    public static void loadProductInfoStatic(String skus) {
        Logger.LogD(TAG, "loadProductInfoStatic skus = " + skus);
        // The id list is passed on as one string; this method does not split it.
        PayManagerTemplate.loadProductInfoStatic(skus);
    }

    /**
     * 游戏调用，获取订单详情
     * @param product_id	完整产品id
     * @param billing_info	游戏层传入的验证参数
     */
    public static void newOrderInfoByGameStatic(String product_id, String billing_info) {
        Logger.LogD(TAG,"newOrderInfoByGameStatic");
        Map<String, String> params = new HashMap<>();
        params.put("productID", product_id);
        ActionTracker.track("new_order", params);
        // Only the product id is tracked; the billing info is passed on but not recorded.
        PayManagerTemplate.newOrderInfoByGameStatic(product_id, billing_info);
    }

    /**
     * 游戏调用，进入游戏
     */
    public static void onEnterGame(String size) {
        Logger.LogD(TAG,"onEnterGame");
        AdsManagerHelper.getInstance().onEnterGame(size);
    }

    /**
     * 游戏调用，记录事件
     * @param eventId	自定义事件id
     * @param jsonProperties 标签和属性
     */
    public static void onNewEvent(String eventId, String jsonProperties) {
        Logger.LogD(TAG,"onNewEvent event_id = " + eventId + ",jsonProperties = " + jsonProperties);
        Map<String, String> params = new HashMap<>();
        params.put("eventId", eventId);
        params.put("jsonProperties", jsonProperties);
        ActionTracker.track("event", params);
        // Tracked as "event" with both values, then sent to BaseGameHelper for recording.
        BaseGameHelper.onNewEvent(eventId, jsonProperties);
    }

    /**
     * 游戏调用，记录事件
     * @param eventId	自定义事件id
     * @param jsonProperties 标签和属性
     */
    public static void onNewEventOnlyOnce(String eventId, String jsonProperties) {
        Logger.LogD(TAG,"onNewEventOnlyOnce event_id = " + eventId + ",jsonProperties = " + jsonProperties);
        Map<String, String> params = new HashMap<>();
        params.put("eventId", eventId);
        params.put("jsonProperties", jsonProperties);
        ActionTracker.track("event_once", params);
        // Same as onNewEvent except for the tracking name "event_once" and the BaseGameHelper
        // once-only method.
        BaseGameHelper.onNewEventOnlyOnce(eventId, jsonProperties);
    }

    /**
     * 游戏调用，拉取云端存档
     * @param name 存档名称
     */
    public static void pullCloudArchive(String name) {
        Logger.LogD(TAG,"pullCloudArchive");
        GameActHelper.pullCloudArchive(name);
    }

    /**
     * 读取APK目录中文件
     */
    public static String readAssetFile(String fileName) {
        Logger.LogD(TAG,"readAssetFile");
        // Reads one asset into memory; the caller gets the whole text, or null on failure.
        AssetManager am = UserAppHelper.getInstance().getAppContext().getAssets();

        InputStream inputStream = null;
        try {
            // 打开Assets目录下的文件
            inputStream = am.open(fileName);

            // 将字节转换成字符串
            byte[] buffer = new byte[inputStream.available()];
            // The buffer is sized from available() and filled by this single read call.
            inputStream.read(buffer);
            // The bytes become text with the platform default charset.
            String fileContent = new String(buffer);

            // 返回文件内容
            return fileContent;
        } catch (IOException e) {
            // A missing asset ends up here, and the method then falls through to return null.
            Logger.LogD(TAG,"读取 assets 目录文件失败: " + e.getMessage());
        } finally {
            // 关闭输入流
            if (inputStream != null) {
                try {
                    // The stream is closed in finally on both paths; a failure to close is only
                    // logged.
                    inputStream.close();
                } catch (IOException e) {
                    Logger.LogD(TAG,"Stream close异常: " + e.getMessage());
                }
            }
        }

        // 读取文件失败时返回null
        return null;
    }

    /**
     * 服务端登录
     */
    public static void serverLoginAppStatic() {
        Logger.LogD(TAG,"serverLoginAppStatic");
        ActionTracker.track("server_login", null);
        // The callback ignores the login type and uid it receives and always reports 2 to the
        // game.
        ServerLoginHelper.loginApp((loginType, uid) -> UserGameHelper.serverLoginResultCallBack(2));
    }

    /**
     * 游戏调用，服务端登录退出
     */
    public static void serverLoginExitStatic() {
        Logger.LogD(TAG,"游戏调用 serverNoUiLoginExitStatic 登录 ");
        ServerLoginHelper.loginExit();
    }

    /**
     * 获取远端数据
     * @param dataKey 远端数据key
     */
    public static void serverLoginGetDataStatic(String dataKey) {
        Logger.LogD(TAG, "serverLoginGetDataStatic key = " + dataKey);
        ServerLoginHelper.getData(dataKey);
    }

    /**
     * 游戏调用，获取验证码
     */
    public static void serverLoginGetUnionCodeStatic(String phone, String language) {
        Logger.LogD(TAG,"游戏调用 serverLoginGetUnionCodeStatic 获取验证码 ");
        ServerLoginHelper.getUnionCode(phone, language);
    }

    /**
     * 游戏调用，获取用户信息
     * @return		用户信息
     */
    public static String serverLoginGetUserInfoStatic() {
        Logger.LogD(TAG,"serverLoginGetUserInfoStatic ");
        // Passes true to getUserInfo and returns its string unchanged.
        return ServerLoginHelper.getUserInfo(true);
    }

    /**
     * 游戏调用，获取登录状态
     * @return 登录状态
     */
    public static int serverLoginStateStatic() {
        Logger.LogD(TAG, "serverLoginStateStatic");
        return ServerLoginHelper.getLoginState();
    }

    /**
     * 游戏调用，获取支持项信息
     */
    public static String serverLoginSupportItemInfoStatic() {
        Logger.LogD(TAG, "serverLoginSupportItemInfoStatic");
        return ServerLoginHelper.getSupportItemInfo();
    }

    public static void serverLoginUploadDataStatic(String dataKey, String data) {
        Logger.LogD(TAG,"serverLoginUploadDataStatic key = " + dataKey + ", value = " + data);
        // Both the key and the data are written to the debug log before the upload call.
        ServerLoginHelper.uploadData(dataKey, data);
    }

    /**
     * 无界面登录
     */
    public static void serverNoUiLoginAppStatic(String loginType, String phone, String code) {
        // The code argument is masked as *** in the log line.
        Logger.LogD(TAG, "serverNoUiLoginAppStatic type = " + loginType + ",openId = " + phone + ", unionPassword = ***");
        ActionTracker.track("server_login", null);
        // Uses the same tracking name, "server_login", and the same fixed result of 2 as
        // serverLoginAppStatic.
        ServerLoginHelper.noUiLoginApp(loginType, phone, code, (loginType1, uid) -> UserGameHelper.serverLoginResultCallBack(2));
    }

    /**
     * 内购设置移除广告
     */
    public static void setRemoveAdsStatic() {
        Logger.LogD(TAG,"setRemoveAdsStatic");
        // Counterpart of setRestoreAdsStatic; both only call the ads helper.
        AdsManagerHelper.getInstance().setRemoveAds();
    }

    /**
     * 游戏调用内购设置恢复广告
     */
    public static void setRestoreAdsStatic() {
        Logger.LogD(TAG,"setRestoreAdsStatic");
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    /**
     * 分享
     * @param type 分享的类型
     * @param title	标题
     * @param descr	描述
     * @param mediaTagName MediaTagName
     * @param messageExt messageExt
     * @param action action
     */
    public static void shareApp(int type, String title, String descr, String mediaTagName, String[] messageExt, int action) {
        Logger.LogD(TAG,"shareApp type = " + type + ", title = " + title + ", content = " + descr);
        // All six arguments are passed to ShareHelper in the same order.
        ShareHelper.share(type,title,descr,mediaTagName,messageExt,action);
    }

    /**
     * 分享(mMessageExt 通过json字符串转换)
     * @param type 分享的类型
     * @param title	标题
     * @param descr	描述
     * @param mediaTagName MediaTagName
     * @param messageExt messageExt
     * @param action action
     */
    public static void shareAppCocos(int type, String title, String descr, String mediaTagName, String messageExt,int action) {
        Logger.LogD(TAG,"shareApp type = " + type + ", title = " + title + ", content = " + descr);
        
        // Starts as an empty array, so ShareHelper gets an empty array rather than null when
        // messageExt is null, empty or not valid JSON.
        String[] msgs = {};
        if(messageExt != null && !messageExt.isEmpty()){
            try{
                Gson gson = new Gson();
                // messageExt must be a JSON array of strings; for example '["a","b"]' becomes
                // {"a","b"}.
                JsonArray jsonArray = gson.fromJson(messageExt, JsonArray.class);
                msgs = new String[jsonArray.size()];
                for (int i = 0; i < jsonArray.size(); i++) {
                    // getAsString throws for elements such as nested objects; the exception is
                    // caught below and the share still goes ahead.
                    msgs[i] = jsonArray.get(i).getAsString();
                }
            }catch (Exception e){
    
            }
        }

        ShareHelper.share(type,title,descr,mediaTagName,msgs,action);
    }

    /**
     * 显示Banner广告
     * @param type 显示类型
     */
    public static void showBannerStatic(int type) {
        Logger.LogD(TAG,"showBannerStatic " + type);
        ActionTracker.track("show_banner", null);
        // Always passes false as the second argument to showBanner.
        AdsManagerHelper.getInstance().showBanner(type, false);
    }

    public static void showEligibleAgeAlertStatic() {
        Logger.LogD(TAG,"showEligibleAgeAlertStatic");
        // The held context is cast to Activity for the age alert.
        AgeAlertHelper.showEligibleAgeAlert((Activity) UserAppHelper.getInstance().getAppContext());
    }

    public static void showEvaluate() {
        Logger.LogD(TAG,"showEvaluate");
        final Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread; the context is read again from UserAppHelper when the
                // task runs.
                EvaluateHelper.showEvaluate(UserAppHelper.getInstance().getAppContext());
            }
        });

    }

    public static void showExitDialog() {
        Logger.LogD(TAG,"showExitDialog");
        try {
            final Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();
            // The main Act from ActManager is cast to MainGameAct; a different type throws and is
            // caught below.
            final MainGameAct main = (MainGameAct) ActManager.getInstance().getMainAct();
            // The exit dialog is shown only when the held Activity is the same object as the main
            // game Act's activity; otherwise an error is logged.
            if(activity == main.getAct()){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        main.showExitGame();
                    }
                });
            }else {
                UserApp.LogE(TAG,"主Act非游戏Act");
            }
        }catch (Exception e){

        }
    }

    public static void showFeedback() {
        Logger.LogD(TAG, "showFeedback");
        // Passes the held context to BaseGameHelper's feedback screen.
        BaseGameHelper.showFeedback(UserAppHelper.getInstance().getAppContext());
    }

    public static void showGDPRDialogStatic() {
        Logger.LogD(TAG,"showGDPRDialogStatic");
        ActionTracker.track("show_gdpr", null);
        final Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shown on the UI thread with the arguments 1 and an empty string; only completion
                // is tracked, and the status values are not recorded.
                GdprHelper.showGdprInApp(UserAppHelper.getInstance().getAppContext(), 1, "", new NewGDPRDelegate() {
                    @Override
                    public void onComplete(int status, int reqStatus, String msg) {
                        ActionTracker.track("gdpr_callback", null);
                    }
                });
            }
        });
    }

    public static void showIconAds() {
        Logger.LogD(TAG,"showIconAds");
        AdsManagerHelper.getInstance().showIconAds();
    }

    /**
     * 游戏调用，游戏层展示插屏
     * @param game     展示游戏名称
     * @param showNoticeStr     插屏名称
     * @param type      类型
     * @return 插屏展示结果
     */
    public static boolean showInterstitialResult(String game, String showNoticeStr, String type) {
        Logger.LogD(TAG, "showInterstitialResult game = " + game + ", interName = " + showNoticeStr + ", type = " + type);
        Map<String, String> params = new HashMap<>();
        params.put("game", game);
        params.put("interName", showNoticeStr);
        params.put("type", type);
        ActionTracker.track("show_interstitial", params);
        // The three values are tracked, then the ads helper's boolean is returned to the game.
        return AdsManagerHelper.getInstance().showInterstitialResult(game, showNoticeStr, type);
    }

    public static void showToast(String content) {
        Logger.LogD(TAG,"showToast");
        // Falls back to the top Activity when UserAppHelper holds no context.
        if(UserAppHelper.getInstance().getAppContext() != null){
            UserApp.showToastInThread(UserAppHelper.getInstance().getAppContext(), content, false);
        }else {
            UserApp.showToastInThread(UserApp.getTopAct(), content, false);
        }
    }

    /**
     * 游戏调用，游戏层调用，展示激励视频
     * @param type 游戏中的位置
     */
    public static void showVideoStatic(int type) {
        Logger.LogD(TAG,"showVideoStatic flag = " + type);
        ActionTracker.track("show_video", null);
        // Tracked without parameters, unlike trackVideoStatic, and passes an empty string as the
        // second argument.
        AdsManagerHelper.getInstance().showVideo(type, "");
    }

    public static void startGameForH5Static() {
        GameActHelper.startGameForH5Static();
    }

    public static void startRestoreStatic() {
        Logger.LogD(TAG,"startRestoreStatic");
        PayManagerTemplate.startRestoreStatic();
    }

    /**
     * 游戏层调用，打开设置
     */
    public static void startSettingStatic(String style) {
        Logger.LogD(TAG,"startSettingStatic");
        ActionTracker.track("start_setting", null);
        GameActHelper.startSettingStatic(style);
    }

    /**
     * 游戏调用，激励视频埋点
     * @param pointID 埋点类型
     */
    public static void trackVideoStatic(int pointID) {
        Logger.LogD(TAG,"trackVideoStatic type = " + pointID);
        Map<String, String> params = new HashMap<>();
        // The point id is stored as a string because the tracking map takes only strings.
        params.put("type", String.valueOf(pointID));
        ActionTracker.track("trackvideo", params);
        AdsManagerHelper.getInstance().trackVideo(pointID, "");
    }

    public static void u3DGameStart() {
        GameActHelper.u3DGameStart();
    }

    public static void upSendGivenGiftResultStatic(String out_trade_no) {
        GameActHelper.upSendGivenGiftResultStatic(out_trade_no);
    }

    /**
     * 游戏调用，上传云端存档
     * @param name 存档名称
     * @param data 存档数据
     */
    public static void uploadCloudArchive(String name, String data) {
        Logger.LogD(TAG,"uploadCloudArchive");
        GameActHelper.uploadCloudArchive(name, data);
    }

    /**
     * Shared between calls: whether the first-call permission check has already run.
     */
    private static boolean vibrateCheck = false;
    /**
     * The Vibrator is cached on first use and reused by later calls.
     */
    private static Vibrator vibrator = null;

    /**
     * 震动
     * @param milliseconds 震动时长（毫秒数），小于20时按震动等级取默认时长
     * @param shakeLevel 震动等级
     */
    public static void vibrateStatic(long milliseconds, int shakeLevel) {
        Logger.LogD(TAG,"vibrateStatic---milliseconds:" + milliseconds + ",shakeLevel:" + shakeLevel);
        // 首次调用时校验震动权限
        if (!vibrateCheck) {
            // The flag is set before the check, so the check runs once while the class is loaded,
            // whatever its outcome; later calls go straight to vibrating.
            vibrateCheck = true;
            if (!PermissionHelper.hasPermission(UserApp.curApp().getMainAct(), "android.permission.VIBRATE")) {
                // A missing permission shows a message through PushManager and ends this call.
                PushManager.getInstance().showMessage(UserApp.curApp().getMainAct(), "没有震动权限", true);
                return;
            }
        }
        if(vibrator == null){
            Context context = UserApp.curApp();
            vibrator = (Vibrator) UserApp.curApp().getSystemService(Context.VIBRATOR_SERVICE);
        } else{
            // When a Vibrator is already cached, any running vibration is cancelled before the new
            // one starts.
            vibrator.cancel();
        }
        if (shakeLevel == 0) {
            // Durations under 20 ms are replaced by a default based on the level: level 0 gives 40
            // ms, level 2 gives 40 + 20 = 60 ms. A duration of 20 ms or more is used as given.
            milliseconds = milliseconds < 20L ? 40L : milliseconds;
        } else {
            milliseconds = milliseconds < 20L ? (40L + shakeLevel * 10L) : milliseconds;
        }
        // On a device without vibrator hardware nothing happens.
        if (vibrator.hasVibrator()) {
            // Game usage attributes are passed with a one-shot duration.
            AudioAttributes att = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build();
            vibrator.vibrate(milliseconds, att);
        }
    }

    public static void visitorBindAccount() {
        Logger.LogD(TAG,"visitorBindAccount");
        GameActHelper.serverTouristBindThridLoginStatic();
    }

    public static void cancelUserNotificationInfoStatic() {
    }

    public static void createUserNotificationInfoStatic(String title, String description, String delay, int isRepeat) {
    }

    public static int getATTrackStateStatic() {
        return 0;
    }

    public static int isAllowedUserNotificationStatic() {
        return 0;
    }

    public static void loginDismissDialog() {
    }

    public static void showAllowedUserATTrackStatic() {
    }

    public static void showAllowedUserNotificationStatic() {
    }

    public static int getBottomNotchHeightStatic() {
        return 0;
    }

    /**
     * 将Asset目录中文件复制到指定路径
     * @param fileName 文件名称
     * @param fileCohePath 目标文件路径
     * @return 目标文件绝对路径，失败时为null
     */
    public static String copyAssetToCache(String fileName, String fileCohePath) {
        Logger.LogD(TAG,"copyAssetToCache");
        AssetManager assetManager = UserAppHelper.getInstance().getAppContext().getAssets();
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // The asset is opened before the output file, so a missing asset returns null without
            // creating the target.
            inputStream = assetManager.open(fileName);
            File outputFile = new File(fileCohePath);
            // The target path is used as given, and FileOutputStream replaces any existing
            // content.
            outputStream = new FileOutputStream(outputFile);

            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1 KiB chunks until read returns -1; the last chunk may be shorter, so only
            // the bytes read are written.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }

            // The absolute path is returned after finally has closed the streams.
            return outputFile.getAbsolutePath();
        } catch (IOException e) {
            Logger.LogD(TAG,"Error copying asset to cache: " + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Logger.LogD(TAG,"Error closing streams: " + e.getMessage());
            }
        }

        return null;
    }

    /**
     * 将内部存储中的文件复制到缓存目录
     * @param fileName 文件名称
     * @param cachePath 缓存目录中的目标文件名
     * @return true:成功  false:失败
     */
    public static boolean copyFileToCache(String fileName, String cachePath) {
        Logger.LogD(TAG,"copyFileToCache");
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // 获取应用内部存储空间的输入流
            Context context = UserAppHelper.getInstance().getAppContext();
            // openFileInput reads from the app's private files directory, and Android rejects a
            // name that contains a path separator.
            inputStream = context.openFileInput(fileName);

            // 获取应用的缓存目录
            File cacheDir = context.getCacheDir();

            // 在缓存目录中创建目标文件
            File outputFile = new File(cacheDir, cachePath);
            // cachePath is resolved under the cache directory, and an existing file there is
            // replaced.
            outputStream = new FileOutputStream(outputFile);

            // 将输入流中的数据复制到输出流中
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Same chunked copy as copyAssetToCache; only the bytes read are written.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            // 文件复制成功
            return true;
        } catch (IOException e) {
            // A missing source file throws FileNotFoundException, which is caught here, and the
            // method returns false.
            Logger.LogD(TAG,"从缓存目录复制文件到缓存目录出错: " + e.getMessage());
        } finally {
            // 关闭流
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Logger.LogD(TAG,"Stream close异常:  " + e.getMessage());
            }
        }

        // 文件复制失败
        return false;
    }

}
