/*
 * Stand-in for the game engine's side of UserGameHelperRoute (the engine is the host and is not
 * part of the SDK). It records every callback the SDK sends to the game and prints it, so a run
 * shows what the engine would receive.
 */
package com.common.route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UserGameHelperImp extends UserGameHelperRoute {
    private static final UserGameHelperImp INSTANCE = new UserGameHelperImp();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static UserGameHelperRoute getInstance() {
        return INSTANCE;
    }

    /** Every callback received so far, oldest first, as "name(arg, ...)". */
    public static List<String> calls() {
        synchronized (INSTANCE.calls) {
            return new ArrayList<>(INSTANCE.calls);
        }
    }

    public static void clear() {
        INSTANCE.calls.clear();
    }

    private void record(String name, Object... args) {
        String call = name + "(" + Arrays.deepToString(args).replaceAll("^\\[|\\]$", "") + ")";
        calls.add(call);
        System.out.println("engine <- " + call);
    }

    @Override
    public void loginCallback(int code, String userInfo) {
        record("loginCallback", code, userInfo);
    }

    @Override
    public void loginGetUserInfoCallback(String loginUserId) {
        record("loginGetUserInfoCallback", loginUserId);
    }

    @Override
    public void platSucceedCallback(String orderId, String extData) {
        record("platSucceedCallback", orderId, extData);
    }

    @Override
    public void payFailedCallback(String pid, int code, String message) {
        record("payFailedCallback", pid, code, message);
    }

    @Override
    public void startRestoreStaticCallback(List<Map<String, String>> list) {
        record("startRestoreStaticCallback", list);
    }

    @Override
    public void gameServiceGetUserInfoCallback(int code, String serveruid) {
        record("gameServiceGetUserInfoCallback", code, serveruid);
    }

    @Override
    public void onlineParamLoadStateCallBack(int sate) {
        record("onlineParamLoadStateCallBack", sate);
    }

    @Override
    public void getSubscriptionResultCallBack(String pid, int code, String message) {
        record("getSubscriptionResultCallBack", pid, code, message);
    }

    @Override
    public int launcherMiniGameCallback(int code, String message) {
        record("launcherMiniGameCallback", code, message);
        return 0;
    }

    @Override
    public void afterVideo(int tag, long userId) {
        record("afterVideo", tag, userId);
    }

    @Override
    public void afterVideoFailed(int tag) {
        record("afterVideoFailed", tag);
    }

    @Override
    public void afterComment() {
        record("afterComment");
    }

    @Override
    public void afterShareApp(int tag) {
        record("afterShareApp", tag);
    }

    @Override
    public void ranklistAddRankDataCallback(int role, String info) {
        record("ranklistAddRankDataCallback", role, info);
    }

    @Override
    public void ranklistQueryRankCallback(int role, String info) {
        record("ranklistQueryRankCallback", role, info);
    }

    @Override
    public void ranklistQueryRankListCallback(int code, String info) {
        record("ranklistQueryRankListCallback", code, info);
    }

    @Override
    public void ranklistQueryUserRankListCallback(int code, String info) {
        record("ranklistQueryUserRankListCallback", code, info);
    }

    @Override
    public void locationCallback(int status, String country, String province, String city, String location, double lat, double lng) {
        record("locationCallback", status, country, province, city, location, lat, lng);
    }

    @Override
    public void createQRcodeCallback(String bitmap) {
        record("createQRcodeCallback", bitmap);
    }

    @Override
    public void showInterstitialCloseCallback() {
        record("showInterstitialCloseCallback");
    }

    @Override
    public void showInterstitialResultCallback(int status) {
        record("showInterstitialResultCallback", status);
    }

    @Override
    public void notifyScreenSizeChanged(int width, int height) {
        record("notifyScreenSizeChanged", width, height);
    }

    @Override
    public void copy2SystemDCIMCallback(int args) {
        record("copy2SystemDCIMCallback", args);
    }

    @Override
    public void requestGameOverBigAdsCallback(int args) {
        record("requestGameOverBigAdsCallback", args);
    }

    @Override
    public void imagePickCallback(String args) {
        record("imagePickCallback", args);
    }

    @Override
    public void getFailedOrdersByPlatCallback(List<Map<String, String>> orders) {
        record("getFailedOrdersByPlatCallback", orders);
    }

    @Override
    public void getFixOrdersByPlatCallback(List<Map<String, String>> orders) {
        record("getFixOrdersByPlatCallback", orders);
    }

    @Override
    public void exchangeCodeVerifyCallback(String itemDataList, String userInfo) {
        record("exchangeCodeVerifyCallback", itemDataList, userInfo);
    }

    @Override
    public void exchangeCodeConfirmCallback(String serialNo, String userInfo) {
        record("exchangeCodeConfirmCallback", serialNo, userInfo);
    }

    @Override
    public void certificationCallback(int code) {
        record("certificationCallback", code);
    }

    @Override
    public void needCertificationCallback(int code) {
        record("needCertificationCallback", code);
    }

    @Override
    public void checkCertificationedCallback(int code) {
        record("checkCertificationedCallback", code);
    }

    @Override
    public void getCancelAccountStatusCallback(int errCode, int openId, String errMsg) {
        record("getCancelAccountStatusCallback", errCode, openId, errMsg);
    }

    @Override
    public void setVideoButtonStatus(int status) {
        record("setVideoButtonStatus", status);
    }

    @Override
    public void OnlineIsoCountryCodeCallback(String args) {
        record("OnlineIsoCountryCodeCallback", args);
    }

    @Override
    public void showGDPRInAppCallback(int errCode, int openId, String errMsg) {
        record("showGDPRInAppCallback", errCode, openId, errMsg);
    }

    @Override
    public void showPhotoCameraAuthorizationCallback(int status,int openId) {
        record("showPhotoCameraAuthorizationCallback", status, openId);
    }

    @Override
    public void cameraAlbumPermissionCallback(boolean args) {
        record("cameraAlbumPermissionCallback", args);
    }

    @Override
    public void cancelFileToWatchCancelResultCallBack(int result) {
        record("cancelFileToWatchCancelResultCallBack", result);
    }

    @Override
    public void checkThirdSensitiveInfoCallback(String result) {
        record("checkThirdSensitiveInfoCallback", result);
    }

    @Override
    public void deleteCloudArchiveCallback(int code, String msg, String key) {
        record("deleteCloudArchiveCallback", code, msg, key);
    }

    @Override
    public void downloadGoogleAssetFailCallBack(String moduleName, int errorCode) {
        record("downloadGoogleAssetFailCallBack", moduleName, errorCode);
    }

    @Override
    public void downloadGoogleAssetScheduleCallBack(String moduleName, long done, long total) {
        record("downloadGoogleAssetScheduleCallBack", moduleName, done, total);
    }

    @Override
    public void downloadGoogleAssetSuccessCallBack(String moduleName, String path) {
        record("downloadGoogleAssetSuccessCallBack", moduleName, path);
    }

    @Override
    public void getQryGivenGiftCallback(List<Map<String, String>> result) {
        record("getQryGivenGiftCallback", result);
    }

    @Override
    public void initWatchConnect(int state) {
        record("initWatchConnect", state);
    }

    @Override
    public void locationByIpCallback(String status, String info) {
        record("locationByIpCallback", status, info);
    }

    @Override
    public void pullCloudArchiveCallback(int code, String msg, String key, String value) {
        record("pullCloudArchiveCallback", code, msg, key, value);
    }

    @Override
    public void querySendFileToWatchProgress(int progress) {
        record("querySendFileToWatchProgress", progress);
    }

    @Override
    public void receiveFileFromWatchCallBack(String filePath) {
        record("receiveFileFromWatchCallBack", filePath);
    }

    @Override
    public void receiveMessageConnectStateCallBack(int state) {
        record("receiveMessageConnectStateCallBack", state);
    }

    @Override
    public void receiveMessageFromWatchCallBack(String message) {
        record("receiveMessageFromWatchCallBack", message);
    }

    @Override
    public void redeemGetAllInfoCallback(String code, String info) {
        record("redeemGetAllInfoCallback", code, info);
    }

    @Override
    public void redeemGetCodeCallback(String code, String info) {
        record("redeemGetCodeCallback", code, info);
    }

    @Override
    public void redeemOffCodeCallback(String code, String info) {
        record("redeemOffCodeCallback", code, info);
    }

    @Override
    public void redeemVerifyCodeCallback(String code, String info) {
        record("redeemVerifyCodeCallback", code, info);
    }

    @Override
    public void sendFileToWatchSendResultCallBack(int result) {
        record("sendFileToWatchSendResultCallBack", result);
    }

    @Override
    public void sendMessageToWatchSendResultCallBack(int result) {
        record("sendMessageToWatchSendResultCallBack", result);
    }

    @Override
    public void serverLoginResultCallBack(int code) {
        record("serverLoginResultCallBack", code);
    }

    @Override
    public void serverNoUiLoginCallBack(String code) {
        record("serverNoUiLoginCallBack", code);
    }

    @Override
    public void unZipPathToPathCallback(int code, String message) {
        record("unZipPathToPathCallback", code, message);
    }

    @Override
    public void uploadCloudArchiveCallback(int code, String msg, String data) {
        record("uploadCloudArchiveCallback", code, msg, data);
    }
}
