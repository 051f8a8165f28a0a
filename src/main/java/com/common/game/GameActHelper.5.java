package com.common.game;

import features.DesktopWidgetHelper;
import features.FeedbackHelper;
import features.UnderAgeHelper;
import features.WatchConnectManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import java.lang.reflect.Method;

import app.onlineconfig.RemoteConfigHelper;
import onlineparam.OnlineConfigHelper;
import app.privacy.GdprHelper;
import app.privacy.PrivacyHelper;

import com.common.ad.PayManagerTemplate;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.BaseGameHelper;
import com.common.common.net.NetUtils;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ChannelConfig;
import com.common.common.utils.ChannelUtils;
import com.common.common.utils.ConfigUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.FolderDeviceUtils;
import com.common.common.utils.LaunchUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.RegionUtils;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.third.manager.InAppReview;

// 游戏调用app
@Keep
@SuppressLint("NewApi")
public class GameActHelper extends BaseGameHelper {
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * Reported by isGameFirstScenceLoadEnd and false until something sets it.
     */
    private static boolean isFirstSenceLoadEnd = false;
    private static C2dxSound sC2dSound;
    //横竖屏标志
    public static int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 获取服务条款的根地址
     * @return
     */
    @Deprecated
    public static String getTermsServiceUrlStatic()
    {
        Logger.LogD(TAG, "getTermsServiceUrlStatic");
        String channel = UserApp.getAppChannelStatic();
        // Channels whose name contains "google" use the configured URL, which defaults to empty;
        // every other channel gets the bundled asset page.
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
        // The level stays 0 whenever the under-age icon is not shown, so outside that case
        // UnderAgeHelper is never asked.
        int level = 0;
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
        return ConstantReader.getAdsContantValueInt("VideoFillInfo", 0);
    }

    @JavascriptInterface
    public static int getVideoStatus()
    {
        Logger.LogD( TAG, "getVideoStatus" );

        // The return codes are 2 when video is allowed and cached, 1 when allowed but not cached,
        // and 0 whenever video is not allowed, regardless of cache.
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
        String intervalValue = RemoteConfigHelper.getString("ZhifuCheckInerval");
        int interval;
        try {
            // Any parse failure (null, empty, non-numeric or beyond int range) is caught below and
            // falls back to 30 seconds.
            interval = Integer.valueOf(intervalValue);
        } catch (Exception e) {
            UserApp.LogE("获取在线参数ZhifuCheckInerval 转int 异常 ：" + intervalValue);
            interval = 30;
        }
        // Parsed values of 5 or less are raised to 5, so "3" gives 5, "60" stays 60 and an
        // unparsable value gives 30.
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
        String zipDownload = GameResRootUrl.getInstance().getDownloadUrl(context);

        return zipDownload;
    }

    public static void gotoAppStore(String packageName)
    {
        Logger.LogD( TAG, "gotoAppStore" );
        // A null second argument is passed to the two-argument overload.
        gotoAppStore(packageName, null);
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic()
    {
        Logger.LogD( TAG, "gotoPrivacyPolicyStatic" );
        // The app context is cast to Activity, so these calls need the current context to be an
        // Activity.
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
       return PayManagerTemplate.isNeedResotreStatic();
    }

    /**
     * 是否支付华为分期付款服务
     * @return
     */
    public static boolean isHWPPS()
    {
        Logger.LogD( TAG, "isHWPPS");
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
        String lastVersionName = getInstallVersion();
        String curVersionName = getVersionName();
        // A null or empty stored version counts as a mismatch, so a first run with no recorded
        // version reports false.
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
        // The home-page check uses an empty code and "0" as the second argument to the
        // two-argument overload.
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
        String state = Environment.getExternalStorageState();
        Logger.LogD( TAG, "isAvailable---state:"+state);
        // A read-only mounted card also counts as available, so a true result does not promise
        // that writing is possible.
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
        boolean controlGameOverBigAds = ConstantReader.getAdsContantValueBool("controlGameOverBigAds", false);
        String serverConfValue = BaseGameHelper.getOnlineConfigParams("controlGameOverBigAds");
        // The online value must read as 0 for control to stay on; any other number turns it off
        // even when the local flag is true. 0 is also the fallback passed to toInt.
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
        String currentOnlineVerison = RemoteConfigHelper.getString("_cur_req_ver"); //当前请求在线参数的版本
        String currentVersion = ChannelUtils.getInstance()
                .getAppVersion(UserApp.curApp());
        if (Logger.isShowLog()) {
            Logger.LogD(TAG, "Current request online version = "
                    + currentOnlineVerison);
            Logger.LogD(TAG, "Current version = "
                    + currentVersion);
        }
        // This is an exact string match, so any difference in format between the two version
        // strings reads as a mismatch.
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
        boolean result = LaunchUtils.getInstance().isFirstStartCurrentVersion();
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
        // Same as the two-argument overload with "0" as the second argument.
        return isInterstitialReadyStatic(code, "0");
    }

    public static boolean isNetworkConnectStatic()
    {
        Logger.LogD( TAG, "isNetworkConnectStatic");
        return NetUtils.isNetworkConnected(UserAppHelper.getInstance().getAppContext());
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
        boolean ready = OnlineConfigHelper.isReady();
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
        boolean isRequestLocationInEeaOrUnknown = GdprHelper.isLocationInEeaOrUnknown();
        return isRequestLocationInEeaOrUnknown;
    }

    // 是否请求了GDPR
    public static boolean isRequestLocationInEeaOrUnknownStaticForNewGDPR()
    {
        Logger.LogD( TAG, "isRequestLocationInEeaOrUnknownStaticForNewGDPR" );
        // Same check as isRequestLocationInEeaOrUnknownStatic, kept under a separate name for the
        // newer GDPR call path.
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
        if(showAdsBuyItems)
        {
            boolean showBannerAd = ConstantReader.getAdsContantValueBool("ShowBannerAd",false);
            boolean showInterstitialAd = ConstantReader.getAdsContantValueBool("ShowInterstitialAd",false);
            boolean showSplashAd = ConstantReader.getAdsContantValueBool("ShowSplashAd",false);
            boolean showVideoAd = ConstantReader.getAdsContantValueBool("ShowVideoAd",false);
            // The local ShowAdsBuyItems flag is overridden to false when banner, interstitial,
            // splash and video ads are all disabled; any one of them keeps it on.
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

        // Defaults to true when the key is not configured, unlike the ad-related switches, which
        // default to false.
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
        // A version type containing "HIDDEN_COMMENT0" hides evaluation even if isShowComment is
        // true.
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
        // With no app context, the widget is reported as not shown rather than queried.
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
        String onlineConfig = RemoteConfigHelper.getString("show_more_setting");
        Logger.LogD(TAG, "在线参数：show_more_setting: " + onlineConfig);

        boolean isCN = RegionUtils.isChinaMainland(); //是否国内
        Logger.LogD(TAG, "当前地区：" + ((isCN) ? "国内" : "国外"));

        boolean isShow = false;
        // Shown only in mainland China. There, anything but the exact string "0" counts as show,
        // including a missing or empty value.
        if (isCN && (!TextUtils.equals("0", onlineConfig))) {
            isShow = true;
        }
        Logger.LogD(TAG, "返回游戏是否显示更多设置：" + ((isShow) ? "显示" : "不显示"));
        return isShow;
    }

    // 判断多玩法是否只显示一个入口（打包时间3天内的新用户只显示一个入口）
    public static boolean isShowOneEntraceForMoreGameStatic() {

        Logger.LogD(TAG, "isShowOneEntraceForMoreGameStatic");
        // The local switch gates everything, and with it off the result is false whatever the
        // build age.
        boolean isOpenOneMoreGameFun = ConstantReader.getAdsContantValueBool("isShowOneEntraceForMoreGame", false);
        if (!isOpenOneMoreGameFun)  // 不开启"一个入口多玩法"功能
        {
            return false;
        }

        // 依据是否为新用户
        Context context = UserAppHelper.getInstance().getAppContext();
        boolean isInstallVersion = BaseGameHelper
                .isInstallVersion(context);
        // Only when BaseGameHelper.isInstallVersion is true does the 3-day rule apply; otherwise
        // the result is always false.
        if (isInstallVersion) {
            // The stamp comes from the package build time, not the install time. It is compared
            // against the current time in seconds, so it must also be in seconds.
            long installTimestamp = AppUtils.getBuildTimestamp(UserApp.curApp());    //从打包时间计算是否新用户
            long curTimestamp = System.currentTimeMillis() / 1000L;
            // 3 days is 259200 seconds. A build stamped 2 days ago gives 172800, which is under
            // the offset, so one entrance is shown. At 3 days or more all entrances are shown.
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
        boolean showRealNameRegistration = ConstantReader.getAdsContantValueBool( "ShowRealNameRegistration", true);
        return showRealNameRegistration;
    }

    // 是否显示分享功能
    public static boolean isShowShare()
    {
        Logger.LogD( TAG, "isShowShare");
        // This simply returns the configured value, which defaults to true.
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
        // The icon is considered only when getAppLocal() is 0 and the device country code is "cn"
        // in any case. Only then is the config read, with true as its default.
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
       // Unset means collection is off.
       return ConstantReader.getAdsContantValueBool("isOpenGameLogCollect", false);
    }

    public static boolean isSupportLogStatic()
    {
        Logger.LogD( TAG, "isSupportLogStatic" );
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
        // With no app context, quick add is reported as unsupported.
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
        // Masking screenLayout yields only the size class, so both LARGE and XLARGE screens count
        // as tablets and SMALL or NORMAL do not.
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
       // This reports whether the Wi-Fi radio is switched on, not whether the device is connected
       // through it.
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
        // The app context is cast to Activity. A null or finishing activity makes the call return
        // without any review flow.
        Activity currentActivity = (Activity)UserAppHelper
                .getInstance().getAppContext();
        if (currentActivity == null || currentActivity.isFinishing()){
            return;
        }

        // Both the store jump and the in-app review run later on that activity's UI thread, so
        // this method returns before either has happened.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 首先判断是否有在线参数canJumpStoreComment，如果有则走跳转商店界面
                // 否则走应用内评分
                boolean canJumpStoreComment = PayManagerTemplate.getInstance()
                        .canJumpStoreComment();
                UserApp.LogD("canJumpStoreComment:" + canJumpStoreComment);
                // When the store comment jump is allowed, it takes precedence and the in-app
                // review is not attempted.
                if(canJumpStoreComment){
                    PayManagerTemplate.getInstance().jumpStoreComment();
                } else {
                    try {
                        // reviewToGooglePlay is looked up by name and invoked with a null
                        // receiver, so it must stay a public, static, no-argument method. Any
                        // lookup or invocation error is logged here instead of propagating.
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
        UserApp.initDefUserProps();
    }

    // 初始化信息流广告相关信息
    public static void initFeedAdsStatic(int sceneCount, int intervalCount)
    {
        Logger.LogD( TAG, "initFeedAdsStatic  startSceneCount = "+sceneCount+", overSceneCount = "+intervalCount);
        FeedAdsGameHelper.initFeedAdsStatic(sceneCount, intervalCount);
    }

    //游戏化标识位：游戏初始化时候调用
    public static void initGame(Activity activity) {
        // Each call replaces the previous sound instance held in sC2dSound.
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
        // The value is captured only when this is called; rotating the device later does not
        // update the field by itself.
        orientation = UserAppHelper
                .getInstance().getAppContext().getResources().getConfiguration().orientation;
    }

    public static void initWatchConnect()
    {
        WatchConnectManager.getInstance().setCallback(new InitWatchConnectCallback() {
            @Override
            public void onConnected(int state) {
                // The connection state is handed through unchanged to UserGameHelper.
                UserGameHelper.initWatchConnect(state);
            }
        });
    }



}
