package com.sdk.common;

/**
 * The build constants of this app, read by name through SdkConstantReader. A key missing here
 * gives the caller's default.
 */
public class Constant {
    public static boolean HWAds = false;
    public static boolean IsPocoTest = false;
    public static boolean AdsFamilyProject = false;
    public static boolean isFeedbackSupportImage = false;
    public static boolean isReportDBTOnlineConfigSyncResult = false;
    public static boolean canShowOppoGameCenter = false;
    public static boolean canShowVivoGameCenter = false;
    public static boolean notLimitShowGame = false;
    public static boolean ShowShare = true;
    public static boolean ShowRealNameRegistration = true;
    public static boolean ShowUnderAgeIcon = true;
    public static boolean isShowComment = true;
    public static boolean isShowUserProtocol = true;
    public static boolean ShowContactInformation = true;
    public static boolean ShowBannerAd = false;
    public static boolean ShowInterstitialAd = false;
    public static boolean ShowSplashAd = false;
    public static boolean ShowVideoAd = false;
    public static boolean ShowAdsBuyItems = false;
    public static boolean controlGameOverBigAds = false;
    public static boolean RealTimeShowBigAds = false;
    public static boolean NeedControlMoreGame = false;
    public static boolean isShowOneEntraceForMoreGame = false;
    public static boolean onlyOldUserShowMoreGame = false;
    public static boolean userFirstConfigShowMoreGame = false;
    public static boolean supportHuTui = false;
    public static boolean onlineRes = false;
    public static boolean isOpenGameLogCollect = false;
    public static boolean enableNotiPermissionReq = false;

    public static int AppLocation = 0;
    public static int ChannelType = 0;
    public static int CommentType = 0;
    public static int GooglePlayCommentType = 0;
    public static int GooglePlayLikeType = 0;
    public static int ShareMode = 2;
    public static int StatusBarStatus = 0;
    public static int VideoFillInfo = 0;
    public static int delayShowPlayInter = 10;
    public static int showOfflineAds = 0;
    public static int enableRemoveNewOrder = 0;
    public static int UnderAgeLimitLevel = 12;

    public static String APISIX_APPID = "";
    public static String APISIX_KEY = "";
    public static String APISIX_PUBLIC_KEY = "";
    public static String BUGLY_ID = "bugly-app-id";
    public static String PrivacyPolicyUrl = "";
    public static String TermsServiceUrl = "";
    public static String ShareUrl = null;
}
