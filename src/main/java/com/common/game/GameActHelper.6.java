package com.common.game;

import gamesdk.BrowserHelper;
import gamesdk.IconAdsManager;
import gamesdk.LoginManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import auth.LoginResultDelegate;

import com.common.ad.PayManagerTemplate;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.login.UserInfo;
import com.common.common.BaseGameHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.DurationRecorder;
import com.common.common.utils.Logger;
import com.common.common.utils.ProcessManager;
import com.common.common.utils.ApkUtils;
import com.common.game.feed.C2dxAdsViewHelper;
import java.util.HashMap;

/**
 * 安卓原生代码封装帮助类，供游戏与java主动交互
 *
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseGameHelper {

    public static final String TAG = "COM-" + GameActHelper.class.getName();

    // 跳转到GPS设置页面
    public static void jumpToGPSSettingStatic() {
        Logger.LogD(TAG, "jumpToGPSSettingStatic");
        // getAppContext must return an Activity here, or the cast throws. A null result passes the
        // cast and is stopped by the check below.
        Activity target = (Activity) UserAppHelper.getInstance().getAppContext();
        if (target == null || target.isFinishing()) {
            return;
        }

        target.runOnUiThread(() -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The context is read again when the runnable runs, rather than taken from target.
            startActivityWithContext(UserAppHelper.getInstance().getAppContext(), intent);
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
                // Nothing happens on any manufacturer other than this one, compared
                // case-insensitively. Each explicit editor intent that fails to start throws, and
                // the catch moves on to the next target: first editor screen, then second editor
                // screen, then the app's system details page. Exceptions from that last start are
                // not caught here.
                if ("Xiaomi".equalsIgnoreCase(device)) {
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

            private void startActivityFromActivity(Activity target, Intent intent) {
                com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                // A null intent is dropped without starting anything.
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

        // Unlike the other jump methods, this one runs on the calling thread and does no activity
        // or finishing check. It opens the app's own details page.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", UserAppHelper.getInstance().getAppContext().getPackageName(), null);
        intent.setData(uri);
        startActivityWithContext(UserAppHelper.getInstance().getAppContext(), intent);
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
            // The context is read again when the runnable runs, rather than taken from target.
            startActivityWithContext(UserAppHelper.getInstance().getAppContext(), intent);
        });
    }

    public static void killProcess() {
        Logger.LogD(TAG, "killProcess");
        UserApp.killProcess();
    }

    // 敏感词检测结果回调
    private static void checkThirdSensitiveInfoResult(String content) {
        Logger.LogD(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测完成..>" + content);
        // A null or empty result becomes "{}", so the game always receives object text to parse.
        UserGameHelper.checkThirdSensitiveInfoCallback((content == null || content.length() == 0) ? "{}" : content);
    }

    // 删除云存档结果回调
    private static void deleteCloudArchiveResult(String content, int erroCode, String erroMessage, String obj) {
        // The callback takes the code and message first and the content last. The obj argument is
        // not forwarded.
        UserGameHelper.deleteCloudArchiveCallback(erroCode, erroMessage, content);
    }

    private static void openUrlInBrowser(Activity act, String linkUrl) {
        BrowserHelper.openUrl(act, linkUrl);
    }

    //  serverLoginAppOtherType
    private static void serverLoginAppOtherTypeResult(int arg1, String arg2) {
        // The arguments are ignored, and the game always receives 2.
        UserGameHelper.serverLoginResultCallBack(2);
    }

    //  serverLoginApp
    private static void serverLoginAppResult(int arg1, String arg2) {
        // The arguments are ignored, and the game always receives 2.
        UserGameHelper.serverLoginResultCallBack(2);
    }

    // serverNoUiLoginApp
    private static void serverNoUiLoginAppResult(int arg1, String arg2) {
        // The arguments are ignored, and this callback always receives the string "2", not an int.
        UserGameHelper.serverNoUiLoginCallBack("2");
    }

    // serverTouristBindThridLogin
    private static void serverTouristBindThridLoginResult(int arg1, String arg2) {
        // The arguments are ignored, and the game always receives 2.
        UserGameHelper.serverLoginResultCallBack(2);
    }

    /**
     * The result from the pay manager is returned to the game unchanged.
     */
    public static boolean launcherByVivoGameCenterStatic() {
        Logger.LogD(TAG, "launcherByVivoGameCenterStatic");
        return PayManagerTemplate.getInstance().launcherByGameCenter();
    }

    // 启动小游戏
    public static void launcherMiniGame(String data) {
        Logger.LogD(TAG, "launcherMiniGame---gameID:" + data);

        // The game sees only two outcomes: 0 with an empty message when the launch succeeds, or -1
        // with the message on error. The error code is only logged, and a finished download is not
        // reported to the game.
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
        // Without a context the game gets false and no mail link is attempted.
        if (appContext == null) {
            Logger.LogD(TAG, "linkToMailMessageInfo ctx null.");
            return false;
        }

        return AppUtils.linkToMailMessage(appContext, info);
    }

    public static boolean linkToWeiboProfileInfo(String info) {
        Logger.LogD(TAG, "linkToWeiboProfileInfo---call");
        // This stays false unless a context exists and the check reports installed. In either
        // false case no activity is started.
        boolean result = false;
        Context ctx = UserAppHelper.getInstance().getAppContext();
        if (ctx != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            boolean isChromInstalled = ApkUtils.getInstance().isChromeInstalled(ctx);
            if (isChromInstalled) {
                intent.setData(Uri.parse(info));
                startActivityWithContext(ctx, intent);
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
        // The three values are passed through unchanged, and the helper's return value goes
        // straight back to the game.
        return C2dxAdsViewHelper.loadAdsNew(forWard,adType,adKey);
    }

    public static int loadAndShowNewIconAndStreamerAdsStatic(String adKey, int type, int x, int y, int width, int height){
        UserApp.LogD(TAG, "showNewIconAndStreamerAdsStatic,展示广告adKey：" + adKey + " type:" + type + " x:" + x + " y:" + y+ " width:" + width+ " height:" + height);
        // The position, size and type are forwarded unchanged, and the manager's return value goes
        // back to the game.
        return IconAdsManager.getInstance().loadAndShow(adKey,type,x,y,width,height);
    }

    public static void loadProductInfoStatic(String data){
        Logger.LogD(TAG,"loadProductInfoStatic skus = " + data);
        PayManagerTemplate.loadProductInfoStatic(data);
    }

    public static void loginAppServerStatic(){
        UserApp.LogD("GameActHelper-游戏调用loginAppServerStatic ");
        LoginManager.loginAppServer();
    }

    public static void loginComStatic(int data){
        Logger.LogD(TAG, "loginComStatic---inOrOut:" + data);

        // The current activity must be a MainGameAct, or the cast throws. Unlike the jump methods,
        // there is no null or finishing check before posting.
        Activity currentActivity = ((MainGameAct) com.common.common.act.v2.ActivityTracker.getInstance().getCurrentActivity()).getAct();
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The login type is read when the runnable runs on the UI thread, not when the
                // game calls in.
                String loginType = String.valueOf(com.common.common.login.LoginTypeHelper.getLoginType(UserAppHelper.getInstance().getAppContext()));
                LoginResultDelegate loginResultDelegateV2 = new LoginResultDelegate() {
                    @Override
                    public void onLoginSuccess(UserInfo userInfo) {
                        // On success the game gets 1 and the user info text. On failure it gets 0
                        // and the message, and the numeric code is only logged.
                        UserApp.LogD("COM-Login", "登入成功:" + userInfo.userId);
                        UserGameHelper.loginCallback(1, userInfo.toString(UserAppHelper.getInstance().getAppContext()));
                    }

                    @Override
                    public void onLoginFailed(int code, String message) {
                        UserApp.LogD("COM-Login", "登入失败， code = " + code + ", msg = " + message);
                        UserGameHelper.loginCallback(0, message);
                    }
                };

                // Type "2" goes through autoLogin, and the game's data argument is not used. Every
                // other type passes data through to login.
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
        Activity currentActivity = (Activity) UserAppHelper.getInstance().getAppContext();
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every result from this login, whatever its first value, reaches the game as
                // loginCallback(0, ...) with the second value.
                LoginManager.login(107, "", (i, l) -> {
                    UserGameHelper.loginCallback(0, l);
                });
            }
        });
    }

    public static void loginGetCurrentUserInfo(){
        Logger.LogD(TAG, "loginGetCurrentUserInfo");
        Activity currentActivity = (Activity) UserAppHelper.getInstance().getAppContext();
        currentActivity = (Activity) UserAppHelper.getInstance().getAppContext();
        // The activity must be live before the user info is fetched on the UI thread. Otherwise
        // the game gets no callback at all.
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String userInfoStr = LoginManager.getCurrentUserInfo(false);
                // 不能为空值，不存在用户信息也要返回空字符串
                Logger.LogD(TAG, "loginGetCurrentUserInfo---userInfoStr:" + userInfoStr);
                // The game side needs a non-null string, so both null and empty user info are sent
                // as "".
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
        LoginManager.getUserData(keyInfo);
    }

    // 游戏调用获取当前服务器登录状态
    public static int loginServerStateStatic(){
        // The state is returned exactly as the login manager reports it, with no mapping.
        int loginState = LoginManager.getLoginServerState();
        UserApp.LogD("GameActHelper-游戏调用loginServerStateStatic 返回loginState:" + loginState);
        return loginState;
    }

    public static void loginUploadUserDataStatic(String keyInfo,String valueInfo){
        UserApp.LogD("GameActHelper-游戏调用loginUploadUserDataStatic  keyInfo:" + keyInfo+" valueInfo:"+valueInfo);
        LoginManager.uploadUserData(keyInfo,valueInfo);
    }

    public static void manageAllSubscriptionStatic() {
        Logger.LogD(TAG, "manageAllSubscriptionStatic");
        PayManagerTemplate.manageAllSubscriptionStatic();
    }

    public static void manageSubscriptionStatic(String data){
        Logger.LogD(TAG, "manageSubscriptionStatic---sku:" + data);
        PayManagerTemplate.manageSubscriptionStatic(data);
    }

    //开通功能是否需要初始化shareSDK
    public static boolean needInitShareSDK(){
        Logger.LogD(TAG, "needInitShareSDK");
        // Share is on by default. It is turned off when the ShowShare config is false (absent
        // counts as true) or when the channel name contains "google", matched case-sensitively.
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
        PayManagerTemplate.newOrderInfoByGameStatic(productInfo, orderInfo);
    }

    public static void newOrderInfoByStrongNetGameStatic(String productInfo,String orderInfo){
        Logger.LogD(TAG,"newOrderInfoByStrongNetGameStatic");
        PayManagerTemplate.newOrderInfoByStrongNetGameStatic(productInfo, orderInfo);
    }

    public static boolean offWallAdsIsReadyStatic(String adsCode) {
        UserApp.LogD(TAG, "offWallAdsIsReadyStatic adsCode = " + adsCode);
        return AdsManagerHelper.getInstance().offWallAdsIsReady(adsCode);
    }

    public static void onBuyItem(String item_id, int number, double price) {
        Logger.LogD(TAG, "onBuyItem item_id = " + item_id + ", number = " + number + ", price = " + price);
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
        BaseGameHelper.onEventDuration(event_id, ms);
    }

    public static void onEventFirebaseEarnVirtualCurrency(String virtual_currency_name, int value) {
        Logger.LogD(TAG, "onEventFirebaseEarnVirtualCurrency virtual_currency_name = " + virtual_currency_name + ", value = " + value);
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

    /**
     * The event id grows with each flag. A first-ever launch that is also the first of the day
     * sends "app_home_life_first_day_first", and a later launch on the same day sends plain
     * "app_home".
     */
    public static void onEventHomeApp() {
        // HOME_SHOWN is marked before LAUNCH_DONE, so the launch is only recorded as done once the
        // home screen counts as shown.
        perf.LaunchTracker.mark(perf.LaunchTracker.HOME_SHOWN);
        perf.LaunchTracker.mark(perf.LaunchTracker.LAUNCH_DONE);
        boolean isLifeFirst = isFirstLuncherInLife();
        boolean isDayFirst = isFirstLuncherEveryDay();
        String eventId = "app_home";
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
        // The "_duration_ms" key is sent only when the recorder holds a "game_act" duration.
        // Otherwise the key is left out rather than sent as zero.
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
            // The native library name comes from the "android.app.lib_name" meta-data entry, which
            // is why GET_META_DATA is requested.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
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
}
