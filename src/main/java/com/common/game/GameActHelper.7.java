package com.common.game;

import managers.PrivacyHelper;
import managers.WatchManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseGameHelper;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger;
import com.common.game.cloudarchive.CloudArchiveHelper;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.game.utils.SqliteUtil;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.redeem.RedeemCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import org.json.JSONObject;

/**
 * Cocos游戏层定义了静态方法去调用Java层方法，不参与游戏引擎的逻辑，只作为通信桥梁，用于游戏与原生信息桥接.
 */
@Keep
@SuppressLint("NewApi")
public class GameActHelper extends BaseGameHelper {

    /**
     * Every log line from this bridge carries this tag, made of "COM-" plus the full class name.
     */
    public static final String TAG = "COM-" + GameActHelper.class.getName();

    private static C2dxSound sC2dSound = null;

    /**
     * 游戏发送事件到AppsFlyer
     *
     * @param event_id
     * @param jsonProperties: json 数据转string
     */
    public static void onNewEventToAppsFlyer(String event_id, String jsonProperties) {
        // Only top-level keys are copied into the map. Nested objects and arrays stay as
        // JSONObject or JSONArray values, and a JSON null becomes JSONObject.NULL, not Java null.
        // For example, {"level":3,"mode":"hard"} gives level→3 and mode→"hard". If the string does
        // not parse as a JSON object, or logging throws, the exception is caught and the event is
        // not sent.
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
            // A failed parse or send is logged with both inputs here, where the AppsFlyer variant
            // only prints the stack trace. The game receives no result either way.
            Logger.LogE(TAG, "onNewEventToFirebase exception: event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        }
    }

    //结束页面
    public static void onPageEnd(String page_id) {
        Logger.LogD(TAG, "onPageEnd page_id = " + page_id);
        // Page start and end are paired by page_id in BaseGameHelper. The game should send the
        // same id to both.
        BaseGameHelper.onPageEnd(page_id);
    }

    //统计页面
    public static void onPageStart(String page_id) {
        Logger.LogD(TAG, "onPageStart page_id = " + page_id);
        BaseGameHelper.onPageStart(page_id);
    }

    public static boolean onlineResStatic() {
        Logger.LogD(TAG, "onlineResStatic");
        // The "onlineRes" constant defaults to false when it is absent, so resource download is
        // off unless configured.
        boolean onlineRes = ConstantReader.getAdsContantValueBool("onlineRes", false);
        UserApp.LogD(TAG, "游戏调用，判断是否需要下载资源：" + onlineRes);
        return onlineRes;
    }

    public static void openApp(int appType) {
        Logger.LogD(TAG, "openApp");
        // appType is mapped to a package name by getAppPackage before opening.
        UserApp.curApp().openApp(getAppPackage(appType));
    }

    /**
     * Returns true only when the package is installed and enabled. True means the view intent was
     * passed to safeStartActivity, not that an activity opened.
     */
    public static boolean openAppScheme(String packageName, String schemeUrl) {
        Logger.LogD(TAG, "openAppScheme");
        Context context = UserAppHelper.getInstance().getAppContext();
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // An installed but disabled package falls through to the final false without any log
            // line.
            if (info.enabled) {
                Uri uri = Uri.parse(schemeUrl);
                safeStartActivity(context, new Intent(Intent.ACTION_VIEW, uri));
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
        // The app context must be an Activity here. A context of any other type fails at this
        // cast, before the null check runs.
        Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();
        if (activity != null && !activity.isFinishing()) {
            // The flag is cleared before the runnable is posted, so it stays off even if the jump
            // later does nothing.
            UserApp.setAllowShowInter(false);//点击游戏中心返回后不要弹插屏了
            // The jump is posted to the UI thread, so this method returns before it runs. The
            // interstitial flag above is already cleared by then.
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
        // The recall page is opened through PrivacyHelper directly, without a thread switch here.
        PrivacyHelper.openPrivacyRecallAct();
    }

    @Deprecated
    public static void openUrl(String link, boolean backToGame) {
        // backToGame is ignored; the link is opened exactly as the one-argument overload does.
        openUrl(link);
    }

    @SuppressWarnings("unused")
    public static void openVivoGameCenterStatic() {
        UserApp.LogD(TAG, "游戏调用，打开Vivo超休闲游戏中心");
        Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();
        if (activity != null && !activity.isFinishing()) {
            // The same ordering applies here: the interstitial flag is cleared first, then the
            // jump is posted.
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
        sC2dSound.pauseAllEffects();
    }

    public static void pauseEffect(int soundId) {
        Logger.LogD(TAG, "pauseEffect");
        sC2dSound.pauseEffect(soundId);
    }

    //支付点击统计
    public static void payClickEventStatic(String sku) {
        Logger.LogD(TAG, "payClickEventStatic---sku:" + sku);
        // The sku is forwarded unchanged for payment click statistics.
        PayManagerTemplate.payClickEventStatic(sku);
    }

    //支付失败统计
    public static void payFailEventStatic(String sku) {
        Logger.LogD(TAG, "payFailEventStatic---sku:" + sku);
        // The sku is forwarded unchanged for payment failure statistics.
        PayManagerTemplate.payFailEventStatic(sku);
    }

    //支付展示统计
    public static void payShowEventStatic(String sku) {
        Logger.LogD(TAG, "payShowEventStatic---sku:" + sku);
        // The sku is forwarded unchanged for payment display statistics.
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
        return playEffect(path, loopback, 1.0f, 0.0f, 1.0f);
    }

    //手动播放已经缓存好的视频广告
    @SuppressWarnings("unused")
    public static boolean playVideoStatic(boolean showFailInter, String orientation) {
        Logger.LogD(TAG, "playVideoStatic showInterstital = " + showFailInter + ", game = " + orientation);
        // The boolean result of the ad helper is returned to the game as is.
        return AdsManagerHelper.getInstance().playVideoStatic(showFailInter, orientation);
    }

    public static void preloadEffect(String path) {
        Logger.LogD(TAG, "preloadEffect");
        if (!TextUtils.isEmpty(path)) {
            // A comma-separated list preloads each non-empty entry. For example, "a.mp3,,b.mp3"
            // preloads a.mp3 and b.mp3. A null or empty path does nothing, and a path without
            // commas is preloaded as given.
            if (path.contains(",")) {//多个音效
                String[] pathList = path.split(",");
                // String.split drops trailing empty strings, so "a.mp3," yields one entry. The
                // emptiness check below covers empty entries in the middle.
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
        CloudArchiveHelper.getGameSaveInfo(key, new CloudArchiveHelper.GetCloudArchiveCallback() {
            @Override
            public void onResult(int code, String msg, String key, String value) {
                // The key returned to the game is the one CloudArchiveHelper reports in the
                // result, not the argument captured here.
                UserGameHelper.pullCloudArchiveCallback(code, msg, key, value);
            }
        });
    }

    /**
     * 查询服务上的未完成订单
     */
    public static boolean quaryUnFinishOrderFromServerStatic() {
        Logger.LogD("quaryUnFinishOrderFromServerStatic");
        // The order query returns the template's boolean directly to the game.
        return PayManagerTemplate.quaryUnFinishOrderFromServerStatic();
    }

    public static String queryJSSqliteDataByKey(String key) {
        // The value comes from SqliteUtil under the application context and is returned exactly as
        // stored.
        String value = SqliteUtil.getItemValue(UserAppHelper.getApplication(), key);
        Logger.LogD(TAG, "queryJSSqliteDataByKey, key = " + key + ",value = " + value);
        return value;
    }

    /**
     * 查单
     */
    public static void queryOrderfromServerStatic(String orderID, int platformID) {
        Logger.LogD(TAG, "queryOrderfromServerStatic orderID = " + orderID + ", status = " + platformID);
        // orderID and platformID are forwarded unchanged to the pay template.
        PayManagerTemplate.queryOrderfromServerStatic(orderID, platformID);
    }

    public static void querySendFileToWatchProgress(String sendFileID) {
        WatchManager watchManager = WatchManager.getInstance();
        // The progress value is forwarded unchanged; no range is checked here.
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

        // The game id and country are read on the calling thread before posting. The runnable uses
        // these captured values, not values read later on the UI thread.
        String gameId = UserApp.getGameId();
        String country = GameActHelper.getOsCountryCode();
        Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();

        // With no Activity, or one that is finishing, the request is dropped without logging. The
        // game then never gets a ranklist callback for this call. The other three ranklist methods
        // behave the same way.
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
                                    // The failure code arrives as a string and the game callback
                                    // takes an int. A numeric code such as "1003" passes through
                                    // as 1003. A null or non-numeric code such as "timeout"
                                    // becomes -1, and the message is still forwarded.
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
                                    // Success is reported with code 0 and the raw response. A
                                    // failure whose code string is "0" would reach the game
                                    // looking the same as a success.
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

        String gameId = UserApp.getGameId();
        String country = GameActHelper.getOsCountryCode();
        Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();

        if (activity != null && !activity.isFinishing()) {

            // The query runs on the UI thread. The result comes back only through
            // ranklistQueryRankCallback.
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

        String gameId = UserApp.getGameId();
        String country = GameActHelper.getOsCountryCode();
        Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();

        if (activity != null && !activity.isFinishing()) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The argument order differs from this method's own parameter order, because
                    // country moves after rankPropertyName. Keep the call in step with
                    // queryRankList's signature when editing either side.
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

        String gameId = UserApp.getGameId();
        String country = GameActHelper.getOsCountryCode();
        Activity activity = (Activity) UserAppHelper.getInstance().getAppContext();

        if (activity != null && !activity.isFinishing()) {

            // The query runs on the UI thread. The result comes back only through
            // ranklistQueryUserRankListCallback.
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
        // Both conditions must hold. Either a non-HWPPS build or the RealTimeShowBigAds constant
        // missing or false gives false.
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
        // Each call hands WatchManager a new listener. Connect state, incoming files and messages
        // all go straight to UserGameHelper with no filtering.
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
        // There is no null or finishing check here. The current act must be a MainGameAct with a
        // live Activity, or the call fails before anything is posted.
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
                                // The redeem callbacks use string codes. Success is always "1",
                                // and failure codes are passed through unchanged. This differs
                                // from the ranklist callbacks, which use int 0 for success and -1
                                // for unparsable codes.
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
                                // A successful code fetch is reported with "1" and the raw
                                // response.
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
        MainGameAct gameAct = (MainGameAct) com.common.common.act.v2.ActManager.getInstance().getCurrentAct();
        gameAct.getAct().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The failure code is named errCode so it stays distinct from the redeem
                        // code argument being logged and sent.
                        redeem.RedeemHelper.offCode(infoId, code, new RedeemCallback() {
                            @Override
                            public void onFail(String errCode, String msg) {
                                Logger.LogD(TAG, "redeemOffCodeStatic---onFail---code:" + errCode + ",msg:" + msg);
                                UserGameHelper.redeemOffCodeCallback(errCode, msg);
                            }

                            @Override
                            public void onSuccess(String response) {
                                Logger.LogD(TAG, "redeemOffCodeStatic---onSuccess---data:" + response);
                                // A successful write-off is reported with "1" and the raw
                                // response.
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

                                // A successful verification is reported with "1" and the raw
                                // response.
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
        // The order number is forwarded unchanged to mark the refund finished.
        PayManagerTemplate.refundProductFinishStatic(orderNO);
    }

    /**
     * 摧毁广告
     *
     * @param adTemplateId
     */
    public static void removeAdsWidget(int adTemplateId) {
        UserApp.LogD(TAG, "showAds index = " + adTemplateId);
        // This goes to removeAdsWidget, while the Static variant below calls
        // removeAdsWidgetStatic. Keep each bridge name mapped to its own helper method.
        C2dxAdsViewHelper.removeAdsWidget(adTemplateId);
    }

    /**
     * 摧毁广告
     *
     * @param adTemplateId
     */
    public static void removeAdsWidgetStatic(int adTemplateId) {
        Logger.LogD(TAG, "removeAdsWidgetStatic index = " + adTemplateId);
        C2dxAdsViewHelper.removeAdsWidgetStatic(adTemplateId);
    }

    public static void removeNewIconAndStreamerAdsStatic(String entryId, int adType) {
        UserApp.LogD(TAG, "removeNewIconAndStreamerAdsStatic,移除广告 adKey:" + entryId + " index：" + adType);
        // entryId and adType are passed unchanged to IconStreamerAdsManager.
        managers.IconStreamerAdsManager.getInstance().removeAds(entryId, adType);
    }

    public static void reportException(int error, String message, String sender, String scope, boolean sync) {
        Logger.LogD(TAG, "reportException---call");
        // All arguments, including the sync flag, are forwarded unchanged.
        analytics.ExceptionReporter.report(error, message, sender, scope, sync);
    }

    public static void requestAlbumPermissionStatic() {
        Logger.LogD(TAG, "requestAlbumPermissionStatic");
        MainGameAct gameAct = (MainGameAct) com.common.common.act.v2.ActManager.getInstance().getCurrentAct();
        gameAct.getAct().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The check runs on the UI thread. Its result reaches the game later
                        // through cameraAlbumPermissionCallback.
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
        // Unlike the album request, this runs checkCameraAlbumPermission on the calling thread
        // without posting. Both requests report through cameraAlbumPermissionCallback, so the game
        // cannot tell which one answered.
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
        // This forwards directly to FeedAdsGameHelper without logging the outcome.
        FeedAdsGameHelper.requestGameOverBigAdsStatic();
    }
}
