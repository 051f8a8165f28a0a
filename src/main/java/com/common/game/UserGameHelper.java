/*
 * Static entry points that pass results to the game side: every method fetches
 * UserGameHelperRoute.getInstance() at call time and calls the route's method of the same name
 * with the same arguments in the same order. None of them keeps state or checks its arguments, so
 * nulls and out-of-range codes reach the route as given. launcherMiniGameCallback is the only
 * method that returns something, and it passes back the route's int unchanged.
 */
package com.common.game;

import com.common.route.UserGameHelperRoute;

import java.util.List;
import java.util.Map;

/**
 * Java -> engine callbacks. The engine is the host: each call is handed to the game side through
 * UserGameHelperRoute, which reaches the engine's UserGameHelperImp when it is present.
 */
public class UserGameHelper {

    public static void afterComment() {
        // No arguments travel with this call; what the game sees depends only on the route.
        UserGameHelperRoute.getInstance().afterComment();
    }

    public static void afterShareApp(int tag) {
        UserGameHelperRoute.getInstance().afterShareApp(tag);
    }

    public static void cameraAlbumPermissionCallback(boolean args) {
        // The flag goes through as is; this method neither asks for permissions nor stores the
        // answer.
        UserGameHelperRoute.getInstance().cameraAlbumPermissionCallback(args);
    }

    public static void cancelFileToWatchCancelResultCallBack(int result) {
        UserGameHelperRoute.getInstance().cancelFileToWatchCancelResultCallBack(result);
    }

    public static void certificationCallback(int code) {
        UserGameHelperRoute.getInstance().certificationCallback(code);
    }

    public static void checkCertificationedCallback(int code) {
        UserGameHelperRoute.getInstance().checkCertificationedCallback(code);
    }

    public static void checkThirdSensitiveInfoCallback(String result) {
        UserGameHelperRoute.getInstance().checkThirdSensitiveInfoCallback(result);
    }

    public static void copy2SystemDCIMCallback(int args) {
        UserGameHelperRoute.getInstance().copy2SystemDCIMCallback(args);
    }

    public static void createQRcodeCallback(String bitmap) {
        UserGameHelperRoute.getInstance().createQRcodeCallback(bitmap);
    }

    public static void deleteCloudArchiveCallback(int code, String msg, String key) {
        // msg and key are both Strings, so passing them in the wrong order would still compile;
        // the route takes the same order as here.
        UserGameHelperRoute.getInstance().deleteCloudArchiveCallback(code, msg, key);
    }

    public static void downloadGoogleAssetFailCallBack(String moduleName, int errorCode) {
        UserGameHelperRoute.getInstance().downloadGoogleAssetFailCallBack(moduleName, errorCode);
    }

    public static void downloadGoogleAssetScheduleCallBack(String moduleName, long done, long total) {
        // done and total are passed raw as longs; no percentage is worked out here, so a total of
        // 0 reaches the game side unchanged.
        UserGameHelperRoute.getInstance().downloadGoogleAssetScheduleCallBack(moduleName, done, total);
    }

    public static void downloadGoogleAssetSuccessCallBack(String moduleName, String path) {
        // Success, failure and progress for a module each go through their own method, all keyed
        // by the same moduleName string.
        UserGameHelperRoute.getInstance().downloadGoogleAssetSuccessCallBack(moduleName, path);
    }

    public static void exchangeCodeConfirmCallback(String serialNo, String userInfo) {
        UserGameHelperRoute.getInstance().exchangeCodeConfirmCallback(serialNo, userInfo);
    }

    public static void exchangeCodeVerifyCallback(String itemDataList, String userInfo) {
        UserGameHelperRoute.getInstance().exchangeCodeVerifyCallback(itemDataList, userInfo);
    }

    public static void gameServiceGetUserInfoCallback(int code, String serveruid) {
        UserGameHelperRoute.getInstance().gameServiceGetUserInfoCallback(code, serveruid);
    }

    public static void getCancelAccountStatusCallback(int errCode, int openId, String errMsg) {
        // openId is an int here, while the other calls carry user data as strings; the route
        // method has the same signature.
        UserGameHelperRoute.getInstance().getCancelAccountStatusCallback(errCode, openId, errMsg);
    }

    public static void getQryGivenGiftCallback(List<Map<String, String>> result) {
        // The list itself is handed on, so changes the receiver makes to it show in the caller's
        // list too.
        UserGameHelperRoute.getInstance().getQryGivenGiftCallback(result);
    }

    public static void imagePickCallback(String args) {
        UserGameHelperRoute.getInstance().imagePickCallback(args);
    }

    public static void initWatchConnect(int state) {
        UserGameHelperRoute.getInstance().initWatchConnect(state);
    }

    public static int launcherMiniGameCallback(int code, String message) {
        // Whatever int the route returns comes back to the caller unchanged.
        return UserGameHelperRoute.getInstance().launcherMiniGameCallback(code, message);
    }

    public static void locationByIpCallback(String status, String info) {
        UserGameHelperRoute.getInstance().locationByIpCallback(status, info);
    }

    public static void locationCallback(int status, String country, String province, String city, String location, double lat, double lng) {
        // Seven positional arguments go through in order: status, the three place names, the
        // location text, then latitude and longitude as doubles.
        UserGameHelperRoute.getInstance().locationCallback(status, country, province, city, location, lat, lng);
    }

    public static void loginCallback(int code, String userInfo) {
        UserGameHelperRoute.getInstance().loginCallback(code, userInfo);
    }

    public static void loginGetUserInfoCallback(String loginUserId) {
        UserGameHelperRoute.getInstance().loginGetUserInfoCallback(loginUserId);
    }

    public static void needCertificationCallback(int code) {
        UserGameHelperRoute.getInstance().needCertificationCallback(code);
    }

    public static void notifyScreenSizeChanged(int width, int height) {
        UserGameHelperRoute.getInstance().notifyScreenSizeChanged(width, height);
    }

    public static void OnlineIsoCountryCodeCallback(String args) {
        // The capitalized name matches the route's method of the same name.
        UserGameHelperRoute.getInstance().OnlineIsoCountryCodeCallback(args);
    }

    public static void pullCloudArchiveCallback(int code, String msg, String key, String value) {
        UserGameHelperRoute.getInstance().pullCloudArchiveCallback(code, msg, key, value);
    }

    public static void querySendFileToWatchProgress(int progress) {
        // The progress value goes through without any range check.
        UserGameHelperRoute.getInstance().querySendFileToWatchProgress(progress);
    }

    public static void ranklistAddRankDataCallback(int role, String info) {
        UserGameHelperRoute.getInstance().ranklistAddRankDataCallback(role, info);
    }

    public static void ranklistQueryRankCallback(int role, String info) {
        UserGameHelperRoute.getInstance().ranklistQueryRankCallback(role, info);
    }

    public static void ranklistQueryRankListCallback(int code, String info) {
        UserGameHelperRoute.getInstance().ranklistQueryRankListCallback(code, info);
    }

    public static void ranklistQueryUserRankListCallback(int code, String info) {
        UserGameHelperRoute.getInstance().ranklistQueryUserRankListCallback(code, info);
    }

    public static void receiveFileFromWatchCallBack(String filePath) {
        UserGameHelperRoute.getInstance().receiveFileFromWatchCallBack(filePath);
    }

    public static void receiveMessageConnectStateCallBack(int state) {
        UserGameHelperRoute.getInstance().receiveMessageConnectStateCallBack(state);
    }

    public static void receiveMessageFromWatchCallBack(String message) {
        UserGameHelperRoute.getInstance().receiveMessageFromWatchCallBack(message);
    }

    public static void redeemGetAllInfoCallback(String code, String info) {
        UserGameHelperRoute.getInstance().redeemGetAllInfoCallback(code, info);
    }

    public static void redeemGetCodeCallback(String code, String info) {
        UserGameHelperRoute.getInstance().redeemGetCodeCallback(code, info);
    }

    public static void redeemOffCodeCallback(String code, String info) {
        UserGameHelperRoute.getInstance().redeemOffCodeCallback(code, info);
    }

    public static void redeemVerifyCodeCallback(String code, String info) {
        UserGameHelperRoute.getInstance().redeemVerifyCodeCallback(code, info);
    }

    public static void sendFileToWatchSendResultCallBack(int result) {
        UserGameHelperRoute.getInstance().sendFileToWatchSendResultCallBack(result);
    }

    public static void sendMessageToWatchSendResultCallBack(int result) {
        UserGameHelperRoute.getInstance().sendMessageToWatchSendResultCallBack(result);
    }

    public static void serverLoginResultCallBack(int code) {
        // Only the code goes through; any details of the login stay with the caller.
        UserGameHelperRoute.getInstance().serverLoginResultCallBack(code);
    }

    public static void serverNoUiLoginCallBack(String code) {
        UserGameHelperRoute.getInstance().serverNoUiLoginCallBack(code);
    }

    public static void showGDPRInAppCallback(int errCode, int openId, String errMsg) {
        UserGameHelperRoute.getInstance().showGDPRInAppCallback(errCode, openId, errMsg);
    }

    public static void showPhotoCameraAuthorizationCallback(int status, int openId) {
        UserGameHelperRoute.getInstance().showPhotoCameraAuthorizationCallback(status, openId);
    }

    public static void unZipPathToPathCallback(int code, String message) {
        // The code and message go through as given; nothing here unzips anything.
        UserGameHelperRoute.getInstance().unZipPathToPathCallback(code, message);
    }

    public static void uploadCloudArchiveCallback(int code, String msg, String data) {
        // code, msg and data go through as given; data is the route's third String argument.
        UserGameHelperRoute.getInstance().uploadCloudArchiveCallback(code, msg, data);
    }
}
