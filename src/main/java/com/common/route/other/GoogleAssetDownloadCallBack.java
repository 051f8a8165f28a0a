package com.common.route.other;

/**
 * Progress and end of a Google asset download.
 */
public interface GoogleAssetDownloadCallBack {

    void downloadFailCallBack(String moduleName, int errorCode);

    void downloadScheduleCallBack(String moduleName, long done, long apkSize);

    void downloadSuccessCallBack(String moduleName, String path);
}
