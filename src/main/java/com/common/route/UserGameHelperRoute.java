/*
 * Gives the rest of the program one object through which game-side callbacks and queries are sent,
 * whether or not the UserGameHelperImp subclass can be reached. getInstance looks up that class's
 * static getInstance by reflection once and caches what it returns. If the lookup, the call or the
 * cast fails, a plain instance of this class is cached instead. On that plain instance the methods
 * only write a debug line naming themselves, and value-returning ones hand back a neutral default
 * (0, empty string or false). Callers can therefore always go through getInstance without checking
 * which object they got.
 */
package com.common.route;

import com.common.common.utils.Logger;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class UserGameHelperRoute {
    /**
     * Cached singleton. It is null until the first getInstance call; after that it holds either
     * the reflected subclass object or the fallback, and nothing here resets it.
     */
    private static UserGameHelperRoute mUserGameHelperManager = null;
    /**
     * Log tag shared by every fallback message in this class.
     */
    private static final String TAG = "UserGameHelperRoute";

    /**
     * Only the first call pays for reflection; later calls return the cached field directly. The
     * field is checked and assigned without a lock.
     */
    public static UserGameHelperRoute getInstance() {
        if (mUserGameHelperManager == null) {
            try {
                // getMethod finds only a public method with no parameters. invoke(null) works
                // because that method is static, and the cast requires the returned object to be a
                // UserGameHelperRoute or a subclass of it.
                Method method = UserGameHelperImp.class.getMethod("getInstance");
                mUserGameHelperManager = (UserGameHelperRoute) method.invoke(null);
            } catch (Exception e) {

                // Any exception from the lookup, the invocation or the cast ends up here. The
                // fallback is a bare instance of this class, so every later call reaches the
                // logging-only bodies below.
                mUserGameHelperManager = new UserGameHelperRoute();
            }
        }
        return mUserGameHelperManager;
    }

    /**
     * 登陆
     */
    public void loginCallback(int code, String userInfo) {
        // Base body ignores the login code and user info and only logs. Real handling exists only
        // when getInstance returned an overriding subclass.
        Logger.LogD(TAG, "Cant invoke loginCallback(), class UserGameHelperImp not found.");
    }

    /**
     * 获取登陆用户Id
     */
    public void loginGetUserInfoCallback(String loginUserId) {
        // Fallback for the login user id callback: the id is dropped after the log line.
        Logger.LogD(TAG, "Cant invoke loginGetUserInfoCallback(), class UserGameHelperImp not found.");
    }

    /**
     * 主动退出游戏
     */
    public void backKeyBoard() {
        // The back-key exit request is logged and otherwise ignored when no subclass is in place.
        Logger.LogD(TAG, "Cant invoke backKeyBoard(), class UserGameHelperImp not found.");
    }

    /**
     * p1支付成功
     *
     * @param orderId
     * @param extData
     */
    public void platSucceedCallback(String orderId, String extData) {
        // Payment success is not forwarded anywhere in the base class. The order id and extra data
        // are discarded.
        Logger.LogD(TAG, "Cant invoke platSucceedCallback(), class UserGameHelperImp not found.");
    }

    /**
     * p1开始拉单
     */
    public void startNewOrderCallback(String pid) {
        // Fallback for the start of a new order: only the product id's callback name is logged,
        // not the id itself.
        Logger.LogD(TAG, "Cant invoke startNewOrderCallback(), class UserGameHelperImp not found.");
    }

    /**
     * pay失败
     *
     * @param pid
     * @param code
     * @param message
     */
    public void payFailedCallback(String pid, int code, String message) {
        // Payment failure code and message are dropped. The log line carries the method name but
        // none of the arguments.
        Logger.LogD(TAG, "Cant invoke payFailedCallback(), class UserGameHelperImp not found.");
    }

    /**
     * 拉取到后天未上报数据
     *
     * @param list
     */
    public void startRestoreStaticCallback(List<Map<String, String>> list) {
        // The list of pending records is not read at all here, so an empty or null list behaves
        // the same as a full one.
        Logger.LogD(TAG, "Cant invoke startRestoreStaticCallback(), class UserGameHelperImp not found.");
    }

    /**
     * 校验订单
     *
     * @param orderId
     * @param payload
     * @param purchaseToken
     * @param purchaseTime
     */
    public void trackPayResultToServer(String orderId, String payload, String purchaseToken, long purchaseTime) {
        // Order verification data, including the purchase time in its long form, is discarded by
        // the fallback.
        Logger.LogD(TAG, "Cant invoke trackPayResultToServer(), class UserGameHelperImp not found.");
    }

    /**
     * 更新玩家用户信息
     *
     * @param code      1成功 other失败
     * @param serveruid
     */
    public void gameServiceGetUserInfoCallback(int code, String serveruid) {
        // Per the javadoc, a code of 1 means success. The base body does not branch on it, so
        // success and failure both end in the same log line.
        Logger.LogD(TAG, "Cant invoke gameServiceGetUserInfoCallback(), class UserGameHelperImp not found.");
    }

    /**
     * 获取到游戏内部id
     *
     * @return
     */
    public int getGameID() {
        // Fallback game id query. It logs, then yields 0.
        Logger.LogD(TAG, "Cant invoke getGameID(), class UserGameHelperImp not found.");
        // 0 is the id every caller sees while the fallback instance is in use.
        return 0;
    }

    /**
     * 获取广告开启状态
     *
     * @param sate 0关闭 1开启
     */
    public void onlineParamLoadStateCallBack(int sate) {
    }

    /**
     * 支付回调
     *
     * @param pid
     * @param code    1支付成功
     * @param message
     */
    public void getSubscriptionResultCallBack(String pid, int code, String message) {
        // Subscription result: per the javadoc, code 1 means paid. The fallback treats every code
        // alike.
        Logger.LogD(TAG, "Cant invoke getSubscriptionResultCallBack(), class UserGameHelperImp not found.");
    }

    /**
     * 启动小游戏回调 1启动成功 0启动失败
     */
    public int launcherMiniGameCallback(int code, String message) {
        // Mini-game launch result hook. It logs before returning the default.
        Logger.LogD(TAG, "Cant invoke launcherMiniGameCallback(), class UserGameHelperImp not found.");
        // Returning 0 reads as "launch failed" under the javadoc's own 1/0 meaning, so the
        // fallback always reports failure.
        return 0;
    }

    /**
     * 修改玩家获取游戏币
     *
     * @param money
     * @return
     */
    public synchronized int changeUserGold(int money) {
        // changeUserGold is synchronized, so calls on the same instance run one at a time. Here
        // the lock guards only this log call and the constant return.
        Logger.LogD(TAG, "Cant invoke changeUserGold(), class UserGameHelperImp not found.");
        // No gold is changed; the money argument is ignored and 0 is returned whatever its sign or
        // size.
        return 0;
    }

    public void afterVideo(int tag, long userId) {
        // Rewarded-video completion. The tag and user id are dropped by the fallback.
        Logger.LogD(TAG, "Cant invoke afterVideo(), class UserGameHelperImp not found.");
    }

    public void afterVideoFailed(int tag) {
        // Video failure path, also logged only.
        Logger.LogD(TAG, "Cant invoke afterVideoFailed(), class UserGameHelperImp not found.");
    }

    public void afterComment() {
        // Comment-complete notification, logged only.
        Logger.LogD(TAG, "Cant invoke afterComment(), class UserGameHelperImp not found.");
    }

    public void afterShareApp(int tag) {
        // Share-complete notification, logged only. The tag argument is not used.
        Logger.LogD(TAG, "Cant invoke afterShareApp(), class UserGameHelperImp not found.");
    }

    public int getTotalUserGold() {
        // Total gold query. It logs, then reports 0.
        Logger.LogD(TAG, "Cant invoke getTotalUserGold(), class UserGameHelperImp not found.");
        // With the fallback, total gold therefore always reads as 0, matching changeUserGold's 0.
        return 0;
    }

    /**
     * 发送积分到app
     *
     * @param role
     * @param info
     */
    public void ranklistAddRankDataCallback(int role, String info) {
        // Rank-list score upload result. The role and info string are discarded.
        Logger.LogD(TAG, "Cant invoke ranklistAddRankDataCallback(), class UserGameHelperImp not found.");
    }

    /**
     * 查询玩家积分数据
     *
     * @param role
     * @param info
     */
    public void ranklistQueryRankCallback(int role, String info) {
        // Player rank query result, logged only.
        Logger.LogD(TAG, "Cant invoke ranklistQueryRankCallback(), class UserGameHelperImp not found.");
    }

    /**
     * 查询top积分数据
     *
     * @param code
     * @param info
     */
    public void ranklistQueryRankListCallback(int code, String info) {
        // Top-ranking query result, logged only.
        Logger.LogD(TAG, "Cant invoke ranklistQueryRankListCallback(), class UserGameHelperImp not found.");
    }

    /**
     * 查询周围积分数据
     *
     * @param code
     * @param info
     */
    public void ranklistQueryUserRankListCallback(int code, String info) {
        // Nearby-ranking query result, logged only.
        Logger.LogD(TAG, "Cant invoke ranklistQueryUserRankListCallback(), class UserGameHelperImp not found.");
    }

    public void loginAppServerCallback(int code, String info) {
        // App server login result. The code and info are not inspected.
        Logger.LogD(TAG, "Cant invoke loginAppServerCallback(), class UserGameHelperImp not found.");
    }

    /**
     * 响应game socket
     *
     * @param json
     */
    public String gameSocket(String cmd, String json, short len) {
        // Socket-style request hook taking a command, a JSON body and a short length. The fallback
        // logs first.
        Logger.LogD(TAG, "Cant invoke gameSocket(), class UserGameHelperImp not found.");
        // An empty string rather than null is returned, so callers can use the result without a
        // null check.
        return "";
    }

    public void locationCallback(int status, String country, String province, String city, String location, double lat, double lng) {
        // Location result with country through coordinates. None of the seven arguments is read in
        // the fallback.
        Logger.LogD(TAG, "Cant invoke locationCallback(), class UserGameHelperImp not found.");
    }

    public void createQRcodeCallback(String bitmap) {
        // QR code result arrives as a string. It is discarded here.
        Logger.LogD(TAG, "Cant invoke createQRcodeCallback(), class UserGameHelperImp not found.");
    }

    public void feedbackOverCallback(String results) {
        // Feedback-finished results are logged only.
        Logger.LogD(TAG, "Cant invoke feedbackOverCallback(), class UserGameHelperImp not found.");
    }

    public void showInterstitialCloseCallback() {
        // Interstitial close notification, logged only.
        Logger.LogD(TAG, "Cant invoke showInterstitialCloseCallback(), class UserGameHelperImp not found.");
    }

    public boolean isInstallVersion() {
        // Install-version query. It logs, then answers false.
        Logger.LogD(TAG, "Cant invoke isInstallVersion(), class UserGameHelperImp not found.");
        // false is the fixed answer whenever the fallback is active.
        return false;
    }

    public void onAppEnterBackground() {
        // Background and foreground transitions are both logged only in the base class.
        Logger.LogD(TAG, "Cant invoke onAppEnterBackground(), class UserGameHelperImp not found.");
    }

    public void onAppEnterForeground() {
        // Foreground counterpart of the hook above, with the same logging-only body.
        Logger.LogD(TAG, "Cant invoke onAppEnterForeground(), class UserGameHelperImp not found.");
    }

    public void showInterstitialResultCallback(int status) {
        // Interstitial show result status is dropped.
        Logger.LogD(TAG, "Cant invoke showInterstitialResultCallback(), class UserGameHelperImp not found.");
    }

    public void closedOfferWallAdsPageCallback(String args) {
        // Offer-wall page close, logged only.
        Logger.LogD(TAG, "Cant invoke closedOfferWallAdsPageCallback(), class UserGameHelperImp not found.");
    }

    public void offerWallAdsRewardCallback(String args, int amount) {
        // Offer-wall reward amount is not applied anywhere by the fallback.
        Logger.LogD(TAG, "Cant invoke offerWallAdsRewardCallback(), class UserGameHelperImp not found.");
    }

    public void notifyScreenSizeChanged(int width, int height) {
        // Screen size change. The width and height are ignored here.
        Logger.LogD(TAG, "Cant invoke notifyScreenSizeChanged(), class UserGameHelperImp not found.");
    }

    public void copy2SystemDCIMCallback(int args) {
        // Result of copying to the system photo folder, logged only.
        Logger.LogD(TAG, "Cant invoke copy2SystemDCIMCallback(), class UserGameHelperImp not found.");
    }

    public void setWallpaperForResult(boolean args) {
        // Wallpaper result flag, logged only.
        Logger.LogD(TAG, "Cant invoke setWallpaperForResult(), class UserGameHelperImp not found.");
    }

    public void requestGameOverBigAdsCallback(int args) {
        // Game-over ad request result, logged only.
        Logger.LogD(TAG, "Cant invoke requestGameOverBigAdsCallback(), class UserGameHelperImp not found.");
    }

    public void imagePickCallback(String args) {
        // Image pick result string, logged only.
        Logger.LogD(TAG, "Cant invoke imagePickCallback(), class UserGameHelperImp not found.");
    }

    public void trackPlatPayResultToServer(String orderId, String param, String rawData, String signature, long level, String param2) {
        // Platform payment verification data, including the raw data and signature, is discarded
        // by the fallback.
        Logger.LogD(TAG, "Cant invoke trackPlatPayResultToServer(), class UserGameHelperImp not found.");
    }

    public void getFailedOrdersByPlatCallback(List<Map<String, String>> orders) {
        // Failed-order list from the platform. It is neither read nor stored.
        Logger.LogD(TAG, "Cant invoke getFailedOrdersByPlatCallback(), class UserGameHelperImp not found.");
    }

    public void getFixOrdersByPlatCallback(List<Map<String, String>> orders) {
        // Orders to repair, likewise not read.
        Logger.LogD(TAG, "Cant invoke getFixOrdersByPlatCallback(), class UserGameHelperImp not found.");
    }

    public void exchangeCodeVerifyCallback(String itemDataList, String userInfo) {
        // Exchange code verification result, logged only.
        Logger.LogD(TAG, "Cant invoke exchangeCodeVerifyCallback(), class UserGameHelperImp not found.");
    }

    public void exchangeCodeConfirmCallback(String serialNo, String userInfo) {
        // Exchange code confirmation result, logged only.
        Logger.LogD(TAG, "Cant invoke exchangeCodeConfirmCallback(), class UserGameHelperImp not found.");
    }

    public void loginGetUserDataCallback(int status, String userInfo, String userData) {
        // This overload takes three arguments. The four-argument one below shares its name and log
        // text, so the log line alone does not show which one ran.
        Logger.LogD(TAG, "Cant invoke loginGetUserDataCallback(), class UserGameHelperImp not found.");
    }

    public void loginGetUserDataCallback(int errCode, String errMsg, String errGetUserDataRsp, String userInfo) {
        // Four-argument overload carrying an error code, message and raw response alongside the
        // user info.
        Logger.LogD(TAG, "Cant invoke loginGetUserDataCallback(), class UserGameHelperImp not found.");
    }

    public void loginUploadUserDataCallback(int code, String info) {
        // User data upload result, logged only.
        Logger.LogD(TAG, "Cant invoke loginUploadUserDataCallback(), class UserGameHelperImp not found.");
    }

    public void certificationCallback(int code) {
        // The three certification hooks each take a single int code and only log in the fallback.
        Logger.LogD(TAG, "Cant invoke certificationCallback(), class UserGameHelperImp not found.");
    }

    public void needCertificationCallback(int code) {
        // Need-certification result, logged only.
        Logger.LogD(TAG, "Cant invoke needCertificationCallback(), class UserGameHelperImp not found.");
    }

    public void checkCertificationedCallback(int code) {
        // Already-certified check result, logged only.
        Logger.LogD(TAG, "Cant invoke checkCertificationedCallback(), class UserGameHelperImp not found.");
    }

    public void getCancelAccountStatusCallback(int errCode, int openId, String errMsg) {
        // Account cancellation status query result. openId here is an int.
        Logger.LogD(TAG, "Cant invoke getCancelAccountStatusCallback(), class UserGameHelperImp not found.");
    }

    public void cancelAccountCallback(int errCode, int openId, String errMsg) {
        // Account cancellation result, with the same argument shape as the status query above.
        Logger.LogD(TAG, "Cant invoke cancelAccountCallback(), class UserGameHelperImp not found.");
    }

    public void setVideoButtonStatus(int status) {
        // Video button status update, logged only.
        Logger.LogD(TAG, "Cant invoke setVideoButtonStatus(), class UserGameHelperImp not found.");
    }

    public void OnlineIsoCountryCodeCallback(String args) {
        // Country code result string, logged only.
        Logger.LogD(TAG, "Cant invoke OnlineIsoCountryCodeCallback(), class UserGameHelperImp not found.");
    }

    /**
     * GDPR回调
     * @param errCode
     * @param openId
     * @param errMsg
     */
    public void showGDPRInAppCallback(int errCode, int openId, String errMsg) {
        // GDPR dialog result, with the same argument shape as the account cancellation callbacks.
        Logger.LogD(TAG, "Cant invoke showGDPRInAppCallback(), class UserGameHelperImp not found.");
    }


    public void showPhotoCameraAuthorizationCallback(int status,int openId){
        // Photo or camera authorization result, logged only.
        Logger.LogD(TAG, "Cant invoke showPhotoCameraAuthorizationCallback(), class UserGameHelperImp not found.");
    }

    public void cameraAlbumPermissionCallback(boolean args) {
        // Camera and album permission result flag, logged only.
        Logger.LogD(TAG, "Cant invoke cameraAlbumPermissionCallback(), class UserGameHelperImp not found.");

    }

    public void gameLogUploadSusCallback() {
        // Game log upload success, logged only.
        Logger.LogD(TAG, "Cant invoke gameLogUploadSusCallback(), class UserGameHelperImp not found.");
    }

    //hongbao
    /**
     * 获取当前用户积分数据
     * @param code
     * @param out
     */
    public void hongbaoGetUserScoreCallback(int code,String out) {
        // Red-packet user score result, logged only.
        Logger.LogD(TAG, "Cant invoke hongbaoGetUserScoreCallback(), class UserGameHelperImp not found.");
    }

    /**
     * 获取当前用户进入红包活动
     * @param code
     * @param out
     */
    public void hongbaoLoginCallback(int code,String out) {
        // Red-packet activity entry result, logged only.
        Logger.LogD(TAG, "Cant invoke hongbaoLoginCallback(), class UserGameHelperImp not found.");
    }

    /**
     * 获取当前用户的兑换规则
     * @param code
     * @param out
     */
    public void hongbaoGetUserRuleCallback(int code,String out) {
        // Red-packet exchange rule result, logged only.
        Logger.LogD(TAG, "Cant invoke hongbaoGetUserRuleCallback(), class UserGameHelperImp not found.");
    }

    /**
     * 兑换
     * @param code
     * @param out
     */
    public void hongbaoExchangeScoreCallback(int code,String out) {
        // Red-packet score exchange result, logged only.
        Logger.LogD(TAG, "Cant invoke hongbaoExchangeScoreCallback(), class UserGameHelperImp not found.");
    }

    /**
     * 用户没在app登陆的时候上传上用户数据
     * @param code
     * @param out
     */
    public void hongbaoThirdUserLoginCallback(int code,String out) {
        // Result of uploading user data for a user not logged in through the app, logged only.
        Logger.LogD(TAG, "Cant invoke hongbaoThirdUserLoginCallback(), class UserGameHelperImp not found.");
    }

    public void cancelFileToWatchCancelResultCallBack(int result) {
        // Result of cancelling a file send to the watch, logged only.
        Logger.LogD(TAG, "Cant invoke cancelFileToWatchCancelResultCallBack(), class UserGameHelperImp not found.");
    }

    public void checkThirdSensitiveInfoCallback(String result) {
        // Sensitive-info check result, logged only.
        Logger.LogD(TAG, "Cant invoke checkThirdSensitiveInfoCallback(), class UserGameHelperImp not found.");
    }

    public void deleteCloudArchiveCallback(int code, String msg, String key) {
        // Cloud archive delete result. The key is not used by the fallback.
        Logger.LogD(TAG, "Cant invoke deleteCloudArchiveCallback(), class UserGameHelperImp not found.");
    }

    public void downloadGoogleAssetFailCallBack(String moduleName, int errorCode) {
        // Asset download failure for a named module, logged only.
        Logger.LogD(TAG, "Cant invoke downloadGoogleAssetFailCallBack(), class UserGameHelperImp not found.");
    }

    public void downloadGoogleAssetScheduleCallBack(String moduleName, long done, long total) {
        // Progress as done and total byte-style longs. For example done 50 of total 200 would be a
        // quarter, but the fallback computes nothing.
        Logger.LogD(TAG, "Cant invoke downloadGoogleAssetScheduleCallBack(), class UserGameHelperImp not found.");
    }

    public void downloadGoogleAssetSuccessCallBack(String moduleName, String path) {
        // Asset download success with the local path, logged only.
        Logger.LogD(TAG, "Cant invoke downloadGoogleAssetSuccessCallBack(), class UserGameHelperImp not found.");
    }

    public void getQryGivenGiftCallback(List<Map<String, String>> result) {
        // Gift query result list, logged only.
        Logger.LogD(TAG, "Cant invoke getQryGivenGiftCallback(), class UserGameHelperImp not found.");
    }

    public void initWatchConnect(int state) {
        // Watch connection initialisation state, logged only.
        Logger.LogD(TAG, "Cant invoke initWatchConnect(), class UserGameHelperImp not found.");
    }

    public void locationByIpCallback(String status, String info) {
        // IP-based location result, logged only.
        Logger.LogD(TAG, "Cant invoke locationByIpCallback(), class UserGameHelperImp not found.");
    }

    public void pullCloudArchiveCallback(int code, String msg, String key, String value) {
        // Pulled cloud archive key and value are dropped.
        Logger.LogD(TAG, "Cant invoke pullCloudArchiveCallback(), class UserGameHelperImp not found.");
    }

    public void querySendFileToWatchProgress(int progress) {
        // Watch file send progress, logged only.
        Logger.LogD(TAG, "Cant invoke querySendFileToWatchProgress(), class UserGameHelperImp not found.");
    }

    public void receiveFileFromWatchCallBack(String filePath) {
        // Path of a file received from the watch, logged only.
        Logger.LogD(TAG, "Cant invoke receiveFileFromWatchCallBack(), class UserGameHelperImp not found.");
    }

    public void receiveMessageConnectStateCallBack(int state) {
        // Watch message connection state, logged only.
        Logger.LogD(TAG, "Cant invoke receiveMessageConnectStateCallBack(), class UserGameHelperImp not found.");
    }

    public void receiveMessageFromWatchCallBack(String message) {
        // Message received from the watch, logged only.
        Logger.LogD(TAG, "Cant invoke receiveMessageFromWatchCallBack(), class UserGameHelperImp not found.");
    }

    public void redeemGetAllInfoCallback(String code, String info) {
        // The four redeem callbacks all pass the code as a String, unlike the int codes used
        // elsewhere.
        Logger.LogD(TAG, "Cant invoke redeemGetAllInfoCallback(), class UserGameHelperImp not found.");
    }

    public void redeemGetCodeCallback(String code, String info) {
        // Redeem code fetch result, logged only.
        Logger.LogD(TAG, "Cant invoke redeemGetCodeCallback(), class UserGameHelperImp not found.");
    }

    public void redeemOffCodeCallback(String code, String info) {
        // Redeem code off result, logged only.
        Logger.LogD(TAG, "Cant invoke redeemOffCodeCallback(), class UserGameHelperImp not found.");
    }

    public void redeemVerifyCodeCallback(String code, String info) {
        // Redeem code verify result, logged only.
        Logger.LogD(TAG, "Cant invoke redeemVerifyCodeCallback(), class UserGameHelperImp not found.");
    }

    public void sendFileToWatchSendResultCallBack(int result) {
        // Watch file send result, logged only.
        Logger.LogD(TAG, "Cant invoke sendFileToWatchSendResultCallBack(), class UserGameHelperImp not found.");
    }

    public void sendMessageToWatchSendResultCallBack(int result) {
        // Watch message send result, logged only.
        Logger.LogD(TAG, "Cant invoke sendMessageToWatchSendResultCallBack(), class UserGameHelperImp not found.");
    }

    public void serverLoginResultCallBack(int code) {
        // Server login result code, logged only.
        Logger.LogD(TAG, "Cant invoke serverLoginResultCallBack(), class UserGameHelperImp not found.");
    }

    public void serverNoUiLoginCallBack(String code) {
        // No-UI server login result; here the code is a String.
        Logger.LogD(TAG, "Cant invoke serverNoUiLoginCallBack(), class UserGameHelperImp not found.");
    }

    public void unZipPathToPathCallback(int code, String message) {
        // Unzip result code and message, logged only.
        Logger.LogD(TAG, "Cant invoke unZipPathToPathCallback(), class UserGameHelperImp not found.");
    }

    public void uploadCloudArchiveCallback(int code, String msg, String data) {
        // Cloud archive upload result, logged only.
        Logger.LogD(TAG, "Cant invoke uploadCloudArchiveCallback(), class UserGameHelperImp not found.");
    }
}
