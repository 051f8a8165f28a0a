/*
 * Gives a game engine or web page one flat set of static entry points into the Android host: ads,
 * payments, login, analytics, notifications, sharing, device and locale queries, screen
 * orientation, sound effects, cloud saves, leaderboards and watch transfer. Nearly every method
 * logs and then forwards to a helper or singleton, adding at most a default, a type conversion or
 * a thread hop. Work that needs the UI or a network round trip is posted with runOnUiThread, and
 * its result reaches the game through a UserGameHelper callback rather than a return value. The
 * current screen usually comes from UserAppHelper.getInstance().getAppContext() cast to Activity,
 * so those calls assume an Activity is registered. Shared static state includes the orientation
 * code, the effect player created by initGame, the first-scene flag, the delayed-SDK flag and the
 * vibrator handle.
 */
package com.common.game;

import modules.AccountLoginOffHelper;
import modules.AccountLoginOffSuccessHelper;
import modules.CertificationHelper;
import modules.ConnectionDevicesHelper;
import modules.GoogleAssetLoader;
import modules.QRCodeHelper;
import modules.SensitiveInfoChecker;
import modules.UpdateEntranceHelper;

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
import modules.ConsentChecker;
import modules.DeviceIdHelper;
import modules.GameServiceHelper;
import modules.LocalNotifyHelper;
import modules.LogPathHelper;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.StatFs;
import androidx.annotation.Nullable;
import app.onlineconfig.RemoteConfigHelper;
import com.common.common.act.v2.ActManager;
import com.common.common.act.v2.template.GameActTemplate;
import com.common.common.utils.AppLaunchHelper;
import com.common.common.utils.ChannelConfig;
import com.common.common.utils.DevicePerformanceHelper;
import com.common.common.utils.InfoPageHelper;
import com.common.common.workmanager.WorkExecutor;
import com.google.gson.Gson;
import modules.AppNameHelper;
import modules.InAppMsgHelper;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Build;
import com.common.common.AppType;
import com.common.common.utils.Base64Decoder;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.ChannelLocaleCodes;
import com.common.common.utils.UserDefaultsHelper;
import com.common.game.utils.IpLocationUtil;
import app.privacy.GdprHelper;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.UUID;
import org.json.JSONArray;
import modules.GivenGiftHelper;
import com.common.common.utils.NotchHelper;
import com.common.route.givengift.callback.GetGivenGiftCallback;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import modules.DesktopWidgetHelper;
import modules.FeedbackHelper;
import modules.UnderAgeHelper;
import android.net.wifi.WifiManager;
import app.privacy.PrivacyHelper;
import com.common.common.utils.ChannelUtils;
import com.common.common.utils.FolderDeviceUtils;
import com.common.common.utils.StartRecorder;
import com.common.common.utils.RegionUtils;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.third.manager.InAppReview;
import modules.BrowserHelper;
import modules.IconAdsManager;
import modules.LoginManager;
import android.content.pm.PackageManager;
import android.provider.Settings;
import auth.LoginResultDelegate;
import com.common.common.login.UserInfo;
import com.common.common.utils.DurationRecorder;
import com.common.common.utils.ProcessManager;
import com.common.common.utils.ApkUtils;
import modules.WatchManager;
import com.common.game.utils.SqliteUtil;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.redeem.RedeemCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import java.util.Iterator;
import modules.ServerLoginHelper;
import modules.ExceptionHelper;
import modules.PhotoPickHelper;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import com.common.common.act.v2.ActivityStackHelper;
import com.common.common.permission.PermissionHelper;
import com.common.game.utils.EdgeMenuForbiddenUtil;
import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;
import java.lang.reflect.Constructor;
import modules.AgeAlertHelper;
import modules.BanHaoHelper;
import modules.GameStartHelper;
import modules.InGameInitHelper;
import modules.ShareHelper;
import modules.UpdateDialogHelper;
import analytics.FirebaseConfigHelper;
import analytics.IdStore;
import modules.FirebasePerfTraceHelper;
import com.common.common.act.v2.MainActHolder;
import com.common.common.utils.ScreenUtils;
import com.common.route.privacy.NewGDPRDelegate;
import account.LoginCallback;
import unzip.UnzipCallback;
import unzip.ZipHelper;
import android.Manifest;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.os.Looper;
import androidx.core.content.ContextCompat;
import com.common.common.permission.NotificationPermissionHelper;
import com.common.common.utils.MarketHelper;
import com.common.common.utils.PushManager;
import com.common.common.workmanager.WorkTask;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint({"NewApi"})
@Keep
public class GameActHelper extends BaseGameHelper {
    // Log tag made of the "COM-" prefix plus the fully qualified class name, so every line logged
    // with TAG can be filtered by one string.
    public static final String TAG = "COM-"+GameActHelper.class.getName();
    // Tag naming this class's key-value file; getDeviceUUID stores its value under the same
    // literal string "GameActHelper".
    private static final String GAME_KV_FILE_TAG = "GameActHelper";
    // Suffix logged by revoked entry points such as cancelAccount and the exchange-code methods.
    // Each still answers the game at once with a failure callback, so a caller waiting for a
    // result is not left waiting.
    private static final String METHOD_REVOKE_HINT = "This method has been revoked";
    // Cached orientation code: 1 for portrait, 2 for landscape. These match
    // Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE, so initOrientation can copy
    // the configuration value straight in and changeOrientation writes the same numbers.
    // getScreenWidth and getScreenHeight read it to pick which side of the game view is the long
    // one.
    public static int orientation = 1;


    // Fetched from VIBRATOR_SERVICE on the first vibrateStatic call and reused afterwards. Later
    // calls cancel any vibration still running on it before starting a new one.
    private static Vibrator vibrator = null;

    // Set on the first vibrateStatic call, so the VIBRATE permission check runs only once per
    // process. Later calls skip the check even when that first check failed.
    private static boolean vibrateCheck = false;

   // Deferred-initialisation flag. setDelayInitThirtySDK sets it, getDelayInitThirtySDK reports
   // it, and delayInitThirtySDK clears it just before asking the current game activity to run the
   // deferred work.
   private static boolean delayelayInitThirtySDK = false;

    // Reaches the statistics SDK through reflection on the class named in the string, so the app
    // builds and runs without that SDK on the classpath. A missing class, method or failed call is
    // caught and only logged. Nothing runs unless the BDAPPKEY manifest value is non-empty.
    public static void baiduStatisticsOnPause(MainGameAct pMain){
        Logger.LogD(TAG, "baiduStatisticsOnPause");
        // The key is read twice. Both tests reject only the empty string, so any non-empty key
        // lets the call through.
        if (!UserApp.getAndroidValueStatic("BDAPPKEY").equals("") && UserApp.getAndroidValueStatic("BDAPPKEY").length() > 0) {
            try {
                Class<?>  statisticsService = Class.forName("com.baidu.mobstat.StatService");
                Method onPause = statisticsService.getMethod("onPause", Context.class);
                // The static-style call goes through a fresh instance from newInstance; the
                // activity is passed as the Context argument of onPause.
                Object instance = statisticsService.newInstance();
                onPause.invoke(instance, pMain);
            } catch (Exception e) {
                UserApp.LogD(TAG, "Baidu Stat onPause Failed");
            }
        }
    }

    // Resume counterpart of baiduStatisticsOnPause. It uses the same key check, the same
    // reflection path and the same swallowed failure, invoking onResume instead.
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


    // Effect player created by initGame. Every effect method below dereferences it without a null
    // check, so initGame must run first or those calls throw NullPointerException.
    private static C2dxSound sC2dSound;

    // Guards the one-time in-game startup. gameFirstSenceLoadEnd returns early once it is true;
    // u3DGameStart reads it to choose between first-run and repeat work; startGameForH5Static sets
    // it without reading it. isGameFirstScenceLoadEnd exposes it to the game.
    private static boolean isFirstSenceLoadEnd = false;

    private int m_ReputationReqTimes = -1;
    private int m_ReputationShowTimes = -1;

    private long m_ReputationShowTime = -1;

    private Dialog qDialog = null;

    // Shared-preference key for the version name first seen on this install.
    // checkAndSaveFirstInstallVersion writes it only while empty, and getInstallVersion and
    // isInstallVersion read it.
    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";

    // Companion key holding the install version code, stored as a decimal string rather than an
    // int.
    public static String SP_KEY_INSTALL_VERSION_CODE = "InsVerCode";

    // Launch counter stored as a decimal string. saveStartNum increments it and getStartNum reads
    // it back, with 0 as the fallback.
    public static String SP_KEY_START_COUNT = "StartCount";

    // In-flight flag for getOnlineOsCountryCode. While a request is pending, further calls return
    // without starting another; the result listener clears it after the game has been answered.
    private static boolean getOnlineOsCountryCodeIng = false;

    // Lookup table for getSystemLanguage, which returns the index of the matching entry, so the
    // order is part of the contract with the game: EN is 0, ZH_CN 1, ZH 2, FR 3, ES 6, ES_MX 7, NO
    // 15, ID 22, MS_MY 25. The hard-coded returns in getSystemLanguage (1, 2, 6, 7, 15, 22) rely
    // on these positions. Appending new codes at the end keeps existing indexes stable; inserting
    // in the middle shifts them.
    public static String[] SYS_LANGUAGE = {"EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF", "RU", "KO", "JA",
            "HU", "PT", "AR", "NO", "PL", "TR", "UK", "RO", "BG", "HI", "ID", "VI", "BD", "MS_MY"};


    /**
     * 安装版本名、版本号未记录时，保存当前版本
     */
    public static void checkAndSaveFirstInstallVersion(Context pContext){
        // Each key is written only while it is empty, so later launches and upgrades never
        // overwrite the first recorded values, and calling this repeatedly is harmless. Until it
        // has run, getInstallVersion falls back to the current version name.
        Logger.LogD(TAG, "checkAndSaveFirstInstallVersion");
        String installVersionName = UserApp.getSharePrefParamValue(pContext, SP_KEY_INSTALL_VERSION_NAME, "");
        if (TextUtils.isEmpty(installVersionName)){
            UserApp.setSharePrefParamValue(pContext, SP_KEY_INSTALL_VERSION_NAME, getVersionName());
        }
        // The same local is reused for the code key. The version code is saved as text, e.g. 123
        // becomes "123", so readers must parse it back.
        installVersionName = UserApp.getSharePrefParamValue(pContext, SP_KEY_INSTALL_VERSION_CODE, "");
        if (TextUtils.isEmpty(installVersionName)){
            UserApp.setSharePrefParamValue(pContext, SP_KEY_INSTALL_VERSION_CODE, getVersionCode()+"");
        }
    }


    // True when either a marker file exists or the IsPocoTest constant is set. The path is
    // <external storage root>/APP_TOOLS/<app name>_pocoTest; for an app named "Demo" that is
    // APP_TOOLS/Demo_pocoTest. Either source alone is enough.
    public static boolean IsPocoTestStatic(){
        Logger.LogD(TAG, "IsPocoTestStatic");
        String appName = AppUtils.getString(R.string.name, UserApp.curApp());
        String pocoTest = "_pocoTest";
        String mCacheRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + appName + pocoTest;
        boolean fileResult = new File(mCacheRootPath).exists();
        boolean localResult = ConstantReader.getAdsContantValueBool("IsPocoTest", false);
        boolean result = fileResult || localResult ;
        Logger.LogD(TAG, "IsPocoTestStatic---fileResult:" + fileResult + ",localResult:" + localResult + ",result:" + result);
        return result;
    }


    // Releases the effect player. It requires initGame to have created sC2dSound.
    public static void end() {
        Logger.LogD(TAG, "end");
        sC2dSound.end();
    }

    @Deprecated
    public static void cancelAccount(String openId, int accountType) {
        Logger.LogE(TAG, "cancelAccount---:" + METHOD_REVOKE_HINT);
        UserGameHelper.getCancelAccountStatusCallback(-1, 0, "");
    }

    public static void cancelFileToWatch(String fileId) {
        // The transfer id goes straight to WatchManager; the integer cancel result is relayed to
        // the game unchanged.
        WatchManager.getInstance().cancelFileTransfer(fileId, new CancelFileTransferCallback() {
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
        Logger.LogE(TAG, "ExchangeCodeVerifyStatic---:" + METHOD_REVOKE_HINT);
        // The confirm path answers "-1" through its own confirm callback, matching the verify
        // method's failure contract.
        UserGameHelper.exchangeCodeConfirmCallback("-1", "");
    }

    public static void connectBluetoothStatic(final int type) {
        Logger.LogD(TAG, "connectBluetoothStatic");
        // The connection type is passed to ConnectionDevicesHelper without validation; results, if
        // any, come from that helper.
        ConnectionDevicesHelper.connect(type);
    }

    /**
     * 设置新的屏幕方向，竖屏/横屏时同时记录当前方向
     */
    private static void changeOrientation(Activity act, int newOrientation) {
        // Only the two fixed orientations update the cached code. Sensor variants are still
        // applied to the activity below but leave orientation at its previous value, so the
        // screen-size getters keep using the old code.
        if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            UserApp.LogD(TAG, "LANDSCAPE --> PORTRAIT");
            // 1 matches Configuration.ORIENTATION_PORTRAIT, the value getScreenWidth and
            // getScreenHeight compare against their landscape test.
            setOrientation(1);
        } else if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            UserApp.LogD(TAG, "PORTRAIT --> LANDSCAPE");
            setOrientation(2);
        }
        // Applied in every case, after the cache update, so anything that reads orientation after
        // this call already sees the new code.
        act.setRequestedOrientation(newOrientation);
    }

    public static void changeScreenOrientation() {
        Logger.LogD(TAG, "changeScreenOrientation");
        // Toggles the requested orientation. Fixed portrait and landscape swap with each other,
        // and sensor landscape and sensor portrait swap within the sensor family. The cast assumes
        // the registered context is an Activity.
        Activity act = (Activity) UserAppHelper.getInstance().getAppContext();

        // With no explicit request, the current configuration decides: a landscape configuration
        // becomes a portrait request and a portrait one a landscape request. Square or undefined
        // configurations are only logged.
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
            // Any other requested value, such as a user, sensor or reverse orientation, is left
            // unchanged and only logged.
            LogD(TAG, "getRequestedOrientation()=" + act.getRequestedOrientation());
        }
    }

    public static boolean canShowOppoGameCenterStatic(){
        // Both switches must agree. The packaged constant defaults to off and the online parameter
        // to on, so a build with the constant enabled shows the center until the remote config
        // sends a false value.
        boolean localResult = ConstantReader.getAdsContantValueBool("canShowOppoGameCenter", false);
        boolean onlineResult = ConfigUtils.parseBoolean(BaseGameHelper.getOnlineConfigParams("canShowOppoGameCenter"), true);
        boolean result = localResult && onlineResult;
        LogD(TAG, "游戏调用，判断是否Oppo超休闲游戏中心{local:" + localResult + ", online:" + onlineResult + "}, return:"  + result);
        return result;
    }


    public static boolean canShowVivoGameCenterStatic(){
        // Same local-and-online rule as the previous game-center check, keyed by its own constant
        // and parameter name.
        boolean localResult = ConstantReader.getAdsContantValueBool("canShowVivoGameCenter", false);
        boolean onlineResult = ConfigUtils.parseBoolean(BaseGameHelper.getOnlineConfigParams("canShowVivoGameCenter"), true);
        boolean result = localResult && onlineResult;
        LogD(TAG, "游戏调用，判断是否Vivo超休闲游戏中心{local:" + localResult + ", online:" + onlineResult + "}, return:"  + result);
        return result;
    }


    public static boolean ShowGameOverBigAdsStatic() {
        // Defaults to showing the end-screen feed ad. Only when isControlInsterAndBidAds allows
        // control does a ready or currently visible interstitial suppress it, so the two ad
        // formats are not shown together.
        boolean show = true;
        if(isControlInsterAndBidAds()){
            // The empty game name and type "0" are the same defaults interstitialIsReadyStatic()
            // uses for the home-slot check.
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
        // Returns whatever PayManagerTemplate returns for the purchase request; this layer adds
        // only the log line.
        return PayManagerTemplate.buyProductStatic(productID);
    }

    public static void buyProductEventStatic(String skuId, String action) {
        Logger.LogD(TAG, "buyProductEventStatic---sku:" + skuId + ", action = " + action);
        PayManagerTemplate.buyProductEventStatic(skuId, action);
    }

    public static void checkCertificationed(){
        LogD(TAG, "checkCertificationed,游戏调用是否已经实名认证");
        // With no app context the method returns silently and the game gets no callback. Otherwise
        // the check runs on the UI thread and reports 1 for certified and 0 for not; the adult
        // flag is not forwarded.
        if(UserAppHelper.getInstance().getAppContext() == null) return;
        ((Activity)UserAppHelper.getInstance().getAppContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationHelper.checkCertification(UserApp.curApp(), false, new  CertificationResultCallback(){
                    @Override
                    public void onResult(boolean isCertificated, boolean isAdult) {
                        UserGameHelper.checkCertificationedCallback(isCertificated ? 1 : 0);
                    }
                });
            }
        });
    }

    public static void checkNeedCertification() {
        LogD(TAG, "checkCertificationBtb,游戏调用实名认证检测");
        // Upper-casing with Locale.ENGLISH keeps the contains tests stable under locales such as
        // Turkish, where lower-case i would not map to I.
        String appChannel = UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH);
        LogD(TAG, "渠道大写：" + appChannel);
        // A channel is skipped when its name lacks the vendor marker or carries OVERSEA or
        // FOREIGN; the vendor marker combined with FOREIGN is skipped, while the bare marker goes
        // on to the certification check. Skipped channels get 0, meaning no certification is
        // needed.
        if (!appChannel.contains("OPPO") || appChannel.contains("OVERSEA") || appChannel.contains("FOREIGN")) {
            LogD(TAG, "回调游戏不需要显示实名认证");
            UserGameHelper.needCertificationCallback(0);
            return;
        }
        LogD(TAG, "调用检测认证结果");
        // A missing context also answers 0, so the game always gets a reply on this path, unlike
        // checkCertificationed.
        if (UserAppHelper.getInstance().getAppContext() == null) {
            UserGameHelper.needCertificationCallback(0);
            return;
        }
        ((Activity) UserAppHelper.getInstance().getAppContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationHelper.checkCertification(UserApp.curApp(), false, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean isCertificated, boolean isAdult) {
                        LogD(TAG, "调用检测认证结果 isCertificated："+isCertificated);
                        // The flag is inverted: a certified user needs no certification, so true
                        // becomes 0 and false becomes 1.
                        UserGameHelper.needCertificationCallback(!isCertificated ? 1 : 0);
                    }
                });
            }
        });
    }


    public static int createAdsWidget(){
        UserApp.LogD(TAG, "createAdsWidget");
        // Returns the id C2dxAdsViewHelper allocates for the new widget.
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
        // The check is asynchronous. Its result reaches the game through
        // checkThirdSensitiveInfoResult, which turns a null or empty result into "{}" so the game
        // always gets a JSON object string.
        SensitiveInfoChecker.check(sensitiveType, text, cpExpend, result -> {
            checkThirdSensitiveInfoResult(result);
        });
    }


    public static void LogD(String ATag, String AText) {
        // An empty tag routes to the single-argument logger; otherwise the given tag is used.
        if (ATag.isEmpty()) {
            UserApp.LogD(AText);
        } else {
            UserApp.LogD(ATag, AText);
        }
    }

    // Returns 1 to limit the game list and 0 to show it fully.
    public static int checkNeedLimitShowGamesStatic(){
        UserApp.LogD("游戏调用获取checkNeedLimitShowGamesStatic");
        // A false result from BaseGameHelper.isInstallVersion is treated as an existing user, and
        // existing users are never limited.
        if(!BaseGameHelper.isInstallVersion(UserApp.curApp())){
            UserApp.LogD("老用户不限制");
            return 0;
        }
        // AppLocation 1 marks an overseas build, the same constant getAppLocal reports. Overseas
        // builds and builds with notLimitShowGame skip the limit.
        boolean isOversea = ConstantReader.getAdsContantValueInt("AppLocation", 0) == 1;
        boolean notLimitShowGame = ConstantReader.getAdsContantValueBool("notLimitShowGame", false);
        if (isOversea || notLimitShowGame) {
            UserApp.LogD("checkNeedLimitShowGamesStatic, 国外App/不限制平台");
            return 0;
        }
        // The online gameLimitSwitch defaults to 1. Value 0 disables the limit, value 1 makes it
        // time-based below, and any other value limits with no time cutoff.
        int gamelimit = ConfigUtils.parseInt(BaseGameHelper.getOnlineConfigParams("gameLimitSwitch"), 1);
        LogD(TAG, "gamelimitstr:" + gamelimit);
        if(gamelimit == 0){
            return 0;
        }
        if(gamelimit == 1){
            //默认1小时
            int limitIme = BaseGameHelper.getAppDebugStatic() == 1 ? 60 : 60 * 60;
            // Live time is parsed with 0 as the fallback and compared against the threshold in
            // seconds, e.g. 3600 or more lifts the limit in a release build.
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
        // Delegates to the ads manager; this layer keeps no interstitial state of its own.
        AdsManagerHelper.getInstance().closeInterstitial();
    }


    public static void adsGameAdStatusCallBack(String status,String typeName,String price) {
        Logger.LogD(TAG, "adsGameAdStatusCallBack upType = " + status + ", pid = " + typeName + ", revenue = " + price);
        // The three strings are passed through unchanged; the log names them upType, pid and
        // revenue.
        AdsManagerHelper.getInstance().adsGameAdStatusCallBack(status,typeName,price);
    }


    public static boolean delayShowBigAdsStatic(){
        boolean show = false;
        // A channel containing the vendor marker whose realTimeShowBigAds rule holds always
        // delays. Every other case follows the online delayShowBigAds flag, which defaults to
        // false.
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


    public static boolean delayPlayInterstital(){
        Logger.LogD(TAG, "delayPlayInterstital");
        //在线参数配置
        int delay = ConfigUtils.parseInt(BaseGameHelper.getOnlineConfigParams("delayShowPlayInter"),12);
        //当前渠道代码
        int channelCode = UserApp.getAppChannelIdStatic();

        // The local constant can force off with 10, force on with 11, or name one channel id to
        // enable. Example: online 12, local 35 and channel id 35 gives true; channel id 36 gives
        // false; local 10 gives false for every channel unless online is 11.
        int localChannel = ConstantReader.getAdsContantValueInt("delayShowPlayInter", 10);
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
        // The update-entrance decision lives entirely in UpdateEntranceHelper.
        boolean result = UpdateEntranceHelper.canShowUpdateEntrance();
        Logger.LogD(TAG, "checkShowDoConfigEntranceStatic...>" + result);
        return result;
    }


    public static void copy2SystemDCIM(final String copyFile) {
        Logger.LogD(TAG, "copy2SystemDCIM---copyFile:" + copyFile);
        Context context = UserAppHelper.getInstance().getAppContext();
        // The copy is asynchronous; MediaStoreHelper's status code is passed to the game
        // unchanged.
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
        ((ActivityManager) UserAppHelper.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
    }

    @JavascriptInterface
    public static void copyMsgToClipboard(final String msg) {
        Logger.LogD(TAG, "copyMsgToClipboard");
        // Exposed to JavaScript. The clipboard write is posted to the UI thread of the current
        // activity, which must be registered and be an Activity.
        final Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseGameHelper.copyMsgToClipboard(activity, msg);
            }
        });
    }

    public static void createBluetoothConnectStatic() {
        Logger.LogD(TAG, "createBluetoothConnectStatic");
        // Opens a connection through ConnectionDevicesHelper; nothing is returned or reported
        // here.
        ConnectionDevicesHelper.createConnection();
    }




    public static void createQRcodeAsyncStatic(final String content, final int widthPix, final int heightPix) {
        Logger.LogD(TAG, "createQRcodeAsyncStatic");
        // Generation runs on the app thread pool. The resulting path goes to the game through
        // createQRcodeCallback, and this overload always uses margin 0.
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String filepath = QRCodeHelper.createQRCode(content, widthPix, 0) ;
                Logger.LogD(TAG, "createQRcodeAsyncStatic...>" + filepath);
                UserGameHelper.createQRcodeCallback(filepath);
            }
        });
    }


    public static String createQRcodeSyncStatic(final String content, final int widthPix, final int heightPix) {
        Logger.LogD(TAG, "createQRcodeSyncStatic");
        // Blocking variant on the caller's thread; it returns the path directly instead of using
        // the callback.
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
        // The flag is cleared before the deferred work starts, so getDelayInitThirtySDK already
        // reports false while it runs.
        delayelayInitThirtySDK = false;
        // The cast assumes the tracked current activity is the game activity.
        MainGameAct act = (MainGameAct) com.common.common.act.v2.ActivityTracker.getInstance().getCurrentActivity();
        act.delayInitThirtySDK();
    }

    public static void deleteCloudArchive(String key) {
        Logger.LogD(TAG, "deleteCloudArchive---key :" + key);
        // The lambda captures the key so deleteCloudArchiveResult can report it back to the game
        // alongside the code and message.
        CloudArchiveHelper.deleteGameInfo(key, (code, message, data) -> deleteCloudArchiveResult(key, code, message, data));
    }

    public static void doAccountLoginOffStatic() {
        Logger.LogD(TAG, "游戏调用 doLoginOffStatic 注销 ");
        // Account logoff is delegated entirely; the result path, if any, belongs to
        // AccountLoginOffHelper.
        AccountLoginOffHelper.loginOff();
    }

    public static void doAccountLoginOffSuccessStatic() {
        Logger.LogD(TAG, "游戏调用 doLoginOffSuccessStatic 注销成功 ");
        // Notifies the helper that logoff completed on the game side.
        AccountLoginOffSuccessHelper.onLoginOffSuccess();
    }

    public static void downloadGoogleAsset(String name){
        UserApp.LogD(TAG, "downloadGoogleAsset---moduleName:" + name);
        // Progress and failures are always forwarded to the game. A success is forwarded only when
        // the path is non-empty, so in that case the game hears nothing at all.
        GoogleAssetLoader.download(name, new GoogleAssetDownloadCallBack() {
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
                if(!TextUtils.isEmpty(path)) {
                    UserGameHelper.downloadGoogleAssetSuccessCallBack(moduleName, path);
                }
            }
        });
    }




	// Only the ordinal matters: getAppPackage, isAppInstalled and openApp take the integer
	// position, so the first constant is 0, the second 1 and so on up to 5. Reordering these
	// constants changes the meaning of the integers the game sends.
	private enum AppID {
		Sina, Wechat, QQ, QQZone, Facebook, Twitter
	};

	/**
	 * <p>获取第三方分享或登陆应用的包名</p>
	 */
	public static String getAppPackage(int appid) {
		Logger.LogD(TAG, "getAppPackage");

		// Stays empty for any integer outside the enum range, e.g. 6 or -1, and that empty string
		// is returned.
		String packageName = "";

		if (AppID.Sina.ordinal() == appid) { // 新浪
			packageName = "com.sina.weibo";
			return packageName;
		}

		if (AppID.Wechat.ordinal() == appid) { // 微信
			packageName = "com.tencent.mm";
			return packageName;
		}

		// Two neighbouring ordinals map to the same package name.
		if ((AppID.QQ.ordinal() == appid) || (AppID.QQZone.ordinal() == appid)) { // QQ+QQ空间
			packageName = "com.tencent.mobileqq";
			return packageName;
		}

		if (AppID.Facebook.ordinal() == appid) { // Facebook
			packageName = "com.facebook.katana";
			return packageName;
		}

		if (AppID.Twitter.ordinal() == appid) { // Twitter
			packageName = "com.twitter.android";
			return packageName;
		}

		return packageName;
	}

	/**
	 * <p>获取App版本类型</p>
	 */
	public static String getAppVerType() {
		UserApp.LogD(TAG, "getAppVerType");
		// The version-type string also drives the HIDDEN_ markers checked by isShowEvaluate,
		// showLogin and showMoreGameByDefault.
		return UserApp.getAppVerType();
	}

	@Deprecated
	public static void getCancelAccountStatus(String checkUrl) {
		// Revoked: the URL is ignored and the game gets -1 through the cancel-account callback.
		Logger.LogE(TAG, "getCancelAccountStatus---:This method has been revoked");
		UserGameHelper.getCancelAccountStatusCallback(-1, 0, "");
	}

	/**
	 * 返回渠道的平台标识
	 */
	@JavascriptInterface
	public static String getAppChannel() {
		Logger.LogD(TAG, "getAppChannel");
		return UserApp.getAppChannelStatic();
	}

	/**
	 * 返回渠道所属的分组标识
	 *
	 * @return 渠道分组标识
	 */
	@JavascriptInterface
	public static String getAppChannelGroup() {
		Logger.LogD(TAG, "getAppChannelGroup");
		// The channel group comes from ChannelConfig, the same source getChannelInfoStatic reads.
		return ChannelConfig.getInstance().getChannelGroup();
	}

	/**
	 * 返回渠道的ID
	 *
	 * @return 渠道ID
	 */
	@JavascriptInterface
	public static int getAppChannelId() {
		Logger.LogD(TAG, "getAppChannelId");
		return UserApp.getAppChannelIdStatic();
	}

	/**
	 * 退出游戏
	 */
	public static void exitAppStatic() {
		// The current activity is finished before the application is asked to exit; the cast
		// assumes the registered context is an Activity.
		Logger.LogD(TAG, "exitAppStatic");
		((Activity) UserAppHelper.getInstance().getAppContext()).finish();
		UserApp.curApp().exitApp();
	}

	public static String getAppKey() {
		Logger.LogD(TAG, "getAppKey");
		return UserApp.getAppKey();
	}

	public static void fixOrderResultByPlatStatic(String platParamJson,
			String goodsIDJson, String jsFuncName) {
		Logger.LogD(TAG, "fixOrderResultByPlatStatic");
		// All three strings are passed unchanged to the payment layer, which owns the fix-up logic
		// and any callback named by jsFuncName.
		PayManagerTemplate.fixOrderResultByPlatStatic(platParamJson,
				goodsIDJson, jsFuncName);
	}

	public static String getAllUnFinishOrderIDStatic() {
		Logger.LogD("getAllUnFinishOrderIDStatic");
		return PayManagerTemplate.getAllUnFinishOrderIDStatic();
	}

	public static String getAllFailedOrderIDStatic() {
		Logger.LogD("getAllFailedOrderIDStatic");
		return PayManagerTemplate.getAllFailedOrderIDStatic();
	}

	/**
	 * 获取App名称
	 */
	public static String getAppNameStatic() {
		Logger.LogD(TAG, "getAppNameStatic");
		// Looked up by the resource key app_name through AppNameHelper with the current context.
		String name = AppNameHelper.getString(UserAppHelper.getInstance().getAppContext(), "app_name");
		Logger.LogD(TAG, "getAppNameStatic---name:" + name);
		return name;
	}

	/**
	 * 获取配置的渠道类型
	 */
	public static int getChannelTypeStatic() {
		Logger.LogD(TAG, "getChannelTypeStatic");
		// ChannelType constant, 0 when it is not configured.
		return ConstantReader.getAdsContantValueInt("ChannelType", 0);
	}

	public static String getAndroidValueStatic(String key) {
		Logger.LogD(TAG, "getAndroidValueStatic name = " + key);
		return UserApp.getAndroidValueStatic(key);
	}

	/**
	 * 获取Android值
	 */
	public static String getAndroidValue(String name) {
		Logger.LogD(TAG, "getAndroidValue name = " + name);
		return AppUtils.getAndroidValue(name);
	}

	public static String getAndroidID(Context ctx) {
		Logger.LogD(TAG, "getAndroidID");
		return DeviceIdHelper.getId();
	}

	/**
	 * 获取 Android ID
	 */
	@JavascriptInterface
	public static String getAndroidId() {
		Logger.LogD(TAG, "getAndroidId");
		return UserApp.getAndroidId();
	}

	/**
	 * 获取包名
	 */
	public static String getAppPkgName(Context ctx) {
		Logger.LogD(TAG, "getAppPkgName");
		return UserApp.getAppPkgName(ctx);
	}

	/**
	 * 首个场景加载完毕时回调
	 */
	public static void gameFirstSenceLoadEnd() {
		// Runs the in-game startup at most once per process.
		UserApp.LogD("游戏第一个场景加载结束：gameFirstSenceLoadEnd");

		if(isFirstSenceLoadEnd){
			return;
		}
		// The flag is set before the UI work is posted, so a second call, even one made before the
		// posted work runs, returns early.
		isFirstSenceLoadEnd = true;
		BaseGameHelper.setAppLoadingComplate();

		// Loading is already marked complete at this point. With no context the in-game steps are
		// skipped, and they will not run later because the flag is already set.
		if (UserAppHelper.getInstance().getAppContext() == null) {
			return;
		}
		Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
		// The same startup sequence appears in startGameForH5Static and in u3DGameStart's first
		// run; a change here usually belongs in all three.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UserApp.curApp().onAppInGame();
				AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getAppContext());

				// Uses the Activity overload near the end of the class, which asks only when the
				// online or local switch enables the request.
				requestNoticificationPermission((Activity) UserAppHelper.getInstance().getAppContext());
				GameStartHelper.onGameStart(act);

				InGameInitHelper.init(UserAppHelper.getInstance().getAppContext());

				RemoteConfigHelper.getInstance().fetchConfig();
				WorkExecutor.schedulePeriodicWork();
				WorkExecutor.scheduleOneTimeWork();
			}
		});
	}

	/**
	 * 获得Banner大小
	 *
	 * @return Banner大小
	 */
	public static int getBannerHeightStatic() {
		Logger.LogD(TAG, "getBannerHeightStatic");
		return AdsManagerHelper.getInstance().getBannerHeight();
	}

	/**
	 * 获取广告状态
	 */
	public static int getAdsStatusStatic(final int sceneNum, final int posId) {
		Logger.LogD(TAG, "getAdsStatusStatic scene = " + sceneNum + ", id = " + posId);
		// Scene and position ids pass straight through to C2dxAdsViewHelper.
		return C2dxAdsViewHelper.getAdsStatusStatic(sceneNum, posId);
	}

	public static float getBannerSizeScale(int pos) {
		Logger.LogD(TAG, "getBannerSizeScale pos = " + pos);
		return AdsManagerHelper.getInstance().getBannerSizeScale(pos);
	}

	public static boolean gameGetNotificationOpenState() {
		// Reads the notification enabled state from LocalNotifyHelper; no permission prompt is
		// shown here.
		boolean isOpen = LocalNotifyHelper.isEnabled();
		Logger.LogD(TAG, "gameGetNotificationOpenState..>" + isOpen);
		return isOpen;
	}

	public static void gameShowDelayNotify(String param) {
		Logger.LogD(TAG, "gameShowDelayNotify..>" + param);
		// The raw parameter string is handed to LocalNotifyHelper, which owns its format.
		LocalNotifyHelper.showDelay(param);
	}

	public static void gameClearLocalNotify(@Nullable String id) {
		Logger.LogD(TAG, "gameClearLocalNotify..>" + id);
		// The id may be null, as the annotation allows; its meaning then is up to
		// LocalNotifyHelper.
		LocalNotifyHelper.clear(id);
	}

	public static void gameLogPathStatic(String gameName, String lebalName) {
		Logger.LogD(TAG, "gameLogPathStatic---call");
		LogPathHelper.log(gameName,lebalName);
	}

	public static void gameOpenFacebookUrl(String url) {
		Logger.LogD(TAG, "gameOpenFaceBookUrl..>" + url);
		// An empty URL does nothing.
		if (url.isEmpty()) {
			return;
		}

		// Example: a URL made of the mobile-site marker followed by "mypage" splits into two parts
		// and yields the id "mypage". A URL with the marker twice splits into three parts, so the
		// id stays empty and the code goes straight to the browser.
		String[] splitParam = url.split("m.facebook.com/");
		String id = "";
		if (splitParam.length == 2) {
			if (!splitParam[1].isEmpty()) {
				id = splitParam[1];
			}
		}

		if (!id.isEmpty()) {
			try {
				// getApplicationInfo throws NameNotFoundException when the native app is absent;
				// the empty catch turns that into the browser fallback below.
				ApplicationInfo info = UserAppHelper.getApplication().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
				// An installed but disabled app also falls through to the browser.
				if (info.enabled) {
					//can open fb app
					Uri uri = Uri.parse("fb://page/" + id);
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(uri);
					startContextActivity(UserAppHelper.getApplication(), intent);
					Logger.LogD(TAG, "open Facebook..app.>" + uri);
					return;
				}
			} catch (Exception e) {}
		}

		//can't open fb app, open web url
		Uri uri = Uri.parse(url);
		Logger.LogD(TAG, "open Facebook web...>" + uri);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		// FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the Application
		// context, not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startContextActivity(UserAppHelper.getApplication(), intent);
	}

	public static String gameGetDevicePerformanceJson() {
		// The performance JSON and score come from DevicePerformanceHelper using the Application
		// context.
		String performance = DevicePerformanceHelper.getPerformanceJson(UserAppHelper.getApplication());
		Logger.LogD(TAG, "gameGetDevicePerformanceJson---performance:" + performance);
		return performance;
	}

	public static int gameGetDevicePerformanceScore() {
		int score = DevicePerformanceHelper.getPerformanceScore(UserAppHelper.getApplication());
		Logger.LogD(TAG, "gameGetDevicePerformanceScore---score:" + score);
		return score;
	}

	public static String getClipboardMsg(Context ctx) {
		Logger.LogD(TAG, "getClipboardMsg");
		// Starts empty and stays empty when there is no primary clip or anything throws, so
		// callers get "" rather than null.
		String msg = "";
		try {
			ClipboardManager clipboardManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboardManager.hasPrimaryClip()) {
				ClipData clipdata = clipboardManager.getPrimaryClip();

				int count = clipdata.getItemCount();
				UserApp.LogD(TAG, "count = " + count);
				for (int i = 0; i < count; ++i) {
					// Items are joined with no separator, e.g. "ab" and "cd" give "abcd".
					// coerceToText also turns URIs and intents into text, so non-text clips still
					// contribute.
					msg += clipdata.getItemAt(i).coerceToText(ctx);
				}

				UserApp.LogD(TAG, "msg = " + msg);
			} else {
				UserApp.LogD(TAG, "getClipboardMsg is Empty");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * 返回蓝牙连接的名字
	 * @return 蓝牙连接
	 */
	public static String getBluetoothName() {
		Logger.LogD(TAG, "getBluetoothName ");
		return ConnectionDevicesHelper.getBluetoothName();
	}

	@JavascriptInterface
	public static boolean gameLoadLibrary(String libName) {
		// Exposed to JavaScript; true means AppUtils loaded the named native library.
		boolean result = AppUtils.loadLibrary(UserApp.curApp(), libName);
		Logger.LogD(TAG, "gameLoadLibrary , libName:" + libName + "_result:" + result);
		return result;
	}

	@Deprecated
	public static String gameGetCurDynamicLinks() {
		// Deprecated: always returns an empty string and logs an error.
		Logger.LogE(TAG, "gameGetCurDynamicLinks 已过时");
		return "";
	}

	@Deprecated
	public static void gameShareDynamicLinks(String mobLink) {
		Logger.LogE(TAG, "gameShareDynamicLinks 已过时");
	}

	// Dumps every entry of the named SharedPreferences file as a JSON object string.
	public static String getAllDataFromStore(String storeName) {
		Context context = UserAppHelper.getApplication();
		SharedPreferences prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
		// getAll returns a snapshot, so later writes to the file do not affect this loop.
		Map<String, ?> allEntries = prefs.getAll();
		JSONObject jsonObject = new JSONObject();
		try {
			for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				if (value instanceof String) {
					jsonObject.put(key, (String) value);
				} else if (value instanceof Integer) {
					jsonObject.put(key, (Integer) value);
				} else if (value instanceof Boolean) {
					jsonObject.put(key, (Boolean) value);
				} else if (value instanceof Float) {
					// Widened to double because JSONObject.put has no float overload; e.g. 0.1f is
					// stored as 0.10000000149011612.
					jsonObject.put(key, ((Float) value).doubleValue());
				} else if (value instanceof Long) {
					jsonObject.put(key, (Long) value);
				} else {
					// String sets and any other types are logged and left out of the result.
					Logger.LogD(TAG, "不支持的类型，键：" + key + "，值：" + value);
				}
			}
		} catch (JSONException e) {
			// A JSONException ends the loop, and whatever was collected before it is still
			// returned.
			Logger.LogD(TAG, "[getAllDataFromStore] JSONException：" + e.getMessage());
		}
		return jsonObject.toString();
	}

	public static String getAllOnlineConfigJsonParamsStatic() {
		Logger.LogD(TAG, "getAllOnlineConfigJsonParamsStatic");
		// Refreshes the remote config cache before reading, so the JSON reflects the latest stored
		// parameters.
		RemoteConfigHelper.getInstance().refresh();
		Map<String, String> params = RemoteConfigHelper.getAllParams();
		Gson gson = new Gson();
		String result = gson.toJson(params);

		Logger.LogD(TAG, "getAllOnlineConfigJsonParamsStatic---result:" + result);
		return result;
	}

	public static String getAllOnlineConfigParamsStatic() {
		Logger.LogD(TAG, "getAllOnlineConfigParamsStatic");
		// Unlike the JSON variant, this reads without refreshing first.
		Map<String, String> params = RemoteConfigHelper.getAllParams();
		String result = "";
		// The map's toString form is stripped of its surrounding braces, e.g. {a=1, b=2} becomes
		// "a=1, b=2"; an empty map gives "".
		if (!params.isEmpty()) {
			result = params.toString();
			result = result.substring(1, result.length() - 1);
		}
		Logger.LogD(TAG, "getAllOnlineConfigParamsStatic---result:" + result);
		return result;
	}

	/**
	 * 判断本地文件是否存在
	 *
	 * @param filePath 文件路径
	 * @return 本地文件是否存在
	 */
	public static boolean fileExists(String filePath) {
		Logger.LogD(TAG, "fileExists");
		File file = new File(filePath);
		// Checks only that something exists at the path; a directory also counts.
		return file.exists();
	}

	/**
	 * 文件打开提示框
	 */
	public static void fileSelectorStatic(String type) {
		Logger.LogD(TAG, "游戏调用 fileSelectorStatic 文件选择，文件格式： " + type);
		// Skips when the top activity is missing, finishing or destroyed; otherwise the file
		// picker is opened on the UI thread with the requested type.
		GameActTemplate act = (MainGameAct) ActManager.getInstance().getTopAct();
		if (act == null || act.isFinishing() || act.isDestroyed()) {
			return;
		}
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ConsentChecker.selectFile(type);
			}
		});
	}

	/**
	 * 应用内消息设置一次事件触发
	 *
	 * @param eventName 事件的名字
	 */
	public static void gameInAppMsgTriggerEvent(String eventName) {
		Logger.LogD(TAG, "gameInAppMsgTriggerEvent..>" + eventName);
		// Each call records one trigger of the named in-app message event.
		InAppMsgHelper.trigger(eventName);
	}

	/**
	 * 设置应用内消息开关
	 */
	public static void gameSetInAppMsgOpenState(boolean isOpen) {
		Logger.LogD(TAG, "gameSetInAppMsgOpenState");
		InAppMsgHelper.setOpenState(isOpen);
	}

	@JavascriptInterface
	public static void gameExitGame() {
		Logger.LogD(TAG, "游戏调用 gameExitGame 接口 退出游戏: ");
		// Finishes the top game activity through finishAct rather than exiting the process, unlike
		// exitAppStatic.
		MainGameAct act = (MainGameAct) ActManager.getInstance().getTopAct();
		if (act == null || act.isFinishing() || act.isDestroyed()) {
			return;
		}
		act.finishAct();
	}

	public static String getAppChannelStatic() {
		Logger.LogD(TAG, "getAppChannelStatic");
		return UserApp.getAppChannelStatic();
	}

	public static void gameServiceUnlockAchievements(int achieveType, String achievementID, int achieveStep) {
		Logger.LogD(TAG, "gameServiceUnlockAchievements..type>" + achieveType + "<.achieveId.>" + achievementID + "<.increment.>" + achieveStep);
		// Type, achievement id and step pass through unchanged; the increment semantics belong to
		// GameServiceHelper.
		GameServiceHelper.unlockAchievements(achieveType, achievementID, achieveStep);
	}

	public static boolean gameServiceIsShowAchievements() {
		boolean isOpen = GameServiceHelper.isShowAchievements();
		Logger.LogD(TAG, "gameServiceIsShowAchievements..>" + isOpen);
		return isOpen;
	}

	public static void gameServiceShowAchievements() {
		Logger.LogD(TAG, "gameServiceShowAchievements");
		GameServiceHelper.showAchievements();
	}

	public static void gameServiceShowLeaderboards(String leaderboardID, int dynamicTimeRange) {
		UserApp.LogD(TAG, "gameServiceShowLeaderboards---gameId:" + leaderboardID + ",type:" + dynamicTimeRange);
		// These game-service calls run on the UI thread, so each first checks that the current
		// activity exists and is not finishing. When it is not, the request is dropped without any
		// callback.
		Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
		if (act == null || act.isFinishing()) {
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameServiceHelper.showLeaderboards(leaderboardID, dynamicTimeRange);
			}
		});
	}

	public static void gameServiceSignIn() {
		UserApp.LogD(TAG, "gameServiceSignIn");
		Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
		if (act == null || act.isFinishing()) {
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameServiceHelper.signIn();
			}
		});
	}

	public static void gameServiceSignOut() {
		UserApp.LogD(TAG, "gameServiceSignOut");
		Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
		if (act == null || act.isFinishing()) {
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameServiceHelper.signOut();
			}
		});
	}

	public static void gameServiceUpdateScore(String leaderboardID, int score) {
		UserApp.LogD(TAG, "gameServiceUpdateScore---gameId:" + leaderboardID + ",score:" + score);
		Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
		if (act == null || act.isFinishing()) {
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameServiceHelper.updateScore(leaderboardID, score);
			}
		});
	}

	public static int gameServiceGetAccountStatus() {
		UserApp.LogD(TAG, "gameServiceGetAccountStatus");
		int result = GameServiceHelper.getAccountStatus();
		UserApp.LogD(TAG, "gameServiceGetAccountStatus---result:" + result);
		return result;
	}

	public static void gameServiceGetUserInfo() {
		UserApp.LogD(TAG, "gameServiceGetUserInfo");
		Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
		if (act == null || act.isFinishing()) {
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The user info is fetched on the UI thread and reported with status 0; only the
				// info string varies.
				String result = GameServiceHelper.getUserInfo();
				UserApp.LogD(TAG, "gameServiceGetUserInfo---status:" + 0 + "---result:" + result);
				UserGameHelper.gameServiceGetUserInfoCallback(0, result);
			}
		});
	}

	public static void gameCenterStatic() {
		Logger.LogD(TAG, "gameCenterStatic");
		// Opening the game center is handled by the payment layer.
		PayManagerTemplate.gameCenterStatic();
	}

	public static long getAppLastLaunchTimeStatic() {
		Logger.LogD(TAG, "getAppLastLaunchTimeStatic");
		// The time unit is whatever AppLaunchHelper records; it is passed through unchanged.
		long time = AppLaunchHelper.getInstance().getLastLaunchTime();
		Logger.LogD(TAG, "getAppLastLaunchTimeStatic---time:" + time);
		return time;
	}

	public static int getAvailableSize(String path) {
		Logger.LogD(TAG, "getAvailableSize---path:" + path);
		// Returns free space in whole megabytes; errors such as a bad path leave 0.
		int size = 0;
		try {
			StatFs statFs = new StatFs(path);
			long blockSize = statFs.getBlockSizeLong();
			long blocks = statFs.getAvailableBlocksLong();

			// Example: 4096-byte blocks times 262,144 available blocks is 1 GiB, which gives 1024.
			// The float-to-int cast truncates toward zero.
			size = (int) (blockSize * blocks / (float) 1024 / 1024);
		} catch (Exception e) {
			Logger.LogD(TAG, "getAvailableSize---e:" + e.toString());
		}

		return size;
	}


	/**
	 * 文件是否存在
	 *
	 * @param fileName 文件名字
	 * @return 文件是否存在
	 */
	public static boolean fileAssetsExists(String fileName) {
		Logger.LogD(TAG, "fileExists");

		AssetManager assetManager = UserApp.curApp().getAssets();
		try {
			// Opening the asset is the existence test: an IOException means it is absent.
			assetManager.open(fileName);
		} catch (IOException e) {
			return false;
		}
		return true;
	}


	/**
	 * 获取备用域名
	 */
	public static String getBackupUrlStatic(String url) {
		UserApp.LogD("游戏调用获取备用域名getBackupUrlStatic");
		// The backup-domain choice is made in BaseGameHelper.
		return BaseGameHelper.getBackupUrlStatic(url);
	}


	/**
	 * 获得游戏调试开关状态
	 *
	 * @return 调试状态
	 */
	public static int getAppDebugStatic() {
		Logger.LogD(TAG, "getAppDebugStatic ");
		return BaseGameHelper.getAppDebugStatic();
	}


	/**
	 * 获得评论类型
	 * @return 类型
	 */
	public static int getCommentType() {
		Logger.LogD(TAG, "getCommentType");
		// GooglePlayCommentType constant, 0 when it is not configured.
		int type = ConstantReader.getAdsContantValueInt("GooglePlayCommentType", 0);
		return type;
	}

	/**
	 * 获取BuglyID
	 *
	 * @return BuglyID
	 */
	public static String getBuglyId() {
		// Empty string when the BUGLY_ID constant is missing.
		String buglyId = ConstantReader.getAdsContantValueString("BUGLY_ID", "");
		UserApp.LogD("游戏调用获取buglyID:" + buglyId);
		return buglyId;
	}

	/**
	 * 获取当前电池电量
	 */
	public static int getBatteryInfo() {
		Logger.LogD(TAG, "getBatteryInfo");
		int power = 0;
		Context context = UserAppHelper.getInstance().getAppContext();
		if (context != null) {
			// BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage, 0 to 100; with no
			// context the method returns 0.
			power = ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
		}
		return power;
	}

	@JavascriptInterface
	public static long getAppBuildTime() {
		Logger.LogD(TAG, "getAppBuildTime");
		// Exposed to JavaScript; returns the build time AppUtils reads for this app.
		return AppUtils.getBuildTime(UserApp.curApp());
	}

	/**
	 * 获得是否使用 使用公司的弹框 标准方法
	 * @return true 使用公司弹框
	 */
	@JavascriptInterface
	public static boolean gameIsUsingExitDialog() {
		boolean isUsing;
		// Inverted: when the payment layer supports its own exit flow, the shared exit dialog is
		// not used.
		if (PayManagerTemplate.getInstance().supportExit()) {
			isUsing = false;
		} else {
			isUsing = true;
		}
		Logger.LogD(TAG, "当前App是否为公司退出弹框: " + isUsing);
		return isUsing;
	}

	/**
	 * 提供给游戏获取支持的ui版本
	 */
	public static int getAppInfoPageVersion() {
		Logger.LogD(TAG, "getAppInfoPageVersion");
		// 2 for the new info-page layout, 1 otherwise.
		if (InfoPageHelper.isNewPage()) {
			return 2;
		} else {
			return 1;
		}
	}


	/**
	 * 提供给游戏获取当前位置
	 */
	public static int getAppLocal() {
		Logger.LogD(TAG, "getAppLocal");
		// 0 for a domestic build and 1 for overseas, as the other checks in this class read it.
		return ConstantReader.getAdsContantValueInt("AppLocation", 0);
	}

	/**
	 * 返回渠道信息
	 *
	 * @return 渠道信息的JSON
	 */
	public static String getChannelInfoStatic() {
		Logger.LogD(TAG, "getChannelInfoStatic");
		// Builds a JSON object with five ChannelConfig fields under fixed keys; because it is a
		// HashMap, key order in the string is not fixed.
		Map<String, String> param = new HashMap<>();
		param.put("chnlFlag", ChannelConfig.getInstance().getChannelFlag());
		param.put("chnlCountry", ChannelConfig.getInstance().getChannelCountry());
		param.put("chnlAb", ChannelConfig.getInstance().getChannelAb());
		param.put("chnlAzb", ChannelConfig.getInstance().getChannelAzb());
		param.put("chnl2Flag", ChannelConfig.getInstance().getChannel2Flag());
		Gson gson = new Gson();
		String result = gson.toJson(param);
		Logger.LogD(TAG, "getChannelInfoStatic---result:" + result);
		return result;
	}


    public static String getConnectionDevicesStatic() {
        Logger.LogD(TAG, "getConnectionDevicesStatic");
        return ConnectionDevicesHelper.getConnectionDevices();
    }

    @Deprecated
    public static int getMarketTypeStatic() {
        Logger.LogE(TAG, "getMarketTypeStatic deprecated");
        return 0;
    }

    /**
     * 获取本地存储的数据
     *
     * @param name 名称
     * @param keys 要获取的键数组(Json格式)
     */
    public static String getDataFromStore(String name, String keys) {
        // Returns only the stored entries whose keys appear in the JSON array keys, with the same
        // type handling as getAllDataFromStore. Example: keys ["a","c"] over a file holding a, b
        // and c returns a and c.
        SharedPreferences sharedPreferences = UserAppHelper.getInstance().getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        Map<String, ?> allEntries = sharedPreferences.getAll();
        JSONObject result = new JSONObject();

        try {
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // The key array is parsed again for every stored entry, so the cost grows with
                // entries times keys. A malformed array throws JSONException, ending the loop with
                // an empty or partial result.
                JSONArray keysArray = new JSONArray(keys);
                for (int i = 0; i < keysArray.length(); i++) {
                    // Requested keys missing from the file simply do not appear in the result; no
                    // null values are added.
                    if (Objects.equals(key, keysArray.getString(i))) {
                        if (value instanceof String) {
                            result.put(key, (String) value);
                        } else if (value instanceof Integer) {
                            result.put(key, (Integer) value);
                        } else if (value instanceof Boolean) {
                            result.put(key, (Boolean) value);
                        } else if (value instanceof Float) {
                            result.put(key, ((Float) value).doubleValue());
                        } else if (value instanceof Long) {
                            result.put(key, (Long) value);
                        } else {
                            Logger.LogD(TAG, "[getDataFromStore]不支持的类型，键：" + key + "，值：" + value);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.LogD(TAG, "[getDataFromStore] JSONException: " + e.getMessage());
        }

        return result.toString();
    }

    public static int getDaysByFirstLaunch(){
        int days=0;
        Logger.LogD(TAG, "getDaysByFirstLaunch");
        // The launch-day count comes from BaseGameHelper using the registered context.
        days =  BaseGameHelper.getLauncherDays(UserAppHelper.getInstance().getAppContext());
        return days;
    }

    /**
     * 获取是否延迟初始第三方SDK
     *
     * @return true,延迟
     */
    public static boolean getDelayInitThirtySDK() {
        Logger.LogD(TAG, "getDelayInitThirtySDK");
        // Reports the flag set by setDelayInitThirtySDK and cleared by delayInitThirtySDK.
        return delayelayInitThirtySDK;
    }

    //获取游戏模式
    public static int getDesignModeStatic() {
        Logger.LogD(TAG, "getDesignModeStatic");
        // The design mode integer is read by UserApp from the registered context.
        return UserApp.getDesignMode(UserAppHelper.getInstance().getAppContext());
    }

    /**
     * 获取设备IMEI
     *
     * @return 返回IMEI
     */
    public static String getDeviceIMEI(Context context) {
        Logger.LogD(TAG, "getDeviceIMEI");
        return DevicesUtils.getIMEI();
    }

    /**
     * 获取设备IMSI
     *
     * @return 返回IMSI
     */
    public static String getDeviceIMSI(Context context) {
        Logger.LogD(TAG, "getDeviceIMSI");
        return DevicesUtils.getIMSI();
    }

    @JavascriptInterface
    public static String getDeviceId() {
        Logger.LogD(TAG, "getDeviceId");
        return DevicesUtils.getDeviceId();
    }

    // Returns a JSON description of the screen using the model strings "iPad" or "iPhone" chosen
    // by isTabletDevice.
    public static String getDeviceInfo() {
        Logger.LogD(TAG, "getDeviceInfo");
        // LinkedHashMap keeps the keys in insertion order in the JSON string.
        Map<String, Object> deviceInfoMap = new LinkedHashMap<>();
        // Notch height and bottom safe area are always reported as 0.
        deviceInfoMap.put("notchHeight", 0);

        float screenScale = UserApp.curApp().getResources().getDisplayMetrics().density;
        deviceInfoMap.put("screenScale", screenScale);

        deviceInfoMap.put("pixelHeight", AppUtils.getScreenHeight(UserApp.curApp()));
        deviceInfoMap.put("model", isTabletDevice(UserApp.curApp()) ? "iPad" : "iPhone");
        // Sizes are divided by the density to give density-independent units, e.g. 1080 px at
        // density 2.75 gives about 392.7; the pixel entries keep raw pixels.
        deviceInfoMap.put("screenWidth", (float) AppUtils.getScreenWidth(UserApp.curApp()) / screenScale);
        deviceInfoMap.put("screenHeight", (float) AppUtils.getScreenHeight(UserApp.curApp()) / screenScale);
        deviceInfoMap.put("pixelWidth", AppUtils.getScreenWidth(UserApp.curApp()));
        deviceInfoMap.put("version", Build.VERSION.SDK_INT + "");
        deviceInfoMap.put("bottomSafeAreaHeight", 0);
        return new Gson().toJson(deviceInfoMap);
    }

    /**
     * 获取当前设备的语言
     *
     * @return 语言 ID
     */
    public static int getDeviceLocalStatic() {
        Logger.LogD(TAG, "getDeviceLocalStatic");

        String lang = "";
        // 100 is returned for domestic builds (AppLocation 0). Other builds map the channel locale
        // string through ChannelLocaleCodes.
        int code = 100;
        if (getAppLocal() != 0) {
            lang = UserApp.curApp().getChannelLocal();
            code = ChannelLocaleCodes.getGameCode(lang);
        }

        UserApp.LogD(TAG, "游戏调用，获取地区:" + lang + ",返回游戏Code:" + code);
        return code;
    }

    /**
     * 获取设备mac地址
     */
    public static String getDeviceMac(Context context) {
        Logger.LogD(TAG, "getDeviceMac");
        return DevicesUtils.getMacAddress(context);
    }

    // getDeviceMsg compares against ordinals: UUID 0, MAC 1, IDFA 2, ANDROIDID 3, IMEI 4, IMSI 5.
    // Reordering changes what the game's integers mean.
    private enum DeviceType {
        UUID,
        MAC,
        IDFA,
        ANDROIDID,
        IMEI,
        IMSI,
    }

    /**
     * 获取设备信息
     *
     * @param type 设备信息具体类型
     * @return msg 具体设备信息说明
     */
    public static String getDeviceMsg(int type) {
        Logger.LogD(TAG, "getDeviceMsg");
        String msg = "";
        Context context = UserAppHelper.getInstance().getAppContext();
        // IDFA has no branch, so type 2 returns "", as does any value outside 0 to 5.
        if (type == DeviceType.UUID.ordinal()) {
            msg = GameActHelper.getDeviceUUID(context);
        } else if (type == DeviceType.MAC.ordinal()) {
            msg = GameActHelper.getDeviceMac(context);
        } else if (type == DeviceType.ANDROIDID.ordinal()) {
            msg = GameActHelper.getAndroidID(context);
        } else if (type == DeviceType.IMEI.ordinal()) {
            msg = GameActHelper.getDeviceIMEI(context);
        } else if (type == DeviceType.IMSI.ordinal()) {
            msg = GameActHelper.getDeviceIMSI(context);
        }

        return msg;
    }

    /**
     * 获取设备唯一码
     */
    public static String getDeviceUUID(Context context) {
        Logger.LogD(TAG, "getDeviceUUID");
        // Generated as a random UUID on first use and persisted under tag GameActHelper and key
        // uuid. The value stays stable across launches until the app's data is cleared.
        String uuid = SharedPreferencesUtil.getInstance().getStringWithTag("GameActHelper", "uuid", "");
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.getInstance().setStringWithTag("GameActHelper", "uuid", uuid);
        }
        return uuid != null ? uuid : "";
    }

    public static int getDrawVideoButtonStatusStatic() {
        Logger.LogD(TAG, "getDrawVideoButtonStatusStatic ");
        return AdsManagerHelper.getInstance().getDrawVideoButtonStatus();
    }

    public static int getDurationTimeStatic() {
        Logger.LogD(TAG, "getDurationTimeStatic");
        int durationTime;
        // Reads the persisted live-time value directly from shared preferences; a missing or
        // non-numeric value gives 0.
        durationTime = ConfigUtils.parseInt(UserApp.getSharePrefParamValue(UserAppHelper.getInstance().getAppContext(), statistics.AppLiveTimeHelper.SP_KEY_LIVE_TIME, "0"), 0);
        return durationTime;
    }

    public static float getEffectsVolume() {
        Logger.LogD(TAG, "getEffectsVolume");
        // Requires initGame to have created the effect player.
        return sC2dSound.getEffectsVolume();
    }

    public static int getEvaluateMode() {
        Logger.LogD(TAG, "getEvaluateMode");
        // Always 0; the evaluate mode is not configurable here.
        return 0;
    }

    public static String getExternalCacheDirPathStatic() {
        Logger.LogD(TAG, "getExternalCacheDirPathStatic");
        String externalCacheDir = "";
        Context context = UserAppHelper.getInstance().getAppContext().getApplicationContext();
        // The external cache is used when storage is mounted or not removable and the directory
        // exists.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable())
                && context.getExternalCacheDir() != null)
            externalCacheDir = context.getExternalCacheDir().getAbsolutePath()
                    + File.separatorChar;

        // Falls back to the internal cache dir. Both results end with a separator, e.g.
        // ".../cache/", so callers can append a file name directly.
        if (TextUtils.isEmpty(externalCacheDir)) {
            externalCacheDir = context.getCacheDir().getAbsolutePath()
                    + File.separatorChar;
        }
        return externalCacheDir;
    }

    public static void getFailedOrdersByPlatStatic() {
        Logger.LogD(TAG, "getFailedOrdersByPlatStatic");
        PayManagerTemplate.getFailedOrdersByPlatStatic();
    }

    public static String getFireConfigValue(String key) {
        String result = FirebaseConfigHelper.getConfigValue(key);
        // A null config value becomes "" so the game never receives null.
        if (result == null) {
            result = "";
        }
        UserApp.LogD(TAG, "游戏调用，获取Firebase在线参数," + key+":"+result);
        return result;
    }

    @JavascriptInterface
    public static long getFirstInstallTime() {
        Logger.LogD(TAG, "getFirstInstallTime");
        return UserApp.getFirstInstallTime();
    }

    public static void getFixOrdersByPlatStatic() {
        Logger.LogD(TAG, "getFixOrdersByPlatStatic");
        PayManagerTemplate.getFixOrdersByPlatStatic();
    }

    public static int getGDPRStateCodeStatic(){
        Logger.LogD(TAG, "getGDPRStateCode");
        // The cast assumes the registered context is an Activity; the result code comes straight
        // from GdprHelper.
        int result = GdprHelper.getGdprStateCode((Activity)UserAppHelper.getInstance().getAppContext());
        Logger.LogD(TAG, "getGDPRStateCode---result:"+result);
        return result;
    }

    // Returns 0 to show the license-info button and 1 to hide it.
    public static int getGameBanHaoType() {
        UserApp.LogD(TAG, "getGameBanHaoType,游戏调用，获取是否显示“版号信息”文字按钮");
        // The button shows only for a channel locale containing "cn", a domestic build and an
        // online ShowBanhaoInGame of exactly "0"; a missing parameter hides it.
        if (!UserApp.curApp().getChannelLocal().contains("cn")) {
            UserApp.LogD(TAG, "getGameBanHaoType,非简体中文");
            return 1;
        }
        if (getAppLocal() == 1) {
            UserApp.LogD(TAG, "getGameBanHaoType,非国内应用");
            return 1;
        }
        String config = RemoteConfigHelper.getOnlineParam("ShowBanhaoInGame");
        UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame：" + config);
        if (!TextUtils.isEmpty(config)&&"0".equals(config)) {
            UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame==0,显示");
            return 0;
        }
        return 1;
    }

    public static String getGameBizDomainStatic(String businessKey,String functionType) {
        Logger.LogD(TAG, "getGameBizDomainStatic---gameName:"+businessKey+",businessName:"+functionType);
        // An empty function type becomes "default" before the lookup, the same substitution the
        // info and IP lookups below use.
        if (functionType.isEmpty()){
            functionType="default";
        }
        String result = com.common.common.net.NetConfigManager.getInstance().getBizDomain(businessKey,functionType);
        Logger.LogD(TAG, "getGameBizDomainStatic---result:"+result);
        return result;
    }

    public static String getGameBizInfoStatic(String gameName,String businessName){
        Logger.LogD(TAG, "getGameBizInfoStatic---gameName:"+gameName+",businessName:"+businessName);
        if (businessName.isEmpty()){
            businessName="default";
        }

        String result = com.common.common.net.NetConfigManager.getInstance().getBizInfo(gameName,businessName);
        Logger.LogD(TAG, "getGameBizInfoStatic---result:"+result);
        return result;
    }

    public static String getGameBizIpStatic(String gameName,String businessName){
        Logger.LogD(TAG, "getGameBizIpStatic---gameName:"+gameName+",businessName:"+businessName);
        if (businessName.isEmpty()){
            businessName="default";
        }

        String result = com.common.common.net.NetConfigManager.getInstance().getBizIp(gameName,businessName);
        Logger.LogD(TAG, "getGameBizIpStatic---result:"+result);
        return result;
    }

    public static String getGameCDNDomainStatic(String resName){
        Logger.LogD(TAG, "getGameCDNDomainStatic---key:"+resName);
        String result = com.common.common.net.NetConfigManager.getInstance().getCdnDomain(resName);
        // Falls back to the default CDN domain when no domain is configured for this resource
        // name.
        if(TextUtils.isEmpty(result)){
            result = com.common.common.net.NetConfigManager.getInstance().getDefaultCdnDomain();
            Logger.LogD(TAG, "getDefaultGameCDNDomain---result:"+result);
        }
        Logger.LogD(TAG, "getGameCDNDomainStatic---result:"+result);
        return result;
    }

    /**
     * 获取家园的游戏引擎
     *
     * @return 0-cocos 1-unity 2-ios_cocos
     */
    public static int getGameHomePageEngineStatic() {
        Logger.LogD(TAG, "getGameHomePageEngineStatic");
        // Only C_GAME_APP yields 0; U3D and every other app type yield 1.
        if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
            return 0;
        } else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
            return 1;
        }
        return 1;
    }

    /**
     * 游戏音乐是否可以播放
     * 1 可以
     * 0 不可
     */
    public static int getGameMusicSwitch() {
        // Music and sound switches share the game's user-defaults store under TagMusic and
        // TagSound; 1 (allowed) applies when nothing is stored.
        int result = getGameUserDefalutIntValue(UserApp.curApp(), "TagMusic", 1);
        UserApp.LogD(TAG, "平台获取游戏背景音乐开关:" + result);
        return result;
    }

    /**
     * 平台获取网络Group
     */
    public static String getGameNetGroup() {
        Logger.LogD(TAG, "getGameNetGroup");
        String result = com.common.common.net.NetConfigManager.getInstance().getNetGroup();
        Logger.LogD(TAG, "getGameNetGroup---result:"+result);
        return result;
    }


    /**
     * 游戏音效是否可以播放
     * 1 可以
     * 0 不可
     */
    public static int getGameSoundSwitch() {
        int result = getGameUserDefalutIntValue(UserApp.curApp(), "TagSound", 1);
        UserApp.LogD(TAG, "平台获取游戏音效开关:" + result);
        return result;
    }

    /**
     * 获取安卓沙盒文件路径
     */
    public static String getGameSourcePath() {
        Logger.LogD(TAG, "getGameSourcePath");
        try {
            File path;
            // Uses a GAME folder under the app's external files dir when storage is available,
            // otherwise under internal files. Any exception, including a null external dir,
            // returns "".
            if (isAvailable()) {
                //获得sd卡路径,方法一：
                path = new File(UserApp.curApp().getExternalFilesDir("GAME").getPath());
            } else {
                //方法二：内存卡路径
                path = new File(UserApp.curApp().getFilesDir().getPath() + "/GAME");
            }
            if (!path.exists()) {
                // mkdir creates only the final folder; its parent is the app's own files
                // directory.
                path.mkdir();
            }
            return path.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean getGameUserDefalutBooleanValue(Context context, String key, boolean defaultValue) {
        Logger.LogD(TAG, "getGameUserDefalutBooleanValue");
        // The three getters and matching setters below share UserDefaultsHelper, keyed by the
        // game's own strings.
        return UserDefaultsHelper.getInstance(context).getBoolean(key, defaultValue);
    }

    public static int getGameUserDefalutIntValue(Context context, String key, int defaultValue) {
        Logger.LogD(TAG, "getGameUserDefalutIntValue");
        return UserDefaultsHelper.getInstance(context).getInt(key, defaultValue);
    }

    public static String getGameUserDefalutStringValue(Context context, String key, String defaultValue) {
        Logger.LogD(TAG, "getGameUserDefalutStringValue");
        return UserDefaultsHelper.getInstance(context).getString(key, defaultValue);
    }

    public static String getGlobeIntent() {
        UserApp.LogD(TAG, "getGlobeIntent");
        return BaseGameHelper.getGlobeIntent();
    }

    public static long getGoogleAssetDownloadSize(String moduleName){
        // Size values come straight from GoogleAssetLoader for the named module.
        long downLoadSize = GoogleAssetLoader.getDownloadSize(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetDownloadSize---moduleName:"+moduleName+"---downLoadSize:"+downLoadSize);
        return downLoadSize;
    }

    public static String getGoogleAssetPath(String moduleName){
        UserApp.LogD(TAG,"getGoogleAssetPath---moduleName:"+moduleName);
        String path = GoogleAssetLoader.getAssetPath(moduleName);
        UserApp.LogD(TAG,"getGoogleAssetPath---moduleName:"+moduleName+"---path:"+path);
        return path;
    }

    public static long getGoogleAssetTotalSize(String moduleName){
        long totalSize = GoogleAssetLoader.getTotalSize(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetTotalSize---moduleName:"+moduleName+"---totalSize:"+totalSize);
        return totalSize;
    }

    /**
     * oppo渠道是否开启互推
     */
    public static int getHuTuiEnableStatic(){
        Logger.LogD(TAG, "getHuTuiEnableStatic");
        int result = 0;
        String channel = UserApp.getAppChannelStatic();
        // Returns 1 only when the channel name contains the vendor marker and the supportHuTui
        // constant is set; an empty channel returns 0.
        if (TextUtils.isEmpty(channel)){
            result = 0;
        }else{
            if (channel.contains("oppo")&&ConstantReader.getAdsContantValueBool("supportHuTui",false)){
                result = 1;
            }
        }
        return result;
    }

    @JavascriptInterface
    public static String getIMEI() {
        Logger.LogD(TAG, "getIMEI");
        return UserApp.getIMEI();
    }

    @JavascriptInterface
    public static String getIMSI() {
        Logger.LogD(TAG, "getIMSI");
        return UserApp.getIMSI();
    }

    @JavascriptInterface
    public static String getInstallVersion() {
        Logger.LogD(TAG, "getInstallVersion");
        String version = UserApp.getSharePrefParamValue(UserApp.curApp(), SP_KEY_INSTALL_VERSION_NAME, "");
        // Falls back to the current version name when nothing is recorded, so before
        // checkAndSaveFirstInstallVersion runs the user looks like a fresh install.
        if (TextUtils.isEmpty(version)) {
            version = getVersionName();
        }
        return version;
    }

    /**
     * 获取键盘高度
     */
    public static int getKeyboardHeightStatic() {
        Logger.LogD(TAG,"getKeyboardHeightStatic");
        // Reads the height last saved by setKeyBoardHeight, 0 before any save.
        int keyboardHeight =  UserApp.curApp().getSharePrefParamIntValue("KeyboardHeight", 0);
        return keyboardHeight;
    }

    public static int getLastGoBackDuStatic() {
        UserApp.LogD("游戏调用获取最近一次应用在后台的时长");
        // The background duration is tracked by UserApp.
        return UserApp.curApp().getLastGoBackDu();
    }

    public static  int getLikeType(){
        Logger.LogD(TAG, "getLikeType");
        int likeType;
        // GooglePlayLikeType constant, 0 when it is not configured.
        likeType = ConstantReader.getAdsContantValueInt("GooglePlayLikeType", 0);
        return likeType;
    }

    public static String getLocalIpAddress() {
        Logger.LogD(TAG, "getLocalIpAddress");
        return AppUtils.getLocalIpAddress();
    }

    @JavascriptInterface
    public static String getLocalMacAddress() {
        Logger.LogD(TAG, "getLocalMacAddress");
        return UserApp.getLocalMacAddress(UserApp.curApp());
    }

    @JavascriptInterface
    public static int  getLocaleCountryCode(){
        Logger.LogD(TAG, "getLocaleCountryCode");
        return LocaleUtils.getInstance().getCountryCode(UserApp.curApp());
    }

    @JavascriptInterface
    public static int  getLocaleLanguageCode(){
        Logger.LogD(TAG, "getLocaleLanguageCode");
        return LocaleUtils.getInstance().getLanguageCode(UserApp.curApp());
    }

    @JavascriptInterface
    public static String  getLocaleLanguageString(){
        Logger.LogD(TAG, "getLocaleLanguageString");
        return LocaleUtils.getInstance().getLanguageString(UserApp.curApp());
    }

    @JavascriptInterface
    public static String  getLocaleOnlyLanguage(){
        Logger.LogD(TAG, "getLocaleOnlyLanguage");
        return LocaleUtils.getInstance().getOnlyLanguage(UserApp.curApp());
    }

    public static void getLocationByIpStatic() {
        Logger.LogD(TAG, "getLocationByIpStatic");
        IpLocationUtil.getInstance().requestLocation(new IpLocationUtil.IpLocationCallback() {
            @Override
            public void onSuccess(String location) {
                Logger.LogD(TAG, "onSuccess---location:"+location);
                // Success reports "1" with the location and failure "0" with the message, both
                // through the same game callback.
                UserGameHelper.locationByIpCallback("1", location);
            }

            @Override
            public void onFail(String msg) {
                Logger.LogD(TAG, "onFail---msg:"+msg);
                UserGameHelper.locationByIpCallback("0", msg);
            }
        });
    }

    @Deprecated
    public static void getLocationStatic() {
        Logger.LogE(TAG, "getLocationStatic---:"+"This method has been revoked");
        // Revoked: the game immediately gets status -1 with empty strings and zero coordinates.
        UserGameHelper.locationCallback(-1,"" , "", "", "", 0.0, 0.0);
    }


    public static String getMacAdress() {
        Logger.LogD(TAG, "getMacAdress");
        return UserApp.getLocalMacAddress(UserAppHelper.getInstance().getAppContext());
    }

    public static String getMainGameNameStatic(){
        return stats.GameNameHelper.getInstance().getMainGameName();
    }

    public static String getMarketShareUrl() {
        Logger.LogD(TAG, "getMarketShareUrl");
        UserApp userApp = UserApp.curApp();
        if (userApp == null) {
            return "";
        }
        // Looks up ShareUrl in the remote config first, then in the packaged constants.
        String result = RemoteConfigHelper.getOnlineParam("ShareUrl");
        if (TextUtils.isEmpty(result)) {
            result = ConstantReader.getAdsContantValueString("ShareUrl", null);
        }
        // When both are empty, a store URL is built by appending the package name to one of two
        // encoded prefixes chosen by channel. A decode failure leaves the prefix empty, so only
        // the package name is returned.
        if (TextUtils.isEmpty(result)) {
            String prefix = "";
            // The first test uses the instance channel and the second the static channel; either
            // match selects the first prefix.
            if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                try {
                    prefix = new String(Base64Decoder.decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = prefix + UserApp.curApp().getPackageName();
            } else {
                try {
                    prefix = new String(Base64Decoder.decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = prefix + UserApp.curApp().getPackageName();
            }
        }
        UserApp.LogD(TAG, "游戏调用获取分享URL"+result);
        return result;
    }


	public static byte[] getMessageStatic(int paramInt){
		Logger.LogD(TAG,"getMessageStatic length = "+paramInt);
		// The requested length goes straight to ConnectionDevicesHelper, which returns the bytes.
		return ConnectionDevicesHelper.getMessage(paramInt);
	}

	public static String getMode() {
		UserApp.LogD(TAG, "getMode");
		return UserApp.getMode();
	}

	@JavascriptInterface
	public static String getNetworkTypeStatic() {
		Logger.LogD(TAG, "getNetworkTypeStatic");
		// The cast assumes the registered context is an Activity.
		return com.common.common.net.NetworkUtils.getNetworkType((Activity) UserAppHelper.getInstance().getAppContext());
	}

	//网络状态，0，无网，1有网
	public static int getNetworkingStateStatic() {
		Logger.LogD(TAG, "getNetworkingStateStatic");
		return com.common.common.net.NetworkUtils.isNetworkAvailable(UserAppHelper.getInstance().getAppContext()) ? 1 : 0;
	}

	public static int getNotchHeightStatic(){
		UserApp.LogD(TAG, "getNotchHeightStatic");

		//游戏调用的刘海屏高度信息
		int notchHeight = NotchHelper.getInstance(UserAppHelper.getInstance().getAppContext()).getNotchHeight();
		UserApp.LogD(TAG, "游戏调用，获取刘海屏高度:"+notchHeight);

		//状态栏开关为1时，取状态栏高度与刘海屏高度中的较大值
		int statusBarStatus = ConstantReader.getAdsContantValueInt("StatusBarStatus", 0);
		// With StatusBarStatus 1 and a notch present, the larger of the two heights is returned,
		// e.g. notch 80 and status bar 96 gives 96. With no notch the result stays 0 even when the
		// status bar is taller.
		if (statusBarStatus == 1){
			UserApp.LogD(TAG, "statusBarStatus:"+statusBarStatus);
			int statusBarHeight = BaseGameHelper.getStatusBarHeight(UserAppHelper.getInstance().getAppContext());
			UserApp.LogD(TAG, "statusBarHeight:"+statusBarHeight);
			if (notchHeight>0) {
				notchHeight = Math.max(statusBarHeight, notchHeight);
			}
		}

		UserApp.LogD(TAG, "游戏调用，获取最终刘海屏高度:"+notchHeight);
		return notchHeight;
	}
	
	public static String getNotchInfoStatic() {
		String tag = TAG;
		Logger.LogD(tag, "getNotchInfoStatic");
		
		// The notch info string is produced by NotchHelper and passed through unchanged.
		String result = NotchHelper.getInstance(UserAppHelper.getInstance().getAppContext()).getNotchInfo();
		
		Logger.LogD(tag, "getNotchInfoStatic" + "---result:" + result);
		return result;
	}

	public static String getOnlineConfigParams(String param) {
		Logger.LogD(TAG, "getOnlineConfigParams param = " + param);
		return BaseGameHelper.getOnlineConfigParams(param);
	}

	public static String getOnlineConfigParamsByAppVer(String ver) {
		Logger.LogD(TAG, "getOnlineConfigParamsByAppVer param = " + ver);
		// Returns the parameters recorded for the given app version, as BaseGameHelper resolves
		// them.
		return BaseGameHelper.getOnlineConfigParamsByAppVer(ver);
	}
	public static void getOnlineOsCountryCode() {
		Logger.LogD(TAG, "getOnlineOsCountryCode");
		// Only the first caller starts a request; calls made while one is pending return with no
		// callback of their own.
		if (!getOnlineOsCountryCodeIng) {
			getOnlineOsCountryCodeIng = true;
			DevicesUtils.requestIsoCountryCode(new DevicesUtils.OnIsoCountryCodeListener() {
				@Override
				public void onIsoCountryCodeResult(String result) {
					Logger.LogD(TAG, "getOnlineOsCountryCode" + "---onIsoCountryCodeResult---result:" + result);
					UserGameHelper.OnlineIsoCountryCodeCallback(result);
					// Cleared after the game callback, so the next call after a result starts a
					// fresh request.
					getOnlineOsCountryCodeIng = false;
				}
			});
		}
	}
	
	public static String getOnlineParamHashCode() {
		// The hash changes when the stored parameters change, so the game can use it to detect an
		// update.
		String result = RemoteConfigHelper.getParamHashCode();
		Logger.LogD(TAG, "getOnlineParamHashCode" +" = "+ result);
		return result;
	}
	

	public static String getOpenAppUserInfoStatic() {
		Logger.LogD(TAG,"getOpenAppUserInfoStatic"+"---call");
		// Consumes the pending open-app info: when present it is returned once as
		// {"OpenAppInfo":"android_<info>"} and then cleared, so a second call returns {}.
		JSONObject result = new JSONObject();
		String OpenAppInfo = com.common.common.utils.OpenAppInfoHelper.getOpenAppInfo();
		if (!TextUtils.isEmpty(OpenAppInfo)) {
			try {
				result.put("OpenAppInfo", "android_"+OpenAppInfo);
			} catch (JSONException e) {
				Logger.LogD(TAG,"getOpenAppUserInfoStatic"+"---error:"+e);
			}
			// Cleared even when the put fails, so the info is never reported twice.
			com.common.common.utils.OpenAppInfoHelper.clearOpenAppInfo();
		}
		return result.toString();
	}
	
	@JavascriptInterface
	public static String getOsCountryCode() {
		Logger.LogD(TAG, "getOsCountryCode");
		return UserApp.getOsCountryCode(UserApp.curApp());
	}

	@JavascriptInterface
	@Deprecated
	public static String getOsLanguage() {
		Logger.LogD(TAG, "getOsLanguage");
		return UserApp.getOsLanguage(UserApp.curApp());
	}

	public static String getOsVersion() {
		UserApp.LogD(TAG, "getOsVersion");
		return UserApp.getOsVersion();
	}
	
	@JavascriptInterface
	public static String getPackageName() {
		Logger.LogD(TAG, "getPackageName");
		UserApp curApp = UserApp.curApp();
		// Returns the application package name, the same value used to build share URLs.
		String packName = curApp.getPackageName();
		return packName;
	}
	
	public static int getPayStatusStatic() {
		Logger.LogD(TAG, "getPayStatusStatic");
		return PayManagerTemplate.getPayStatusStatic();
	}

	public static String getPayVarStatic() {
		Logger.LogD(TAG, "getPayVarStatic");
		return PayManagerTemplate.getPayVarStatic();
	}
	
	@JavascriptInterface
	public static String getPhoneInfo() {
		Logger.LogD(TAG, "getPhoneInfo");
		return UserApp.getPhoneInfo();
	}
	
	public static int getPhotoCameraAuthorizationStateStatic(int type){
		String tag = TAG;
		Logger.LogD(tag, "getPhotoCameraAuthorizationStateStatic" + "---type"+type);
		
		// Returns 1 when the current activity holds the camera permission and 0 otherwise; the
		// type argument only appears in the log.
		int result = 0;
		
		if (com.common.common.permission.PermissionHelper.hasCameraPermission(com.common.common.act.v2.ActManager.getInstance().getCurrentAct().getAct())) {
			result = 1;
		}
		
		Logger.LogD(tag, "getPhotoCameraAuthorizationStateStatic" + "---result:" + result);
		return result;
	}

	public static String getPlatKeyStatic() {
		Logger.LogD(TAG, "getPlatKeyStatic");
		return PayManagerTemplate.getPlatKeyStatic();
	}

	public static String getPolicyUrl(Context context) {
		Logger.LogD(TAG, "getPolicyUrl");
		// Uses the online PolicyUrl when set. Otherwise the Chinese page is chosen for app
		// language zh_CN and the English page for any other language.
		String url = BaseGameHelper.getOnlineConfigParams(context, "PolicyUrl");
		if (TextUtils.isEmpty(url)){
			String language = UserApp.getAppLanguage(context);
			if ("zh_CN".equals(language)){
				url = "https://policy.example:8612/app/xieyi/common/index_cn.html";
			}else{
				url = "https://policy.example:8612/app/xieyi/common/index_en.html";
			}
		}
		return url;
	}

	// Tracks versions in two keys: lastVerSp holds the version seen on the latest call and
	// previVerSp the one before it.
	public static String getPreviousVersion(){
		Logger.LogD(TAG, "getPreviousVersion");
		String currentVer = UserApp.getVersionName(UserApp.curApp());
		String previVerSp = UserApp.curApp().getSharePrefParamValue("previVerSp", "");
		String lastVerSp = UserApp.curApp().getSharePrefParamValue("lastVerSp", "");
		// Example: the first run on 1.0 stores lastVerSp 1.0 and returns "". After upgrading to
		// 1.1 the first call stores previVerSp 1.0 and lastVerSp 1.1 and returns 1.0; later calls
		// keep returning 1.0.
		if (TextUtils.isEmpty(lastVerSp)){
			UserApp.curApp().setSharePrefParamValue("lastVerSp", currentVer);
			lastVerSp = currentVer;
		}
		if (!lastVerSp.equals(currentVer)){
			previVerSp = lastVerSp;
			UserApp.curApp().setSharePrefParamValue("previVerSp", previVerSp);
			UserApp.curApp().setSharePrefParamValue("lastVerSp", currentVer);
		}
		UserApp.LogD("获取上一版本号getPreviousVersion:"+previVerSp);
		return previVerSp;
	}
	
	@Deprecated
	public static String getPrivacyPolicyUrlStatic() {
		Logger.LogD(TAG, "getPrivacyPolicyUrlStatic");
		String result = "";
		// Channels matched by the store-name test read a configured URL; all others get the
		// bundled privacy.html asset.
		if (UserApp.getAppChannelStatic().contains("google")){
			result = ConstantReader.getAdsContantValueString("PrivacyPolicyUrl", "");
		}else{
			UserApp.LogD("PrivacyPolicyUrl");
			result = "file:///android_asset/privacy.html";
		}
		return result;
	}

	/**
	 * 获取商品信息
	 * @param sku 商品sku
	 */
	public static String getProductInfoStatic(String sku) {
		Logger.LogD(TAG, "getProductInfoStatic"+ "---sku:" + sku);
		// Product details are returned by the payment layer in whatever format it uses.
		return PayManagerTemplate.getProductInfoStatic(sku);
	}

	/**
	 * 获取商品名称
	 * @param productID 商品id
	 */
	public static String getProductNameStatic(String productID) {
		Logger.LogD(TAG, "getProductNameStatic"+ "---productID:" + productID);
		return PayManagerTemplate.getProductNameStatic(productID);
	}
	
	@JavascriptInterface
	public static int getPublishCountryCode() {
		Logger.LogD(TAG, "getPublishCountryCode");
		// Same value as getAppLocal: 0 domestic, 1 overseas.
		return getAppLocal();
	}

	public static void getQryGivenGiftStatic() {
		Logger.LogD(TAG, "getQryGivenGiftStatic");
		// The list of gift maps is forwarded to the game unchanged.
		GivenGiftHelper.queryGivenGift(new GetGivenGiftCallback() {
			@Override
			public void onGivenGiftCallback(List<Map<String,String>> result) {
				Logger.LogD(TAG, "getQryGivenGift result = "+result);
				UserGameHelper.getQryGivenGiftCallback(result);
			}
		});
	}

	/**
	 * 获取退款道具
	 */
	public static void getRefundProductStatic() {
		Logger.LogD(TAG, "getRefundProductStatic");
		PayManagerTemplate.getRefundProductStatic();
	}
	
	public static int getRemoveAdsState() {
		Logger.LogD(TAG, "getRemoveAdsState");
		// The remove-ads state lives in the ads manager; setRemoveAdsStatic and
		// setRestoreAdsStatic change it.
		return AdsManagerHelper.getInstance().getRemoveAdsState();
	}
	
	public static int getRemoveVideoAdsState() {
		UserApp.LogD(TAG,"getRemoveVideoAdsState");
		return AdsManagerHelper.getInstance().getRemoveVideoAds();
	}
	
	public static int getSDAvailableSizeStatic() {
		Logger.LogD(TAG, "getSDAvailableSizeStatic");
		int result = 0;
		// Measures the app's external files dir when storage is available, otherwise the data
		// partition; the result is in megabytes as getAvailableSize computes it.
		if (isAvailable()) {
			File sdPrivateCache = UserApp.curApp()
					.getExternalFilesDir(null);
			// A null external dir leaves the result at 0.
			if (sdPrivateCache != null) {
				result = getAvailableSize(sdPrivateCache.getPath());
			}
		} else {
			result = getAvailableSize(Environment.getDataDirectory().getPath());
		}
		return result;
	}

	public static int getScreenBrightness(){
		String tag = TAG;
		Logger.LogD(tag, "getScreenBrightness");
		// 50 is returned when there is no context; otherwise BrightnessUtils reads the current
		// activity's value.
		int val = 50;
		
		if (UserAppHelper.getInstance().getAppContext() == null) {
			return val;
		}

		val = com.common.common.utils.BrightnessUtils.getScreenBrightness((Activity) UserAppHelper.getInstance().getAppContext());
		
		return val;
	}

	// Starts from the activity's screen height and, when the registered context is the current
	// game activity, replaces it with a side of the game view.
	public static int getScreenHeight() {
		Logger.LogD(TAG, "getScreenHeight");

		Activity appAct = (Activity) UserAppHelper.getInstance().getAppContext();
		int screenHeight = BaseGameHelper.getScreenHeight(appAct);
		// The cast assumes the current act is the game activity.
		MainGameAct act = (MainGameAct) com.common.common.act.v2.ActManager.getInstance().getCurrentAct();
		if (appAct == com.common.common.act.v2.ActManager.getInstance().getCurrentAct().getAct()) {
			if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
				int gameW = act.getGameGLSurfaceView().getWidth();
				int gameH = act.getGameGLSurfaceView().getHeight();
				// A view not yet laid out reports 0 for width or height, so the screen value is
				// kept.
				if (gameW != 0 && gameH != 0) {
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						// orientation is compared with ORIENTATION_LANDSCAPE (2), the code
						// changeOrientation and initOrientation store. In landscape the shorter
						// side is the height, e.g. a 2340x1080 view gives 1080; in portrait the
						// longer side is used.
						screenHeight = (gameH < gameW) ? gameH : gameW;
					} else {
						screenHeight = (gameH > gameW) ? gameH : gameW;
					}
				}
				UserApp.LogD("GameActHelper getC2dxGameWidth:" + screenHeight);
			} else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
				int gameW = act.getU3dFrameLayout().getWidth();
				int gameH = act.getU3dFrameLayout().getHeight();
				if (gameW != 0 && gameH != 0) {
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						screenHeight = (gameH < gameW) ? gameH : gameW;
					} else {
						screenHeight = (gameH > gameW) ? gameH : gameW;
					}
				}
				UserApp.LogD("GameActHelper getU3dGameWidth:" + screenHeight);
			}
		}
		return screenHeight;
	}
	
	// Mirror of getScreenHeight: in landscape the longer side of the game view is the width and in
	// portrait the shorter, e.g. a portrait 1080x2340 view gives 1080.
	public static int getScreenWidth() {
		Logger.LogD(TAG, "getScreenWidth");
	
		Activity appAct = (Activity) UserAppHelper.getInstance().getAppContext();
		int screenWidth = BaseGameHelper.getScreenWidth(appAct);
		MainGameAct act = (MainGameAct) com.common.common.act.v2.ActManager.getInstance().getCurrentAct();
		if (appAct == com.common.common.act.v2.ActManager.getInstance().getCurrentAct().getAct()) {
			if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
				int gameW = act.getGameGLSurfaceView().getWidth();
				int gameH = act.getGameGLSurfaceView().getHeight();
				if (gameW != 0 && gameH != 0) {
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						screenWidth = (gameH > gameW) ? gameH : gameW;
					} else {
						screenWidth = (gameH < gameW) ? gameH : gameW;
					}
				}
				UserApp.LogD("GameActHelper getC2dxGameWidth:" + screenWidth);
			} else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
				int gameW = act.getU3dFrameLayout().getWidth();
				int gameH = act.getU3dFrameLayout().getHeight();
				if (gameW != 0 && gameH != 0) {
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						screenWidth = (gameH > gameW) ? gameH : gameW;
					} else {
						screenWidth = (gameH < gameW) ? gameH : gameW;
					}
				}
				UserApp.LogD("GameActHelper getU3dGameWidth:" + screenWidth);
			}
		}
		return screenWidth;
	}

	public static int getServerStatusStatic(String orderID) {
		Logger.LogD(TAG, "getServerStatusStatic"+ "---orderID:" + orderID);
		// The order status integer comes straight from the payment layer.
		return PayManagerTemplate.getServerStatusStatic(orderID);
	}

	/**
	 * 获取当前服务器时间，按服务器返回的时区值换算
	 */
	public static long getServerTimeByServerTimeZoneStatic() {
		// Shifts the server's epoch milliseconds by the server's time-zone offset, giving
		// wall-clock milliseconds in that zone.
		long serverTime = RemoteConfigHelper.getServerTimeMillis();
		String serverTimeZone = RemoteConfigHelper.getInstance().getServerTimeZone();
		UserApp.LogD(TAG, "serverTime:" + serverTime + ",serverTimeZone:" + serverTimeZone);
		
		String sign = "+";
		String hour = "00";
		String min = "00";
		String serverTimeZoneStr = "+00:00";
		
		// A missing zone or a zero server time makes the method return 0.
		if (serverTimeZone != null && serverTime != 0) {
			// Example: "+08:00" adds 8 x 3,600,000 = 28,800,000 ms, and "-05:30" subtracts 5.5
			// hours, 19,800,000 ms.
			String regEx = "(\\+|-)\\d{2}:\\d{2}";//小时分钟均为固定2位数 5.5小时的也用05:30指定
			Pattern pattern = Pattern.compile(regEx);
			Matcher matcher = pattern.matcher(serverTimeZone);
			
			// find accepts the pattern anywhere in the string, e.g. "GMT+08:00" yields "+08:00".
			if (matcher.find()) {
				serverTimeZoneStr = matcher.group();
				UserApp.LogD(TAG, "serverTimeZone:" + serverTimeZoneStr);
				
				sign = serverTimeZoneStr.substring(0, 1);
				hour = serverTimeZoneStr.substring(1, 3);
				// Characters 1 and 2 hold the hours and, after the colon, characters 4 and 5 hold
				// the minutes.
				min = serverTimeZoneStr.substring(4);
				
			} else {
				// A zone string without the pattern also returns 0, since the default "+00:00"
				// then adds nothing.
				serverTime = 0;
			}
		} else {
			serverTime = 0;
		}
		
		int tmpHour = ConfigUtils.toInt(hour, 0);
		int tmpMin = ConfigUtils.toInt(min, 0);
		// Minutes become a fraction of an hour, so "05:30" gives 5.5.
		float gapHour = tmpHour + tmpMin/60.0f;
		
		UserApp.LogD(TAG, "serverTimeZone:" + serverTimeZoneStr + ",gapHour:" + gapHour);
		if ("+".equals(sign)) {
			serverTime += (long)(gapHour * 60f * 60f * 1000f);
		}else if ("-".equals(sign)) {
			serverTime -= (long)(gapHour * 60f * 60f * 1000f);
		}
		
		Logger.LogD(TAG, "getServerTimeByServerTimeZoneStatic" + "---serverTime:" + serverTime);
		return serverTime;
	}
	
	
	public static long getServerTimeStatic() {
		Logger.LogD(TAG, "getServerTimeStatic");
		// Returns AppUtils' server time without any zone adjustment.
		return AppUtils.getServerTime();
	}

	/**
	 *获取时区, utc时间， 包含符号
	 */
	public static float getServerTimeZoneFloatStatic() {
		// Returns the signed offset in hours, e.g. "-03:30" gives -3.5. A missing or malformed
		// zone leaves the default "+00:00" and gives 0.
		String serverTimeZone = RemoteConfigHelper.getInstance().getServerTimeZone();
		UserApp.LogD(TAG, "getServerTimeZoneFloatStatic" + "---serverTimeZone:" + serverTimeZone);
		
		String regEx = "(\\+|-)\\d{2}:\\d{2}";//小时分钟均为固定2位数 5.5小时的也用05:30指定
		String timeZoneStr = "+00:00";
		
		if (serverTimeZone != null) {
			Pattern pattern = Pattern.compile(regEx);
			Matcher timeZoneMatcher = pattern.matcher(serverTimeZone);
			
			if (timeZoneMatcher.find()) {
				timeZoneStr = timeZoneMatcher.group();
				UserApp.LogD(TAG, "serverTimeZone:" + timeZoneStr);
			}
		}
		String sign = timeZoneStr.substring(0, 1);
		String hour = timeZoneStr.substring(1, 3);
		String min = timeZoneStr.substring(4);
		int tmpHour = ConfigUtils.toInt(hour, 0);
		int tmpMin = ConfigUtils.toInt(min, 0);
		
		float gapHour = tmpHour + tmpMin/60.0f;
		if ("-".equals(sign)) {
			gapHour = -1 * gapHour;
		}
		UserApp.LogD(TAG, "getServerTimeZoneFloatStatic" + "---gapHour:" + gapHour);
		
		return gapHour;
	}
	
	/**
	 * 获取服务器时区
	 */
	public static int getServerTimeZoneStatic() {
		Logger.LogD(TAG, "getServerTimeZoneStatic");

		// The plus sign is stripped and the rest parsed, so "+8" gives 8. 99 marks an empty or
		// unparsed value.
		String result = AppUtils.getServerTimeZone();
		int num = 99;
		if (!TextUtils.isEmpty(result)){
			num = ConfigUtils.toInt(result.replace("+",""), 99);
		}
		return num;
	}
	
	public static int getShareMode() {
		Logger.LogD(TAG, "getShareMode");
		// Both an absent ShareMode and an explicit 0 become 2.
		int shareMode = ConstantReader.getAdsContantValueInt("ShareMode", 2);
		if (shareMode == 0) {
			shareMode = 2;
		}
		return shareMode;
	}
	
	@JavascriptInterface
	public static String getShareUrl() {
		// Same lookup order and encoded-prefix fallback as getMarketShareUrl, without logging the
		// result.
		Logger.LogD(TAG, "getShareUrl");
		
		String result = "";
		
		UserApp appCtx = UserApp.curApp();
		if (appCtx == null)
			return result;
		
		result = RemoteConfigHelper.getOnlineParam("ShareUrl");
		
		if (TextUtils.isEmpty(result)){
			result = ConstantReader.getAdsContantValueString("ShareUrl", null);
		}
		
		if (TextUtils.isEmpty(result)) {
			
			String urlPrefix = "";
			if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
				try {
					urlPrefix = new String(
							Base64Decoder.decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
				} catch (Exception e) {
					e.printStackTrace();
				}
				result = urlPrefix + UserApp.curApp().getPackageName();
			} else {
				try {
					urlPrefix = new String(
							Base64Decoder.decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				result = urlPrefix + UserApp.curApp().getPackageName();
			}
			
		}
		
		return result;
	}
	
	public static String getShiLingTiShiStatic() {
		// Tag 1 makes getShilingtishi strip newlines from the hint.
		return getShilingtishi(1);
	}

	// Builds the age-rating hint from the shilingtishi string resource by putting the under-age
	// limit level in place of _age_, e.g. template "_age_+" with level 12 gives "12+".
	public static String getShilingtishi(int tag) {
		Logger.LogD(TAG, "getShilingtishi");
		String shilingtishi = "";
		// The hint stays empty when the under-age icon is shown, when the level is 0, or when the
		// template lacks the placeholder.
		if (!isShowUnderAgeIconStatic()){
			String defalutDhilingtishi = UserApp.curApp()
					.getResources()
					.getString(UserApp.curApp().getResources().getIdentifier("shilingtishi", "string", UserApp.curApp().getPackageName()));
			int underAgeLimitLevel = UnderAgeHelper.getLimitLevel();
			UserApp.LogD("获取适龄提示, defalutDhilingtishi" + defalutDhilingtishi + ",underAgeLimitLevel:" + underAgeLimitLevel);
			if (underAgeLimitLevel != 0 && !TextUtils.isEmpty(defalutDhilingtishi)  && defalutDhilingtishi.contains("_age_")) {
				shilingtishi = defalutDhilingtishi.replace("_age_", String.valueOf(underAgeLimitLevel));
			}
		}
		if (tag == 1 && !TextUtils.isEmpty(shilingtishi)) {
			// replaceAll takes a regex; "\n" matches literal newlines only.
			shilingtishi = shilingtishi.replaceAll("\n", "");
		}
		UserApp.LogD("获取适龄提示：" + shilingtishi);
		return shilingtishi ;
	}
	
	@JavascriptInterface
	public static int getStartNum() {
		String tag = TAG;
		Logger.LogD(tag, "getStartNum");

		// The counter saved by saveStartNum, with 0 when it is missing or not a number.
		int count = ConfigUtils.toInt(UserApp.getSharePrefParamValue(UserAppHelper.getInstance().getAppContext(), SP_KEY_START_COUNT, "0"), 0);

		Logger.LogD(tag, "getStartNum" + "---count:" + count);

		return count;
	}
	
	public static int getStatusBarHeight(Context context){
		Logger.LogD(TAG, "getStatusBarHeight");
		// The status bar height comes from BaseGameHelper for the given context.
		return BaseGameHelper.getStatusBarHeight(context);
	}

	/**
	 * 获取订阅结果
	 * @param pProductID 商品id
	 * @param pProductKey 商品key
	 */
	public static void getSubscriptionResultStatic(String pProductID, String pProductKey) {
		Logger.LogD(TAG, "getSubscriptionResultStatic" + "---pProductID:" + pProductID + ",pProductKey:" + pProductKey);
		// The subscription result is reported through the payment layer's own callback.
		PayManagerTemplate.getSubscriptionResultStatic(pProductID, pProductKey);
	}

	@JavascriptInterface
	@Deprecated
	public static int getSystemLanguage(){
		// Maps the OS language to an index in SYS_LANGUAGE, 0 when nothing matches.
		int result = 0;
		String osLanguage = getOsLanguage();
		Logger.LogD(TAG, "getSystemLanguage:" + osLanguage);

		//获取当前语言，大写形式
		String language = osLanguage.toUpperCase(Locale.ENGLISH);

		// Checked after upper-casing; an empty language returns 0.
		if (TextUtils.isEmpty(language)){
			return result;
		}

		// Any Chinese form is 1 when it contains CN and 2 otherwise, e.g. "ZH_TW" gives 2 and
		// "ZH_CN" gives 1.
		if (language.contains("ZH_") || language.equals("ZH")) {
			if (language.contains("CN")) {
				result = 1;
			}else{
				result = 2;
			}
		} else if (language.contains("ES_") || language.equals("ES")){
			if (language.contains("MX"))
				result = 7;
			else{
				result = 6;
			}
		}else if (language.equals("NB_NO") || language.equals("NN_NO") || language.equals("NO"))
			result = 15;
		else if (language.equals("IN_ID")){
			result = 22;
		} else{
			// The first entry that equals the language, or appears in it followed by an
			// underscore, wins, e.g. "FR_CA" gives 3.
			for (int i = 0;i < SYS_LANGUAGE.length;i ++){
				if(language.equals(SYS_LANGUAGE[i])){
					return i;
				}
				if(language.contains(SYS_LANGUAGE[i] + "_")){
					return i;
				}
			}
		}

		return result;
	}


    /**
     * 获取服务条款的根地址
     * @return
     */
    @Deprecated
    public static String getTermsServiceUrlStatic()
    {
        Logger.LogD(TAG, "getTermsServiceUrlStatic");
        String channel = UserApp.getAppChannelStatic();
        // Channels matched by the store-name test read a configured URL; all others get the
        // bundled agreement.html asset.
        if(channel.contains("google"))  //如果是google，从服务器请求参数
        {
            return ConstantReader.getAdsContantValueString("TermsServiceUrl", "");
        }
        else    //本地app加载域
        {
            return "file:///android_asset/agreement.html";
        }
    }

    @JavascriptInterface
    public static String getUUID()
    {
        Logger.LogD( TAG, "getUUID");
       return UserApp.getUUID();
    }

    public static String getUmengAppKey()
    {
        Logger.LogD( TAG, "getUmengAppKey ");
        return UserAppHelper.getAppChannel();
    }

    public static int getUnderAgeLimitLevelStatic()
    {
        int level = 0;
        // Reports the level only when the under-age icon is shown, otherwise 0.
        if(GameActHelper.isShowUnderAgeIconStatic())
        {
            level = UnderAgeHelper.getLimitLevel();
        }

        Logger.LogD( TAG, "getUnderAgeLimitLevelStatic---level:"+level);
        return level;
    }

    /**
     * 获取打开游戏的次数
     * @return
     */
    public static int getUserLauncherCount()
    {
        Logger.LogD( TAG, "getUserLauncherCount");
        // The launch count comes from BaseGameHelper, which keeps its own counter, separate from
        // the StartCount key.
        return BaseGameHelper.getUserLauncherCount();
    }

    @JavascriptInterface
    public static int getVersionCode()
    {
        Logger.LogD( TAG, "getVersionCode");
        return UserApp.getVersionCode(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getVersionName()
    {
        Logger.LogD( TAG, "getVersionName");
        return UserApp.getVersionName(UserApp.curApp());
    }

    public static int getVideoFillInfoStatic()
    {
        Logger.LogD( TAG, "getVideoFillInfoStatic" );
        // VideoFillInfo constant, 0 when it is not configured.
        return ConstantReader.getAdsContantValueInt("VideoFillInfo", 0);
    }

    @JavascriptInterface
    public static int getVideoStatus()
    {
        Logger.LogD( TAG, "getVideoStatus" );

        // 2 when video is allowed and cached, 1 when allowed but not ready, 0 when not allowed.
        if(AdsManagerHelper.getInstance().isAllowShowVideo()
                && AdsManagerHelper.getInstance().isVideoReady())
        {
            return 2;//有缓存
        }else if(AdsManagerHelper.getInstance().isAllowShowVideo()
                && !AdsManagerHelper.getInstance().isVideoReady()){
            return 1;//无缓存
        }
        return 0;//关闭
    }

    /**
     * 获取支付检查间隔，在线参数无效时默认30，最小为5
     * @return
     */
    public static int getZhifuCheckIntervalStatic()
    {
        Logger.LogD( TAG, "getZhifuCheckIntervalStatic" );
        // A missing or non-numeric value makes valueOf throw, and the catch sets 30.
        String intervalValue = RemoteConfigHelper.getOnlineParam("ZhifuCheckInerval");
        int interval;
        try {
            interval = Integer.valueOf(intervalValue);
        } catch (Exception e) {
            UserApp.LogE("获取在线参数ZhifuCheckInerval 转int 异常 ：" + intervalValue);
            interval = 30;
        }
        // Anything at or below 5 becomes 5, e.g. "3" gives 5 and "45" gives 45.
        return interval <= 5 ? 5 : interval;
    }

    /**
     * 获取遮盖资源包的URL地址
     * @return
     */
    public static String getZipDownLoadUrlStatic()
    {
        Logger.LogD( TAG, "getZipDownLoadUrlStatic" );
        Context context = UserAppHelper.getInstance().getAppContext();
        // The download URL is resolved by GameResRootUrl for the registered context.
        String zipDownload = GameResRootUrl.getInstance().getDownloadUrl(context);

        return zipDownload;
    }

    public static void gotoAppStore(String packageName)
    {
        Logger.LogD( TAG, "gotoAppStore" );
        // Delegates with a null app id to the two-argument gotoAppStore and discards its boolean
        // result.
        gotoAppStore(packageName, null);
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic()
    {
        Logger.LogD( TAG, "gotoPrivacyPolicyStatic" );
        // The cast assumes the registered context is an Activity.
        PrivacyHelper.gotoPrivacyPolicyStatic((Activity) UserAppHelper.getInstance().getAppContext());
    }

    @JavascriptInterface
    public static void gotoTermsServiceStatic()
    {
        Logger.LogD( TAG, "gotoTermsServiceStatic" );
        PrivacyHelper.gotoTermsServiceStatic((Activity) UserAppHelper.getInstance().getAppContext());
    }

    // 是否需要显示挽留框
    public static boolean isNeedResotreStatic()
    {
        Logger.LogD( TAG, "isNeedResotreStatic" );
       // The retention-dialog decision belongs to the payment layer.
       return PayManagerTemplate.isNeedResotreStatic();
    }

    /**
     * 是否支付华为分期付款服务
     * @return
     */
    public static boolean isHWPPS()
    {
        Logger.LogD( TAG, "isHWPPS");
        // Reflects UserAppHelper's flag for the vendor ads channel; realTimeShowBigAds builds on
        // it.
        return  UserAppHelper.isHuaweiAdsEnabled();
    }

    /**
     * 是否有未完成的订单
     * @return
     */
    public static boolean hasUnFinishOrderStatic(String packageName)
    {
        Logger.LogD( TAG, "hasUnFinishOrderStatic" );
       return PayManagerTemplate.hasUnFinishOrderStatic(packageName);
    }

    // 游戏加载第一场景是否成功
    public static boolean isGameFirstScenceLoadEnd()
    {
        Logger.LogD( TAG, "isGameFirstScenceLoadEnd" );
        return isFirstSenceLoadEnd;
    }

    //"用户上次使用app的版本与当前版本是否一致-true表示一致， false表示不一致"
    @JavascriptInterface
    public static boolean isInstallVersion()
    {
        Logger.LogD( TAG, "isInstallVersion" );
        // True when the recorded install version equals the current version name, false after any
        // upgrade. Because getInstallVersion falls back to the current version, an unrecorded
        // install also counts as true.
        String lastVersionName = getInstallVersion();
        String curVersionName = getVersionName();
        if(lastVersionName != null && lastVersionName.length() > 0 && lastVersionName.equals(curVersionName))
            return true;
        return false;
    }

    /**
     * 首页插屏是否准备就绪，true-已准备好，false-未准备好
     * @return
     */
    public static boolean interstitialIsReadyStatic()
    {
        Logger.LogD( TAG, "interstitialIsReadyStatic" );
        // Checks the default interstitial slot: empty game name and type "0".
        return isInterstitialReadyStatic( "", "0");
    }

    // 是否激活了A/Z测试,true:对照组(方案B)，false:实验组(方案A)
    public static boolean isAdAZTestStatic()
    {
        Logger.LogD( TAG,"isAdAZTestStatic");
        return AdsManagerHelper.getInstance().isAdAZTestStatic();
    }

    // 指定的应用是否已安装
    public static boolean isAppInstalled(int appIndex)
    {
        Logger.LogD( TAG, "isAppInstalled");
        return UserApp.checkInstallPkg(UserAppHelper.getInstance().getAppContext(), getAppPackage(appIndex));
    }

    public static boolean isAvailable()
    {
        Logger.LogD( TAG, "isAvailable");
        // Mounted and mounted read-only external storage both count as available.
        String state = Environment.getExternalStorageState();
        Logger.LogD( TAG, "isAvailable---state:"+state);
        if (Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
        {
            return true;
        }
        return false;
    }

    //控制激励视频转替和插屏,true-控制,false-不控制(用default值)
    public static boolean isControlInsterAndBidAds()
    {
        Logger.LogD( TAG, "isControlInsterAndBidAds");
        // Control is on only when the local controlGameOverBigAds constant is true and the online
        // value parses to 0.
        boolean controlGameOverBigAds = ConstantReader.getAdsContantValueBool("controlGameOverBigAds", false);
        String serverConfValue = BaseGameHelper.getOnlineConfigParams("controlGameOverBigAds");
        // A missing online value counts as 0, so the local switch alone decides until the server
        // sends a non-zero value.
        boolean serverOpen = ConfigUtils.toInt(serverConfValue, 0) == 0;
        if(controlGameOverBigAds && serverOpen)
        {
            return true;
        }
        return false;
    }

    // 判断本地app版本与请求在线参数的app版本是否一致
    public static boolean isCurrentVersionOnlineParam()
    {
        Logger.LogD( TAG, "call isCurrentVersionOnlineParam");
        // The version recorded with the last online-parameter request is compared with the running
        // app version; a mismatch means the cached parameters came from another version.
        String currentOnlineVerison = RemoteConfigHelper.getOnlineParam("_cur_req_ver"); //当前请求在线参数的版本
        String currentVersion = ChannelUtils.getInstance()
                .getAppVersion(UserApp.curApp());
        if (Logger.isShowLog()) {
            Logger.LogD(TAG, "Current request online version = "
                    + currentOnlineVerison);
            Logger.LogD(TAG, "Current version = "
                    + currentVersion);
        }
        if (currentOnlineVerison.equals(currentVersion)) {
            return true;
        }
        return false;
    }

    /**
     * 自定义视频是否准备好了
     */
    public static boolean isCustomVideoReadyStatic(int videoType)
    {
        Logger.LogD( TAG, "isCustomVideoReadyStatic"+videoType);
        // The video type selects which placement's readiness the ads manager reports.
        return AdsManagerHelper.getInstance().isVideoReady(videoType);
    }

    public static boolean isDebugVersion()
    {
        Logger.LogD( TAG, "isDebugVersion");
       return UserApp.isDebugVersion();
    }

    public static boolean isDevVersion()
    {
        Logger.LogD( TAG, "isDevVersion");
        return UserApp.isDevVersion();
    }

    /**
     * 是否为本版本首次启动
     * @return
     */
    @JavascriptInterface
    public static boolean isFirstStartVer()
    {
        Logger.LogD( TAG, "isFirstStartVer" );
        // The first-start-of-version state comes from StartRecorder, separate from the
        // install-version keys above.
        boolean result = StartRecorder.getInstance().isFirstStartOfVersion();
        Logger.LogD(TAG, "isFirstStartVer---result:"+result);
        return result;
    }

    /**
     * 是否是折叠屏设备
     * @return
     */
    public static boolean isFolderScreenDevice()
    {
        boolean result = FolderDeviceUtils.isFolderDevice(UserAppHelper.getApplication());
        Logger.LogD( TAG, "isFolderScreenDevice:"+result);
        return result;
    }

    /**
     * 是否支持展示插屏广告
     * @return
     */
    public static boolean isInterstitialReadyStatic(String code)
    {
        UserApp.LogD( TAG, "isInterstitialReadyStatic---game:"+code);
        // Uses type "0", the default interstitial type used throughout this class.
        return isInterstitialReadyStatic(code, "0");
    }

    public static boolean isNetworkConnectStatic()
    {
        Logger.LogD( TAG, "isNetworkConnectStatic");
        return com.common.common.net.NetworkUtils.isNetworkAvailable(UserAppHelper.getInstance().getAppContext());
    }

    // 是否不显示插屏广告
    public static boolean isNoInterstitial()
    {
        Logger.LogD( TAG,"isNoInterstitial ");
       return AdsManagerHelper.getInstance().isNoInterstitial();
    }

    /**
     * 在线参数是否已经就绪
     * @return
     */
    public static boolean isOnlineParamReady(){
        Logger.LogD( TAG, "isOnlineParamReady---call");
        // True once RemoteConfigHelper reports the parameters as synced.
        boolean ready = RemoteConfigHelper.isSynced();
        return ready;
    }

    // 是否开启去广告功能
    public static boolean isOpenRemoveAds()
    {
        Logger.LogD( TAG, "isOpenRemoveAds");
        return AdsManagerHelper.getInstance().isOpenRemoveAds();
    }

    // 是否开启去视频广告功能
    public static boolean isOpenRemoveVideoAds()
    {
        UserApp.LogD( TAG, "游戏调用，isOpenRemoveVideoAds");
        return AdsManagerHelper.getInstance().isOpenRemoveVideosAds();
    }

    // 是否请求了GDPR信息
    public static boolean isRequestLocationInEeaOrUnknownStatic()
    {
        Logger.LogD( TAG, "isRequestLocationInEeaOrUnknownStatic" );
        // The same GdprHelper call backs this method and the ForNewGDPR variant below.
        boolean isRequestLocationInEeaOrUnknown = GdprHelper.isLocationInEeaOrUnknown();
        return isRequestLocationInEeaOrUnknown;
    }

    // 是否请求了GDPR
    public static boolean isRequestLocationInEeaOrUnknownStaticForNewGDPR()
    {
        Logger.LogD( TAG, "isRequestLocationInEeaOrUnknownStaticForNewGDPR" );
        boolean isRequestLocationInEeaOrUnknown = GdprHelper.isLocationInEeaOrUnknown();
        return isRequestLocationInEeaOrUnknown;
    }

    /**
     * 是否root系统
     * @return
     */
    @JavascriptInterface
    public static boolean isRootSystem()
    {
        Logger.LogD( TAG, "isRootSystem");
       return UserApp.isRootSystem();
    }


    public static boolean isSatisfiedGDPREngagementStatic()
    {
        Logger.LogD( TAG, "isSatisfiedGDPREngagementStatic" );
        // The engagement test is decided by GdprHelper; this layer only logs the result.
        boolean engagement = GdprHelper.isGdprEngagementSatisfied();
        Logger.LogD(TAG, "isSatisfiedGDPREngagementStatic---result:"+engagement);

        return engagement;
    }

    /**
     * 是否支持显示广告购买道具功能
     * @return
     */
    public static boolean isShowAdsBuyItems()
    {
        Logger.LogD( TAG, "isShowAdsBuyItems");
        boolean showAdsBuyItems = ConstantReader.getAdsContantValueBool("ShowAdsBuyItems",false);
        // The ShowAdsBuyItems flag is cancelled when every ad format (banner, interstitial, splash
        // and video) is switched off, since no ad would be available to watch.
        if(showAdsBuyItems)
        {
            boolean showBannerAd = ConstantReader.getAdsContantValueBool("ShowBannerAd",false);
            boolean showInterstitialAd = ConstantReader.getAdsContantValueBool("ShowInterstitialAd",false);
            boolean showSplashAd = ConstantReader.getAdsContantValueBool("ShowSplashAd",false);
            boolean showVideoAd = ConstantReader.getAdsContantValueBool("ShowVideoAd",false);
            if(!showBannerAd && !showInterstitialAd && !showSplashAd && !showVideoAd)
            {
                showAdsBuyItems = false;
            }
        }
        return showAdsBuyItems;
    }

    public static boolean isShowBuyPriceMoreThen30Static()
    {
        Logger.LogD( TAG, "isShowBuyPriceMoreThen30Static" );
        return PayManagerTemplate.isShowBuyPriceMoreThen30Static();
    }

    /**
     * 是否显示联系信息
     */
    public static boolean isShowContactInformation()
    {
        Logger.LogD( TAG, "isShowContactInformation" );

        // ShowContactInformation constant, true when it is not configured.
        return ConstantReader.getAdsContantValueBool("ShowContactInformation", true);

    }

    /**
     * 是否显示评价功能
     * @return
     */
    @JavascriptInterface
    public static boolean isShowEvaluate()
    {
        Logger.LogD( TAG, "isShowEvaluate" );

        String verType = UserApp.getAppVerType();
        // Version types containing HIDDEN_COMMENT0 hide the evaluate entry whatever the constant
        // says.
        if(verType.contains("HIDDEN_COMMENT0"))
        {
            return false;
        }

        return ConstantReader.getAdsContantValueBool("isShowComment", true);
    }

    public static boolean isShowExternWidgetStatic()
    {
        Logger.LogD( TAG, "isShowExternWidgetStatic" );
        Context context = UserAppHelper.getInstance().getAppContext();

        boolean showExternWidget = false;
        // Without a context the widget is reported as not shown.
        if(context != null)
        {
            showExternWidget = DesktopWidgetHelper.isShowExternWidget(context);
        }
        return showExternWidget;
    }

    public static boolean isShowFeedback()
    {
        Logger.LogD( TAG, "isShowFeedback" );
       return FeedbackHelper.isShowFeedback();
    }

    public static boolean isShowGameAdsBtnStatic()
    {
        Logger.LogD( TAG, "isShowGameAdsBtnStatic" );
        return AdsManagerHelper.getInstance().isShowGameAdsBtn();
    }

    public static boolean isShowMoreSettingStatic() {

        Logger.LogD(TAG, "游戏调用是否显示更多设置：isShowMoreSettingStatic");
        String onlineConfig = RemoteConfigHelper.getOnlineParam("show_more_setting");
        Logger.LogD(TAG, "在线参数：show_more_setting: " + onlineConfig);

        // Shown only in mainland China, and only while the online show_more_setting is not exactly
        // "0"; a missing parameter shows it.
        boolean isCN = RegionUtils.isChinaMainland(); //是否国内
        Logger.LogD(TAG, "当前地区：" + ((isCN) ? "国内" : "国外"));

        boolean isShow = false;
        if (isCN && (!TextUtils.equals("0", onlineConfig))) {
            isShow = true;
        }
        Logger.LogD(TAG, "返回游戏是否显示更多设置：" + ((isShow) ? "显示" : "不显示"));
        return isShow;
    }

    // 判断多玩法是否只显示一个入口（打包时间3天内的新用户只显示一个入口）
    public static boolean isShowOneEntraceForMoreGameStatic() {

        Logger.LogD(TAG, "isShowOneEntraceForMoreGameStatic");
        // Returns false whenever the feature constant is off.
        boolean isOpenOneMoreGameFun = ConstantReader.getAdsContantValueBool("isShowOneEntraceForMoreGame", false);
        if (!isOpenOneMoreGameFun)  // 不开启"一个入口多玩法"功能
        {
            return false;
        }

        // 依据是否为新用户
        Context context = UserAppHelper.getInstance().getAppContext();
        boolean isInstallVersion = BaseGameHelper
                .isInstallVersion(context);
        // Only users whose first installed version is the current one qualify; others always see
        // every entry.
        if (isInstallVersion) {
            long installTimestamp = AppUtils.getBuildTimestamp(UserApp.curApp());    //从打包时间计算是否新用户
            // Both timestamps are in seconds. The age is measured from the build timestamp, not
            // the install time, against 3 x 86,400 = 259,200 seconds, e.g. a build 2 days old
            // returns true and one 4 days old false.
            long curTimestamp = System.currentTimeMillis() / 1000L;
            long offset = 3 * 24 * 60 * 60; // 3天，转成秒

            if (curTimestamp - installTimestamp >= offset) {
                UserApp.LogE(TAG, "OneMoreGame 新用户打包时间超过3天，全部显示多玩法");
                return false;
            } else {
                UserApp.LogE(TAG, "OneMoreGame 新用户3天内，不显示多玩法");
                return true;
            }
        }
        return false;
    }

    /**
     * 是否需要显示app的隐私政策
     * @return
     */
    public static boolean isShowPolicy()
    {
        Logger.LogD( TAG, "isShowPolicy");
        Context context = UserAppHelper.getInstance().getAppContext();
        // The privacy decision is PrivacyHelper's, based on the registered context.
        boolean shouldShowPrivacy = PrivacyHelper.shouldShowPrivacy(context);

        return shouldShowPrivacy;
    }

    /**
     * 是否显示实名认证
     * @return
     */
    public static boolean isShowRealNameRegistration()
    {
        Logger.LogD( TAG, "isShowRealNameRegistration");
        // ShowRealNameRegistration constant, true when it is not configured.
        boolean showRealNameRegistration = ConstantReader.getAdsContantValueBool( "ShowRealNameRegistration", true);
        return showRealNameRegistration;
    }

    // 是否显示分享功能
    public static boolean isShowShare()
    {
        Logger.LogD( TAG, "isShowShare");
        // ShowShare constant, true when it is not configured.
        boolean showShare = ConstantReader.getAdsContantValueBool( "ShowShare", true);
        if(showShare)
        {
            return true;
        }
        return false;
    }

    /**
     * 是否显示未成年图标
     * @return
     */
    public static boolean isShowUnderAgeIconStatic()
    {
        boolean showIcon = false;
        // Requires a domestic build and a device country code of cn in any letter case; then the
        // ShowUnderAgeIcon constant decides, defaulting to true.
        if(GameActHelper.getAppLocal() == 0 && "cn".equalsIgnoreCase(DevicesUtils.getCountryCode(UserApp.curApp()))) {
             showIcon = ConstantReader.getAdsContantValueBool("ShowUnderAgeIcon", true);
        }
        Logger.LogD( TAG, "isShowUnderAgeIconStatic:"+showIcon);
        return showIcon;
    }

    /**
     * 是否显示用户协议
     * @return
     */
    public static boolean isShowUserProtocolStatic()
    {
        Logger.LogD( TAG, "isShowUserProtocolStatic");
        boolean showIcon = ConstantReader.getAdsContantValueBool("isShowUserProtocol", true);
        return showIcon;
    }

    // 视频广告是否支持
    public static boolean isShowVideoStatic()
    {
        Logger.LogD( TAG, "isShowVideoStatic" );
        return AdsManagerHelper.getInstance().isShowVideo();
    }

    /**
     * 是否支持联运渠道模式
     * @return
     */
    public static boolean isSpliteChannelMode()
    {
        Logger.LogD( TAG, "isSpliteChannelMode" );
        // Split-channel mode comes from ChannelConfig.
        boolean isSpliteChannelMode = ChannelConfig.getInstance().isSplitChannelMode();
        return isSpliteChannelMode;
    }

    /**
     * 是否支持收集游戏日志,false或者不配置表示不支持，true表示支持
     * @return
     */
    public static boolean isSupportCollectGameLog()
    {
        Logger.LogD( TAG, "isSupportCollectGameLog---call" );
       // isOpenGameLogCollect constant, false when it is not configured.
       return ConstantReader.getAdsContantValueBool("isOpenGameLogCollect", false);
    }

    public static boolean isSupportLogStatic()
    {
        Logger.LogD( TAG, "isSupportLogStatic" );
        // Mirrors the logger's own show-log switch.
        boolean isShowLog = Logger.isShowLog();
        Logger.LogD(TAG, "isSupportLogStatic---result:"+isShowLog);
        return isShowLog;
    }

    public static boolean isSupportOfferWallAdsStatic()
    {
        UserApp.LogD( TAG, "isSupportOfferWallAdsStatic" );
        return AdsManagerHelper.getInstance().isSupportOfferWallAds();
    }

    public static boolean isSupportPayStatic()
    {
        Logger.LogD( TAG, "isSupportPayStatic" );
        // Pay support is decided by the payment layer.
        return PayManagerTemplate.isSupportPayStatic();
    }

    /**
     * 系统是否支持快速添加图标
     */
    public static boolean isSupportQuickAdd()
    {
        Logger.LogD( TAG, "isSupportQuickAdd" );

        boolean supportQuickAdd = false;

        Context context = UserAppHelper.getInstance().getAppContext();
        // Without a context quick add is reported as unsupported.
        if(context != null)
        {
            supportQuickAdd = DesktopWidgetHelper.isSupportQuickAdd(context);
        }
        return supportQuickAdd;
    }

    /**
     * 是否是平板设备
     * @return
     */
    public static boolean isTabletDevice(Context context)
    {
        Logger.LogD( TAG, "isTabletDevice" );
        // SCREENLAYOUT_SIZE_LARGE (3) and XLARGE (4) count as tablets; SMALL and NORMAL do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE; //大于Configuration.SCREENLAYOUT_SIZE_NORMAL都表示平板
    }

    // 是否有视频广告
    public static boolean isVideoReadyStatic()
    {
        Logger.LogD( TAG, "isVideoReadyStatic" );
        return AdsManagerHelper.getInstance().isVideoReady();
    }

    @JavascriptInterface
    public static boolean isWifi()
    {
        Logger.LogD( TAG, "isWifi" );
       // Reports whether the Wi-Fi radio is enabled, not whether the device is connected through
       // it.
       return ((WifiManager) UserApp.curApp().getApplicationContext()
               .getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    /**
     * 跳转游戏推荐界面
     */
    public static void jumpGameRecommendStatic()
    {
        Logger.LogD( TAG, "jumpGameRecommendStatic" );
        PayManagerTemplate.jumpGameRecommendStatic();
    }

    public static void jumpToAppSetting()
    {
        UserApp.LogD( TAG, "jumpToAppSetting" );
       AppUtils.openAppSettings();
    }

    // 隐藏banner广告
    @JavascriptInterface
    public static void hideBanner(){
        AdsManagerHelper.getInstance().hideBanner();
    }

    /**
     * 隐藏banner广告
     */
    public static void hideBannerStatic()
    {
        Logger.LogD( TAG, "hideBannerStatic" );
        AdsManagerHelper.getInstance().hideBanner();
    }

    public static void inAppReviewStatic()
    {
        // 首先判断是否有在线参数canJumpStoreComment，如果有则走跳转商店界面
        // 否则走应用内评分
        UserApp.LogD( "游戏调用inAppReviewStatic应用内评价");
        Activity currentActivity = (Activity)UserAppHelper
                .getInstance().getAppContext();
        // Skipped when there is no activity or it is finishing, since the review flow is started
        // from the UI thread.
        if (currentActivity == null || currentActivity.isFinishing()){
            return;
        }

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 首先判断是否有在线参数canJumpStoreComment，如果有则走跳转商店界面
                // 否则走应用内评分
                boolean canJumpStoreComment = PayManagerTemplate.getInstance()
                        .canJumpStoreComment();
                UserApp.LogD("canJumpStoreComment:" + canJumpStoreComment);
                // When the payment layer allows a store jump, that replaces the in-app review
                // entirely.
                if(canJumpStoreComment){
                    PayManagerTemplate.getInstance().jumpStoreComment();
                } else {
                    try {
                        // The review method is reached by reflection as a static call, so its
                        // absence or failure only logs a stack trace.
                        Class InAppReviewClazz = InAppReview.class;
                        Method reviewToGooglePlay = InAppReviewClazz
                                .getMethod("reviewToGooglePlay");
                        reviewToGooglePlay.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UserApp.LogD( "游戏调用inAppReviewStatic应用内评价报错："
                                + e.getMessage());
                    }
                }
            }
        });
    }

    // 初始化默认的用户属性
    public static void initDefUserProps()
    {
        Logger.LogD( TAG, "initDefUserProps" );
        // User-property defaults are set up inside UserApp.
        UserApp.initDefUserProps();
    }

    // 初始化信息流广告相关信息
    public static void initFeedAdsStatic(int sceneCount, int intervalCount)
    {
        Logger.LogD( TAG, "initFeedAdsStatic  startSceneCount = "+sceneCount+", overSceneCount = "+intervalCount);
        // Both counts pass through unchanged; the log names them startSceneCount and
        // overSceneCount.
        FeedAdsGameHelper.initFeedAdsStatic(sceneCount, intervalCount);
    }

    //游戏化标识位：游戏初始化时候调用
    public static void initGame(Activity activity) {
        // Must run before any effect method, because each one dereferences sC2dSound.
        sC2dSound = new C2dxSound(activity);
    }
    //游戏化标识位：游戏初始化时候调用
    public static void initGameOverBigAdsStatic() {
        Logger.LogD(TAG, "initGameOverBigAdsStatic ");
        FeedAdsGameHelper.initGameOverBigAdsStatic();
    }

    // 初始化全局参数
    public static void initGlobalParams()
    {
        Logger.LogD( TAG, "initGlobalParams" );
        UserApp.initGlobalParams();
    }

    //初始化screenOrientation
    public static void initOrientation()
    {
        Logger.LogD( TAG, "initOrientation" );
        // Copies Configuration.orientation, whose 1 and 2 match the portrait and landscape codes
        // changeOrientation stores.
        orientation = UserAppHelper
                .getInstance().getAppContext().getResources().getConfiguration().orientation;
    }

    public static void initWatchConnect()
    {
        // Each connection state reported by WatchManager is forwarded to the game unchanged.
        WatchManager.getInstance().setCallback(new InitWatchConnectCallback() {
            @Override
            public void onConnected(int state) {
                UserGameHelper.initWatchConnect(state);
            }
        });
    }


    // 跳转到GPS设置页面
    public static void jumpToGPSSettingStatic() {
        Logger.LogD(TAG, "jumpToGPSSettingStatic");
        // Opens the system location settings from the UI thread; the current activity must exist
        // and not be finishing.
        Activity target = (Activity) UserAppHelper.getInstance().getAppContext();
        if (target == null || target.isFinishing()) {
            return;
        }

        target.runOnUiThread(() -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startContextActivity(UserAppHelper.getInstance().getAppContext(), intent);
        });
    }

    // 跳转到权限设置页面
    public static void jumpToPermissionSettingStatic() {
        Logger.LogD(TAG, "jumpToPermissionSettingStatic");
        Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                String device = Build.MANUFACTURER;
                Logger.LogD(TAG, "jumpToPermissionSettingStatic: device:" + device);
                // Only devices whose manufacturer matches the one named in the check, ignoring
                // case, are handled; on others the posted runnable does nothing.
                if ("Xiaomi".equalsIgnoreCase(device)) {
                    // Tries the vendor permission editor, then an alternative activity name, then
                    // the standard app-details settings page; each failure to start moves to the
                    // next option.
                    try {
                        intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                        intent.putExtra("extra_pkgname", getPackageName());
                        startActivityFromActivity(activity, intent);
                    } catch (Exception e1) {
                        try {
                            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                            intent.putExtra("extra_pkgname", getPackageName());
                            startActivityFromActivity(activity, intent);
                        } catch (Exception e2) {
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityFromActivity(activity, intent);
                        }
                    }
                }
            }

            // Started from the activity itself, so, unlike startContextActivity with the
            // Application context, no NEW_TASK flag is needed. Null intents are ignored.
            private void startActivityFromActivity(Activity target, Intent intent) {
                com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                target.startActivity(intent);
            }
        });
    }

    // 设置访问权限？
    public static void jumpToSetAccessRightStatic() {
        Logger.LogD(TAG, "jumpToSetAccessRightStatic");

        // Opens this app's details settings page. Unlike the other jump methods, it neither hops
        // to the UI thread nor checks the activity state.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", UserAppHelper.getInstance().getAppContext().getPackageName(), null);
        intent.setData(uri);
        startContextActivity(UserAppHelper.getInstance().getAppContext(), intent);
    }

    public static void jumpToSettingStatic() {
        Logger.LogD(TAG, "jumpToSettingStatic");
        Activity target = (Activity) UserAppHelper.getInstance().getAppContext();
        if (target == null || target.isFinishing()) {
            return;
        }

        target.runOnUiThread(() -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            startContextActivity(UserAppHelper.getInstance().getAppContext(), intent);
        });
    }

    public static void killProcess() {
        Logger.LogD(TAG, "killProcess");
        // Process termination is done by UserApp; nothing after it should be relied on.
        UserApp.killProcess();
    }

    // 敏感词检测结果回调
    private static void checkThirdSensitiveInfoResult(String content) {
        Logger.LogD(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测完成..>" + content);
        // Null or empty becomes "{}" so the game always receives a JSON object string.
        UserGameHelper.checkThirdSensitiveInfoCallback((content == null || content.length() == 0) ? "{}" : content);
    }

    // 删除云存档结果回调
    private static void deleteCloudArchiveResult(String key, int code, String message, String data) {
        // The callback takes the code and message first and the key last. The data argument is
        // not forwarded.
        UserGameHelper.deleteCloudArchiveCallback(code, message, key);
    }

    private static void openUrlInBrowser(Activity act, String linkUrl) {
        // The browser helper receives the activity so it can start the page from it.
        BrowserHelper.openUrl(act, linkUrl);
    }

    //  serverLoginAppOtherType
    private static void serverLoginAppOtherTypeResult(int arg1, String arg2) {
        // Each server-login result path below reports the fixed value 2 regardless of the code and
        // message received; the no-UI variant sends it as the string "2".
        UserGameHelper.serverLoginResultCallBack(2);
    }

    //  serverLoginApp
    private static void serverLoginAppResult(int arg1, String arg2) {
        UserGameHelper.serverLoginResultCallBack(2);
    }

    // serverNoUiLoginApp
    private static void serverNoUiLoginAppResult(int arg1, String arg2) {
        UserGameHelper.serverNoUiLoginCallBack("2");
    }

    // serverTouristBindThridLogin
    private static void serverTouristBindThridLoginResult(int arg1, String arg2) {
        UserGameHelper.serverLoginResultCallBack(2);
    }

    public static boolean launcherByVivoGameCenterStatic() {
        Logger.LogD(TAG, "launcherByVivoGameCenterStatic");
        // The game-center launch check is answered by the payment layer.
        return PayManagerTemplate.getInstance().launcherByGameCenter();
    }

    // 启动小游戏
    public static void launcherMiniGame(String data) {
        Logger.LogD(TAG, "launcherMiniGame---gameID:" + data);

        // Reports 0 with an empty message on launch and -1 with the error message on failure; a
        // completed resource download is only logged.
        GameBoxManagerTemplate.getInstance().launcherMiniGame(data, new GameBoxLauncherDelegate() {
            @Override
            public void onLaunched() {
                // code = 0 成功
                UserGameHelper.launcherMiniGameCallback(0, "");
            }

            @Override
            public void onError(int code, String msg) {
                UserApp.LogD(TAG, "启动小游戏失败{code:" + code + ", msg:" + msg + "}");
                UserGameHelper.launcherMiniGameCallback(-1, msg);
            }

            @Override
            public void onDownloaded(String path) {
                UserApp.LogD(TAG, "启动小游戏，下载资源成功：" + path);
            }
        });
    }

    public static boolean linkToMailMessageInfo(String info) {
        Logger.LogD(TAG, "linkToMailMessageInfo info " + info);
        Context appContext = UserAppHelper.getInstance().getAppContext();
        // Returns false without a context; otherwise AppUtils decides.
        if (appContext == null) {
            Logger.LogD(TAG, "linkToMailMessageInfo ctx null.");
            return false;
        }

        return AppUtils.linkToMailMessage(appContext, info);
    }

    public static boolean linkToWeiboProfileInfo(String info) {
        Logger.LogD(TAG, "linkToWeiboProfileInfo---call");
        boolean result = false;
        Context ctx = UserAppHelper.getInstance().getAppContext();
        if (ctx != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // The link is opened only when ApkUtils reports the browser installed; otherwise the
            // result stays false.
            boolean isChromInstalled = ApkUtils.getInstance().isChromeInstalled(ctx);
            if (isChromInstalled) {
                intent.setData(Uri.parse(info));
                startContextActivity(ctx, intent);
                result = true;
            }
        }
        // 埋点
        HashMap<String, Object> extra = new HashMap<String, Object>();
        extra.put("action", "linkToWeiboProfileInfo");
        extra.put("content", info);
        extra.put("result", result ? "success" : "fail");
        ProcessManager.reportEvent("app_deep_link_analytics",extra);
        return result;
    }

    public static int loadAdsNew(int forWard,int adType,int adKey){
        UserApp.LogD(TAG,"loadAdsNew index = " + forWard + ", scene = " + adType + ", id = " + adKey);
        // All three ids pass through to C2dxAdsViewHelper, which returns the result.
        return C2dxAdsViewHelper.loadAdsNew(forWard,adType,adKey);
    }

    public static int loadAndShowNewIconAndStreamerAdsStatic(String adKey, int type, int x, int y, int width, int height){
        UserApp.LogD(TAG, "showNewIconAndStreamerAdsStatic,展示广告adKey：" + adKey + " type:" + type + " x:" + x + " y:" + y+ " width:" + width+ " height:" + height);
        // Position and size are in whatever units IconAdsManager expects; nothing is converted
        // here.
        return IconAdsManager.getInstance().loadAndShow(adKey,type,x,y,width,height);
    }

    public static void loadProductInfoStatic(String data){
        Logger.LogD(TAG,"loadProductInfoStatic skus = " + data);
        // The sku list string is passed through unchanged; product info arrives through the
        // payment layer's callbacks.
        PayManagerTemplate.loadProductInfoStatic(data);
    }

    public static void loginAppServerStatic(){
        UserApp.LogD("GameActHelper-游戏调用loginAppServerStatic ");
        // The server login is started by LoginManager; its result reaches the game through
        // LoginManager's own paths.
        LoginManager.loginAppServer();
    }

    public static void loginComStatic(int data){
        Logger.LogD(TAG, "loginComStatic---inOrOut:" + data);

        // The cast assumes the tracked current activity is the game activity.
        Activity currentActivity = ((MainGameAct) com.common.common.act.v2.ActivityTracker.getInstance().getCurrentActivity()).getAct();
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String loginType = String.valueOf(com.common.common.login.LoginTypeHelper.getLoginType(UserAppHelper.getInstance().getAppContext()));
                LoginResultDelegate loginResultDelegateV2 = new LoginResultDelegate() {
                    @Override
                    public void onLoginSuccess(UserInfo userInfo) {
                        UserApp.LogD("COM-Login", "登入成功:" + userInfo.userId);
                        UserGameHelper.loginCallback(1, userInfo.toString(UserAppHelper.getInstance().getAppContext()));
                    }

                    @Override
                    public void onLoginFailed(int code, String message) {
                        UserApp.LogD("COM-Login", "登入失败， code = " + code + ", msg = " + message);
                        UserGameHelper.loginCallback(0, message);
                    }
                };

                // Login type 2 takes the automatic login path and ignores data. Every other type
                // goes to LoginManager.login with data as its first argument. Success sends 1 with
                // the user info string; failure sends 0 with the message.
                if (TextUtils.equals("2", loginType)) {
                    LoginManager.autoLogin(loginResultDelegateV2);
                } else {
                    LoginManager.login(data, loginType, loginResultDelegateV2);
                }
            }
        });
    }

    public static void loginDismissDialog(){
        UserApp.LogD("COM-Login", "loginGetCurrentUserInfo");
    }

    public static void loginFacebookStatic(){
        Logger.LogD(TAG,"loginFacebookStatic");
        UserAppHelper.getInstance().getAppContext();
        // The cast assumes the registered context is an Activity, and the login starts on its UI
        // thread.
        Activity currentActivity = (Activity) UserAppHelper.getInstance().getAppContext();
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed login reaches the game as loginCallback(0, ...) and a successful one
                // as loginCallback(1, ...), each with the second value.
                LoginManager.login(107, "", new LoginCallback() {
                    public void onLoginFailed(int errorCode, String message) {
                    UserGameHelper.loginCallback(0, message);
                    }

                    public void onLoginSuccess(UserInfo userInfo) {
                        UserGameHelper.loginCallback(1, userInfo.toString(UserAppHelper.getInstance().getAppContext()));
                    }
                });
            }
        });
    }

    public static void loginGetCurrentUserInfo(){
        Logger.LogD(TAG, "loginGetCurrentUserInfo");
        Activity currentActivity = (Activity) UserAppHelper.getInstance().getAppContext();
        currentActivity = (Activity) UserAppHelper.getInstance().getAppContext();
        // Skipped when there is no activity or it is finishing, so no callback is sent then.
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String userInfoStr = LoginManager.getCurrentUserInfo(false);
                // 不能为空值，不存在用户信息也要返回空字符串
                Logger.LogD(TAG, "loginGetCurrentUserInfo---userInfoStr:" + userInfoStr);
                if (TextUtils.isEmpty(userInfoStr)) {
                    UserGameHelper.loginGetUserInfoCallback("");
                } else {
                    UserGameHelper.loginGetUserInfoCallback(userInfoStr);
                }

            }
        });
    }

    public static void loginGetUserDataStatic(String keyInfo) {
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic-keyInfo： " + keyInfo);
        // The key string is passed through; the data arrives through LoginManager's callbacks.
        LoginManager.getUserData(keyInfo);
    }

    // 游戏调用获取当前服务器登录状态
    public static int loginServerStateStatic(){
        // Returns LoginManager's server login state integer unchanged.
        int loginState = LoginManager.getLoginServerState();
        UserApp.LogD("GameActHelper-游戏调用loginServerStateStatic 返回loginState:" + loginState);
        return loginState;
    }

    public static void loginUploadUserDataStatic(String keyInfo,String valueInfo){
        UserApp.LogD("GameActHelper-游戏调用loginUploadUserDataStatic  keyInfo:" + keyInfo+" valueInfo:"+valueInfo);
        // Key and value strings are uploaded unchanged.
        LoginManager.uploadUserData(keyInfo,valueInfo);
    }

    public static void manageAllSubscriptionStatic() {
        Logger.LogD(TAG, "manageAllSubscriptionStatic");
        // The subscription management screen is opened by the payment layer.
        PayManagerTemplate.manageAllSubscriptionStatic();
    }

    public static void manageSubscriptionStatic(String data){
        Logger.LogD(TAG, "manageSubscriptionStatic---sku:" + data);
        PayManagerTemplate.manageSubscriptionStatic(data);
    }

    //开通功能是否需要初始化shareSDK
    public static boolean needInitShareSDK(){
        Logger.LogD(TAG, "needInitShareSDK");
        // False when sharing is disabled by ShowShare or when the channel matches the store-name
        // test; true otherwise.
        boolean result = true;
        boolean showShare = ConstantReader.getAdsContantValueBool("ShowShare", true);
        String channel = UserApp.getAppChannelStatic();
        UserApp.LogD(TAG, "判断ShareSDK初始化，showShare:" + showShare + ", channel:" + channel);
        if (!showShare) {
            result = false;
        } else if (channel.contains("google")) {
            result = false;
        }

        return result;
    }

    public static void newOrderInfoByGameStatic(String productInfo,String orderInfo){
        Logger.LogD(TAG,"newOrderInfoByGameStatic");
        // Both JSON strings are handed to the payment layer unchanged.
        PayManagerTemplate.newOrderInfoByGameStatic(productInfo, orderInfo);
    }

    public static void newOrderInfoByStrongNetGameStatic(String productInfo,String orderInfo){
        Logger.LogD(TAG,"newOrderInfoByStrongNetGameStatic");
        PayManagerTemplate.newOrderInfoByStrongNetGameStatic(productInfo, orderInfo);
    }

    public static boolean offWallAdsIsReadyStatic(String adsCode) {
        UserApp.LogD(TAG, "offWallAdsIsReadyStatic adsCode = " + adsCode);
        // The offer-wall readiness is the ads manager's answer for this code.
        return AdsManagerHelper.getInstance().offWallAdsIsReady(adsCode);
    }

    public static void onBuyItem(String item_id, int number, double price) {
        Logger.LogD(TAG, "onBuyItem item_id = " + item_id + ", number = " + number + ", price = " + price);
        // Item, quantity and price are recorded through BaseGameHelper's purchase event.
        BaseGameHelper.onBuyItem(item_id, number, price);
    }

    @JavascriptInterface
    public static void onDuration(String eventId, String label, int durationInSeconds) {
        // 埋点
        BaseGameHelper.onEventDuration(eventId, label, durationInSeconds);
    }

    @JavascriptInterface
    public static void onEvent(String eventId, String label, int value) {
        // 埋点
        BaseGameHelper.onEvent(UserApp.curApp(), eventId, label, value);
    }

    public static void onEventDuration(String event_id, int ms) {
        Logger.LogD(TAG, "onEventDuration event_id = " + event_id + ",ms = " + ms);
        // The duration is passed in milliseconds to BaseGameHelper.
        BaseGameHelper.onEventDuration(event_id, ms);
    }

    public static void onEventFirebaseEarnVirtualCurrency(String virtual_currency_name, int value) {
        Logger.LogD(TAG, "onEventFirebaseEarnVirtualCurrency virtual_currency_name = " + virtual_currency_name + ", value = " + value);
        // The analytics helpers below in this group each forward their arguments unchanged to the
        // matching BaseGameHelper event.
        BaseGameHelper.onEventFirebaseEarnVirtualCurrency(virtual_currency_name, value);
    }

    public static void onEventFirebasePostScore(String character, String level, String score) {
        Logger.LogD(TAG, "onEventFirebasePostScore character = " + character + ", level = " + level + ", score = " + score);
        BaseGameHelper.onEventFirebasePostScore(character, level, score);
    }

    public static void onEventFirebaseSelectContent(String content_type, String item_id) {
        Logger.LogD(TAG, "onEventFirebaseSelectContent content_type = " + content_type + ", item_id = " + item_id);
        BaseGameHelper.onEventFirebaseSelectContent(content_type, item_id);
    }

    public static void onEventFirebaseShare(String content_type, String item_id) {
        Logger.LogD(TAG, "onEventFirebaseShare content_type = " + content_type + ", item_id = " + item_id);
        BaseGameHelper.onEventFirebaseShare(content_type, item_id);
    }

    public static void onEventFirebaseSpendVirtualCurrency(String virtual_currency_name, int value) {
        Logger.LogD(TAG, "onEventFirebaseSpendVirtualCurrency virtual_currency_name = " + virtual_currency_name + ", value = " + value);
        BaseGameHelper.onEventFirebaseSpendVirtualCurrency(virtual_currency_name, value);
    }

    public static void onEventFirebaseTutorialBegin(String game) {
        Logger.LogD(TAG, "onEventFirebaseTutorialBegin game = " + game);
        BaseGameHelper.onEventFirebaseTutorialBegin(game);
    }

    public static void onEventFirebaseTutorialComplete(String game) {
        Logger.LogD(TAG, "onEventFirebaseTutorialComplete game = " + game);
        BaseGameHelper.onEventFirebaseTutorialComplete(game);
    }

    public static void onEventFirebaseUnlockAchievement(String achievement_id) {
        Logger.LogD(TAG, "onEventFirebaseUnlockAchievement achievement_id = " + achievement_id);
        BaseGameHelper.onEventFirebaseUnlockAchievement(achievement_id);
    }

    public static void onEventHomeApp() {
        // Marks two launch milestones in order: home shown, then launch done.
        perf.LaunchTracker.mark(perf.LaunchTracker.HOME_SHOWN);
        perf.LaunchTracker.mark(perf.LaunchTracker.LAUNCH_DONE);
        boolean isLifeFirst = isFirstLuncherInLife();
        boolean isDayFirst = isFirstLuncherEveryDay();
        String eventId = "app_home";
        // The event id gets suffixes for the lifetime-first and day-first flags, e.g.
        // "app_home_life_first_day_first" when both are true.
        if (isLifeFirst) {
            eventId += "_life_first";
        }
        if (isDayFirst) {
            eventId += "_day_first";
        }

        BaseGameHelper.onEvent("app",eventId);
        HashMap<String,Object> hashMap = new HashMap<String,Object>();
        hashMap.put("count", getUserLauncherCount());
        hashMap.put("life_first", isFirstLuncherInLife());
        hashMap.put("day_first", isFirstLuncherEveryDay());
        // A null duration means the game_act timer was never recorded, so the key is left out.
        Long costTimeMs = DurationRecorder.getInstance().getDuration("game_act");
        if (costTimeMs != null) {
            hashMap.put("_duration_ms", costTimeMs);
        }
        BaseGameHelper.onNewEvent("app_home", hashMap);
    }

    public static void onEventOnlyOnce(String event_id,String label) {
        Logger.LogD(TAG, "onEventOnlyOnce event_id = " + event_id + ",label = " + label);
        BaseGameHelper.onEventOnlyOnce(event_id,label);
    }

    public static void onEventOrder(String event_id, String extParam) {
        Logger.LogD(TAG, "onEventOrder event_id = " + event_id + ", label = " + extParam);
        BaseGameHelper.onEventOrder(event_id, extParam);
    }

    public static void onLevelFail(String level_id) {
        Logger.LogD(TAG, "onLevelFail level_id = " + level_id);
        BaseGameHelper.onLevelFail(level_id);
    }

    public static void onLevelFinish(String level_id) {
        Logger.LogD(TAG, "onLevelFinish level_id = " + level_id);
        BaseGameHelper.onLevelFinish(level_id);
    }

    public static void onLevelStart(String level_id) {
        Logger.LogD(TAG, "onLevelStart level_id = " + level_id);
        BaseGameHelper.onLevelStart(level_id);
    }

    public static void onLoadNativeLibraries(Context context) {
        UserApp.LogD(TAG, "onLoadNativeLibraries");
        if (context == null) {
            return;
        }

        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // The library name comes from the manifest meta-data android.app.lib_name; a missing
            // package shows a toast.
            String metaValue = applicationInfo.metaData.getString("android.app.lib_name");
            AppUtils.loadNativeLibrary(context, metaValue);
        } catch (PackageManager.NameNotFoundException e) {
            UserApp.showToast(context, "加载游戏so失败");
        }
    }

    public static void onNewEvent(String event_id) {
        Logger.LogD(TAG, "onNewEvent event_id = " + event_id);
        BaseGameHelper.onNewEvent(event_id);
    }

    public static void onNewEventDurationStart(String event_id) {
        Logger.LogD(TAG, "onNewEventDurationStart eventId = " + event_id);
        BaseGameHelper.onNewEventDurationStart(event_id);
    }

    public static void onNewEventOnlyOnce(String event_id) {
        Logger.LogD(TAG, "onNewEventOnlyOnce event_id = " + event_id);
        BaseGameHelper.onNewEventOnlyOnce(event_id);
    }


    /**
     * 游戏发送事件到AppsFlyer
     *
     * @param event_id
     * @param jsonProperties: json 数据转string
     */
    public static void onNewEventToAppsFlyer(String event_id, String jsonProperties) {
        // Parses the JSON object string into a flat map of its top-level keys; nested objects stay
        // as JSONObject values. Invalid JSON logs a stack trace and sends nothing.
        Logger.LogD(TAG, "onNewEventToAppsFlyer event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        try {
            HashMap<String, Object> eventValues = new HashMap<>();
            //转为JSONObject
            JSONObject jsonObject = new JSONObject(jsonProperties);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                eventValues.put(key, value);
            }
            analytics.AppsFlyerHelper.logEvent(event_id, eventValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏发送事件到Firebase
     *
     * @param event_id
     * @param jsonProperties: json 数据转string
     */
    public static void onNewEventToFirebase(String event_id, String jsonProperties) {
        // Same conversion as the previous event exporter; on failure only an error line is logged.
        Logger.LogD(TAG, "onNewEventToFirebase event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        try {
            HashMap<String, Object> eventValues = new HashMap<>();
            //转为JSONObject
            JSONObject jsonObject = new JSONObject(jsonProperties);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                eventValues.put(key, value);
            }
            analytics.FirebaseConfigHelper.logEvent(event_id, eventValues);
        } catch (Exception e) {
            Logger.LogE(TAG, "onNewEventToFirebase exception: event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        }
    }

    //结束页面
    public static void onPageEnd(String page_id) {
        Logger.LogD(TAG, "onPageEnd page_id = " + page_id);
        BaseGameHelper.onPageEnd(page_id);
    }

    //统计页面
    public static void onPageStart(String page_id) {
        Logger.LogD(TAG, "onPageStart page_id = " + page_id);
        BaseGameHelper.onPageStart(page_id);
    }

    public static boolean onlineResStatic() {
        Logger.LogD(TAG, "onlineResStatic");
        // onlineRes constant, false when it is not configured.
        boolean onlineRes = ConstantReader.getAdsContantValueBool("onlineRes", false);
        UserApp.LogD(TAG, "游戏调用，判断是否需要下载资源：" + onlineRes);
        return onlineRes;
    }

    public static void openApp(int appType) {
        Logger.LogD(TAG, "openApp");
        // The index is mapped through getAppPackage, so an out-of-range index passes an empty
        // package name.
        UserApp.curApp().openApp(getAppPackage(appType));
    }

    public static boolean openAppScheme(String packageName, String schemeUrl) {
        Logger.LogD(TAG, "openAppScheme");
        Context context = UserAppHelper.getInstance().getAppContext();
        PackageManager pm = context.getPackageManager();
        try {
            // Opens the scheme URL only when the named package is installed and enabled. True
            // means the intent was started, not that the target app handled it.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            if (info.enabled) {
                Uri uri = Uri.parse(schemeUrl);
                startContextActivity(context, new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            UserApp.LogD(TAG, String.format(Locale.ENGLISH, "通过Scheme打开App失败,包名:%s, scheme url:%s", packageName, schemeUrl));
            return false;
        }
        return false;
    }

    @SuppressWarnings("unused")
    public static void openOppoGameCenterStatic() {
        UserApp.LogD(TAG, "游戏调用，打开Oppo超休闲游戏中心");
        Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();
        // With no live activity nothing happens, and the interstitial setting is left unchanged.
        if (activity != null && !activity.isFinishing()) {
            UserApp.setAllowShowInter(false);//点击游戏中心返回后不要弹插屏了
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PayManagerTemplate.getInstance().jumpLeisureSubject();
                }
            });
        } else {
            UserApp.LogD(TAG, "Activity为空");
        }
    }

    /**
     * 在游戏中跳转隐私撤回页面
     */
    @SuppressWarnings("unused")
    public static void openPrivacyRecallActStatic() {
        Logger.LogD(TAG, "openPrivacyRecallActStatic");
        PrivacyHelper.openPrivacyRecallAct();
    }

    @Deprecated
    public static void openUrl(String link, boolean backToGame) {
        // backToGame has no effect; the call behaves like openUrl(link).
        openUrl(link);
    }

    @SuppressWarnings("unused")
    public static void openVivoGameCenterStatic() {
        UserApp.LogD(TAG, "游戏调用，打开Vivo超休闲游戏中心");
        Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();
        // Same guard and interstitial suppression as openOppoGameCenterStatic, but opening the
        // other game center.
        if (activity != null && !activity.isFinishing()) {
            UserApp.setAllowShowInter(false);//点击游戏中心返回后不要弹插屏了
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PayManagerTemplate.getInstance().jumpGameCenter();
                }
            });
        } else {
            UserApp.LogD(TAG, "Activity为空");
        }
    }

    public static void pauseAllEffects() {
        Logger.LogD(TAG, "pauseAllEffects");
        // Every effect method here requires initGame to have created sC2dSound.
        sC2dSound.pauseAllEffects();
    }

    public static void pauseEffect(int soundId) {
        Logger.LogD(TAG, "pauseEffect");
        sC2dSound.pauseEffect(soundId);
    }

    //支付点击统计
    public static void payClickEventStatic(String sku) {
        Logger.LogD(TAG, "payClickEventStatic---sku:" + sku);
        PayManagerTemplate.payClickEventStatic(sku);
    }

    //支付失败统计
    public static void payFailEventStatic(String sku) {
        Logger.LogD(TAG, "payFailEventStatic---sku:" + sku);
        PayManagerTemplate.payFailEventStatic(sku);
    }

    //支付展示统计
    public static void payShowEventStatic(String sku) {
        Logger.LogD(TAG, "payShowEventStatic---sku:" + sku);
        PayManagerTemplate.payShowEventStatic(sku);
    }

    /**
     * 播放音效
     *
     * @param path
     * @param loopback
     */
    public static int playEffect(String path, boolean loopback) {
        Logger.LogD(TAG, "playEffect");
        // Plays at volume 1.0, pitch 0.0 and pan 1.0 through the five-argument overload; the
        // returned value is the effect player's stream id.
        return playEffect(path, loopback, 1.0f, 0.0f, 1.0f);
    }

    //手动播放已经缓存好的视频广告
    @SuppressWarnings("unused")
    public static boolean playVideoStatic(boolean showFailInter, String orientation) {
        Logger.LogD(TAG, "playVideoStatic showInterstital = " + showFailInter + ", game = " + orientation);
        // The second argument travels to the ads manager as the game name, despite the parameter's
        // name.
        return AdsManagerHelper.getInstance().playVideoStatic(showFailInter, orientation);
    }

    public static void preloadEffect(String path) {
        Logger.LogD(TAG, "preloadEffect");
        if (!TextUtils.isEmpty(path)) {
            // Accepts one path or a comma-separated list; empty items are skipped, e.g.
            // "a.ogg,,b.ogg" preloads two files.
            if (path.contains(",")) {//多个音效
                String[] pathList = path.split(",");
                for (int i = 0; i < pathList.length; i++) {
                    if (!TextUtils.isEmpty(pathList[i])) {
                        sC2dSound.preloadEffect(pathList[i]);
                    }
                }
            } else {//一个音效
                sC2dSound.preloadEffect(path);
            }
        }
    }

    /**
     * 拉取云存档
     *
     * @param key 云存档key
     */
    public static void pullCloudArchive(String key) {
        Logger.LogD(TAG, "uploadCloudArchive---key :" + key);
        // Code, message, key and value from the cloud helper go to the game in the same order.
        CloudArchiveHelper.getGameSaveInfo(key, new CloudArchiveHelper.GetCloudArchiveCallback() {
            @Override
            public void onResult(int code, String msg, String key, String value) {
                UserGameHelper.pullCloudArchiveCallback(code, msg, key, value);
            }
        });
    }

    /**
     * 查询服务上的未完成订单
     */
    public static boolean quaryUnFinishOrderFromServerStatic() {
        Logger.LogD("quaryUnFinishOrderFromServerStatic");
        return PayManagerTemplate.quaryUnFinishOrderFromServerStatic();
    }

    public static String queryJSSqliteDataByKey(String key) {
        // The value is read from the local SQLite store for the key and returned unchanged.
        String value = SqliteUtil.getItemValue(UserAppHelper.getApplication(), key);
        Logger.LogD(TAG, "queryJSSqliteDataByKey, key = " + key + ",value = " + value);
        return value;
    }

    /**
     * 查单
     */
    public static void queryOrderfromServerStatic(String orderID, int platformID) {
        Logger.LogD(TAG, "queryOrderfromServerStatic orderID = " + orderID + ", status = " + platformID);
        // Order id and platform id are passed to the payment layer, which reports the result
        // through its own callback.
        PayManagerTemplate.queryOrderfromServerStatic(orderID, platformID);
    }

    public static void querySendFileToWatchProgress(String sendFileID) {
        WatchManager watchManager = WatchManager.getInstance();
        // A synchronous lookup whose result is still delivered through a game callback rather than
        // a return value.
        int fileProgress = watchManager.getSendFileProgress(sendFileID);
        UserGameHelper.querySendFileToWatchProgress(fileProgress);
    }

    /**
     * 添加游戏排行榜数据
     */
    @SuppressWarnings("unused")
    public static void ranklistAddRankData(String rankProp, String userId, String rankPropertyName, String customName, int timeSection) {
        Logger.LogD(TAG, "ranklistAddRankData---rankProp:" + rankProp
                + ",userId:" + userId
                + ",rankPropertyName:" + rankPropertyName
                + ",customName:" + customName
                + ",timeSection:" + timeSection);

        // Adds the game id and OS country code to the caller's values before posting the request
        // to the UI thread. Without a live activity nothing happens, not even a callback.
        String gameId = UserApp.getGameId();
        String country = GameActHelper.getOsCountryCode();
        Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();

        if (activity != null && !activity.isFinishing()) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ranklist.RanklistHelper.addRankData(gameId,
                            rankProp,
                            userId,
                            country,
                            rankPropertyName,
                            customName,
                            timeSection,
                            new IRanklistCallback() {
                                @Override
                                public void onFail(String code, String msg) {
                                    Logger.LogD(TAG, "ranklistAddRankData-onFail code:" + code + ",msg:" + msg);
                                    // Failure codes arrive as strings; a non-numeric code such as
                                    // "timeout" is reported as -1. Success is always 0 with the
                                    // raw response.
                                    int codeInt;
                                    try {
                                        codeInt = Integer.valueOf(code);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        codeInt = -1;
                                    }
                                    UserGameHelper.ranklistAddRankDataCallback(codeInt, msg);
                                }

                                @Override
                                public void onSuccess(String response) {
                                    Logger.LogD(TAG, "ranklistAddRankData---onSuccess:" + response);
                                    UserGameHelper.ranklistAddRankDataCallback(0, response);
                                }
                            }
                    );
                }
            });
        }
    }

    /**
     * 查询当前游戏所在Area所有的排行榜
     */
    public static void ranklistQueryRank() {
        Logger.LogD(TAG, "ranklistQueryRank");

        // Same threading, country and code-conversion rules as ranklistAddRankData.
        String gameId = UserApp.getGameId();
        String country = GameActHelper.getOsCountryCode();
        Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();

        if (activity != null && !activity.isFinishing()) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ranklist.RanklistHelper.queryRank(
                            gameId,
                            country,
                            new IRanklistCallback() {
                                @Override
                                public void onFail(String code, String msg) {
                                    Logger.LogD(TAG, "ranklistQueryRank-onFail code:" + code + ",msg:" + msg);

                                    int codeInt;
                                    try {
                                        codeInt = Integer.valueOf(code);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        codeInt = -1;
                                    }
                                    UserGameHelper.ranklistQueryRankCallback(codeInt, msg);
                                }

                                @Override
                                public void onSuccess(String response) {
                                    Logger.LogD(TAG, "ranklistQueryRank---onSuccess:" + response);
                                    UserGameHelper.ranklistQueryRankCallback(0, response);
                                }
                            }
                    );
                }
            });
        }
    }

    /**
     * 查询排行榜列表
     */
    public static void ranklistQueryRankList(String userId, String customName, int rank, int size, int timeSection, String rankPropertyName) {
        Logger.LogD(TAG, "ranklistQueryRankList---userId:" + userId
                + ",customName:" + customName
                + ",rank:" + rank
                + ",size:" + size
                + ",timeSection:" + timeSection
                + ",rankPropertyName:" + rankPropertyName);

        // Same threading, country and code-conversion rules as ranklistAddRankData, with paging
        // values rank and size passed through unchanged.
        String gameId = UserApp.getGameId();
        String country = GameActHelper.getOsCountryCode();
        Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();

        if (activity != null && !activity.isFinishing()) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ranklist.RanklistHelper.queryRankList(gameId,
                            userId,
                            customName,
                            rank,
                            size,
                            timeSection,
                            rankPropertyName,
                            country,
                            new IRanklistCallback() {
                                @Override
                                public void onFail(String code, String msg) {
                                    Logger.LogD(TAG, "ranklistQueryRankList-onFail code:" + code + ",msg:" + msg);

                                    int codeInt;
                                    try {
                                        codeInt = Integer.valueOf(code);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        codeInt = -1;
                                    }
                                    UserGameHelper.ranklistQueryRankListCallback(codeInt, msg);
                                }

                                @Override
                                public void onSuccess(String response) {
                                    Logger.LogD(TAG, "ranklistQueryRankList---onSuccess:" + response);
                                    UserGameHelper.ranklistQueryRankListCallback(0, response);
                                }
                            }
                    );
                }
            });
        }
    }

    /**
     * 查询用户的排行榜成绩
     */
    public static void ranklistQueryUserRankList(String userId, String customName, int timeSection, String rankPropertyName) {
        Logger.LogD(TAG, "ranklistQueryUserRankList---userId:" + userId
                + ",customName:" + customName
                + ",timeSection:" + timeSection
                + ",rankPropertyName:" + rankPropertyName);

        // Same threading, country and code-conversion rules as ranklistAddRankData.
        String gameId = UserApp.getGameId();
        String country = GameActHelper.getOsCountryCode();
        Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();

        if (activity != null && !activity.isFinishing()) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ranklist.RanklistHelper.queryUserRankList(gameId,
                            userId,
                            customName,
                            timeSection,
                            rankPropertyName,
                            country,
                            new IRanklistCallback() {
                                @Override
                                public void onFail(String code, String msg) {
                                    Logger.LogD(TAG, "ranklistQueryUserRankList-onFail code:" + code + ",msg:" + msg);

                                    int codeInt;
                                    try {
                                        codeInt = Integer.valueOf(code);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        codeInt = -1;
                                    }
                                    UserGameHelper.ranklistQueryUserRankListCallback(codeInt, msg);
                                }

                                @Override
                                public void onSuccess(String response) {
                                    Logger.LogD(TAG, "ranklistQueryUserRankList---onSuccess:" + response);
                                    UserGameHelper.ranklistQueryUserRankListCallback(0, response);
                                }
                            }
                    );
                }
            });
        }
    }

    public static boolean realTimeShowBigAds() {
        Logger.LogD(TAG, "realTimeShowBigAds");
        // True only when isHWPPS holds and the RealTimeShowBigAds constant is set.
        boolean isHwpps = GameActHelper.isHWPPS();
        boolean isRealTimeShowBigAds = ConstantReader.getAdsContantValueBool("RealTimeShowBigAds", false);
        if (isHwpps && isRealTimeShowBigAds) {
            UserApp.LogD(TAG, "规则判断，当前信息流大图需要：实时请求，实时展示");
            return true;
        } else {
            return false;
        }
    }

    public static void receiveMessageFromWatch() {
        WatchManager watchManager = WatchManager.getInstance();
        // One callback covers connection changes, received files and received messages, each
        // forwarded to its own game callback.
        watchManager.setReceiveDataCallback(new ReceiveDataFromWatchCallBack() {
            @Override
            public void onConnect(int type) {
                UserGameHelper.receiveMessageConnectStateCallBack(type);
            }

            @Override
            public void onFile(String fileInPath) {
                UserGameHelper.receiveFileFromWatchCallBack(fileInPath);
            }

            @Override
            public void onMessage(String message) {
                UserGameHelper.receiveMessageFromWatchCallBack(message);
            }
        });
    }

    //兑换中心
    public static void redeemGetAllInfoStatic() {
        Logger.LogD(TAG, "redeemGetAllInfoStatic");
        // Success is reported with code "1" and the response; failures pass the helper's code
        // through unchanged. The cast assumes the current act is the game activity.
        MainGameAct gameAct = (MainGameAct) com.common.common.act.v2.ActManager.getInstance().getCurrentAct();
        gameAct.getAct().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        redeem.RedeemHelper.getAllInfo(new RedeemCallback() {
                            @Override
                            public void onFail(String code, String msg) {
                                Logger.LogD(TAG, "redeemGetAllInfoStatic---onFail---code:" + code + ",msg:" + msg);
                                UserGameHelper.redeemGetAllInfoCallback(code, msg);
                            }

                            @Override
                            public void onSuccess(String response) {
                                Logger.LogD(TAG, "redeemGetAllInfoStatic---onSuccess---data:" + response);
                                UserGameHelper.redeemGetAllInfoCallback("1", response);
                            }
                        });
                    }
                }
        );
    }

    //兑换中心
    public static void redeemGetCodeStatic(String infoId) {
        Logger.LogD(TAG, "redeemGetCodeStatic");
        // Same "1"-for-success convention and UI-thread posting as redeemGetAllInfoStatic.
        MainGameAct gameAct = (MainGameAct) com.common.common.act.v2.ActManager.getInstance().getCurrentAct();
        gameAct.getAct().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        redeem.RedeemHelper.getCode(infoId, new RedeemCallback() {
                            @Override
                            public void onFail(String code, String msg) {
                                Logger.LogD(TAG, "redeemGetCodeStatic---onFail---code:" + code + ",msg:" + msg);
                                UserGameHelper.redeemGetCodeCallback(code, msg);
                            }

                            @Override
                            public void onSuccess(String response) {
                                Logger.LogD(TAG, "redeemGetCodeStatic---onSuccess---data:" + response);
                                UserGameHelper.redeemGetCodeCallback("1", response);
                            }

                        });
                    }
                }
        );
    }

    //兑换中心
    public static void redeemOffCodeStatic(String infoId, String code) {
        Logger.LogD(TAG, "redeemOffCodeStatic---code:" + code);
        // Same convention as the other redeem calls; the failure code is renamed errCode to avoid
        // clashing with the captured code argument.
        MainGameAct gameAct = (MainGameAct) com.common.common.act.v2.ActManager.getInstance().getCurrentAct();
        gameAct.getAct().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        redeem.RedeemHelper.offCode(infoId, code, new RedeemCallback() {
                            @Override
                            public void onFail(String errCode, String msg) {
                                Logger.LogD(TAG, "redeemOffCodeStatic---onFail---code:" + errCode + ",msg:" + msg);
                                UserGameHelper.redeemOffCodeCallback(errCode, msg);
                            }

                            @Override
                            public void onSuccess(String response) {
                                Logger.LogD(TAG, "redeemOffCodeStatic---onSuccess---data:" + response);
                                UserGameHelper.redeemOffCodeCallback("1", response);
                            }
                        });
                    }
                }
        );
    }

    //兑换中心
    public static void redeemVerifyCodeStatic(String code) {
        Logger.LogD(TAG, "redeemVerifyCodeStatic---code:" + code);
        // Same "1"-for-success convention and UI-thread posting as redeemGetAllInfoStatic.
        MainGameAct gameAct = (MainGameAct) com.common.common.act.v2.ActManager.getInstance().getCurrentAct();
        gameAct.getAct().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        redeem.RedeemHelper.verifyCode(code, new RedeemCallback() {
                            @Override
                            public void onFail(String errCode, String msg) {
                                Logger.LogD(TAG, "redeemVerifyCodeStatic---onFail---code:" + errCode + ",msg:" + msg);
                                UserGameHelper.redeemVerifyCodeCallback(errCode, msg);
                            }

                            @Override
                            public void onSuccess(String response) {
                                Logger.LogD(TAG, "redeemVerifyCodeStatic---onSuccess---data:" + response);

                                UserGameHelper.redeemVerifyCodeCallback("1", response);
                            }

                        });
                    }
                }
        );
    }


    /**
     * 订单退款完成
     *
     * @param orderNO
     */
    public static void refundProductFinishStatic(String orderNO) {
        Logger.LogD(TAG, "refundProductFinishStatic---orderNO:" + orderNO);
        // The order number is reported to the payment layer as refunded.
        PayManagerTemplate.refundProductFinishStatic(orderNO);
    }

    /**
     * 摧毁广告
     *
     * @param adTemplateId
     */
    public static void removeAdsWidget(int adTemplateId) {
        UserApp.LogD(TAG, "showAds index = " + adTemplateId);
        // The log line reads showAds, but the call removes the widget with this template id.
        C2dxAdsViewHelper.removeAdsWidget(adTemplateId);
    }

    /**
     * 摧毁广告
     *
     * @param adTemplateId
     */
    public static void removeAdsWidgetStatic(int adTemplateId) {
        Logger.LogD(TAG, "removeAdsWidgetStatic index = " + adTemplateId);
        // Static-named counterpart of removeAdsWidget, routed to its own C2dxAdsViewHelper method.
        C2dxAdsViewHelper.removeAdsWidgetStatic(adTemplateId);
    }

    public static void removeNewIconAndStreamerAdsStatic(String entryId, int adType) {
        UserApp.LogD(TAG, "removeNewIconAndStreamerAdsStatic,移除广告 adKey:" + entryId + " index：" + adType);
        // entryId and adType are passed unchanged to IconAdsManager.
        IconAdsManager.getInstance().removeAds(entryId, adType);
    }

    public static void reportException(int error, String message, String sender, String scope, boolean sync) {
        Logger.LogD(TAG, "reportException---call");
        // All five values go to ExceptionHelper; sync selects its reporting mode.
        ExceptionHelper.report(error, message, sender, scope, sync);
    }

    public static void requestAlbumPermissionStatic() {
        Logger.LogD(TAG, "requestAlbumPermissionStatic");
        MainGameAct gameAct = (MainGameAct) com.common.common.act.v2.ActManager.getInstance().getCurrentAct();
        // Posts the check to the UI thread. requestCameraPermissionStatic runs the same check on
        // the calling thread and reports through the same callback.
        gameAct.getAct().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        gameAct.checkCameraAlbumPermission(new permission.PermissionCallback() {
                            @Override
                            public void onPermissionResult(boolean allow) {
                                UserApp.LogD(TAG, "相册权限检查:" + allow);
                                UserGameHelper.cameraAlbumPermissionCallback(allow);
                            }
                        });
                    }
                }
        );
    }

    public static void requestCameraPermissionStatic() {
        Logger.LogD(TAG, "requestCameraPermissionStatic");
        MainGameAct gameAct = (MainGameAct) com.common.common.act.v2.ActManager.getInstance().getCurrentAct();
        gameAct.checkCameraAlbumPermission(new permission.PermissionCallback() {
            @Override
            public void onPermissionResult(boolean allow) {
                UserApp.LogD(TAG, "拍照权限检查:" + allow);
                UserGameHelper.cameraAlbumPermissionCallback(allow);
            }
        });
    }

    public static void requestGameOverBigAdsStatic() {
        Logger.LogD(TAG, "requestGameOverBigAdsStatic ");
        // Requesting the end-screen ad is delegated to FeedAdsGameHelper.
        FeedAdsGameHelper.requestGameOverBigAdsStatic();
    }

    

    public static void setOrientation(int orientation) {
        Logger.LogD(TAG, "setOrientation");
        // Changes only the cached code the screen-size getters read; the activity is not rotated.
        GameActHelper.orientation = orientation;
    }

    public static void setDelayInitThirtySDK() {
        Logger.LogD(TAG, "setDelayInitThirtySDK");
        // Read back by getDelayInitThirtySDK and cleared again by delayInitThirtySDK.
        delayelayInitThirtySDK = true;
    }

    public static void setRemoveAdsStatic(){
        Logger.LogD(TAG, "setRemoveAdsStatic");
        // The four remove and restore setters here change ads-manager state that getRemoveAdsState
        // and getRemoveVideoAdsState report.
        AdsManagerHelper.getInstance().setRemoveAds();
    }
    
    public static void setRestoreAdsStatic(){
        Logger.LogD(TAG, "setRestoreAdsStatic");
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRemoveVideoAdsStatic(){
        UserApp.LogD(TAG, "游戏调用，setRemoveVideoAdsStatic");
        AdsManagerHelper.getInstance().setRemoveVideoAds();
    }

    public static void setRestoreVideoAdsStatic(){
        UserApp.LogD(TAG, "游戏调用，setRestoreVideoAdsStatic");
        AdsManagerHelper.getInstance().setRestoreVideoAds();
    }

    public static void setPayStatusStatic(int status, String msg) {
        Logger.LogD(TAG, "buyProductStatic status = " + status+", msg = "+msg);
        // The log says buyProductStatic, but the status and message are set on the payment layer.
        PayManagerTemplate.setPayStatusStatic(status, msg);
    }

    public static void setRestoreAds() {
        Logger.LogD(TAG, "setRestoreAds");
        AdsManagerHelper.getInstance().setRestoreAds();
    }
    
    public static void setForbiddenBackPressStatic(boolean forbidden){
        Logger.LogD(TAG, "游戏调用 setPermitOnKeyDownBack 设置 "+(forbidden?"禁止":"允许")+"返回");
        MainGameAct gameAct = (MainGameAct) ActivityStackHelper.getInstance().getCurrentGameAct();
        // Applied on the UI thread, and only while the game activity is alive.
        if(gameAct!=null && !gameAct.isFinishing() && !gameAct.isDestroyed()){
            gameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameAct.setForbiddenBackPress(forbidden);
                }
            });
        }
    }
    
    @JavascriptInterface
    //是否禁用系统手势
    public static void setForbiddenSystemGestureStatic(boolean forbidden){
        Logger.LogD(TAG, "游戏调用 setForbiddenEdgeMenuStatic 禁用侧滑菜单功能："+forbidden);
        final MainGameAct gameAct = (MainGameAct) ActivityStackHelper.getInstance().getCurrentGameAct();
        // Picks the rendering view by app type: the GL surface for C games, the frame layout for
        // U3D games and the JS surface view for JS games; other types do nothing.
        if(gameAct!=null && gameAct.getAct()!=null && !gameAct.isFinishing() && !gameAct.isDestroyed()){
            gameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(AppType.C_GAME_APP.equals(UserApp.getAppType())){
                        Logger.LogD(TAG, "C++游戏，在GLSurfaceView设置手势处理");
                        GLSurfaceView gameGLSurfaceView = gameAct.getGameGLSurfaceView();
                        EdgeMenuForbiddenUtil.handleSystemGestures(gameAct.getAct(), gameGLSurfaceView, forbidden);
                    }else if(AppType.U3D_GAME_APP.equals(UserApp.getAppType())){
                        Logger.LogD(TAG, "U3d游戏，在GLSurfaceView设置手势处理");
                        FrameLayout u3dFrameLayout = gameAct.getU3dFrameLayout();
                        EdgeMenuForbiddenUtil.handleSystemGestures(gameAct.getAct(), u3dFrameLayout, forbidden);
                    }else if(AppType.JS_GAME_APP.equals(UserApp.getAppType())){
                        Logger.LogD(TAG, "JS游戏，在GLSurfaceView设置手势处理");
                            SurfaceView jsSurfaceView = gameAct.getJSSurfaceView();
                            EdgeMenuForbiddenUtil.handleSystemGestures(gameAct.getAct(), jsSurfaceView, forbidden);
                    }
                }
            });
        }
    }
    
    public static void setKeyBoardHeight(int height) {
        Logger.LogD(TAG, "setKeyBoardHeight");
        // Saved for getKeyboardHeightStatic to read back.
        UserApp.curApp().setSharePrefParamIntValue("KeyboardHeight", height);
    }

    //是否支持多点触摸
    public static void setMultipleTouchEnabledStatic(final boolean enable){
        Logger.LogD(TAG, "setMultipleTouchEnabledStatic---enable:" + enable);
        final MainGameAct gameAct = (MainGameAct) ActivityStackHelper.getInstance().getCurrentGameAct();
        // Applied on the UI thread while the game activity exists and is not finishing.
        if(gameAct.getAct()!=null && !gameAct.getAct().isFinishing()){
            gameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameAct.setMultipleTouchEnabled(enable);
                }
            });
        }
    }

    public static void setGameId(int id) {
        // Zero and negative ids are ignored; valid ids are stored as a decimal string under
        // GameID.
        if (id <= 0) return;
        UserApp.LogD("设置GameID成功：" + id);
        UserApp.curApp().setSharePrefParamValue("GameID", id + "");
    }

    public static void setEffectsVolume(float volume) {
        Logger.LogD(TAG, "setEffectsVolume");
        // The volume is passed to the effect player unchanged.
        sC2dSound.setEffectsVolume(volume);
    }

    public static void resumeAllEffects() {
        Logger.LogD(TAG, "resumeAllEffects");
        sC2dSound.resumeAllEffects();
    }

    public static void resumeEffect(final int nSoundId) {
        Logger.LogD(TAG, "resumeEffect");
        sC2dSound.resumeEffect(nSoundId);
    }

    public static void setAudioFocus(boolean focus) {
        Logger.LogD(TAG, "setAudioFocus");
        // Requires initGame to have created sC2dSound.
        sC2dSound.setAudioFocus(focus);
    }

    public static void setGameUserDefalutIntValue(Context context, String key, int keyvalue) {
        Logger.LogD(TAG, "setGameUserDefalutIntValue");
        // The setters here write the same UserDefaultsHelper store the getters above read.
        UserDefaultsHelper.getInstance(context).setInt(key, keyvalue);
    }

    public static void setGameUserDefalutStringValue(Context context, String key, String keystrvalue) {
        Logger.LogD(TAG, "setGameUserDefalutStringValue");
        UserDefaultsHelper.getInstance(context).setString(key, keystrvalue);
    }

    public static void setGameUserDefalutBooleanValue(Context context, String key, boolean keybooleanvalue) {
        Logger.LogD(TAG, "setGameUserDefalutBooleanValue");
        UserDefaultsHelper.getInstance(context).setBoolean(key, keybooleanvalue);
    }

    public static void setAdsVisible(int index, boolean visible) {
        UserApp.LogD(TAG, "setAdsVisible index = " + index+"visible = "+visible);
        // Index and visibility pass through to C2dxAdsViewHelper.
        C2dxAdsViewHelper.setAdsVisible(index, visible);
    }

    public static void setAdsVisibleStatic(int index, boolean visible) {
        Logger.LogD(TAG, "setAdsVisibleStatic index = " + index+", visible = "+visible);
        C2dxAdsViewHelper.setAdsVisibleStatic(index, visible);
    }

    public static void setBigAdsViewColor(int index, String name, int r, int g, int b) {
        UserApp.LogD(TAG, "setBigAdsViewColor index = " + index+",name = "+name+",r = "+r+",g = "+g+",b = "+b);
        // Color components are passed through unchanged as integers.
        C2dxAdsViewHelper.setBigAdsViewColor(index, name, r, g, b);
    }

    public static void setAdsWidgetRectNew(int index, String topPadding, int widgetX, int widgetY, int widgetWith, int widgetHeight) {
        UserApp.LogD(TAG, "setAdsWidgetRectNew index = " + index);
        // topPadding is a string and the rectangle values are integers, all passed through
        // unchanged.
        C2dxAdsViewHelper.setAdsWidgetRectNew(index, topPadding, widgetX, widgetY, widgetWith, widgetHeight);
    }

    public static void requestOfferWallAdsStatic(String adsCode){
        UserApp.LogD(TAG, "requestOfferWallAdsStatic adsCode = "+adsCode);
        AdsManagerHelper.getInstance().requestOfferWallAds(adsCode);
    }
    
    public static void requestVideoAdsStatic(){
        Logger.LogD(TAG, "requestVideoAdsStatic");
        AdsManagerHelper.getInstance().requestVideoAds();
    }
    public static void requestVideoStatic(int reward_ad_id){
        Logger.LogD(TAG, "requestVideoAdsStatic");
        // The log says requestVideoAdsStatic, but this call requests the video for the given
        // reward ad id.
        AdsManagerHelper.getInstance().requestVideo(reward_ad_id);
    }

    public static void setBannerDstYStatic(int dstY){
        UserApp.LogD(TAG, "setBannerDstYStatic dstY = " + dstY);
        // The banner's target Y is stored in the ads manager.
        AdsManagerHelper.getInstance().setBannerDstY(dstY);
    }

    //系统接口----------------------------------------------
    public static void requestNoticificationPermission() {
        Logger.LogD(TAG, "requestNoticificationPermission");
        // Unlike the Activity overload at the end of the class, this asks on the UI thread with no
        // online or local switch.
        final Activity mainAct = (Activity) UserAppHelper.getInstance().getAppContext();
        if (mainAct != null) {
            mainAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PermissionHelper.requestNotification(mainAct);
                }
            });
        }
    }

    public static void setAppParams(SharedPreferences p) {
        Logger.LogD(TAG, "setAppParams");
        // The SharedPreferences handle is handed to UserApp.
        UserApp.setAppParams(p);
    }

    //启动次数加一并保存
    public static void saveStartNum(Context context) {
        Logger.LogD(TAG, "saveStartNum");
        // Example: a stored "4" becomes "5"; a missing key starts from "0" and becomes "1".
        int startCount = Integer.valueOf(UserApp.getSharePrefParamValue(context, SP_KEY_START_COUNT, "0")) + 1;
        UserApp.setSharePrefParamValue(context, SP_KEY_START_COUNT, "" + startCount);
    }

    public static void setGlobeIntent(final Intent intent) {
        UserApp.LogD(TAG, "setGlobeIntent---intent");
        // Stored by BaseGameHelper and read back by getGlobeIntent.
        BaseGameHelper.setGlobeIntent(intent);
    }

    //设置debug模式
    public static void setAppDebugStatic(final int debug) {
        Logger.LogD(TAG, "setAppDebugStatic debug = " + debug);
        // The debug value read by getAppDebugStatic and by the limit timing in
        // checkNeedLimitShowGamesStatic.
        BaseGameHelper.setAppDebugStatic(debug);
    }

    //设置渠道号
    @JavascriptInterface
    public static void setAppChannelId(final int s) {
        Logger.LogD(TAG, "setAppChannelId");
        // Overrides the channel id that delayPlayInterstital and getAppChannelId read.
        UserApp.setAppChannelIdStatic(s);
    }

    public static void serverLoginGetDataStatic(String key) {
        Logger.LogD(TAG, "serverLoginGetDataStatic key = " + key);
        // Results of the server-login data calls arrive through ServerLoginHelper's own callbacks.
        ServerLoginHelper.getData(key);
    }

    public static void serverLoginUploadDataStatic(String key, String value) {
        Logger.LogD(TAG, "serverLoginUploadDataStatic key = " + key + ", value = " + value);
        ServerLoginHelper.uploadData(key, value);
    }

    public static void serverLoginClearInfoStatic() {
        Logger.LogD(TAG, "游戏调用 serverLoginClearInfoStatic 清空本地用户信息");
        ServerLoginHelper.clearLoginInfo();
    }

    public static String serverLoginGetUserInfoStatic() {
        Logger.LogD(TAG, "serverLoginGetUserInfoStatic ");
        // Passes true to ServerLoginHelper.getUserInfo, as the deprecated no-UI variant below also
        // does.
        return ServerLoginHelper.getUserInfo(true);
    }

    public static void serverLoginGetUnionCodeStatic(String thirdOpenId, String type) {
        Logger.LogD(TAG, "游戏调用 serverLoginGetUnionCodeStatic 获取验证码 ");
        ServerLoginHelper.getUnionCode(thirdOpenId, type);
    }

    public static int serverLoginStateStatic() {
        Logger.LogD(TAG, "serverLoginStateStatic");
        return ServerLoginHelper.getLoginState();
    }

    public static String serverLoginGetHwUserInfoStatic() {
        Logger.LogD(TAG, "serverLoginGetHwUserInfoStatic");
        // Always returns an empty string.
        return "";
    }

    public static void serverLoginExitStatic() {
        Logger.LogD(TAG, "游戏调用 serverNoUiLoginExitStatic 登录 ");
        ServerLoginHelper.loginExit();
    }

    public static String serverLoginSupportItemInfoStatic() {
        return ServerLoginHelper.getSupportItemInfo();
    }
    
    public static void serverLoginShowUserCenterStatic() {
        Logger.LogD(TAG, "serverLoginShowUserCenterStatic ");
        ServerLoginHelper.showUserCenter();
    }

    public static void serverLoginAppStatic() {
        Logger.LogD(TAG, "serverLoginAppStatic");
        // Whatever result arrives, the game gets serverLoginResultCallBack(2) through
        // serverLoginAppResult.
        ServerLoginHelper.loginApp((resultCode, resultMsg) -> serverLoginAppResult(resultCode, resultMsg));
    }
    
    public static void serverNoUiLoginAppStatic(String type, String openId, String unionPassword) {
        // The password is masked in the log line.
        Logger.LogD(TAG, "serverNoUiLoginAppStatic type = " + type+",openId = "+openId+", unionPassword = ***");
        ServerLoginHelper.noUiLoginApp(type, openId, unionPassword, (resultCode, resultMsg) -> serverNoUiLoginAppResult(resultCode, resultMsg));
    }
    
    public static void serverLoginAppOtherTypeStatic(int type) {
        Logger.LogD(TAG, "serverLoginAppOtherTypeStatic type = " + type);
        // The result reaches the game through serverLoginAppOtherTypeResult, which also always
        // sends 2.
        ServerLoginHelper.loginAppOtherType(type, (resultCode, resultMsg) -> serverLoginAppOtherTypeResult(resultCode, resultMsg));
    }

    @Deprecated
    public static void serverNoUiLoginExitStatic() {
        Logger.LogD(TAG, "serverNoUiLoginExitStatic ");
    }

    @Deprecated
    public static void serverNoUiLoginUpDateAccountStatic(String VisitchannelID, String VisitSubChannelID, String unionpassWord) {
        Logger.LogD(TAG, "serverNoUiLoginUpDateAccountStatic type = " + VisitchannelID + ", openId = " + VisitSubChannelID + ", unionCode = " + unionpassWord);
    }

    @Deprecated
    public static void serverNoUiLoginOutStatic(String type) {
        Logger.LogD(TAG, "serverNoUiLoginOutStatic type = " + type);
    }

    @Deprecated
    public static void serverNoUiGetUnionCodeStatic(String type, String openId, String newPassword) {
        Logger.LogD(TAG, "serverNoUiGetUnionCodeStatic form = " + type+",type = "+openId+", openId = "+newPassword);
    }

    @Deprecated
    public static void serverNoUiBindAccountStatic(String channelID, String SubChannelID, String unionpassWord, String GameUniquePasswrod) {
        Logger.LogD(TAG, "serverNoUiBindAccountStatic type = " + channelID + ", subType = " + SubChannelID + ", openId = " + unionpassWord + ", unionCode = " + GameUniquePasswrod);
    }

    @Deprecated
    public static void serverNoUiUnBindAccountStatic(String channelID, String SubChannelID, String unionpassWord, String GameUniquePasswrod) {
        Logger.LogD(TAG, "serverNoUiUnBindAccountStatic type = " + channelID + ", subType = " + SubChannelID + ", openId = " + unionpassWord + ", unionCode = " + GameUniquePasswrod);
    }

    @Deprecated
    public static int serverNoUiLoginStateStatic() {
        Logger.LogD(TAG, "serverNoUiLoginStateStatic ");
        // Deprecated, but still returns the live ServerLoginHelper state.
        return ServerLoginHelper.getLoginState();
    }

    @Deprecated
    public static void serverLoginNoUiGetDataStatic(String KeyOpenID) {
        Logger.LogD(TAG, "serverLoginNoUiGetDataStatic key = " + KeyOpenID);
    }
    
    @Deprecated
    public static String serverLoginNoUiGetUserInfoStatic() {
        Logger.LogD(TAG, "serverLoginNoUiGetUserInfoStatic ");
        return ServerLoginHelper.getUserInfo(true);
    }

    @Deprecated
    public static String serverLoginNoUiSupportItemInfoStatic() {
        Logger.LogD(TAG, "serverLoginNoUiSupportItemInfoStatic ");
        String supportitem = "";
        return supportitem;
    }
    
    @Deprecated
    public static void serverLoginNoUiUploadDataStatic(String key, String value) {
        Logger.LogD(TAG, "serverLoginNoUiUploadDataStatic key = " + key + ", value = " + value);
    }


    public static void serverTouristBindThridLoginStatic() {
        Logger.LogD(TAG, "serverTouristBindThridLoginStatic");
        // The result reaches the game through serverTouristBindThridLoginResult, which always
        // sends 2.
        ServerLoginHelper.touristBindThridLogin((resultCode, resultMsg) -> serverTouristBindThridLoginResult(resultCode, resultMsg));
    }

    public static void serverNoUiClearUserDateStatic() {
        Logger.LogD(TAG, "serverNoUiClearUserDateStatic ");
        ServerLoginHelper.clearUserData();
    }
    
    public static void setSamsungSplitScene(){
        Logger.LogD(TAG, "setSamsungSplitScene");
        // Builds the multi-window class reflectively and calls isMinimized, discarding the result;
        // absence of the vendor SDK is logged and ignored.
        try {
            Class clazz = Class.forName("com.samsung.android.sdk.multiwindow.SMultiWindowActivity");
            Constructor constructor = clazz.getConstructor(Context.class);
            Object obj = constructor.newInstance(UserApp.curApp());
            Method method = clazz.getMethod("isMinimized");
            method.invoke(obj);
        }catch (Exception e){
            UserApp.LogD(TAG, "samsung multiwindow error");
        }
    }

    public static void scanDevicesStatic(){
        Logger.LogD(TAG, "scanDevicesStatic");
        // Scanning is started by ConnectionDevicesHelper; found devices are listed by
        // getConnectionDevicesStatic.
        ConnectionDevicesHelper.scanDevices();
    }

    public static void scanDevicesCancleStatic(){
        Logger.LogD(TAG, "scanDevicesCancleStatic");
        ConnectionDevicesHelper.cancelScanDevices();
    }

    public static boolean sendMessageStatic(byte[] byteArray){
        Logger.LogD(TAG, "sendMessage ");
        // True or false comes straight from ConnectionDevicesHelper.
        return ConnectionDevicesHelper.sendMessage(byteArray);
    }

    public static void setExternWidgetInfoStatic(String key){
        Logger.LogD(TAG,"setExternWidgetInfoStatic");
        Context context = UserAppHelper.getInstance().getAppContext();
        // Without a context the widget info is not saved.
        if(context!=null){
            DesktopWidgetHelper.setWidgetInfo(context,key);
        }
    }

    public static String restoreProductStatic(String productID){
        Logger.LogD("restoreProductStatic---productID:" + productID);
        // Returns the payment layer's restore result string unchanged.
        return PayManagerTemplate.restoreProductStatic(productID);
    }

    public static void setGameLoginAccountId(String id, String name, String avatar){
        DevicesUtils.setGameLoginAccountId(id, name, avatar);
    }

    public static void setExceptionExtrasFromGameStatic(String key, String extras){
        Logger.LogD(TAG, "setExceptionExtrasFromGameStatic");
        ExceptionHelper.setExtras(key, extras);
    }
    
    public static void sendMessageToWatch(String data){
        // The send result integer is forwarded to the game unchanged; sendFileToWatch below uses
        // its own game callback.
        WatchManager.getInstance().sendMessage(data, new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int result) {
                UserGameHelper.sendMessageToWatchSendResultCallBack(result);
            }
        });
    }
    
    public static void sendFileToWatch(String filepath) {
        WatchManager.getInstance().sendFile(filepath, new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int result) {
                UserGameHelper.sendFileToWatchSendResultCallBack(result);
            }
        });
    }
    
    public static void requsetCameraStatic(){
        Logger.LogD(TAG, "requsetCameraStatic");
        MainGameAct gameAct = (MainGameAct) ActivityStackHelper.getInstance().getCurrentGameAct();
        // Opens the camera picker on the UI thread and forwards the resulting path to the game.
        if (gameAct.getAct() != null) {
            gameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhotoPickHelper.pickFromCamera(gameAct.getAct(), new PhotoPickCallBack() {
                        @Override
                        public void onImagePickSuccess(String picPath) {
                            UserApp.LogD(TAG, "图片获取成功:" + picPath);
                            UserGameHelper.imagePickCallback(picPath);
                        }
                    });
                }
            });
        }
    }
    
    public static void requsetAlbumStatic(){
        UserApp.LogD(TAG, "requsetAlbumStatic");
        MainGameAct gameAct = (MainGameAct) ActivityStackHelper.getInstance().getCurrentGameAct();
        // Same flow as requsetCameraStatic, using the album picker and the same game callback.
        if (gameAct.getAct() != null ) {
            gameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhotoPickHelper.pickFromAlbum(gameAct.getAct(), new PhotoPickCallBack() {
                        @Override
                        public void onImagePickSuccess(String picPath) {
                            UserApp.LogD(TAG, "图片获取成功:" + picPath);
                            UserGameHelper.imagePickCallback(picPath);
                        }
                    });
                }
            });
        }
    }

    public static void setFeedbackGameInfo(String gameInfo) {
        Logger.LogD(TAG, "setFeedbackGameInfo：" + gameInfo);
        // The game info string is handed to FeedbackHelper for later feedback reports.
        FeedbackHelper.setGameInfo(gameInfo);
    }

    public static void restartAppStatic() {
        Logger.LogD(TAG, "restartAppStatic---call");
        Context context = UserAppHelper.getInstance().getAppContext();
        if (context!=null) {
            int flag = 0;
            // FLAG_IMMUTABLE exists from API 23 and is required for PendingIntents when targeting
            // Android 12 or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            PendingIntent restartIntent = PendingIntent.getActivity(context, 0,
                    context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), flag);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Schedules the launch intent one second ahead with AlarmManager, so the app is
            // started again after the process below has exited.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
        }
        // Exits even when there was no context to schedule the restart.
        UserAppHelper.getInstance().exitApp();
    }



    @Keep
    public static void setScreenBrightness(final int brightness){
        Logger.LogD(TAG, "setScreenBrightness");
        // Posted to the UI thread; with no context nothing happens.
        if (UserAppHelper.getInstance().getAppContext() !=null){
            ((Activity)UserAppHelper.getInstance().getAppContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ScreenUtils.setScreenBrightness((Activity) UserAppHelper.getInstance().getAppContext(), brightness);
                }
            });
        }
    }

    @Keep
    public static void setStatusBarFontColorStatic(int statusBarColor){
        Logger.LogD(TAG, "setStatusBarFontColorStatic, statusBarColor" +statusBarColor);
        Activity curAct = (Activity)UserAppHelper.getInstance().getAppContext();
        int status = ConstantReader.getAdsContantValueInt("StatusBarStatus", 0);
        int barSize = NotchHelper.getInstance(curAct).getNotchHeight();
        Logger.LogD(TAG, "setStatusBarFontColorStatic, statusBarStatus" +status + ",notchHeight:" + barSize);
        // Changes the font color only when StatusBarStatus is non-zero and the notch height is
        // non-zero.
        if (status == 0 || barSize == 0){
            return;
        }
        BaseGameHelper.setStatusBarFontColor(curAct, statusBarColor);
    }

    @Keep
    public static void setUserProperty(final String jsonString, boolean isSaveToLocal)
    {
        Logger.LogD(TAG, "setUserProperty---jsonString:" + jsonString + ",isSaveToLocal:" + isSaveToLocal);
        // The JSON string is saved through IdStore; isSaveToLocal only appears in the log.
        IdStore.saveUserProperties(jsonString);
    }

    @Keep
    public static void setUserPropertyStatic(final String key, final String value) {
        UserApp.LogD("游戏调用setUserPropertyStatic key" + key + " value" + value);
        Activity curActivity = (Activity) UserAppHelper.getInstance().getAppContext();
        // Posted to the UI thread, and dropped when the activity is missing or finishing.
        if(null == curActivity || curActivity.isFinishing()){
            return;
        }
        curActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FirebaseConfigHelper.setUserProperty(key, value);
            }
        });
    }


    @SuppressWarnings("unused")
    @Keep
    public static void shareApp(int shareType, String title, String content, String url,
                                String[] deficitList)
    {
        Logger.LogD(TAG, "shareApp type = " + shareType + ", title = " + title
                + ", content = " + content);
        // The deficit list is passed to ShareHelper unchanged.
        ShareHelper.share(shareType, title, content, url, deficitList);
    }


    @Keep
    public static void shareAppBySys(String title, String content, String url)
    {
        Logger.LogD(TAG, "shareAppBySys");
        BaseGameHelper.shareAppBySys(UserAppHelper.getInstance().getAppContext(), title, content, url);
        // Reports result 0 right after starting the system share, without waiting for the user's
        // choice.
        UserGameHelper.afterShareApp(0);
    }

    @Keep
    public static void shareImage(String title, String content, String url, String imgFile)
    {
        Logger.LogD(TAG, "shareImage");
        if(TextUtils.isEmpty(imgFile)){
            Logger.LogD(TAG, "shareImage: imgFile is null");
            return;
        }
        // Share type 2 with the image file in the URL position; a missing image returns before any
        // share starts.
        ShareHelper.share(2, title, content, imgFile, null);
    }

    @Keep
    public static void shareImageBySys(String title, String content, String url, String imgFile)
    {
        Logger.LogD(TAG, "shareImageBySys");
        BaseGameHelper.shareImageBySys(UserAppHelper.getInstance().getAppContext(), title, content, url,  imgFile);
        UserGameHelper.afterShareApp(0);
    }

    @Keep
    public static void shareText(String title, String content, String url)
    {
        Logger.LogD(TAG, "shareText");
        // Share type 0 with an empty URL; the url argument does not reach ShareHelper.
        ShareHelper.share(0, title, content, "", null);
    }

    /**
     * 显示自有广告
     */
    @Keep
    public static void showAds(int id, int type, int sort)
    {
        UserApp.LogD(TAG, "showAds index = " + id + ", scene = " + type + ", id = " + sort);
        // Position id, scene type and sort value pass through to C2dxAdsViewHelper.
        C2dxAdsViewHelper.showAds(id, type, sort);
    }

    @Keep
    public static int showAdsStatic(int index,int scene,int[] maxAds0,int[] curAds0,int[] maxAds1,int[] curAds1,int[] maxAds2,int[] curAds2) {
        Logger.LogD(TAG, "showAdsStatic " );
        // The six arrays are handed over without copying or validation.
        return C2dxAdsViewHelper.showAdsStatic(index, scene, maxAds0, curAds0, maxAds1, curAds1, maxAds2, curAds2);
    }

    @SuppressWarnings("unused")
    @Keep
    @JavascriptInterface
    public static void showBanner(int position, boolean needReFlush)
    {
        // Exposed to JavaScript; needReFlush is passed as the ads manager's second banner
        // argument.
        AdsManagerHelper.getInstance().showBanner(position, needReFlush);
    }

    @Keep
    public static void showBannerStatic(int position) {
        Logger.LogD(TAG, "showBannerStatic "+position);
        // Same as showBanner with false as the second argument.
        AdsManagerHelper.getInstance().showBanner(position, false);
    }

    /**
     * 实名认证
     */
    @Keep
    public static void showCertification(){
        UserApp.LogD(TAG, "showCertification,游戏调用实名认证");
        // With no context nothing happens and no callback is sent; otherwise the game gets 1 or 0
        // for certified.
        if(null== UserAppHelper.getInstance().getAppContext()){
            return;
        }
        ((Activity)UserAppHelper.getInstance().getAppContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationHelper.startCertification(UserApp.curApp(), true, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean isCertification, boolean isAdult) {
                        UserGameHelper.certificationCallback(isCertification?1:0);
                    }
                });
            }
        });
    }

    @Keep
    public static void showDrawVideoStatic() {
        Logger.LogD(TAG, "showDrawVideoStatic ");
        // The draw-video ad is shown by the ads manager.
        AdsManagerHelper.getInstance().showDrawVideo();
    }

    /**显示年龄不符合弹框*/
    @Keep
    public static void showEligibleAgeAlertStatic() {
        Logger.LogD(TAG, "showEligibleAgeAlertStatic");
        // The cast assumes the registered context is an Activity.
        AgeAlertHelper.showEligibleAgeAlert((Activity)UserAppHelper.getInstance().getAppContext());
    }

    /**
	 * 评论
	 */
    @SuppressWarnings("unused")
    @Keep
	public static void showEvaluate()
    {
        int commentType = ConstantReader.getAdsContantValueInt("CommentType", 0);
        int commentTypeOnline = ConfigUtils.toInt( BaseGameHelper.getOnlineConfigParams("CommentType"), 1);
        UserApp.LogD(TAG, "commentType:" + commentType + ",commentTypeOnline:" + commentTypeOnline);
        // Uses the in-app review only when both the CommentType constant and the online value are
        // 1; the online value defaults to 1. afterComment then fires right away.
        if (commentType == 1 && commentTypeOnline == 1){
            inAppReviewStatic();
            UserGameHelper.afterComment();
        }else{
            // Otherwise the comment dialog runs, and afterComment fires only when it was shown.
            if ( BaseGameHelper.showComment(UserAppHelper.getInstance().getAppContext())){
                UserGameHelper.afterComment();
            }
        }
    }

	/**
	 * 当游戏退出时，弹出确认到退出对话框
	 */
    @SuppressWarnings("unused")
    @Keep
    @JavascriptInterface
	public static void showExitDialog()
    {
        Logger.LogD(TAG, "showExitDialog");

        try {
            final Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();
            final MainGameAct mainGameAct = (MainGameAct) MainActHolder.getInstance().getMainAct();
            // The exit dialog is shown only when the registered context is the main game activity;
            // any exception, including a failed cast, is swallowed.
            if (activity == mainGameAct.getAct()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainGameAct.showExitGame();
                    }
                });
            } else {
                UserApp.LogE(TAG, "主Act非游戏Act");
            }
        }catch (Exception e){

        }
	}

    /**
	 * 显示反馈对话窗口
	 */
    @SuppressWarnings("unused")
    @Keep
    @JavascriptInterface
	public static void showFeedback()
    {
        Logger.LogD(TAG, "showFeedback");
        BaseGameHelper.showFeedback(UserAppHelper.getInstance().getAppContext());
	}

    @Keep
    public static void showGDPRDialogStatic() {
        Logger.LogD(TAG, "showGDPRDialogStatic");
        Activity activity = (Activity)UserAppHelper.getInstance().getAppContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Request type 1 with an empty message; the completion callback does nothing, so
                // the game gets no result, unlike showGDPRInAppStatic.
                GdprHelper.showGdprInApp(UserAppHelper.getInstance().getAppContext(), 1, "", new NewGDPRDelegate(){
                    @Override
                    public void onComplete(int requestType, int code, String msg){
                    }
                });
            }
        });
    }

    //gdpr弹窗
    @Keep
    public static void showGDPRInAppStatic(int requestType,String msg) {
        Logger.LogD(TAG, "showGDPRInAppStatic---requestType:" + requestType + ",msg:" + msg);
        final Activity curActivity = (Activity)UserAppHelper.getInstance().getAppContext();
        // Dropped when the activity is missing or finishing; otherwise the result triple goes to
        // the game.
        if(null == curActivity || curActivity.isFinishing()){
            return;
        }
        curActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GdprHelper.showGdprInApp(curActivity, requestType,msg,new NewGDPRDelegate(){
                    @Override
                    public void onComplete(int requestType, int code,String msg){
                        Logger.LogD(TAG, "showGDPRInAppStatic---onComplete---requestType:" + requestType  + ",code:" + code + ",msg:" + msg);
                        UserGameHelper.showGDPRInAppCallback(requestType,code,msg);
                    }
                });
            }
        });
    }

    /**显示版号信息*/
    @Keep
    public static void showGameBanHao() {
        UserApp.LogD(TAG, "showGameBanHao,游戏调用展示版本信息web");
        // With no context nothing happens; otherwise the license page opens on the UI thread.
        if(null== UserAppHelper.getInstance().getAppContext()){
            return;
        }
        ((Activity)UserAppHelper.getInstance().getAppContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BanHaoHelper.showBanHaoWeb(UserAppHelper.getInstance().getAppContext());
            }
        });
    }

    @Keep
    public static void showIconAds(){
        Logger.LogD(TAG, "showIconAds");
        AdsManagerHelper.getInstance().showIconAds();
    }

    @Keep
    @JavascriptInterface
    public static void showInterstitialExc(String game)
    {
        // Exposed to JavaScript; uses an empty interstitial name and type "0".
        AdsManagerHelper.getInstance().showInterstitial(game, "", "0");
    }

    @Keep
    public static boolean showInterstitialResult(String game)
    {
        Logger.LogD(TAG, "showInterstitialResult game = " + game);
        // Delegates with an empty name and type "0", returning the ads manager's boolean.
        return showInterstitialResult(game, "", "0");
    }


    @Keep
    public static void showInterstitialStatic() {
        Logger.LogD(TAG, "showInterstitialStatic");
        AdsManagerHelper.getInstance().showInterstitial("", "", "0");
    }

    /**
     * 显示登录窗口
     */
    @SuppressWarnings("unused")
    @Keep
    public static boolean showLogin()
    {
        Logger.LogD(TAG, "showLogin");
        // The login button is hidden for version types containing HIDDEN_LOGIN_BTN.
        return !UserApp.getAppVerType().contains("HIDDEN_LOGIN_BTN");
    }

    @Keep
    public static void showMiniGame(){
        Logger.LogD(TAG, "showMiniGame");
        // The mini-game entry is shown by the ads manager.
        AdsManagerHelper.getInstance().showMiniGame();
    }

    public static boolean showMoreGameByDefault(){
        // Decides in order: a remembered positive answer, then the version-type markers, then the
        // first-config memory, then the online control; when nothing blocks, true is remembered
        // and returned. Any exception returns false.
        UserApp.LogD(TAG, "showMoreGameByDefault start");
        try {
            //判断oppo是否开启显示更多游戏--单独处理
            boolean showmoreGameOppo = getGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", false);
            if (showmoreGameOppo){
                UserApp.LogD(TAG, "showMoreGameByDefault show more game");
                return true;
            }
            String appversion = UserApp.getAppVerType();
            if(null != appversion){
                // Checked before the plain marker because HIDDEN_MORE_GAME0 also contains
                // HIDDEN_MORE_GAME.
                if(appversion.contains("HIDDEN_MORE_GAME0")){
                    return false;
                }
                // 首次游戏当天不显示更多游戏
                if(appversion.contains("HIDDEN_MORE_GAME")){
                    int firstPlayTime = getGameUserDefalutIntValue(UserApp.curApp(), "user_firstPlayTime", 0);
                    // Both times are in seconds and are converted to milliseconds for
                    // getDaysBetween; under one day since first play hides the entry.
                    int today = (int)(System.currentTimeMillis()/1000);
                    if(AppUtils.getDaysBetween(firstPlayTime * 1000L, today*1000L) < 1){
                        return false;
                    }
                }
            }
            boolean userFirstMoreGameConfig = ConstantReader.getAdsContantValueBool("userFirstConfigShowMoreGame", false);
            if(userFirstMoreGameConfig){
                int moreGameValue = UserApp.curApp().getSharePrefParamIntValue("show_more_game_first_config", -1);
                // A stored 1 from an earlier online decision keeps the entry hidden.
                if (moreGameValue == 1){
                    UserApp.LogD(TAG, "showMoreGameByDefault local config:1");
                    return false;
                }
            }
            boolean controlMoreGameStatic = ConstantReader.getAdsContantValueBool("NeedControlMoreGame", false);
            if(controlMoreGameStatic){
                // A missing parameter parses to -1 and hides, just like 1; only 0 lets the entry
                // through.
                int showMoreGameConfig = ConfigUtils.toInt( BaseGameHelper.getOnlineConfigParams(UserAppHelper.getInstance().getAppContext(), "ShowMoreGame"), -1);
                if(showMoreGameConfig != 0){
                    UserApp.LogD(TAG, "showMoreGameByDefault showMoreGame != 0");
                    // Value 1 is remembered so later launches stay hidden even when the online
                    // value changes.
                    if (userFirstMoreGameConfig && showMoreGameConfig == 1){
                        UserApp.curApp().setSharePrefParamIntValue("show_more_game_first_config", showMoreGameConfig);
                        UserApp.LogD(TAG, "showMoreGameByDefault config:1");
                    }
                    return false;
                }
            }
            // Remembered so the first rule returns true immediately on later calls.
            setGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", true);
            UserApp.LogD(TAG, "showMoreGameByDefault showmoregame = true");
            return true;
        }catch (Exception e){
            UserApp.LogD(TAG, "showMoreGameByDefault error:" + e.getMessage());
        }
        return false;
    }

    public static boolean showMoreGameOnlyOldUser(){
        UserApp.LogD(TAG, "showMoreGameOnlyOldUser start");
        try {
            // True only for users whose first installed version differs from the current one;
            // errors count as not old.
            boolean oldUser = !BaseGameHelper.isInstallVersion(UserAppHelper.getInstance().getAppContext());
            if (oldUser){
                UserApp.LogD(TAG, "showMoreGameOnlyOldUser oldUser:"+ oldUser);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  false;
    }

    @Keep
    public static boolean showMoreGameStatic() {
        Logger.LogD(TAG, "showMoreGameStatic");
        boolean showGame = false;
        // onlyOldUserShowMoreGame switches between the old-user rule and the default rule.
        if (ConstantReader.getAdsContantValueBool("onlyOldUserShowMoreGame", false)){
            showGame = showMoreGameOnlyOldUser();
        }else{
            showGame = showMoreGameByDefault();
        }
        UserApp.LogD(TAG, "游戏调用：showMoreGameStatic:" + showGame);
        return showGame;
    }

    @Keep
    public static void showOfferWallAdsPageStatic(final String adsCode){
        UserApp.LogD(TAG, "showOfferWallAdsPageStatic adsCode = " + adsCode);
        // The offer-wall page for this code is opened by the ads manager.
        AdsManagerHelper.getInstance().showOfferWallAdsPage(adsCode);
    }

    /**获取离线广告开关*/
    @Keep
    public static int showOfflineAdsStatic() {
        Logger.LogD(TAG, "showOfflineAdsStatic");
        // showOfflineAds constant, 0 when it is not configured.
        return ConstantReader.getAdsContantValueInt("showOfflineAds", 0);
    }

    @Keep
    public static void showPayFailToastStatic(final boolean isClick) {
        Logger.LogD(TAG, "showPayFailToastStatic---call");
        // isClick is passed to the payment layer, which decides how the toast is shown.
        PayManagerTemplate.showPayFailToastStatic(isClick);
    }

    /**
     * 显示相册相机权限框
     * */
    @Keep
    public static void showPhotoCameraAuthorizationStatic(final int type) {
        Logger.LogD(TAG, "showPhotoCameraAuthorizationStatic---type:" + type);
        // The game gets the same type back with 1 for granted and 0 for denied.
        final MainGameAct mainGameAct = (MainGameAct) MainActHolder.getInstance().getMainAct();
        mainGameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainGameAct.checkCameraAlbumPermission(new permission.PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean permission) {
                        UserApp.LogD(TAG, "showPhotoCameraAuthorizationStatic---onPermissionResult---permission:" + permission);
                        UserGameHelper.showPhotoCameraAuthorizationCallback(type, permission ? 1 : 0);
                    }
                });
            }
        });
    }

    /**显示隐私壳子--偏好设置*/
    @SuppressWarnings("unused")
    @Keep
    @JavascriptInterface
    public static void showPreferences()
    {
        Logger.LogD(TAG, "showPreferences");
        // Opened on the top activity tracked by UserApp.
        BaseGameHelper.showPreferences( UserApp.getTopAct());
    }

    /**判断是否可撤回隐私授权*/
    @Keep
    public static boolean showPrivacyRecallStatic() {
        Logger.LogD(TAG, "showPrivacyRecallStatic");
        // The recall permission is decided by PrivacyHelper.
        boolean result = PrivacyHelper.canRecall();
        Logger.LogD(TAG, "showPrivacyRecallStatic---result:" + result);
        return result;
    }

    @SuppressWarnings("unused")
    @Keep
    @JavascriptInterface
	public static void showToast(String tips)
    {
        Logger.LogD(TAG, "showToast");
        // Falls back to the top activity when no app context is registered.
        if(null!= UserAppHelper.getInstance().getAppContext()){
            UserApp.showToastInThread(UserAppHelper.getInstance().getAppContext(), tips, false);
        }else {
            UserApp.showToastInThread(UserApp.getTopAct(), tips, false);
        }

    }

    /**强更点击按钮*/
    @Keep
    public static void showUpdateClickDialogStatic() {
        Logger.LogD(TAG, "showClickDoConfigDialogStatic");
        // The update click is handled by UpdateDialogHelper.
        UpdateDialogHelper.onUpdateClick();
    }

    /**强更弹窗*/
    @Keep
    public static void showUpdateDalogStatic() {
        Logger.LogD(TAG, "showDoConfigDialogStatic");
        // Shown with the registered context.
        UpdateDialogHelper.showUpdateDialog(UserAppHelper.getInstance().getAppContext());
    }

    @Keep
    public static void showVideoAd(int type) {
        Logger.LogD(TAG, "showVideoAd");
        // Both video entry points pass an empty game name alongside the type.
        AdsManagerHelper.getInstance().showVideo(type, "");
    }

    @Keep
    public static void showVideoStatic(int type) {
        Logger.LogD(TAG, "showVideoStatic flag = " + type);
        AdsManagerHelper.getInstance().showVideo(type, "");
    }

    @Keep
    public static boolean showYinliuBigAdsStatic(){
        UserApp.LogD(TAG, "游戏调用是否能展示引流信息流showYinliuBigAdsStatic");
        String showYinliuBigAds = BaseGameHelper.getOnlineConfigParams( "showYinliuBigAds");
        UserApp.LogD(TAG, "引流信息流showYinliuBigAds:" + showYinliuBigAds);
        // Only an online showYinliuBigAds of 0 opens the ad; a missing value parses to 1 and keeps
        // it closed.
        int value = ConfigUtils.toInt(showYinliuBigAds, 1);
        UserApp.LogD(TAG, "引流信息流value:" + value);
        if (value != 0){
            return false;
        }
        String yinliuDelayTime = BaseGameHelper.getOnlineConfigParams( "showYinliuDelayTime");
        int interval = 600;
        // The delay defaults to 600 seconds when missing.
        if (!TextUtils.isEmpty(yinliuDelayTime)){
            interval = ConfigUtils.toInt(yinliuDelayTime, 600);
        }
        UserApp.LogD(TAG, "引流信息流showYinliuDelayTime:" + yinliuDelayTime);
        int liveTime = ConfigUtils.toInt(statistics.AppLiveTimeHelper.getInstance().getLiveTime(), 0);
        UserApp.LogD(TAG, "引流信息流liveTime:" + liveTime);
        // Example: live time 700 with no delay parameter returns true; 500 returns false.
        if(liveTime >= interval){
            UserApp.LogD(TAG, "引流信息流开");
            return true;
        }
        return  false;
    }

    /**游戏调用AI服务，现在还没用到*/
    @Keep
    @Deprecated
    public static void startAskAIGCStatic(String apiUrl, final String requestBody, String playerId, String ext1, String ext2, String ext3) {
        // Deprecated: only logs an error; no request is made.
        Logger.LogE(TAG, "startAskAIGCStatic deprecated");
    }

    @Keep
    public static void startFirebasePrefTrace(String traceName) {
        Logger.LogD(TAG,"startFirebasePrefTrace");
        // Trace names must match between start and stop for FirebasePerfTraceHelper to pair them.
        FirebasePerfTraceHelper.startTrace(traceName);
    }

    @Keep
    public static void startGameForH5Static() {
        Logger.LogD(TAG, "startGameForH5Static");
        final MainGameAct mainGameAct =(MainGameAct) MainActHolder.getInstance().getMainAct();
        // Does not check isFirstSenceLoadEnd, so every call repeats the startup sequence and also
        // removes the welcome background.
        if (mainGameAct.getAct() != null) {
            mainGameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isFirstSenceLoadEnd = true;
                    BaseGameHelper.setAppLoadingComplate();
                    mainGameAct.removeWeclomeBg();
                    UserApp.curApp().onAppInGame();
                    AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getAppContext());
                    GameActHelper.requestNoticificationPermission((Activity)UserAppHelper.getInstance().getAppContext());
                    GameStartHelper.onGameStart(mainGameAct.getAct());
                    InGameInitHelper.init(UserAppHelper.getInstance().getAppContext());
                    RemoteConfigHelper.getInstance().fetchConfig();
                    WorkExecutor.schedulePeriodicWork();
                    WorkExecutor.scheduleOneTimeWork();
                }
            });
        }
    }

    /**游戏调用恢复内购*/
    @Keep
    public static void startRestoreStatic() {
        Logger.LogD(TAG, "startRestoreStatic");
        // The restore flow and its callbacks belong to the payment layer.
        PayManagerTemplate.startRestoreStatic();
    }

    @Keep
    public static void startSettingStatic(String id) {
        // Logs only; no setting screen is opened here.
        Logger.LogD(TAG, "startSettingStatic");
    }

    @Keep
	public static void stopAllEffects()
    {
        Logger.LogD(TAG, "stopAllEffects");
        // Requires initGame to have created sC2dSound.
        sC2dSound.stopAllEffects();
	}

    @Keep
	public static void stopEffect(int streamID)
    {
        Logger.LogD(TAG, "stopEffect");
        sC2dSound.stopEffect(streamID);
	}

    @Keep
    public static void stopFirebasePrefTrace(String traceName) {
        Logger.LogD(TAG,"stopFirebasePrefTrace");
        FirebasePerfTraceHelper.stopTrace(traceName);
    }

    /***
     * 校验是否可以使用短信支付
     */
    @Keep
    public static boolean supportMsgPayStatic() {
        Logger.LogD(TAG, "supportMsgPayStatic");
        // SMS payment support is decided by the payment layer.
        return PayManagerTemplate.supportMsgPayStatic();
    }

    @Keep
    public static void trackOfferWallAdsStatic(final String adsCode, int type){
        UserApp.LogD(TAG, "trackOfferWallAdsStatic adsCode = " + adsCode + ",type = " + type);
        // The tracking type passes through unchanged.
        AdsManagerHelper.getInstance().trackOfferWallAds(adsCode, type);
    }

    @Keep
    public static void trackVideoStatic(int type) {
        Logger.LogD(TAG, "trackVideoStatic type = " + type);
        // Uses an empty game name; the two-argument trackVideoStatic passes one.
        AdsManagerHelper.getInstance().trackVideo(type, "");
    }

    @Keep
    public static void u3DGameStart()
    {
        Logger.LogD(TAG, "u3DGameStart");
        // The first-run decision is captured before posting, so two calls made before the runnable
        // executes both see a first run. Later calls only repeat loading-complete and
        // welcome-background removal.
        final boolean isFirstRun = !isFirstSenceLoadEnd;
        final MainGameAct mainGameAct =(MainGameAct) MainActHolder.getInstance().getMainAct();
        if (mainGameAct.getAct() != null) {
            mainGameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isFirstSenceLoadEnd = true;
                    BaseGameHelper.setAppLoadingComplate();
                    mainGameAct.removeWeclomeBg();
                    if (isFirstRun){
                        UserApp.curApp().onAppInGame();
                        // Uses the main game activity for ads, where gameFirstSenceLoadEnd uses
                        // the registered context.
                        AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(mainGameAct.getAct());
                        GameActHelper.requestNoticificationPermission((Activity)UserAppHelper.getInstance().getAppContext());
                        GameStartHelper.onGameStart(mainGameAct.getAct());
                        InGameInitHelper.init(UserAppHelper.getInstance().getAppContext());
                        RemoteConfigHelper.getInstance().fetchConfig();
                        WorkExecutor.schedulePeriodicWork();
                        WorkExecutor.scheduleOneTimeWork();
                    }
                }
            });
        }
        // The home event is logged on the calling thread, possibly before the posted startup work
        // has run.
        if (isFirstRun){
            GameActHelper.onEventHomeApp();
        }
    }


    public static void initShareSDK(MainGameAct a){
    }
    public static void initShareSDKInApplication(Context c){
    }

    public static int isAllowedUserNotificationStatic() {
        // Always reports 0.
        return 0;
    }

    public static void loginStatic() {
    }

    public static void showAllowedUserNotificationStatic() {
    }

    public static void startContextActivity(Context c, Intent i){
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // Null intents are ignored. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK on the
        // intent, which callers using the Application context set themselves.
        if (i == null){
            return;
        }
        c.startActivity(i);
    }

    public static void unZipPathToPath(String zippath ,String extract){
        // Reports 1 with the helper's message on success and 0 on failure.
        ZipHelper.getInstance().unzip(zippath, extract, new UnzipCallback() {
            @Override
            public void onFailure(String message) {
                Logger.LogD(TAG,"压缩结果 :onFailure: "+message);
                UserGameHelper.unZipPathToPathCallback(0,message);
            }

            @Override
            public void onSuccess(String message) {
                Logger.LogD(TAG,"压缩结果 :onSuccess: "+message);
                UserGameHelper.unZipPathToPathCallback(1,message);
            }
        });
    }


    @JavascriptInterface
    @Deprecated
    public static void gotoPrivacyPolicyForeignStatic(){
    }
    @JavascriptInterface
    @Deprecated
    public static void gotoTermsServiceForeignStatic(){
    }
    @JavascriptInterface
    public static void removeFeedAd(){
    }
    @JavascriptInterface
    public static void showFeedAd(){
    }
    public static void goToWallpaperSettingStatic(){
    }
    public static boolean isShowWallPaperStatic(){return false;}
    @Deprecated
    public static boolean isShowForeignPolicy(){
        return false;
    }
    public static void createUserNotificationInfoStatic(String title,String body,String did,int alarmCount) {
    }

    public static void createBadgeNumberNotificationInfoStatic(String notificationId) {
    }

    public static void cancelUserNotificationInfoStatic() {
    }
    @JavascriptInterface
    public static void showReputationDialog() {
    }

    @JavascriptInterface
    public static void LogD(String msg){
        // Single-argument JavaScript logger that always uses TAG, separate from the two-argument
        // LogD.
        UserApp.LogD(TAG,  msg);
    }

    @JavascriptInterface
    public static void log(String msg){
    }

    /**
     * createQRcodeAsyncStatic 二维码异步生成 <br>
     * Description: 入参：内容，宽度，高度，间距 输出：二维码路径
     */
    public static void createQRcodeAsyncStatic(final String content, final int widthPix, final int heightPix, final int margin) {
        Logger.LogD(TAG, "createQRcodeAsyncStatic");
        // Same as the three-size overload but with a caller-chosen margin; the path goes to the
        // game through createQRcodeCallback.
        UserApp.curApp().getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                String path = QRCodeHelper.createQRCode(content, widthPix, margin);
                Logger.LogD(TAG, "createQRcodeAsyncStatic...>" + path);
                UserGameHelper.createQRcodeCallback(path);
            }
        });
    }

    /**
     * createQRcodeSyncStatic 二维码同步生成 <br>
     * Description: 入参：内容，宽度，高度，间距 输出：二维码路径
     */
    public static String createQRcodeSyncStatic(final String content, final int widthPix, final int heightPix, final int margin) {
        Logger.LogD(TAG, "createQRcodeSyncStatic");
        // Blocking variant with margin; runs on the caller's thread and returns the path.
        String path = QRCodeHelper.createQRCode(content, widthPix, margin);
        Logger.LogD(TAG, "createQRcodeSyncStatic...>" + path);
        return path;
    }

    /**
     * @Title: getDeviceId
     */
    public static String getDeviceId(final boolean withSign) {
        Logger.LogD(TAG, "getDeviceId checkDev = " + withSign);
        // withSign is passed to UserApp and decides the id's form.
        String deviceId = UserApp.getDeviceId(withSign);
        return deviceId;
    }

    public static void loginComStatic(final int mode, final LoginCallback callback) {
        Logger.LogD(TAG, "loginComStatic");
        // The cast assumes the registered context is an Activity.
        loginComStatic((Activity) UserAppHelper.getInstance().getAppContext(), mode, callback);
    }

    public static void loginComStatic(final Activity ctx,final int mode,final LoginCallback callback) {
        Logger.LogD(TAG, "loginComStatic");
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String loginType = String.valueOf(com.common.common.login.LoginTypeHelper.getLoginType(ctx));
                LoginCallback loginCallback = new LoginCallback() {
                    @Override
                    public void onLoginFailed(int errorCode, String message) {
                        UserApp.LogD("COM-Login", "登入失败， code = " + errorCode + ", msg = " + message);
                        UserGameHelper.loginCallback(0, message);
                    }

                    public void onLoginSuccess(UserInfo userInfo) {
                        UserApp.LogD("COM-Login", "登入成功:" + userInfo.userId);
                        UserGameHelper.loginCallback(1, userInfo.toString(UserAppHelper.getInstance().getAppContext()));
                    }
                };
                // Login type 2 uses loginDirect; other types pass mode and type to
                // LoginManager.login. Results reach the game through loginCallback with 1 or 0.
                if(TextUtils.equals("2",loginType)){
                    LoginManager.loginDirect(loginCallback);
                }else {
                    LoginManager.login(mode,loginType,loginCallback);
                }
            }
        });
    }

    /**
     * gotoAppStore 跳转到第三方市场 <br>
     * Description: 入参：第三方市场名，appid。（输出：成功或失败）
     */
    public static boolean gotoAppStore(final String MarketName, final String appid) {
        Logger.LogD(TAG, "gotoAppStore");
        boolean result = false;
        try {
            // Returns MarketHelper's result; if it throws, a no-market toast is shown and false is
            // returned.
            result = MarketHelper.gotoMarket(UserAppHelper.getInstance().getAppContext(), MarketName, appid);
        } catch (Exception e) {
            UserApp.showToastInThread(UserAppHelper.getInstance().getAppContext(), UserAppHelper.getInstance().getAppContext().getString(com.wedobest.dl.R.string.no_market_hint), false);
        }
        return result;
    }

    public static void showBannerStatic(int pos, boolean hasGame) {
        Logger.LogD(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + hasGame);
        AdsManagerHelper.getInstance().showBanner(pos, hasGame);
    }

    public static void showBannerStatic(int pos, boolean hasGame, int iBannerTopY) {
        Logger.LogD(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + hasGame + ", iBannerTopY = " + iBannerTopY);
        // iBannerTopY only appears in the log; the banner call is the same as the two-argument
        // overload.
        AdsManagerHelper.getInstance().showBanner(pos, hasGame);
    }

    public static void showInterstitialStatic(String game) {
        Logger.LogD(TAG, "showInterstitialStatic game = " + game);
        // The interstitial overloads fill missing values with "" for the name and "0" for the
        // type.
        showInterstitialStatic(game, "", "0");
    }

    public static void showInterstitialStatic(String game, String interName) {
        Logger.LogD(TAG, "showInterstitialStatic game = " + game + ", interName = " + interName);
        showInterstitialStatic(game, interName, "0");
    }

    public static void showInterstitialStatic(String game, String interName, String type) {
        Logger.LogD(TAG, "showInterstitialStatic game = " + game + ", interName = " + interName + ", type = " + type);
        AdsManagerHelper.getInstance().showInterstitial(game, interName, type);
    }

    public static boolean showInterstitialResult(String game, String interName) {
        Logger.LogD(TAG, "showInterstitialResult game = " + game + ", interName = " + interName);
        return showInterstitialResult(game, interName, "0");
    }

    public static boolean showInterstitialResult(String game, String interName, String type) {
        Logger.LogD(TAG, "showInterstitialResult game = " + game + ", interName = " + interName + ", type = " + type);
        return AdsManagerHelper.getInstance().showInterstitialResult(game, interName, type);
    }

    public static boolean interstitialIsReadyStatic(String game, String fatherType) {
        Logger.LogD(TAG, "interstitialIsReadyStatic game = " + game + ", type = " + fatherType);
        // Forwards to isInterstitialReadyStatic with the same values.
        return isInterstitialReadyStatic(game, fatherType);
    }

    public static boolean interstitialIsReadyStatic(String game) {
        Logger.LogD(TAG, "interstitialIsReadyStatic game = " + game);
        return isInterstitialReadyStatic(game, "0");
    }

    public static boolean isInterstitialReadyStatic(String game, String type) {
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + game + ",type:" + type);
        // The ads manager answers for the given game name and type.
        return AdsManagerHelper.getInstance().interstitialIsReady(game, type);
    }

    public static void trackVideoStatic(int code, String name) {
        Logger.LogD(TAG, "trackVideoStatic type = " + code + ", game = " + name);
        // Named counterpart of trackVideoStatic(int), passing the game name through.
        AdsManagerHelper.getInstance().trackVideo(code, name);
    }

    public static void onEvent(String key) {
        Logger.LogD(TAG, "onEvent event_id = " + key);
        // The overloads below forward to the matching BaseGameHelper event with their arguments
        // unchanged.
        BaseGameHelper.onEvent(key);
    }


    public static void onEvent(String event_id, int n) {
        Logger.LogD(TAG, "onEvent event_id = " + event_id + ",n = " + n);
        BaseGameHelper.onEvent(event_id, n);
    }

    public static void onEventDuration(String event_id, String paramString, int ms) {
        Logger.LogD(TAG, "onEventDuration event_id = " + event_id + ",label = " + paramString + ",ms = " + ms);
        BaseGameHelper.onEventDuration(event_id, paramString, ms);
    }

    public static void onEvent(String event_id, String label) {
        Logger.LogD(TAG, "onEvent event_id = " + event_id + ",label = " + label);
        BaseGameHelper.onEvent(event_id, label);
    }


    public static void onNewEvent(String event_id, String object) {
        Logger.LogD(TAG, "onNewEvent event_id = " + event_id + ",jsonProperties = " + object);
        BaseGameHelper.onNewEvent(event_id, object);
    }

    public static void onEventOnlyOnce(String event_id, String paramString, int n) {
        Logger.LogD(TAG, "onEventOnlyOnce event_id = " + event_id + ",label = " + paramString + ",n = " + n);
        BaseGameHelper.onEventOnlyOnce(event_id, paramString, n);
    }

    public static void onNewEventOnlyOnce(String event_id, String jsonProperties) {
        Logger.LogD(TAG, "onNewEventOnlyOnce event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        BaseGameHelper.onNewEventOnlyOnce(event_id, jsonProperties);
    }

    /**
     * 分享
     */
    public static void shareApp(int type, String title, String content, String shareUrl, String fileName[], int shareModelCode) {
        Logger.LogD(TAG, "shareApp type = " + type + ", title = " + title + ", content = " + content);
        // The share model code is the extra argument this overload passes to ShareHelper.
        ShareHelper.share(type, title, content, shareUrl, fileName, shareModelCode);
    }

    public static String getOnlineConfigParams(String key, int typeCode) {
        Logger.LogD(TAG, "getOnlineConfigParams param = " + key + ", platform = " + typeCode);
        // typeCode is passed to BaseGameHelper along with the key.
        return BaseGameHelper.getOnlineConfigParams(key, typeCode);
    }

    public static void setGlobeIntent(String pagePath) {
        UserApp.LogD(TAG, "setGlobeIntent---value:" + pagePath);
        // String variant of setGlobeIntent, storing a page path instead of an Intent.
        BaseGameHelper.setGlobeIntent(pagePath);
    }

    public static void openUrl(String url) {
        Logger.LogD(TAG, "openUrl:" + url);
        try {
            // A cast failure or missing context is caught and logged; the browser opening itself
            // runs later on the UI thread, outside this try.
            final Activity ac = (Activity) UserAppHelper.getInstance().getAppContext();
            ac.runOnUiThread(() -> openUrlInBrowser(ac, url));

        } catch (Exception e) {
            UserApp.LogD(TAG, "网址打开失败:URL = " + url + "; \n错误原因:\n");
            e.printStackTrace();
        }
    }

    public static void loginGetUserDataStatic(String userData, String callback) {
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic" + "---userId:" + userData + ",keyInfo:" + callback);
        // Only the second argument is used, as the key for serverLoginGetDataStatic.
        serverLoginGetDataStatic(callback);
    }

    public static void upSendGivenGiftResultStatic(String orderNumber) {
        Logger.LogD(TAG, "upSendGivenGiftResultStatic orderId = " + orderNumber);
        // The order number is reported to GivenGiftHelper as delivered.
        GivenGiftHelper.reportGivenGiftResult(orderNumber);
    }

    /**
     * @Title: uploadCloudArchive
     */
    public static void uploadCloudArchive(String game, String jsonData) {
        Logger.LogD(TAG, "uploadCloudArchive---key :" + game);
        // Status, prefix and data from the cloud helper go to the game in the same order.
        CloudArchiveHelper.saveGameInfo(game, jsonData, new CloudArchiveHelper.CloudArchiveOperationCallback() {
            @Override
            public void onResult(int status, String canonical_name_prefix, String data) {
                UserGameHelper.uploadCloudArchiveCallback(status, canonical_name_prefix, data);
            }
        });
    }

    public static void unloadEffect(String key) {
        Logger.LogD(TAG, "unloadEffect");
        sC2dSound.unloadEffect(key);
    }
    public static int playEffect(String key, boolean bLoop, float volume, float pitch, float pan) {
        Logger.LogD(TAG, "playEffect");
        // Returns the effect player's stream id; requires initGame to have run.
        return sC2dSound.playEffect(key, bLoop, volume, pitch, pan);
    }


    /**
     * @Title: buyProductStatic
     */
    public static void buyProductStatic(String productID, String orderID) {
        Logger.LogD(TAG, "buyProductStatic productID = " + productID + ", orderID = " + orderID);
        // Order-id overload; the log and delegation mirror the single-argument buyProductStatic.
        PayManagerTemplate.buyProductStatic(productID, orderID);
    }

    public static void uploadGameData(String jsonData) {
        Logger.LogD(TAG, "uploadGameData---gameData :" + jsonData);
        // The JSON string goes to the payment layer unchanged.
        PayManagerTemplate.uploadGameData(jsonData);
    }

    /**
     * @Title: vibrateStatic
     * @Desc: 调用震动 参数：毫秒; 0弱1中2强
     */
    public static void vibrateStatic(long duration, int shakeLevel) {
        // Durations under 20 ms are raised to 40 ms at level 0 and to 40 + 10 x level otherwise,
        // e.g. level 2 gives 60 ms. Longer durations are used as given.
        Logger.LogD(TAG, "vibrateStatic---milliseconds:" + duration + ",shakeLevel:" + shakeLevel);

        // The permission check runs only on the very first call. A missing permission shows a
        // message and returns; later calls go ahead without rechecking.
        if (!vibrateCheck) {
            vibrateCheck = true;

            if (!PermissionHelper.hasPermission(UserAppHelper.getInstance().getAppContext(), Manifest.permission.VIBRATE)) {
                PushManager.getInstance().showMessage(UserAppHelper.getInstance().getAppContext(), "没有震动权限", true);
                return;
            }
        }

        if (vibrator == null) {
            UserApp.curApp();
            vibrator = (Vibrator) UserApp.curApp().getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            // Any vibration still running is cancelled before the new one starts.
            vibrator.cancel();
        }
        if (shakeLevel == 0) {
            if (duration < 20) {
                duration = 40;
            }
        } else {
            if (duration < 20) {
                duration = 40 + shakeLevel * 10;
            }
        }
        // Devices without a vibrator skip silently.
        if (vibrator.hasVibrator()) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .build();
            vibrator.vibrate(duration, audioAttributes);
        }
    }

    /**
     * @Title: getClipboardMsg
     * @Desc: 获取剪切板内容
     */
    public static String getClipboardMsg() {
        // Reads the clipboard on a worker thread and polls for up to five 100 ms steps, so the
        // caller blocks for at least 100 ms and about 500 ms at most.
        Logger.LogD(TAG, "getClipboardMsg");
        // StringBuffer is synchronized, so the worker's append is visible to the polling thread.
        final StringBuffer ClipbordStr = new StringBuffer("");

        WorkExecutor.submit(new WorkTask("common-GetClipboardMsgThread") {
            @Override
            public void execute() {
                if (Looper.myLooper() == null) {
                    // Gives the worker a Looper before the clipboard call; quit before loop makes
                    // loop return at once.
                    Looper.prepare();
                }
                String str = getClipboardMsg(UserAppHelper.getInstance().getAppContext());
                ClipbordStr.append(str);
                Looper.myLooper().quit();
                Looper.loop();
            }
        });
        // 最多等待 5 次，每次 100ms，直到读到剪切板内容
        int count = 0;
        // An empty clipboard always waits the full five steps, and a read that finishes after them
        // is not seen by this call.
        do {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            count++;
        } while ("".equals(ClipbordStr.toString()) && count < 5);

        UserApp.LogD(TAG, "ClipbordStr = " + ClipbordStr.toString());

        return ClipbordStr.toString();
    }

    /**
     * @Title: getAppIconPathStatic
     */
    public static String getAppIconPathStatic() {
        Logger.LogD(TAG, "getAppIconPathStatic");
        // Resolves the app_icon mipmap by name in the app's own package.
        int iconResId = UserAppHelper.getInstance().getAppContext().getResources().getIdentifier("app_icon", "mipmap", UserAppHelper.getInstance().getAppContext().getPackageName());
        Drawable iconDrawable = ContextCompat.getDrawable(UserAppHelper.getInstance().getAppContext(), iconResId);
        Bitmap iconBitmap = null;
        // Bitmap drawables are used as they are; adaptive icons from API 26 are drawn onto a new
        // ARGB_8888 bitmap at their intrinsic size.
        if (iconDrawable instanceof BitmapDrawable) {
            iconBitmap = ((BitmapDrawable) iconDrawable).getBitmap();
        } else if( Build.VERSION.SDK_INT >= 26 && iconDrawable instanceof AdaptiveIconDrawable) {
            iconBitmap = Bitmap.createBitmap(iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            // 直接创建一个画布
            Canvas canvas = new Canvas(iconBitmap);
            iconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            iconDrawable.draw(canvas);
        }
        // Written as app_icon.png in the external cache dir; an existing file is deleted so a
        // stale icon is not returned.
        File file = new File(UserAppHelper.getInstance().getAppContext().getExternalCacheDir().getAbsolutePath(), "app_icon.png");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // For other drawable types the bitmap stays null and the file is created empty, but
            // its path is still returned.
            if (iconBitmap != null)
                iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String iconPath = file.getAbsolutePath();
        Logger.LogD(TAG, "getAppIconPathStatic---path:" + iconPath);
        return iconPath;
    }

    /**
     * @Title: getVersionName
     */
    public static String getVersionName(Context context) {
        Logger.LogD(TAG, "getVersionName");
        // Context overload of getVersionName; the no-argument version uses the current app.
        return UserApp.getVersionName(context);
    }

    /**
     * @Title: changeScreenOrientation
     * @Desc:屏幕方向
     */
    public static void changeScreenOrientation(int frontOrBack) {
        Logger.LogD(TAG, "changeScreenOrientation---type:" + frontOrBack);
        // Only LANDSCAPE (0), PORTRAIT (1) and SENSOR_LANDSCAPE (6) are accepted; any other value
        // returns without change.
        Integer usualList[] ={ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE};
        ArrayList<Integer>  typepayments =  new ArrayList<Integer>(Arrays.asList(usualList));
        // contains boxes the int argument to Integer and compares with equals.
        if (!typepayments.contains(frontOrBack)){
            return;
        }
        Logger.LogD(TAG, "changeScreenOrientation---type1:" + frontOrBack);
        changeOrientation((Activity) UserAppHelper.getInstance().getAppContext(), frontOrBack);
    }

    /**
     * 根据导航栏高度计算可用的屏幕尺寸，并通知游戏
     */
    public static void updateGlViewSize(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the system navigation bar height dimension by name.
        int navigationBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
        UserApp.LogD(TAG, "navigation bar height:" + navigationBarHeight);
        Point size = new Point();
        Point realSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;
        activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
        int realWidth = realSize.x;
        int realHeight = realSize.y;
        // When the display widths match and the navigation bar would fill the gap, the full real
        // height is reported, e.g. size 1080x2200, real 1080x2340 and a 140 px bar give 1080x2340.
        if (realWidth == width && navigationBarHeight + height >= realHeight) {
            height = realHeight;
        }
        UserApp.LogD(TAG, "updateGlViewSize width" + width + "height" + height);
        UserGameHelper.notifyScreenSizeChanged(width, height);
    }

    public static void requestNoticificationPermission(Activity activity) {
        boolean enableOnline = false;
        // The local enableNotiPermissionReq constant becomes 1 or 0 and serves as the fallback.
        int enabledLocal = ConstantReader.getAdsContantValueBool("enableNotiPermissionReq", false) ? 1 : 0;
        // The online enable_notify_permission_request value wins when present; the request is made
        // only when the result is exactly 1.
        if (ConfigUtils.toInt(BaseGameHelper.getOnlineConfigParams("enable_notify_permission_request"), enabledLocal) == 1) {
            enableOnline = true;
        }
        Logger.LogD(TAG, "requestNoticificationPermission enabledLocal = " + (enabledLocal != 0) + ", enableOnline = " + enableOnline);
        if (enableOnline) {
            NotificationPermissionHelper.request(activity);
        }
    }

    public boolean checkShowComment(int nType, int nUnknown) {
        // Always true regardless of its arguments.
        Logger.LogD(TAG, "checkShowComment");
        return true;
    }
}
