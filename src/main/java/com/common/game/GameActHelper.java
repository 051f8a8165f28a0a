package com.common.game;

import modules.AccountLoginOffHelper;
import modules.AccountLoginOffSuccessHelper;
import modules.CertificationHelper;
import modules.ConnectionDevicesHelper;
import modules.GoogleAssetLoader;
import modules.QRCodeHelper;
import modules.SensitiveInfoChecker;
import modules.UpdateEntranceHelper;
import modules.WatchFileTransferHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseGameHelper;
import com.common.common.ConstantReader;
import com.common.common.R;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.MediaStoreHelper;
import com.common.game.cloudarchive.CloudArchiveHelper;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.route.certification.CertificationResultCallback;
import com.common.route.other.GoogleAssetDownloadCallBack;
import com.common.route.watch.callback.CancelFileTransferCallback;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

@SuppressLint({"NewApi"})
@Keep
public class GameActHelper extends BaseGameHelper {
    public static final String TAG = "COM-"+GameActHelper.class.getName();
    private static final String GAME_KV_FILE_TAG = "GameActHelper";
    private static final String METHOD_REVOKE_HINT = "This method has been revoked";
    // Set through changeOrientation: 1 after a switch to portrait, 2 after a switch to landscape.
    public static int orientation = 1;


    private static Vibrator vibrator = null;

    private static boolean vibrateCheck = false;

   private static boolean delayelayInitThirtySDK = false;

    public static void baiduStatisticsOnPause(MainGameAct pMain){
        Logger.LogD(TAG, "baiduStatisticsOnPause");
        // The key must be non-empty before the statistics SDK is touched at all.
        if (!UserApp.getAndroidValueStatic("BDAPPKEY").equals("") && UserApp.getAndroidValueStatic("BDAPPKEY").length() > 0) {
            try {
                // The SDK is reached through reflection, so the app works without it on the
                // classpath. Any lookup or invoke failure is only logged.
                Class<?>  statisticsService = Class.forName("com.baidu.mobstat.StatService");
                Method onPause = statisticsService.getMethod("onPause", Context.class);
                Object instance = statisticsService.newInstance();
                onPause.invoke(instance, pMain);
            } catch (Exception e) {
                UserApp.LogD(TAG, "Baidu Stat onPause Failed");
            }
        }
    }

    public static void baiduStatisticsOnResume(MainGameAct pMain){
        Logger.LogD(TAG, "baiduStatisticsOnResume");
        if (!UserApp.getAndroidValueStatic("BDAPPKEY").equals("") && UserApp.getAndroidValueStatic("BDAPPKEY").length() > 0) {
            try {
                Class<?>  statisticsService = Class.forName("com.baidu.mobstat.StatService");
                Method onResume = statisticsService.getMethod("onResume", Context.class);
                Object instance = statisticsService.newInstance();
                onResume.invoke(instance, pMain);
            } catch (Exception e) {
                UserApp.LogD(TAG, "Baidu Stat onResume Failed");
            }
        }
    }


    private static C2dxSound sC2dSound;

    private static boolean isFirstSenceLoadEnd = false;

    private int m_ReputationReqTimes = -1;
    private int m_ReputationShowTimes = -1;

    private long m_ReputationShowTime = -1;

    private Dialog qDialog = null;

    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";

    public static String SP_KEY_INSTALL_VERSION_CODE = "InsVerCode";

    public static String SP_KEY_START_COUNT = "StartCount";

    private static boolean getOnlineOsCountryCodeIng = false;

    public static String[] SYS_LANGUAGE = {"EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF", "RU", "KO", "JA",
            "HU", "PT", "AR", "NO", "PL", "TR", "UK", "RO", "BG", "HI", "ID", "VI", "BD", "MS_MY"};


    /**
     * 安装版本名、版本号未记录时，保存当前版本
     */
    public static void checkAndSaveFirstInstallVersion(Context pContext){
        Logger.LogD(TAG, "checkAndSaveFirstInstallVersion");
        // A value is written only while the key is empty, so the first version seen is kept across
        // later upgrades.
        String installVersionName = UserApp.getSharePrefParamValue(pContext, SP_KEY_INSTALL_VERSION_NAME, "");
        if (TextUtils.isEmpty(installVersionName)){
            UserApp.setSharePrefParamValue(pContext, SP_KEY_INSTALL_VERSION_NAME, getVersionName());
        }
        installVersionName = UserApp.getSharePrefParamValue(pContext, SP_KEY_INSTALL_VERSION_CODE, "");
        if (TextUtils.isEmpty(installVersionName)){
            // The version code is stored as a string, and the empty check treats it the same way
            // as the name.
            UserApp.setSharePrefParamValue(pContext, SP_KEY_INSTALL_VERSION_CODE, getVersionCode()+"");
        }
    }


    public static boolean IsPocoTestStatic(){
        Logger.LogD(TAG, "IsPocoTestStatic");
        String appName = AppUtils.getString(R.string.name, UserApp.curApp());
        String pocoTest = "_pocoTest";
        String mCacheRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + appName + pocoTest;
        boolean fileResult = new File(mCacheRootPath).exists();
        boolean localResult = ConstantReader.getAdsContantValueBool("IsPocoTest", false);
        // Test mode is on if either the marker file on external storage exists or the local
        // constant is set.
        boolean result = fileResult || localResult ;
        Logger.LogD(TAG, "IsPocoTestStatic---fileResult:" + fileResult + ",localResult:" + localResult + ",result:" + result);
        return result;
    }


    public static void end() {
        Logger.LogD(TAG, "end");
        // sC2dSound must have been assigned before this runs, otherwise end throws a
        // NullPointerException.
        sC2dSound.end();
    }

    @Deprecated
    public static void cancelAccount(String openId, int accountType) {
        Logger.LogE(TAG, "cancelAccount---:" + METHOD_REVOKE_HINT);
        UserGameHelper.getCancelAccountStatusCallback(-1, 0, "");
    }

    public static void cancelFileToWatch(String fileId) {
        // The cancel result is passed to the game unchanged as an int status.
        WatchFileTransferHelper.getInstance().cancelFileTransfer(fileId, new CancelFileTransferCallback() {
            @Override
            public void onCancelResult(int result) {
                UserGameHelper.cancelFileToWatchCancelResultCallBack(result);
            }
        });
    }

    @Deprecated
    public static void ExchangeCodeVerifyStatic(String code) {
        Logger.LogE(TAG, "ExchangeCodeVerifyStatic---:" + METHOD_REVOKE_HINT);
        UserGameHelper.exchangeCodeVerifyCallback("-1", "");
    }

    /**
     * 此接口已废弃
     */
    @Deprecated
    public static void ExchangeCodeConfirmStatic(String code) {
        // Answers immediately with "-1" through the confirm callback.
        Logger.LogE(TAG, "ExchangeCodeVerifyStatic---:" + METHOD_REVOKE_HINT);
        UserGameHelper.exchangeCodeConfirmCallback("-1", "");
    }

    public static void connectBluetoothStatic(final int type) {
        Logger.LogD(TAG, "connectBluetoothStatic");
        ConnectionDevicesHelper.connect(type);
    }

    /**
     * 设置新的屏幕方向，竖屏/横屏时同时记录当前方向
     */
    private static void changeOrientation(Activity act, int newOrientation) {
        if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            UserApp.LogD(TAG, "LANDSCAPE --> PORTRAIT");
            setOrientation(1);
        } else if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            UserApp.LogD(TAG, "PORTRAIT --> LANDSCAPE");
            setOrientation(2);
        }
        act.setRequestedOrientation(newOrientation);
    }

    // Flips between portrait and landscape. If the activity still has no requested orientation,
    // the direction comes from the current configuration.
    public static void changeScreenOrientation() {
        Logger.LogD(TAG, "changeScreenOrientation");
        Activity act = (Activity) UserAppHelper.getInstance().getAppContext();

        if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            int oritation = act.getResources().getConfiguration().orientation;
            if (oritation == Configuration.ORIENTATION_LANDSCAPE) {
                changeOrientation(act, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (oritation == Configuration.ORIENTATION_PORTRAIT) {
                changeOrientation(act, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                LogD(TAG, "getRequestedOrientation()=" + act.getRequestedOrientation());
            }
        } else if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            changeOrientation(act, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            changeOrientation(act, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            changeOrientation(act, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            changeOrientation(act, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            LogD(TAG, "getRequestedOrientation()=" + act.getRequestedOrientation());
        }
    }

    public static boolean canShowOppoGameCenterStatic(){
        boolean localResult = ConstantReader.getAdsContantValueBool("canShowOppoGameCenter", false);
        boolean onlineResult = ConfigUtils.parseBoolean(BaseGameHelper.getOnlineConfigParams("canShowOppoGameCenter"), true);
        // Both flags must be true. The online value defaults to true, so online config can only
        // switch the entry off, and it shows only where the local constant enables it.
        boolean result = localResult && onlineResult;
        LogD(TAG, "游戏调用，判断是否Oppo超休闲游戏中心{local:" + localResult + ", online:" + onlineResult + "}, return:"  + result);
        return result;
    }


    public static boolean canShowVivoGameCenterStatic(){
        boolean localResult = ConstantReader.getAdsContantValueBool("canShowVivoGameCenter", false);
        boolean onlineResult = ConfigUtils.parseBoolean(BaseGameHelper.getOnlineConfigParams("canShowVivoGameCenter"), true);
        // Same rule as the Oppo check: local enable and no online veto.
        boolean result = localResult && onlineResult;
        LogD(TAG, "游戏调用，判断是否Vivo超休闲游戏中心{local:" + localResult + ", online:" + onlineResult + "}, return:"  + result);
        return result;
    }


    public static boolean ShowGameOverBigAdsStatic() {
        boolean show = true;
        // When interstitials are controlled, the big feed ad is suppressed if an interstitial is
        // ready or already on screen. This keeps the two from competing.
        if(isControlInsterAndBidAds()){
            boolean isReady = AdsManagerHelper.getInstance().interstitialIsReady("", "0");
            boolean isShow = AdsManagerHelper.getInstance().interstitialIsShow();
            if(isReady || isShow){
                show = false;
            }
            LogD(TAG, "游戏调用，{isReady:" + isReady + ", isShow:" + isShow + "}");
        }
        LogD(TAG, "游戏调用，判断是否要展示结束界面信息流大图广告, return:" + show);
        return show;
    }


    public static String buyProductStatic(String productID) {
        Logger.LogD(TAG, "buyProductStatic productID = " + productID);
        return PayManagerTemplate.buyProductStatic(productID);
    }

    public static void buyProductEventStatic(String skuId, String action) {
        Logger.LogD(TAG, "buyProductEventStatic---sku:" + skuId + ", action = " + action);
        PayManagerTemplate.buyProductEventStatic(skuId, action);
    }

    public static void checkCertificationed(){
        LogD(TAG, "checkCertificationed,游戏调用是否已经实名认证");
        // Without a context no callback is sent to the game.
        if(UserAppHelper.getInstance().getAppContext() == null) return;
        ((Activity)UserAppHelper.getInstance().getAppContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationHelper.checkCertification(UserApp.curApp(), false, new  CertificationResultCallback(){
                    @Override
                    public void onResult(boolean isQuery, boolean isCertificated) {
                        // Reports 1 when certificated, otherwise 0.
                        UserGameHelper.checkCertificationedCallback(isCertificated ? 1 : 0);
                    }
                });
            }
        });
    }

    public static void checkNeedCertification() {
        LogD(TAG, "checkCertificationBtb,游戏调用实名认证检测");
        String appChannel = UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH);
        LogD(TAG, "渠道大写：" + appChannel);
        // Only OPPO channels need real-name certification. A channel name with OVERSEA or FOREIGN
        // is excluded even if it contains OPPO.
        if (!appChannel.contains("OPPO") || appChannel.contains("OVERSEA") || appChannel.contains("FOREIGN")) {
            LogD(TAG, "回调游戏不需要显示实名认证");
            UserGameHelper.needCertificationCallback(0);
            return;
        }
        LogD(TAG, "调用检测认证结果");
        // Without a context the game is still answered, with 0, so it never waits on a callback.
        if (UserAppHelper.getInstance().getAppContext() == null) {
            UserGameHelper.needCertificationCallback(0);
            return;
        }
        ((Activity) UserAppHelper.getInstance().getAppContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationHelper.checkCertification(UserApp.curApp(), false, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean isQuery, boolean isCertificated) {
                        LogD(TAG, "调用检测认证结果 isCertificated："+isCertificated);
                        // The value is inverted: 1 means certification is still needed, that is,
                        // the user is not certificated.
                        UserGameHelper.needCertificationCallback(!isCertificated ? 1 : 0);
                    }
                });
            }
        });
    }


    public static int createAdsWidget(){
        UserApp.LogD(TAG, "createAdsWidget");
        return C2dxAdsViewHelper.createAdsWidget();
    }

    public static void buySuccessCallBackFormUserStatic(String msg){
        Logger.LogD(TAG, "buySuccessCallBackFormUserStatic");
        PayManagerTemplate.buySuccessCallBackFormUserStatic(msg);
    }


    /**
     * 检测文本敏感信息，结果异步回调
     */
    public static void checkThirdSensitiveInfoStatic(int sensitiveType, String text, String cpExpend){
        Logger.LogD(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测 type = " + sensitiveType +",checkInfo = " + text + ", scene = " + cpExpend);
        // The check finishes asynchronously, and its result is handed to the game through the
        // lambda.
        SensitiveInfoChecker.check(sensitiveType, text, cpExpend, result -> {
            _lambda$checkThirdSensitiveInfoStatic$1(result);
        });
    }


    // An empty tag falls back to the untagged overload. A null tag throws on isEmpty.
    public static void LogD(String ATag, String AText) {
        if (ATag.isEmpty()) {
            UserApp.LogD(AText);
        } else {
            UserApp.LogD(ATag, AText);
        }
    }

    // Returns 1 to limit the game list and 0 not to. Only users for whom isInstallVersion holds
    // can be limited.
    public static int checkNeedLimitShowGamesStatic(){
        UserApp.LogD("游戏调用获取checkNeedLimitShowGamesStatic");
        if(!BaseGameHelper.isInstallVersion(UserApp.curApp())){
            UserApp.LogD("老用户不限制");
            return 0;
        }
        boolean isOversea = ConstantReader.getAdsContantValueInt("AppLocation", 0) == 1;
        boolean notLimitShowGame = ConstantReader.getAdsContantValueBool("notLimitShowGame", false);
        if (isOversea || notLimitShowGame) {
            UserApp.LogD("checkNeedLimitShowGamesStatic, 国外App/不限制平台");
            return 0;
        }
        // The switch defaults to 1. A value of 0 never limits, 1 limits until the live-time
        // threshold is reached, and any other value always limits.
        int gamelimit = ConfigUtils.parseInt(BaseGameHelper.getOnlineConfigParams("gameLimitSwitch"), 1);
        LogD(TAG, "gamelimitstr:" + gamelimit);
        if(gamelimit == 0){
            return 0;
        }
        if(gamelimit == 1){
            //默认1小时
            int limitIme = BaseGameHelper.getAppDebugStatic() == 1 ? 60 : 60 * 60;
            // An unparsable live time counts as 0, so it stays under the threshold. Example: in
            // release 1800 < 3600 returns 1, while in debug 1800 >= 60 returns 0.
            int liveTime = ConfigUtils.parseInt(statistics.AppLiveTimeHelper.getInstance().getLiveTime(),0);
            LogD(TAG, "checkNeedLimitShowGamesStatic liveTime:" + liveTime);
            if(liveTime >= limitIme){
                return 0;
            }
        }
        return 1;
    }

    public static void closeInterstitialStatic(){
        UserApp.LogD(TAG, "closeInterstitialStatic");
        AdsManagerHelper.getInstance().closeInterstitial();
    }


    public static void adsGameAdStatusCallBack(String status,String typeName,String price) {
        Logger.LogD(TAG, "adsGameAdStatusCallBack upType = " + status + ", pid = " + typeName + ", revenue = " + price);
        AdsManagerHelper.getInstance().adsGameAdStatusCallBack(status,typeName,price);
    }


    public static boolean delayShowBigAdsStatic(){
        boolean show = false;
        // The channel match is case-sensitive on lowercase "huawei". Both conditions must hold,
        // and otherwise the online flag decides, defaulting to false.
        if(UserApp.getAppChannelStatic().contains("huawei") && realTimeShowBigAds()){
            //华为市场
            UserApp.LogD(TAG, "游戏调用，华为市场，华为广告延时展示信息流大图。");
            show = true;
        }else{
            show = ConfigUtils.parseBoolean(BaseGameHelper.getOnlineConfigParams("delayShowBigAds"), false);
        }
        LogD(TAG, "游戏调用，判断是否延时展示信息流大图, return:" + show);
        return show;
    }


    // The order of checks sets priority. Online 11 forces true. Then online 10, or the local
    // default of 10, forces false. Then local 11 forces true. Otherwise it is true only when the
    // local value equals the channel id. Example: online unset (12), local 5, channel 5 gives
    // true.
    public static boolean delayPlayInterstital(){
        Logger.LogD(TAG, "delayPlayInterstital");
        //在线参数配置
        int delay = ConfigUtils.parseInt(BaseGameHelper.getOnlineConfigParams("delayShowPlayInter"),12);
        //当前渠道代码
        int channelCode = UserApp.getAppChannelIdStatic();

        int localChannel = ConstantReader.getAdsContantValueInt("delayShowPlayInter", 10);
        // The online value is checked first, so it overrides the local setting only when it is 10
        // or 11.
        if(delay == 11){
            return true;
        }else if(delay == 10 || localChannel == 10){
            return false;
        }else if(localChannel == 11){
            return true;
        }else if(localChannel == channelCode){
            return true;
        }
        return false;
    }


    public static boolean checkShowUpdateEntranceStatic() {
        boolean result = UpdateEntranceHelper.canShowUpdateEntrance();
        Logger.LogD(TAG, "checkShowDoConfigEntranceStatic...>" + result);
        return result;
    }


    public static void copy2SystemDCIM(final String copyFile) {
        Logger.LogD(TAG, "copy2SystemDCIM---copyFile:" + copyFile);
        Context context = UserAppHelper.getInstance().getAppContext();
        // The copy result status is passed unchanged to the game callback once the copy completes.
        MediaStoreHelper.getInstance().copyToSystemDCIM(context, copyFile, new MediaStoreHelper.CopyFileCallback() {
            @Override
            public void onCopyFileResult(int status) {
                Logger.LogD(TAG, "copy2SystemDCIM---onCopyFileResult---status:" + status);
                UserGameHelper.copy2SystemDCIMCallback(status);
            }
        });
    }

    public static void clearAppAllDataStatic() {
        Logger.LogD(TAG, "clearAppAllDataStatic");
        ((ActivityManager) UserAppHelper.getAppStatic().getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
    }

    @JavascriptInterface
    public static void copyMsgToClipboard(final String msg) {
        Logger.LogD(TAG, "copyMsgToClipboard");
        final Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();
        // Methods exposed to JavaScript are called on a WebView background thread, so the
        // clipboard work is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseGameHelper.copyMsgToClipboard(activity, msg);
            }
        });
    }

    public static void createBluetoothConnectStatic() {
        Logger.LogD(TAG, "createBluetoothConnectStatic");
        ConnectionDevicesHelper.createConnection();
    }




    public static void createQRcodeAsyncStatic(final String content, final int widthPix, final int heightPix) {
        Logger.LogD(TAG, "createQRcodeAsyncStatic");
        // Runs on the app thread pool so QR generation stays off the calling thread. The result
        // path arrives through createQRcodeCallback.
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String filepath = QRCodeHelper.createQRCode(content, widthPix, 0) ;
                Logger.LogD(TAG, "createQRcodeAsyncStatic...>" + filepath);
                UserGameHelper.createQRcodeCallback(filepath);
            }
        });
    }


    // Blocks the caller until the file is written and returns its path directly.
    public static String createQRcodeSyncStatic(final String content, final int widthPix, final int heightPix) {
        Logger.LogD(TAG, "createQRcodeSyncStatic");
        String filepath = QRCodeHelper.createQRCode(content, widthPix, 0);
        Logger.LogD(TAG, "createQRcodeSyncStatic...>" + filepath);
        return filepath;
    }


    public static void disconnectStatic() {
        Logger.LogD(TAG, "disconnect ");
        ConnectionDevicesHelper.disconnect();
    }


    public static void delayInitThirtySDK(){
        Logger.LogD(TAG, "delayInitThirtySDK");
        // The pending flag is cleared before forwarding. The current activity must be a
        // MainGameAct or the cast throws.
        delayelayInitThirtySDK = false;
        MainGameAct act = (MainGameAct) com.common.common.act.v2.ActivityTracker.getInstance().getCurrentActivity();
        act.delayInitThirtySDK();
    }

    public static void deleteCloudArchive(String key) {
        Logger.LogD(TAG, "deleteCloudArchive---key :" + key);
        CloudArchiveHelper.deleteGameInfo(key, (code, message, data) -> _lambda$deleteCloudArchive$6(key, code, message, data));
    }

    public static void doAccountLoginOffStatic() {
        Logger.LogD(TAG, "游戏调用 doLoginOffStatic 注销 ");
        AccountLoginOffHelper.loginOff();
    }

    public static void doAccountLoginOffSuccessStatic() {
        Logger.LogD(TAG, "游戏调用 doLoginOffSuccessStatic 注销成功 ");
        AccountLoginOffSuccessHelper.onLoginOffSuccess();
    }

    public static void downloadGoogleAsset(String name){
        UserApp.LogD(TAG, "downloadGoogleAsset---moduleName:" + name);
        GoogleAssetLoader.download(name, new GoogleAssetDownloadCallBack() {
            @Override
            public void downloadFailCallBack(String s, int i) {
                UserGameHelper.downloadGoogleAssetFailCallBack(s, i);
            }

            @Override
            public void downloadScheduleCallBack(String s, long l, long l2) {
                UserGameHelper.downloadGoogleAssetScheduleCallBack(s, l, l2);

            }

            @Override
            public void downloadSuccessCallBack(String s, String s2) {
                // A success with an empty path is not forwarded, so the game gets neither a
                // success nor a failure callback in that case.
                if(!TextUtils.isEmpty(s2)) {
                    UserGameHelper.downloadGoogleAssetSuccessCallBack(s, s2);
                }
            }
        });
    }


}
