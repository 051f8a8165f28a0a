package com.common.game;

import account.LoginCallback;

import sdk.GiftHelper;
import sdk.LoginHelper;
import sdk.QrCodeHelper;
import sdk.ShareHelper;

import unzip.UnzipCallback;
import unzip.ZipHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseGameHelper;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.login.LoginModeHelper;
import com.common.common.login.UserInfo;
import com.common.common.permission.NotificationPermissionHelper;
import com.common.common.permission.PermissionHelper;
import com.common.common.utils.ConfigUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.MarketHelper;
import com.common.common.utils.PushManager;
import com.common.common.workmanager.WorkExecutor;
import com.common.common.workmanager.WorkTask;
import com.common.game.cloudarchive.CloudArchiveHelper;
import com.wedobest.dl.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseGameHelper {

    public static final String TAG = "COM-"+GameActHelper.class.getName();

    public static void initShareSDK(MainGameAct a){
    }
    public static void initShareSDKInApplication(Context c){
    }

    public static int isAllowedUserNotificationStatic() {
        return 0;
    }

    public static void loginStatic() {
    }

    public static void showAllowedUserNotificationStatic() {
    }

    public static void startContextActivity(Context c, Intent i){
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored instead of being passed to startActivity.
        if (i == null){
            return;
        }
        c.startActivity(i);
    }

    public static void unZipPathToPath(String zippath ,String extract){
        // The game is told the result through unZipPathToPathCallback: 1 on success, 0 on failure,
        // each with the message.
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
    private enum DeviceType {
        UUID,			// 唯一设备id
        MAC,			// mac地址
        IDFA,			// 唯一广告id
        ANDROIDID,     // 安卓ID
        IMEI,			// 国际移动设备身份码
        IMSI			// 国际移动用户识别代码
    }

    /*
    * 第三方平台：新浪微博、微信、QQ、QQ空间、Facebook、Twitter
    * */
    private static enum AppID {
        Sina,
        Wechat,
        QQ,
        QQZone,
        Facebook,
        Twitter
    }

    private static Vibrator vibrator = null;
    private static boolean vibrateCheck = false;

    @JavascriptInterface
    public static void LogD(String msg){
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
        // Runs on the app thread pool, and the path is passed to createQRcodeCallback on that pool
        // thread, not the caller's.
        UserApp.curApp().getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                String path = QrCodeHelper.createQrCode(content, widthPix, margin);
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
        String path = QrCodeHelper.createQrCode(content, widthPix, margin);
        Logger.LogD(TAG, "createQRcodeSyncStatic...>" + path);
        return path;
    }

    /**
     * @Title: getDeviceId
     */
    public static String getDeviceId(final boolean withSign) {
        Logger.LogD(TAG, "getDeviceId checkDev = " + withSign);
        String deviceId = UserApp.getDeviceId(withSign);
        return deviceId;
    }

    public static void loginComStatic(final int mode, final LoginCallback callback) {
        Logger.LogD(TAG, "loginComStatic");
        // The app context must be an Activity, or this cast throws ClassCastException.
        loginComStatic((Activity) UserAppHelper.getInstance().getAppContext(), mode, callback);
    }

    public static void loginComStatic(final Activity ctx,final int mode,final LoginCallback callback) {
        Logger.LogD(TAG, "loginComStatic");
        // Login starts on the UI thread whatever thread the game calls from.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String specality = String.valueOf(LoginModeHelper.getLoginMode(ctx));
                // The game gets 1 with the serialized user info on success, or 0 with the message
                // on failure; the callback passed in is never called.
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
                // Login mode "2" logs in directly and ignores the requested mode; other modes pass
                // both mode and mode string on.
                if(TextUtils.equals("2",specality)){
                    LoginHelper.loginDirect(loginCallback);
                }else {
                    LoginHelper.login(mode,specality,loginCallback);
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
        // Returns false both when gotoMarket reports failure and when it throws; only a thrown
        // exception shows the no-market toast.
        try {
            result = MarketHelper.gotoMarket(UserAppHelper.getInstance().getAppContext(), MarketName, appid);
        } catch (Exception e) {
            UserApp.showToastInThread(UserAppHelper.getInstance().getAppContext(), UserAppHelper.getInstance().getAppContext().getString(R.string.no_market_hint), false);
        }
        return result;
    }

    public static void showBannerStatic(int pos, boolean hasGame) {
        Logger.LogD(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + hasGame);
        AdsManagerHelper.getInstance().showBanner(pos, hasGame);
    }

    public static void showBannerStatic(int pos, boolean hasGame, int iBannerTopY) {
        Logger.LogD(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + hasGame + ", iBannerTopY = " + iBannerTopY);
        AdsManagerHelper.getInstance().showBanner(pos, hasGame);
    }

    public static void showInterstitialStatic(String game) {
        Logger.LogD(TAG, "showInterstitialStatic game = " + game);
        // Defaults: empty interstitial name and type "0".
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
        return isInterstitialReadyStatic(game, fatherType);
    }

    public static boolean interstitialIsReadyStatic(String game) {
        Logger.LogD(TAG, "interstitialIsReadyStatic game = " + game);
        // Type "0" is the default type, the same as in the showInterstitialStatic overloads.
        return isInterstitialReadyStatic(game, "0");
    }

    public static boolean isInterstitialReadyStatic(String game, String type) {
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + game + ",type:" + type);
        return AdsManagerHelper.getInstance().interstitialIsReady(game, type);
    }

    public static void trackVideoStatic(int code, String name) {
        Logger.LogD(TAG, "trackVideoStatic type = " + code + ", game = " + name);
        AdsManagerHelper.getInstance().trackVideo(code, name);
    }

    public static void onEvent(String key) {
        Logger.LogD(TAG, "onEvent event_id = " + key);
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
        ShareHelper.share(type, title, content, shareUrl, fileName, shareModelCode);
    }

    public static String getOnlineConfigParams(String key, int typeCode) {
        Logger.LogD(TAG, "getOnlineConfigParams param = " + key + ", platform = " + typeCode);
        return BaseGameHelper.getOnlineConfigParams(key, typeCode);
    }

    public static void setGlobeIntent(String pagePath) {
        UserApp.LogD(TAG, "setGlobeIntent---value:" + pagePath);
        BaseGameHelper.setGlobeIntent(pagePath);
    }

    public static void openUrl(String url) {
        Logger.LogD(TAG, "openUrl:" + url);
        try {
            // The cast is inside the try, so a context that is not an Activity is only logged, not
            // thrown to the caller.
            final Activity ac = (Activity) UserAppHelper.getInstance().getAppContext();
            ac.runOnUiThread(() -> openUrlOnUiThread(ac, url));

        } catch (Exception e) {
            UserApp.LogD(TAG, "网址打开失败:URL = " + url + "; \n错误原因:\n");
            e.printStackTrace();
        }
    }

    public static void loginGetUserDataStatic(String userData, String callback) {
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic" + "---userId:" + userData + ",keyInfo:" + callback);
        serverLoginGetDataStatic(callback);
    }

    public static void upSendGivenGiftResultStatic(String orderNumber) {
        Logger.LogD(TAG, "upSendGivenGiftResultStatic orderId = " + orderNumber);
        GiftHelper.reportGivenGiftResult(orderNumber);
    }

    /**
     * @Title: uploadCloudArchive
     */
    public static void uploadCloudArchive(String game, String jsonData) {
        Logger.LogD(TAG, "uploadCloudArchive---key :" + game);
        // Status, key prefix and data from the cloud save go back to the game unchanged.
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


    private static C2dxSound sC2dSound;
    public static int playEffect(String key, boolean bLoop, float volume, float pitch, float pan) {
        Logger.LogD(TAG, "playEffect");
        return sC2dSound.playEffect(key, bLoop, volume, pitch, pan);
    }


    /**
     * @Title: buyProductStatic
     */
    public static void buyProductStatic(String productID, String orderID) {
        Logger.LogD(TAG, "buyProductStatic productID = " + productID + ", orderID = " + orderID);
        PayManagerTemplate.buyProductStatic(productID, orderID);
    }

    public static void uploadGameData(String jsonData) {
        Logger.LogD(TAG, "uploadGameData---gameData :" + jsonData);
        PayManagerTemplate.uploadGameData(jsonData);
    }

    /**
     * @Title: vibrateStatic
     * @Desc: 调用震动 参数：毫秒; 0弱1中2强
     */
    public static void vibrateStatic(long duration, int shakeLevel) {
        Logger.LogD(TAG, "vibrateStatic---milliseconds:" + duration + ",shakeLevel:" + shakeLevel);

        // Permission is checked only on the first call. If it is missing, that call shows a
        // message and returns, and later calls skip the check.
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
            vibrator.cancel();
        }
        // Short requests are raised to a minimum by level: duration under 20 ms gives 40 ms at
        // level 0, 50 ms at level 1 and 60 ms at level 2. Durations of 20 ms or more are used as
        // given at any level.
        if (shakeLevel == 0) {
            if (duration < 20) {
                duration = 40;
            }
        } else {
            if (duration < 20) {
                duration = 40 + shakeLevel * 10;
            }
        }
        // On devices without a vibrator the call does nothing after the duration is computed.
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
        Logger.LogD(TAG, "getClipboardMsg");
        final StringBuffer ClipbordStr = new StringBuffer("");

        // The read runs on a worker thread that prepares its own Looper, and the result comes back
        // through the shared StringBuffer, whose methods are synchronized, so the append and the
        // reads here do not race.
        WorkExecutor.submit(new WorkTask("common-GetClipboardMsgThread") {
            @Override
            public void execute() {
                Looper.prepare();
                String str = getClipboardMsg(UserAppHelper.getInstance().getAppContext());
                ClipbordStr.append(str);
                Looper.loop();
            }
        });
        // 最多等待 5 次，每次 100ms，直到读到剪切板内容
        int count = 0;
        // Polls the shared buffer every 100 ms, at most 5 times, so the caller waits about 500 ms
        // at most; an empty string is returned if nothing was appended by then. Clipboard text
        // that is itself empty also uses all 5 rounds.
        do {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag after the sleep is cut short; polling still goes on
                // until the round limit.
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
        int iconResId = UserAppHelper.getInstance().getAppContext().getResources().getIdentifier("app_icon", "mipmap", UserAppHelper.getInstance().getAppContext().getPackageName());
        Drawable iconDrawable = ContextCompat.getDrawable(UserAppHelper.getInstance().getAppContext(), iconResId);
        Bitmap iconBitmap = null;
        // A plain bitmap icon is used as is; an adaptive icon, from API 26 on, is drawn into an
        // ARGB_8888 bitmap at its intrinsic size. Any other drawable leaves the bitmap null.
        if (iconDrawable instanceof BitmapDrawable) {
            iconBitmap = ((BitmapDrawable) iconDrawable).getBitmap();
        } else if( Build.VERSION.SDK_INT >= 26 && iconDrawable instanceof AdaptiveIconDrawable) {
            iconBitmap = Bitmap.createBitmap(iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            // 直接创建一个画布
            Canvas canvas = new Canvas(iconBitmap);
            iconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            iconDrawable.draw(canvas);
        }
        // getExternalCacheDir() can return null when external storage is unavailable, and this
        // line then throws.
        File file = new File(UserAppHelper.getInstance().getAppContext().getExternalCacheDir().getAbsolutePath(), "app_icon.png");
        // The old file is deleted first so an icon from an earlier call is not returned in its
        // place.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // With no bitmap the stream still creates the file, so an empty file path is returned.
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
        return UserApp.getVersionName(context);
    }

    /**
     * @Title: changeScreenOrientation
     * @Desc:屏幕方向
     */
    public static void changeScreenOrientation(int frontOrBack) {
        Logger.LogD(TAG, "changeScreenOrientation---type:" + frontOrBack);
        Integer usualList[] ={ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE};
        ArrayList<Integer>  typepayments =  new ArrayList<Integer>(Arrays.asList(usualList));
        // Only landscape, portrait and sensor landscape are accepted; any other value leaves the
        // orientation unchanged.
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
        // If the platform has no navigation_bar_height dimen, getIdentifier gives 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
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
        // When the usable width matches the real width and the navigation bar height covers the
        // gap, the bar counts as overlaying the content and the full real height is reported.
        // Example: real 1080x2400, usable 1080x2270, bar 130 → 2270+130 ≥ 2400, so height becomes
        // 2400. With the bar at the side the widths differ and the usable height is kept.
        if (realWidth == width && navigationBarHeight + height >= realHeight) {
            height = realHeight;
        }
        UserApp.LogD(TAG, "updateGlViewSize width" + width + "height" + height);
        UserGameHelper.notifyScreenSizeChanged(width, height);
    }

    public static void requestNoticificationPermission(Activity activity) {
        boolean enableOnline = false;
        // The local flag, as 1 or 0, is the fallback passed to toInt for the online value; the
        // request is made only when the result equals 1.
        int enabledLocal = ConstantReader.getAdsContantValueBool("enableNotiPermissionReq", false) ? 1 : 0;
        if (ConfigUtils.toInt(BaseGameHelper.getOnlineConfigParams("enable_notify_permission_request"), enabledLocal) == 1) {
            enableOnline = true;
        }
        Logger.LogD(TAG, "requestNoticificationPermission enabledLocal = " + (enabledLocal != 0) + ", enableOnline = " + enableOnline);
        if (enableOnline) {
            NotificationPermissionHelper.request(activity);
        }
    }

    /**
     * Always returns true for any type.
     */
    public boolean checkShowComment(int nType, int nUnknown) {
        Logger.LogD(TAG, "checkShowComment");
        return true;
    }

}
