package com.common.game;

import platform.ConnectionDevicesHelper;
import platform.ExternWidgetHelper;
import platform.FeedbackHelper;
import platform.LoginHelper;
import platform.WatchHelper;

import helper.ExceptionHelper;
import helper.PhotoPickHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.SurfaceView;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.BaseGameHelper;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.ActivityStackHelper;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.permission.PermissionHelper;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.UserDefaultsHelper;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.game.utils.EdgeMenuForbiddenUtil;
import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

//游戏相关的接口放在这里

//游戏调用 接口 GameActHelper.类方法 既可以调用
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseGameHelper {

    private static C2dxSound sC2dSound;
    
    /**
     * The "COM-" prefix groups this class's log lines with the others that share it.
     */
    public final static String TAG = "COM-"+GameActHelper.class.getName();

    public static int orientation = 1;

    //为true时延迟初始化第三方SDK
    private static boolean delayelayInitThirtySDK = false;

    /**
     * Renaming this key starts every existing install from zero, because counts saved under the
     * old key are no longer read.
     */
    public static String SP_KEY_START_COUNT = "StartCount";
    

    public static void setOrientation(int orientation) {
        Logger.LogD(TAG, "setOrientation");
        GameActHelper.orientation = orientation;
    }

    public static void setDelayInitThirtySDK() {
        Logger.LogD(TAG, "setDelayInitThirtySDK");
        delayelayInitThirtySDK = true;
    }

    public static void setRemoveAdsStatic(){
        Logger.LogD(TAG, "setRemoveAdsStatic");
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
        PayManagerTemplate.setPayStatusStatic(status, msg);
    }

    /**
     * Does the same work as setRestoreAdsStatic.
     */
    public static void setRestoreAds() {
        Logger.LogD(TAG, "setRestoreAds");
        AdsManagerHelper.getInstance().setRestoreAds();
    }
    
    public static void setForbiddenBackPressStatic(boolean forbidden){
        Logger.LogD(TAG, "游戏调用 setPermitOnKeyDownBack 设置 "+(forbidden?"禁止":"允许")+"返回");
        // The current game activity is cast to MainGameAct, so any other activity type there
        // throws ClassCastException.
        MainGameAct gameAct = (MainGameAct) ActivityStackHelper.getInstance().getCurrentGameAct();
        if(gameAct!=null && !gameAct.isFinishing() && !gameAct.isDestroyed()){
            // The change touches activity state, so it is posted to the UI thread instead of
            // running on the engine thread that calls in.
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
        // Work is posted only while the activity is alive, so views are never touched on a
        // finishing or destroyed activity.
        if(gameAct!=null && gameAct.getAct()!=null && !gameAct.isFinishing() && !gameAct.isDestroyed()){
            gameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Gesture handling is applied to whichever view hosts the engine: the
                    // GLSurfaceView for C++, the FrameLayout for U3D and the SurfaceView for JS.
                    // Any other app type leaves gestures unchanged.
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
        // Stored as an int under "KeyboardHeight" in the app's shared preferences.
        UserApp.curApp().setSharePrefParamIntValue("KeyboardHeight", height);
    }

    //是否支持多点触摸
    public static void setMultipleTouchEnabledStatic(final boolean enable){
        Logger.LogD(TAG, "setMultipleTouchEnabledStatic---enable:" + enable);
        final MainGameAct gameAct = (MainGameAct) ActivityStackHelper.getInstance().getCurrentGameAct();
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
        // Ids of zero or below are ignored, and the earlier stored GameID stays. Valid ids are
        // saved as strings.
        if (id <= 0) return;
        UserApp.LogD("设置GameID成功：" + id);
        UserApp.curApp().setSharePrefParamValue("GameID", id + "");
    }

    public static void setEffectsVolume(float volume) {
        Logger.LogD(TAG, "setEffectsVolume");
        // sC2dSound must be assigned before any sound call, or these methods throw
        // NullPointerException.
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
        sC2dSound.setAudioFocus(focus);
    }

    /**
     * These three setters write to the UserDefaultsHelper store for the given context, not to the
     * app's shared preferences.
     */
    public static void setGameUserDefalutIntValue(Context context, String key, int keyvalue) {
        Logger.LogD(TAG, "setGameUserDefalutIntValue");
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
        C2dxAdsViewHelper.setAdsVisible(index, visible);
    }

    public static void setAdsVisibleStatic(int index, boolean visible) {
        Logger.LogD(TAG, "setAdsVisibleStatic index = " + index+", visible = "+visible);
        C2dxAdsViewHelper.setAdsVisibleStatic(index, visible);
    }

    public static void setBigAdsViewColor(int index, String name, int r, int g, int b) {
        UserApp.LogD(TAG, "setBigAdsViewColor index = " + index+",name = "+name+",r = "+r+",g = "+g+",b = "+b);
        C2dxAdsViewHelper.setBigAdsViewColor(index, name, r, g, b);
    }

    public static void setAdsWidgetRectNew(int index, String topPadding, int widgetX, int widgetY, int widgetWith, int widgetHeight) {
        UserApp.LogD(TAG, "setAdsWidgetRectNew index = " + index);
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
    /**
     * Takes the reward ad id, unlike requestVideoAdsStatic, which takes no arguments.
     */
    public static void requestVideoStatic(int reward_ad_id){
        Logger.LogD(TAG, "requestVideoAdsStatic");
        AdsManagerHelper.getInstance().requestVideo(reward_ad_id);
    }

    public static void setBannerDstYStatic(int dstY){
        UserApp.LogD(TAG, "setBannerDstYStatic dstY = " + dstY);
        AdsManagerHelper.getInstance().setBannerDstY(dstY);
    }

    //系统接口----------------------------------------------
    public static void requestNoticificationPermission() {
        Logger.LogD(TAG, "requestNoticificationPermission");
        // The app context must be an Activity here. Otherwise the cast throws, and the null check
        // does not prevent that.
        final Activity mainAct = (Activity) UserAppHelper.getInstance().getAppContext();
        if (mainAct != null) {
            // Requesting a permission needs an Activity on the UI thread.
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
        UserApp.setAppParams(p);
    }

    //启动次数加一并保存
    public static void saveStartNum(Context context) {
        Logger.LogD(TAG, "saveStartNum");
        // The count is stored as a string, so it is parsed and then incremented. With no value
        // yet, the "0" default is used and "1" is saved; a stored "4" becomes "5". A non-numeric
        // stored value makes Integer.valueOf throw, and Integer.MAX_VALUE + 1 wraps to a negative
        // number.
        int startCount = Integer.valueOf(UserApp.getSharePrefParamValue(context, SP_KEY_START_COUNT, "0")) + 1;
        UserApp.setSharePrefParamValue(context, SP_KEY_START_COUNT, "" + startCount);
    }

    public static void setGlobeIntent(final Intent intent) {
        UserApp.LogD(TAG, "setGlobeIntent---intent");
        BaseGameHelper.setGlobeIntent(intent);
    }

    //设置debug模式
    public static void setAppDebugStatic(final int debug) {
        Logger.LogD(TAG, "setAppDebugStatic debug = " + debug);
        BaseGameHelper.setAppDebugStatic(debug);
    }

    //设置渠道号
    @JavascriptInterface
    public static void setAppChannelId(final int s) {
        Logger.LogD(TAG, "setAppChannelId");
        UserApp.setAppChannelIdStatic(s);
    }

    public static void serverLoginGetDataStatic(String key) {
        Logger.LogD(TAG, "serverLoginGetDataStatic key = " + key);
        LoginHelper.getData(key);
    }

    public static void serverLoginUploadDataStatic(String key, String value) {
        Logger.LogD(TAG, "serverLoginUploadDataStatic key = " + key + ", value = " + value);
        LoginHelper.uploadData(key, value);
    }

    public static void serverLoginClearInfoStatic() {
        Logger.LogD(TAG, "游戏调用 serverLoginClearInfoStatic 清空本地用户信息");
        LoginHelper.clearLoginInfo();
    }

    public static String serverLoginGetUserInfoStatic() {
        Logger.LogD(TAG, "serverLoginGetUserInfoStatic ");
        return LoginHelper.getUserInfo(true);
    }

    public static void serverLoginGetUnionCodeStatic(String thirdOpenId, String type) {
        Logger.LogD(TAG, "游戏调用 serverLoginGetUnionCodeStatic 获取验证码 ");
        LoginHelper.getUnionCode(thirdOpenId, type);
    }

    public static int serverLoginStateStatic() {
        Logger.LogD(TAG, "serverLoginStateStatic");
        return LoginHelper.getLoginState();
    }

    public static String serverLoginGetHwUserInfoStatic() {
        Logger.LogD(TAG, "serverLoginGetHwUserInfoStatic");
        // Always returns an empty string.
        return "";
    }

    public static void serverLoginExitStatic() {
        Logger.LogD(TAG, "游戏调用 serverNoUiLoginExitStatic 登录 ");
        LoginHelper.loginExit();
    }

    public static String serverLoginSupportItemInfoStatic() {
        return LoginHelper.getSupportItemInfo();
    }
    
    public static void serverLoginShowUserCenterStatic() {
        Logger.LogD(TAG, "serverLoginShowUserCenterStatic ");
        LoginHelper.showUserCenter();
    }

    public static void serverLoginAppStatic() {
        Logger.LogD(TAG, "serverLoginAppStatic");
        // The login result code and message are passed straight to the matching game callback.
        LoginHelper.loginApp((resultCode, resultMsg) -> _lambda$serverLoginAppStatic$2(resultCode, resultMsg));
    }
    
    public static void serverNoUiLoginAppStatic(String type, String openId, String unionPassword) {
        // The password is masked in the log and must stay that way.
        Logger.LogD(TAG, "serverNoUiLoginAppStatic type = " + type+",openId = "+openId+", unionPassword = ***");
        LoginHelper.noUiLoginApp(type, openId, unionPassword, (resultCode, resultMsg) -> _lambda$serverNoUiLoginAppStatic$5(resultCode, resultMsg));
    }
    
    public static void serverLoginAppOtherTypeStatic(int type) {
        Logger.LogD(TAG, "serverLoginAppOtherTypeStatic type = " + type);
        LoginHelper.loginAppOtherType(type, (resultCode, resultMsg) -> _lambda$serverLoginAppOtherTypeStatic$4(resultCode, resultMsg));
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

    /**
     * Still returns the live login state, the same value as serverLoginStateStatic.
     */
    @Deprecated
    public static int serverNoUiLoginStateStatic() {
        Logger.LogD(TAG, "serverNoUiLoginStateStatic ");
        return LoginHelper.getLoginState();
    }

    @Deprecated
    public static void serverLoginNoUiGetDataStatic(String KeyOpenID) {
        Logger.LogD(TAG, "serverLoginNoUiGetDataStatic key = " + KeyOpenID);
    }
    
    /**
     * Returns the same user info as serverLoginGetUserInfoStatic.
     */
    @Deprecated
    public static String serverLoginNoUiGetUserInfoStatic() {
        Logger.LogD(TAG, "serverLoginNoUiGetUserInfoStatic ");
        return LoginHelper.getUserInfo(true);
    }

    /**
     * Only logs and returns an empty string. The deprecated NoUi methods that return nothing do no
     * work besides logging.
     */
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
        LoginHelper.touristBindThridLogin((resultCode, resultMsg) -> _lambda$serverTouristBindThridLoginStatic$3(resultCode, resultMsg));
    }

    public static void serverNoUiClearUserDateStatic() {
        Logger.LogD(TAG, "serverNoUiClearUserDateStatic ");
        LoginHelper.clearUserData();
    }
    
    public static void setSamsungSplitScene(){
        Logger.LogD(TAG, "setSamsungSplitScene");
        try {
            // Reflection keeps the Samsung multi-window SDK out of the compile-time dependencies.
            // A missing class or method, or a failure inside the call, is caught and only logged.
            // The result of isMinimized is discarded.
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
        ConnectionDevicesHelper.scanDevices();
    }

    public static void scanDevicesCancleStatic(){
        Logger.LogD(TAG, "scanDevicesCancleStatic");
        ConnectionDevicesHelper.cancelScanDevices();
    }

    public static boolean sendMessageStatic(byte[] byteArray){
        Logger.LogD(TAG, "sendMessage ");
        return ConnectionDevicesHelper.sendMessage(byteArray);
    }

    public static void setExternWidgetInfoStatic(String key){
        Logger.LogD(TAG,"setExternWidgetInfoStatic");
        Context context = UserAppHelper.getInstance().getAppContext();
        // With no app context, the widget info is dropped without any error.
        if(context!=null){
            ExternWidgetHelper.setWidgetInfo(context,key);
        }
    }

    public static String restoreProductStatic(String productID){
        Logger.LogD("restoreProductStatic---productID:" + productID);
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
        // The send result is forwarded to the game unchanged through UserGameHelper.
        WatchHelper.getInstance().sendMessage(data, new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int result) {
                UserGameHelper.sendMessageToWatchSendResultCallBack(result);
            }
        });
    }
    
    public static void sendFileToWatch(String filepath) {
        WatchHelper.getInstance().sendFile(filepath, new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int result) {
                UserGameHelper.sendFileToWatchSendResultCallBack(result);
            }
        });
    }
    
    public static void requsetCameraStatic(){
        Logger.LogD(TAG, "requsetCameraStatic");
        MainGameAct gameAct = (MainGameAct) ActivityStackHelper.getInstance().getCurrentGameAct();
        if (gameAct.getAct() != null) {
            gameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a successful pick is passed to the game as a file path. The picker is
                    // opened on the UI thread because it starts from the activity.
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
        FeedbackHelper.setGameInfo(gameInfo);
    }

    public static void restartAppStatic() {
        Logger.LogD(TAG, "restartAppStatic---call");
        Context context = UserAppHelper.getInstance().getAppContext();
        if (context!=null) {
            int flag = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // FLAG_IMMUTABLE exists only from API 23, and newer Android versions reject a
                // PendingIntent that states no mutability, so the flag is chosen by SDK level. The
                // class-wide NewApi suppression means checks like this one must be written by
                // hand.
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent
            // and replace its extras rather than adding a new one.
            PendingIntent restartIntent = PendingIntent.getActivity(context, 0,
                    context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), flag);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The alarm is scheduled before exitApp() runs, because once the process exits nothing
            // is left to schedule it. RTC does not wake a sleeping device, so the relaunch may be
            // delayed until the device wakes. Example: a call at time T sets the alarm for T +
            // 1000 ms.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
        }
        // This runs even when the context is null, so the app still exits but no restart is
        // scheduled.
        UserAppHelper.getInstance().exitApp();
    }
}
