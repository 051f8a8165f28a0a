package com.common.game;
import features.AgeAlertHelper;
import features.BanHaoHelper;
import features.CertificationHelper;
import features.GameStartHelper;
import features.InGameInitHelper;
import features.PrivacyRecallHelper;
import features.ShareHelper;
import features.UpdateDialogHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import ADTrigger.LiveTimeTracker;
import analytics.FirebaseConfigHelper;
import analytics.IdStore;
import app.onlineconfig.RemoteConfigHelper;
import perftrace.FirebasePerfTraceHelper;
import permission.PermissionResultCallback;
import app.privacy.GdprHelper;

import com.common.ad.PayManagerTemplate;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.MainActHolder;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.BaseGameHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.NotchHelper;
import com.common.common.utils.Logger;
import com.common.common.utils.ConfigUtils;
import com.common.common.utils.ScreenUtils;
import com.common.common.workmanager.WorkExecutor;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.route.certification.CertificationResultCallback;
import com.common.route.privacy.NewGDPRDelegate;

/**
 * Static methods exposed from Unity 3D
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseGameHelper {
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * Becomes true once the first scene has finished loading, either through startGameForH5Static
     * or u3DGameStart. It is never reset to false in this class.
     */
    private static boolean isFirstSenceLoadEnd = false;
    private static C2dxSound sC2dSound = null;


    @Keep
    public static void setScreenBrightness(final int brightness){
        Logger.LogD(TAG, "setScreenBrightness");
        // Brightness is applied on the UI thread and only while an app context exists.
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
        // Nothing is changed unless StatusBarStatus is configured to a non-zero value (the default
        // is 0) and the device reports a notch height.
        if (status == 0 || barSize == 0){
            return;
        }
        BaseGameHelper.setStatusBarFontColor(curAct, statusBarColor);
    }

    @Keep
    public static void setUserProperty(final String jsonString, boolean isSaveToLocal)
    {
        Logger.LogD(TAG, "setUserProperty---jsonString:" + jsonString + ",isSaveToLocal:" + isSaveToLocal);
        IdStore.saveUserProperties(jsonString);
    }

    @Keep
    public static void setUserPropertyStatic(final String key, final String value) {
        UserApp.LogD("游戏调用setUserPropertyStatic key" + key + " value" + value);
        Activity curActivity = (Activity) UserAppHelper.getInstance().getAppContext();
        // The property is dropped when there is no activity or it is finishing. Otherwise
        // FirebaseConfigHelper is called on the UI thread.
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
        ShareHelper.share(shareType, title, content, url, deficitList);
    }


    @Keep
    public static void shareAppBySys(String title, String content, String url)
    {
        Logger.LogD(TAG, "shareAppBySys");
        BaseGameHelper.shareAppBySys(UserAppHelper.getInstance().getAppContext(), title, content, url);
        // The share result is reported as 0 right after the system share is started, not when it
        // completes.
        UserGameHelper.afterShareApp(0);
    }

    @Keep
    public static void shareImage(String title, String content, String url, String imgFile)
    {
        Logger.LogD(TAG, "shareImage");
        // An empty or null image path returns without sharing.
        if(TextUtils.isEmpty(imgFile)){
            Logger.LogD(TAG, "shareImage: imgFile is null");
            return;
        }
        // Share type 2 carries the image path in the fourth argument, the slot the other share
        // calls use for a url.
        ShareHelper.share(2, title, content, imgFile, null);
    }

    @Keep
    public static void shareImageBySys(String title, String content, String url, String imgFile)
    {
        Logger.LogD(TAG, "shareImageBySys");
        BaseGameHelper.shareImageBySys(UserAppHelper.getInstance().getAppContext(), title, content, url,  imgFile);
        // Reported as 0 immediately, the same way as shareAppBySys.
        UserGameHelper.afterShareApp(0);
    }

    @Keep
    public static void shareText(String title, String content, String url)
    {
        Logger.LogD(TAG, "shareText");
        // Share type 0 with an empty url and no extra list.
        ShareHelper.share(0, title, content, "", null);
    }

    /**
     * 显示自有广告
     */
    @Keep
    public static void showAds(int id, int type, int sort)
    {
        UserApp.LogD(TAG, "showAds index = " + id + ", scene = " + type + ", id = " + sort);
        C2dxAdsViewHelper.showAds(id, type, sort);
    }

    @Keep
    public static int showAdsStatic(int index,int scene,int[] maxAds0,int[] curAds0,int[] maxAds1,int[] curAds1,int[] maxAds2,int[] curAds2) {
        Logger.LogD(TAG, "showAdsStatic " );
        return C2dxAdsViewHelper.showAdsStatic(index, scene, maxAds0, curAds0, maxAds1, curAds1, maxAds2, curAds2);
    }

    @SuppressWarnings("unused")
    @Keep
    @JavascriptInterface
    public static void showBanner(int position, boolean needReFlush)
    {
        AdsManagerHelper.getInstance().showBanner(position, needReFlush);
    }

    @Keep
    public static void showBannerStatic(int position) {
        Logger.LogD(TAG, "showBannerStatic "+position);
        AdsManagerHelper.getInstance().showBanner(position, false);
    }

    /**
     * 实名认证
     */
    @Keep
    public static void showCertification(){
        UserApp.LogD(TAG, "showCertification,游戏调用实名认证");
        if(null== UserAppHelper.getInstance().getAppContext()){
            return;
        }
        ((Activity)UserAppHelper.getInstance().getAppContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationHelper.startCertification(UserApp.curApp(), true, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean isCertification, boolean isAdult) {
                        // The certification state is sent to the game as 1 or 0; isAdult is not
                        // passed on.
                        UserGameHelper.certificationCallback(isCertification?1:0);
                    }
                });
            }
        });
    }

    @Keep
    public static void showDrawVideoStatic() {
        Logger.LogD(TAG, "showDrawVideoStatic ");
        AdsManagerHelper.getInstance().showDrawVideo();
    }

    /**显示年龄不符合弹框*/
    @Keep
    public static void showEligibleAgeAlertStatic() {
        Logger.LogD(TAG, "showEligibleAgeAlertStatic");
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
        // The in-app review is used only when both the local and the online CommentType are 1. The
        // online value defaults to 1 when it is absent.
        if (commentType == 1 && commentTypeOnline == 1){
            inAppReviewStatic();
            // afterComment is reported as soon as the review is started. On the fallback path it
            // is reported only when showComment returns true.
            UserGameHelper.afterComment();
        }else{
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

        // Any exception is caught and swallowed here, for example a failed cast when the main act
        // is not a MainGameAct, so the call returns without showing a dialog.
        try {
            final Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();
            final MainGameAct mainGameAct = (MainGameAct) MainActHolder.getInstance().getMainAct();
            // The exit dialog is shown only when the current context is the main game act itself.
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
                // This always uses request type 1 with an empty message, and the completion result
                // is not forwarded to the game.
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
        // The request is dropped when there is no activity or it is finishing. The completion
        // result is passed back to the game with the same requestType, code and msg.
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
        AdsManagerHelper.getInstance().showInterstitial(game, "", "0");
    }

    @Keep
    public static boolean showInterstitialResult(String game)
    {
        Logger.LogD(TAG, "showInterstitialResult game = " + game);
        // Delegates to the inherited three-argument overload with an empty second argument and
        // "0".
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
        // Nothing is displayed here. The method returns false when the app version type contains
        // HIDDEN_LOGIN_BTN, and true otherwise.
        return !UserApp.getAppVerType().contains("HIDDEN_LOGIN_BTN");
    }

    @Keep
    public static void showMiniGame(){
        Logger.LogD(TAG, "showMiniGame");
        AdsManagerHelper.getInstance().showMiniGame();
    }

    public static boolean showMoreGameByDefault(){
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
                // The tag "HIDDEN_MORE_GAME0" also contains "HIDDEN_MORE_GAME", so it has to be
                // tested first. That keeps more games hidden on every day, not only on the first
                // day.
                if(appversion.contains("HIDDEN_MORE_GAME0")){
                    return false;
                }
                // 首次游戏当天不显示更多游戏
                if(appversion.contains("HIDDEN_MORE_GAME")){
                    int firstPlayTime = getGameUserDefalutIntValue(UserApp.curApp(), "user_firstPlayTime", 0);
                    int today = (int)(System.currentTimeMillis()/1000);
                    // Stored times are in seconds and converted to milliseconds as long. For
                    // example, 1,700,000,000 s becomes 1,700,000,000,000 ms, which would overflow
                    // if multiplied as int. Fewer than one day since the first play hides more
                    // games.
                    if(AppUtils.getDaysBetween(firstPlayTime * 1000L, today*1000L) < 1){
                        return false;
                    }
                }
            }
            boolean userFirstMoreGameConfig = ConstantReader.getAdsContantValueBool("userFirstConfigShowMoreGame", false);
            if(userFirstMoreGameConfig){
                // Once the online value 1 has been stored below, this local copy keeps more games
                // hidden even if the online value later changes.
                int moreGameValue = UserApp.curApp().getSharePrefParamIntValue("show_more_game_first_config", -1);
                if (moreGameValue == 1){
                    UserApp.LogD(TAG, "showMoreGameByDefault local config:1");
                    return false;
                }
            }
            boolean controlMoreGameStatic = ConstantReader.getAdsContantValueBool("NeedControlMoreGame", false);
            if(controlMoreGameStatic){
                // A missing or non-numeric online value becomes -1. Only an explicit 0 lets
                // control pass on to showing more games.
                int showMoreGameConfig = ConfigUtils.toInt( BaseGameHelper.getOnlineConfigParams(UserAppHelper.getInstance().getAppContext(), "ShowMoreGame"), -1);
                if(showMoreGameConfig != 0){
                    UserApp.LogD(TAG, "showMoreGameByDefault showMoreGame != 0");
                    if (userFirstMoreGameConfig && showMoreGameConfig == 1){
                        UserApp.curApp().setSharePrefParamIntValue("show_more_game_first_config", showMoreGameConfig);
                        UserApp.LogD(TAG, "showMoreGameByDefault config:1");
                    }
                    return false;
                }
            }
            // Once more games has been shown, this flag is stored as true. Every later call then
            // returns true at the first check, and none of the version or config rules below are
            // evaluated again.
            setGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", true);
            UserApp.LogD(TAG, "showMoreGameByDefault showmoregame = true");
            return true;
        }catch (Exception e){
            UserApp.LogD(TAG, "showMoreGameByDefault error:" + e.getMessage());
        }
        // Any exception in the checks above makes the result false.
        return false;
    }

    public static boolean showMoreGameOnlyOldUser(){
        UserApp.LogD(TAG, "showMoreGameOnlyOldUser start");
        try {
            // A user counts as old when the current install is not the install version. An
            // exception also yields false.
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
        // The constant onlyOldUserShowMoreGame selects which rule applies; the two rules are never
        // combined.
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
        AdsManagerHelper.getInstance().showOfferWallAdsPage(adsCode);
    }

    /**获取离线广告开关*/
    @Keep
    public static int showOfflineAdsStatic() {
        Logger.LogD(TAG, "showOfflineAdsStatic");
        return ConstantReader.getAdsContantValueInt("showOfflineAds", 0);
    }

    @Keep
    public static void showPayFailToastStatic(final boolean isClick) {
        Logger.LogD(TAG, "showPayFailToastStatic---call");
        PayManagerTemplate.showPayFailToastStatic(isClick);
    }

    /**
     * 显示相册相机权限框
     * */
    @Keep
    public static void showPhotoCameraAuthorizationStatic(final int type) {
        Logger.LogD(TAG, "showPhotoCameraAuthorizationStatic---type:" + type);
        final MainGameAct mainGameAct = (MainGameAct) MainActHolder.getInstance().getMainAct();
        mainGameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainGameAct.checkCameraAlbumPermission(new PermissionResultCallback() {
                    @Override
                    public void onPermissionResult(boolean permission) {
                        UserApp.LogD(TAG, "showPhotoCameraAuthorizationStatic---onPermissionResult---permission:" + permission);
                        // The request type is echoed back so the game can match the result. The
                        // permission result is sent as 1 when granted and 0 otherwise.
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
        BaseGameHelper.showPreferences( UserApp.getTopAct());
    }

    /**判断是否可撤回隐私授权*/
    @Keep
    public static boolean showPrivacyRecallStatic() {
        Logger.LogD(TAG, "showPrivacyRecallStatic");
        boolean result = PrivacyRecallHelper.canRecall();
        Logger.LogD(TAG, "showPrivacyRecallStatic---result:" + result);
        return result;
    }

    @SuppressWarnings("unused")
    @Keep
    @JavascriptInterface
	public static void showToast(String tips)
    {
        Logger.LogD(TAG, "showToast");
        // Falls back to the top activity when there is no app context.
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
        UpdateDialogHelper.onUpdateClick();
    }

    /**强更弹窗*/
    @Keep
    public static void showUpdateDalogStatic() {
        Logger.LogD(TAG, "showDoConfigDialogStatic");
        UpdateDialogHelper.showUpdateDialog(UserAppHelper.getInstance().getAppContext());
    }

    @Keep
    public static void showVideoAd(int type) {
        Logger.LogD(TAG, "showVideoAd");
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
        int value = ConfigUtils.toInt(showYinliuBigAds, 1);
        UserApp.LogD(TAG, "引流信息流value:" + value);
        // A missing online value defaults to 1, so the feed ads stay off unless showYinliuBigAds
        // is explicitly "0".
        if (value != 0){
            return false;
        }
        String yinliuDelayTime = BaseGameHelper.getOnlineConfigParams( "showYinliuDelayTime");
        // The threshold defaults to 600 when showYinliuDelayTime is empty or not numeric. With
        // 600, a live time of 599 returns false and 600 returns true.
        int interval = 600;
        if (!TextUtils.isEmpty(yinliuDelayTime)){
            interval = ConfigUtils.toInt(yinliuDelayTime, 600);
        }
        UserApp.LogD(TAG, "引流信息流showYinliuDelayTime:" + yinliuDelayTime);
        int liveTime = ConfigUtils.toInt(LiveTimeTracker.getInstance().getLiveTime(), 0);
        UserApp.LogD(TAG, "引流信息流liveTime:" + liveTime);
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
        Logger.LogE(TAG, "startAskAIGCStatic deprecated");
    }

    @Keep
    public static void startFirebasePrefTrace(String traceName) {
        Logger.LogD(TAG,"startFirebasePrefTrace");
        FirebasePerfTraceHelper.startTrace(traceName);
    }

    @Keep
    public static void startGameForH5Static() {
        Logger.LogD(TAG, "startGameForH5Static");
        final MainGameAct mainGameAct =(MainGameAct) MainActHolder.getInstance().getMainAct();
        if (mainGameAct.getAct() != null) {
            mainGameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This path has no first-run guard, so every call repeats the whole in-game
                    // setup. Setting the flag here also makes a later u3DGameStart skip its own
                    // first-run block and its onEventHomeApp call.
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
        PayManagerTemplate.startRestoreStatic();
    }

    @Keep
    public static void startSettingStatic(String id) {
        Logger.LogD(TAG, "startSettingStatic");
    }

    @Keep
	public static void stopAllEffects()
    {
        Logger.LogD(TAG, "stopAllEffects");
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
        return PayManagerTemplate.supportMsgPayStatic();
    }

    @Keep
    public static void trackOfferWallAdsStatic(final String adsCode, int type){
        UserApp.LogD(TAG, "trackOfferWallAdsStatic adsCode = " + adsCode + ",type = " + type);
        AdsManagerHelper.getInstance().trackOfferWallAds(adsCode, type);
    }

    @Keep
    public static void trackVideoStatic(int type) {
        Logger.LogD(TAG, "trackVideoStatic type = " + type);
        AdsManagerHelper.getInstance().trackVideo(type, "");
    }

    @Keep
    public static void u3DGameStart()
    {
        Logger.LogD(TAG, "u3DGameStart");
        // The first-run flag is read here on the calling thread, before the UI runnable sets
        // isFirstSenceLoadEnd to true. Reading it inside the runnable would always see true after
        // the first call, and onEventHomeApp below would lose its guard.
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
        // onEventHomeApp runs on the calling thread, not the UI thread, and only on the first call
        // that sees isFirstSenceLoadEnd still false.
        if (isFirstRun){
            GameActHelper.onEventHomeApp();
        }
    }

}
