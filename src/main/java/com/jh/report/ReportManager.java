/*
 * Singleton that turns sub-platform ad callbacks (request, fill, show, click, close, video
 * completion, price, errors) into server reports and analytics events. A request report (upType 1)
 * resolves the child config and caches it under adzCodeOrId plus unionId; every later call reads
 * only that cache, so callbacks for an id with no prior request report are dropped. Most paths go
 * through the full reportSever, which builds a map with getReportMap and a query string with
 * getReportParam, sends both, then fires a matching new-style event through adsOnNewEvent and
 * updates level and NumUtil counters. Plain HashMaps shared across calls hold request timestamps,
 * per-show click flags, show start times for close durations and show/price pairing, and a
 * main-looper handler schedules show timeouts.
 */
package com.jh.report;

import helpers.LevelEventHelper;
import helpers.AdStatHelper;
import helpers.GameNameHelper;
import helpers.FirebaseConfigHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.BaseGameHelper;
import com.common.common.UserApp;
import com.common.common.utils.ConfigUtils;
import com.common.common.utils.ProcessManager;
import com.common.common.utils.SharedPreferencesUtil;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.sdk.DAUAdzReport;
import com.jh.sdk.ConsentChecker;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsUtil;
import com.jh.utils.AppUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.ErrorMsgReportManager;
import com.jh.utils.NumUtil;
import com.jh.view.BannerCantiner;

import events.PlatEventNames;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ReportManager {
    /**
     * Written once under the class lock in getInstance; volatile lets the unsynchronized first
     * null check see a fully built object.
     */
    private static volatile ReportManager instance = null;
    /**
     * Set by every show report and cleared by the first completion report, so completion is
     * reported at most once per show; it is one flag for all ids, not one per unionId.
     */
    private boolean canReportVideoCompleted = false;
    public static final String ADMOB_UNION_ID_KEY = "admobUnionId";
    //普通adm child id上报时用
    private Map<String, Long> admobChildRequestTimeConfig;
    //普通adm child id上报点击方法中判断是否已经点击过
    //为了防止用户快速点击屏幕，一次插屏重复上报点击事件的问题(因为快速点击如果相应事件还没有来到，会重复上报点击事件)
    private Map<String, Boolean> clickMap;
    /**
     * Child configs keyed by adzCodeOrId concatenated with the space-stripped unionId; written
     * only when a request report (upType 1) resolves a config, read by every other lookup.
     */
    private Map<String, DAUAdmobChildConfig> localChildConfig;
    /**
     * View id to config for shows waiting on a timeout; a show report cancels the message but does
     * not remove the entry here.
     */
    private Map<Integer, DAUAdmobChildConfig> mDisplayingConfig;
    /**
     * adzId to a show price that arrived before its show; an empty string marks a consumed slot.
     */
    private HashMap<String, String> showPriceMap;
    /**
     * adzId to the unionId of a show that arrived before its price; emptied when read through
     * getShowIdValue.
     */
    private HashMap<String, String> showIdValueMap;
    /**
     * Holds two keys, "videoShowTime" (epoch seconds, as a string) and "idValue" (the unionId
     * shown), for the last video show only.
     */
    private HashMap<String, String> videoShowTimeMap;
    /**
     * Same two-key layout as the video map ("interShowTime" and "idValue"), for the last
     * interstitial show.
     */
    private HashMap<String, String> interShowTimeMap;
    private ShowTimeoutHandler mShowTimeoutHandler;

    /**
     * Upper bound in seconds for reported fill and back times.
     */
    private final double limitTime = 300;
    private static final String TAG = "ReportManager--";

    private ReportManager() {
        localChildConfig = new HashMap<>();
        admobChildRequestTimeConfig = new HashMap<String, Long>();
        clickMap = new HashMap<>();
        mDisplayingConfig = new HashMap<>();
        showPriceMap = new HashMap<>();
        showIdValueMap = new HashMap<>();
        videoShowTimeMap = new HashMap<>();
        interShowTimeMap = new HashMap<>();
        mShowTimeoutHandler = new ShowTimeoutHandler();
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper so timeout callbacks run on the UI thread; each message's what is
     * the ad's view id from AdsUtil.
     */
    class ShowTimeoutHandler extends Handler {

        public ShowTimeoutHandler() {
            super(Looper.getMainLooper());
        }

        private void notifyShowTimeout(DAUAdmobChildConfig config) {
            if (config != null) {
                adsOnNewEvent(PlatEventNames.SHOW_TIMEOUT, config, "");
                reportShowTimeOut(config);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Looks up the config by view id; an id with no entry gives null and notifyShowTimeout
            // sends nothing.
            notifyShowTimeout(mDisplayingConfig.get(msg.what));
        }
    }

    //存储广告展示Id 用来上报广告价格
    private void saveShowIdValue(String adzCode, String idValue) {
        // Stores only when no non-empty id is waiting, so the first unconsumed show id for an
        // adzId is kept until getShowIdValue blanks it.
        if (!showIdValueMap.containsKey(adzCode)
                || TextUtils.isEmpty(showIdValueMap.get(adzCode))) {
            showIdValueMap.put(adzCode, idValue);
        }
    }

    //存储广告展示价格
    public void saveShowPrice(String adzCode, String showPrice) {
        // Same first-wins rule as saveShowIdValue; reportSever reads this map by the child
        // config's adzId, so a caller must use that same key for the price to be paired with a
        // show.
        if (!showPriceMap.containsKey(adzCode)
                || TextUtils.isEmpty(showPriceMap.get(adzCode))) {
            showPriceMap.put(adzCode, showPrice);
        }
    }

    /**
     * Needs a config cached by an earlier request report; a view id of zero or below schedules
     * nothing. If no show report cancels the message first, the handler reports the timeout event
     * and upType 24.
     */
    public void postShowTimeOut(String unionId, String adzCodeOrId) {
        DAUAdmobChildConfig config = getChildConfig(adzCodeOrId, unionId, false);
        if (config != null) {
            int viewId = AdsUtil.getInstance().getAdzCodeNum(config.adzCode);
            if (viewId > 0 && mShowTimeoutHandler != null) {
                mDisplayingConfig.put(viewId, config);
                mShowTimeoutHandler.sendEmptyMessageDelayed(viewId,
                        AdsUtil.getInstance().getShowOutTime(config.showTimeOut));
            }
        }
    }

    /**
     * Cancels only the pending message; the entry in mDisplayingConfig stays and is overwritten by
     * the next postShowTimeOut for that view id.
     */
    public void removeShowTimeOut(int viewId) {
        if (mShowTimeoutHandler != null) {
            mShowTimeoutHandler.removeMessages(viewId);
        }
    }

    /**
     * The timestamp is keyed by unionId only and never removed, so a later fill or error for the
     * same id measures from the most recent request.
     */
    public void reportRequestAd(String unionId, String adzCodeOrId) {
        //开始请求时用当前的时间戳
        admobChildRequestTimeConfig.put(unionId, System.currentTimeMillis());
        // upType 1 is the only type that resolves and caches the child config, so this call must
        // come before any other report for the id.
        reportSever(unionId, 1, adzCodeOrId);
    }

    public void reportRequestAdScucess(String unionId, String adzCodeOrId) {
        // With no stored request time the fill time stays 0, and reportSever then omits the
        // fillTime field entirely.
        long fillTime = 0L;
        if (admobChildRequestTimeConfig.containsKey(unionId)
                && admobChildRequestTimeConfig.get(unionId) != null) {
            long requestTime = admobChildRequestTimeConfig.get(unionId);
            // Milliseconds; reportSever turns them into seconds, e.g. requested at 10000 and
            // filled at 12345 gives 2345 ms, sent as "2.3".
            fillTime = System.currentTimeMillis() - requestTime;
        }
        reportSever(unionId, 2, fillTime, adzCodeOrId);
    }

    public void reportShowAd(String unionId, String creativeId, String adzCodeOrId) {
        // Arms one completion report and resets the click flag so the first click of this show is
        // reported as new.
        canReportVideoCompleted = true;
        clickMap.put(unionId, false);
        reportSever(unionId, 3, creativeId, adzCodeOrId);
    }

    /**
     * 填充失败
     *
     * @param unionId       id
     * @param errorCode     错误码
     * @param errorMsg      子平台详细错误信息
     * @param adzCodeOrId   广告位id或者id
     */
    public void reportRequestAdError(String unionId, int errorCode, String errorMsg, String adzCodeOrId) {
        long fillTime = 0L;
        if (admobChildRequestTimeConfig.containsKey(unionId)
                && admobChildRequestTimeConfig.get(unionId) != null) {
            long requestTime = admobChildRequestTimeConfig.get(unionId);
            fillTime = System.currentTimeMillis() - requestTime;
        }

        // The failure report (upType 23, sent as backTime) depends on the online parameter
        // "REPORT_REQUEST_AD_FAIL", which defaults to off when missing or unparsable.
        boolean reportRequestAdFail = ConfigUtils.parseBoolean(BaseGameHelper.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false);
        if (reportRequestAdFail) {
            //判断是否上报 加载广告失败事件
            reportSever(unionId, 23, (double) fillTime, adzCodeOrId);
        }

        // The error event below is sent independently of the upType 23 switch above.
        if (!GameNameHelper.getInstance().isReportAdErrorEnabled()) {
            return;
        }
        adsOnNewEventError(unionId, 6, errorCode, errorMsg, adzCodeOrId);
    }

    /**
     * Sends an error event named by PlatRventNames index (6 for fill errors, 7 for show errors) to
     * targets 1 and 4; an id without a cached config is only logged.
     */
    public void adsOnNewEventError(String unionId, int platEventNamesIndex,
                                   int errorCode, String errorMsg,
                                   String adzCodeOrId) {
        DAUAdmobChildConfig childConfig = getChildConfig(adzCodeOrId, unionId, false);
        if (childConfig == null) {
            log(" reportSever idValue : " + unionId);
            return;
        }
        HashMap<String, Object> hashMap = createBaseNewEvent(childConfig);
        hashMap.put("jhsdk", "admob");
        hashMap.put("adzErrorCode", errorCode);
        hashMap.put("adzErrorMsg", errorMsg);
        hashMap.putAll(GameNameHelper.getInstance().getEventParams());
        BaseGameHelper.onNewEvent(PlatEventNames.names[platEventNamesIndex], hashMap, new int[]{1, 4});
    }

    /**
     * Same timing as the two-argument overload, but forwards the creative id, which reportSever
     * attaches only for API ad platforms.
     */
    public void reportRequestAdScucess(String unionId, String creativeId, String adzCode) {
        long fillTime = 0;

        if (admobChildRequestTimeConfig.containsKey(unionId)
                && admobChildRequestTimeConfig.get(unionId) != null) {
            long requestTime = admobChildRequestTimeConfig.get(unionId);
            fillTime = System.currentTimeMillis() - requestTime;
        }
        reportSever(unionId, 2, fillTime, null, 0, creativeId, adzCode);
    }

    /**
     * Computes seconds between the stored interstitial show and this close, then clears the stored
     * values so each show is timed at most once.
     */
    private void reportInterCloseTime(DAUAdmobChildConfig childConfig, String unionId) {
        String idValue = "";
        if (interShowTimeMap.containsKey("idValue")) {
            idValue = interShowTimeMap.get("idValue");
        }
        long interCloseTime = -1;
        //判断存储的是否和上报的unionId是一样的
        if (!TextUtils.isEmpty(idValue) && TextUtils.equals(idValue, unionId)) {

        } else {
            interShowTimeMap.clear();
            return;
        }
        if (interShowTimeMap.containsKey("interShowTime")) {
            long intershowtime = ConfigUtils.parseLong(interShowTimeMap.get("interShowTime"), 0L);
            // Epoch seconds minus the stored show second, e.g. shown at 1000 and closed at 1042
            // gives 42; without a stored time the value stays -1 and reportPlayTime drops it.
            interCloseTime = System.currentTimeMillis() / 1000 - intershowtime;
            //清空存储值
            interShowTimeMap.clear();
        }
        reportPlayTime(childConfig, interCloseTime);
    }

    /**
     * Video counterpart of reportInterCloseTime with the same id check, clearing and -1 rule.
     */
    private void reportVideoCloseTime(DAUAdmobChildConfig childConfig, String unionId) {
        String idValue = "";
        if (videoShowTimeMap.containsKey("idValue")) {
            idValue = videoShowTimeMap.get("idValue");
        }
        long videoCloseTime = -1;
        //判断存储的是否和上报的unionId是一样的
        if (!TextUtils.isEmpty(idValue) && TextUtils.equals(idValue, unionId)) {

        } else {
            videoShowTimeMap.clear();
            return;
        }

        if (videoShowTimeMap.containsKey("videoShowTime")) {
            long videoshowtime = ConfigUtils.parseLong(videoShowTimeMap.get("videoShowTime"), 0L);
            videoCloseTime = System.currentTimeMillis() / 1000 - videoshowtime;
            //清空存储值
            videoShowTimeMap.clear();
        }
        reportPlayTime(childConfig, videoCloseTime);
    }

    /**
     * Negative durations are skipped and anything over 3600 seconds is sent as 3600, as upType 13
     * with field itstCloseTime in both the query string and the event map.
     */
    private void reportPlayTime(DAUAdmobChildConfig childConfig, long playTime) {
        if (playTime < 0) {
            return;
        }
        if (playTime > 3600) {
            playTime = 3600;
        }

        HashMap<String, Object> addInter = getReportMap(childConfig, 13);
        String param = getReportParam(addInter);
        String queryString = param + "&itstCloseTime=" + playTime;

        DAUAdzReport.getInstance().reportSever(queryString);

        // new event
        addInter.put("itstCloseTime", playTime);
        ConsentChecker.getInstance().reportEventSever(addInter);
    }

    /**
     * upType 24 goes to both report channels with no extra fields.
     */
    private void reportShowTimeOut(DAUAdmobChildConfig childConfig) {
        HashMap<String, Object> addInter = getReportMap(childConfig, 24);
        String param = getReportParam(addInter);
        DAUAdzReport.getInstance().reportSever(param);
        ConsentChecker.getInstance().reportEventSever(addInter);
    }

    /**
     * A click with no prior show report for the unionId has no clickMap entry and is ignored.
     */
    public void reportClickAd(String unionId, String creativeId, String adzCode) {
        if (!clickMap.containsKey(unionId)) {
            return;
        }
        // A repeat click within the same show sends only the click event with reClick 1; the
        // server report and counters run once per show.
        if (clickMap.get(unionId)) {
            DAUAdmobChildConfig childConfig = getChildConfig(adzCode, unionId, false);
            if (childConfig == null) {
                return;
            }
            log( " 新事件上报重复点击 idValue : " + unionId);
            adsOnNewEvent(3, childConfig, 1,creativeId);
            return;
        }
        clickMap.put(unionId, true);
        reportSever(unionId, 4, creativeId, adzCode);
    }

    /**
     * priceType 1 is needed because reportSever adds price fields only for upType 22 with a
     * non-empty price and a non-zero type.
     */
    public void reportPrice(String unionId, String showPrice, String adzCodeOrId) {
        reportSever(unionId, 22, showPrice, 1, adzCodeOrId);
    }

    /**
     * Ignored unless a show has been reported since the last completion.
     */
    public void reportVideoCompleted(String unionId, String adzCodeOrId) {
        if (!canReportVideoCompleted) {
            return;
        }

        canReportVideoCompleted = false;

        reportSever(unionId, 16, adzCodeOrId);
    }


    /**
     * Overload of the completion report that also carries a creative id.
     */
    public void reportVideoCompleted(String unionId, String creativeId, String adzCode) {
        if (!canReportVideoCompleted) {
            return;
        }

        canReportVideoCompleted = false;

        reportSever(unionId, 16, 0, null, 0, creativeId, adzCode);
    }

    //点击关闭广告
    public void reportCloseAd(String unionId, String adzCodeOrId) {
        DAUAdmobChildConfig childConfig = getChildConfig(adzCodeOrId, unionId, false);
        if (childConfig == null) {
            return;
        }
        if (childConfig.adzType == AdzConfigParser.ADS_TYPE_SPLASH) {
            if (!TextUtils.isEmpty(childConfig.adzCode) && childConfig.adzCode.startsWith(AdzConfigParser.ADS_CODE_SPLASH2)) {
                adsOnInsertCloseNewEvent(childConfig);
            }
        } else if (childConfig.adzType == AdzConfigParser.ADS_TYPE_INTERS) {
            reportInterCloseTime(childConfig, unionId);
            adsOnInsertCloseNewEvent(childConfig);
        } else if (childConfig.adzType == AdzConfigParser.ADS_TYPE_VIDEO) {
            reportVideoCloseTime(childConfig, unionId);
        }
    }

    /**
     * When the interstitial is being served as video, the completion event (index 5) is sent
     * instead of insert_close.
     */
    private void adsOnInsertCloseNewEvent(DAUAdmobChildConfig childConfig) {
        if (isIntToVideo(childConfig)) {
            log( "adsOnInsertCloseNewEvent isIntToVideo true 不上报 insert_close 上报 dbt_ad_videoComplete");
            adsOnNewEvent(5, childConfig, "");
            return;
        }

        // inter_name and mode_difficulty are added only when set (non-empty name, difficulty not
        // -1).
        HashMap<String, Object> hashMap = createBaseNewEvent(childConfig);
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            hashMap.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        if (GameNameHelper.getInstance().getModeDifficulty() != -1) {
            hashMap.put("mode_difficulty", GameNameHelper.getInstance().getModeDifficulty());
        }

        hashMap.putAll(ConsentChecker.getInstance().getGameParam(childConfig.adzCode));
        ProcessManager.onEvent("insert_close", hashMap, 1, 4);
    }

    /**
     * A converted interstitial is reported through the general show event instead of insert_show.
     */
    private void adsOnInsertShowNewEvent(DAUAdmobChildConfig childConfig, String creativeId) {
        if (isIntToVideo(childConfig)) {
            log( "adsOnInsertShowNewEvent isIntToVideo true 不上报 insert_show 上报 dbt_ad_show");
            adsOnAdShowNewEvent(childConfig, creativeId);
            return;
        }

        HashMap<String, Object> hashMap = createBaseNewEvent(childConfig);
        hashMap.put("creative_id", creativeId);
        if (GameNameHelper.getInstance().getModeDifficulty() != -1) {
            hashMap.put("mode_difficulty", GameNameHelper.getInstance().getModeDifficulty());
        }
        log( "insert_show creativeId: " + creativeId);
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            hashMap.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        hashMap.putAll(ConsentChecker.getInstance().getGameValueParam(childConfig.adzCode));
        ProcessManager.onEvent("insert_show", hashMap, 1, 4);
    }

    /**
     * int_video is added only for union type 0, and adz_type is sent as 4 for a converted
     * interstitial, otherwise as the config's own type.
     */
    private void adsOnAdShowNewEvent(DAUAdmobChildConfig childConfig, String creativeId) {
        HashMap<String, Object> hashMap = createBaseNewEvent(childConfig);
        hashMap.put("jhsdk", "admob");
        hashMap.put("creative_id", creativeId);
        if (childConfig.adzUnionType == 0) {
            hashMap.put("int_video", isIntToVideo(childConfig) ? 1 : 0);
        }
        log("dbt_ad_show creativeId: " + creativeId);

        hashMap.put("adz_type", isIntToVideo(childConfig) ? 4 : childConfig.adzType);

        hashMap.putAll(ConsentChecker.getInstance().getGameValueParam(childConfig.adzCode));

        ProcessManager.onEvent(PlatEventNames.names[2], hashMap, 1, 4);
    }

    /**
     * Fields shared by every new-style event; adzCode goes through getNewEventAdzCode so converted
     * interstitials appear under the video code.
     */
    private HashMap<String, Object> createBaseNewEvent(DAUAdmobChildConfig childConfig) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("appId", DAUAdzManager.getInstance().appId);
        hashMap.put("adzId", childConfig.adzId);
        hashMap.put("platId", childConfig.platformId);
        hashMap.put("pplatid", childConfig.pPlatId);
        hashMap.put("adzCode", getNewEventAdzCode(childConfig));
        hashMap.put("setId", childConfig.setId);
        hashMap.put("flowGroupId", childConfig.flowGroupId);
        hashMap.put("rotaId", childConfig.rotaId);
        return hashMap;
    }

    //获取adz_code
    private String getNewEventAdzCode(@NonNull DAUAdmobChildConfig config) {
        if (isIntToVideo(config)) {
            return AdzConfigParser.ADS_CODE_VIDEO;
        }
        return config.adzCode;
    }

    public void reportShowAdAdError(String unionId, int errorCode, String errorMsg, String adzCodeOrId) {
        adsOnNewEventError(unionId, 7, errorCode, errorMsg, adzCodeOrId);
    }

    /**
     * An empty id gives null. Spaces are removed from the id before building the key, so "ab c"
     * and "abc" share one entry.
     */
    private DAUAdmobChildConfig getChildConfig(String adzId, String idValue, boolean isLocal) {
        if (TextUtils.isEmpty(idValue)) {
            return null;
        }
        idValue = idValue.replaceAll(" ", "");
        // On a request the manager is asked by adzId and id first, then by id alone; the result is
        // stored even when null, replacing any earlier entry for that key.
        if (isLocal) {
            DAUAdmobChildConfig config = DAUAdzManager.getInstance().getChildConfig(adzId, idValue);
            if (config == null) {
                config = DAUAdzManager.getInstance().admobChildConfigs.get(idValue);
            }
            localChildConfig.put(adzId + idValue, config);
            return config;
        }
        return localChildConfig.get(adzId + idValue);
    }

    //插屏位并且开启了插屏转视频
    private boolean isIntToVideo(DAUAdmobChildConfig childConfig) {
        return childConfig.adzUnionType == 0 && DAUAdzManager.getInstance().isIntToVideo() &&
                TextUtils.equals(childConfig.adzCode, AdzConfigParser.ADS_CODE_INTERSTITAL);
    }

    /**
     * The four short overloads fill in neutral values: time 0 (no fill or back time), price null
     * with type 0 (no price fields), and an empty or null creative id.
     */
    private void reportSever(String unionId, int upType, String adzCode) {
        reportSever(unionId, upType, 0, adzCode);
    }

    private void reportSever(String unionId, int upType, String creativeId, String adzCode) {
        reportSever(unionId, upType, 0, null, 0, creativeId, adzCode);
    }

    private void reportSever(String unionId, int upType, double fillTime, String adzCode) {
        reportSever(unionId, upType, fillTime, null, 0, "", adzCode);
    }

    private void reportSever(String unionId, int upType, String price, int priceType, String adzCode) {
        reportSever(unionId, upType, 0, price, priceType, "", adzCode);
    }

    private void reportSever(String unionId, int upType, double time,
                             String price, int priceType, String creativeId,
                             String adzCodeOrId) {
        // Only upType 1 resolves a fresh config; every other type reads the cache, and a miss
        // stops the whole report, counters and events included.
        DAUAdmobChildConfig childConfig = getChildConfig(adzCodeOrId, unionId, upType == 1);
        if (childConfig == null) {
            return;
        }

        if (upType == 3 && isUnityPlat(childConfig.platformId)) {
            SharedPreferencesUtil.getInstance().setBoolean("UNITY_IS_SHOW_FLAG", true);
        }

        // The query string is built here, so values added to baseMap later (banner click position,
        // creative id) reach only the event map, while price and game values are also appended to
        // the string.
        HashMap<String, Object> baseMap = getReportMap(childConfig, upType);
        String param = getReportParam(baseMap);

        if (upType == 4 && childConfig.adzType == AdzConfigParser.ADS_TYPE_BANNER) {
            baseMap.put("pos", BannerCantiner.lastClickPosition);
        }

        // Price fields are only for upType 22; the string value is parsed to a double for the
        // event map.
        if (!TextUtils.isEmpty(price) && priceType != 0 && upType == 22) {
            param = param + "&showPrice=" + price + "&priceType=" + priceType;
            //上报上报广告的展示价格
            baseMap.put("showPrice", ConfigUtils.parseDouble(price));
            baseMap.put("priceType", priceType);
            baseMap.putAll(ConsentChecker.getInstance().getGameValueParam(childConfig.adzCode));
        }

        // Milliseconds become seconds, negatives become -1 and values over limitTime are capped,
        // e.g. 450000 ms gives 450 s, sent as "300.0"; Locale.US keeps a dot as separator.
        if (time != 0) {
            double reTime = time / 1000;
            if (reTime < 0) {
                reTime = -1;
            }
            if (reTime > limitTime) {
                reTime = limitTime;
            }
            if (upType == 2) {
                param += "&fillTime=" + String.format(Locale.US, "%.1f", reTime);  //广告填充成功上报
                baseMap.put("fillTime", reTime);
            } else if (upType == 23) {
                param += "&backTime=" + String.format(Locale.US, "%.1f", reTime);
                baseMap.put("backTime", reTime);
            }
        }
        String msg = " upType : " + upType + " adzType : " + childConfig.adzType + " idValue : " + unionId + " platformId:" + childConfig.platformId + " pPlatId " + childConfig.pPlatId + " adzId : " + childConfig.adzId;
        log( msg);

        // Shows get the value parameters for their adzCode; clicks and completions get the general
        // game parameters.
        if (upType == 3 || upType == 4 || upType == 16) {
            if (upType == 3) {
                param += DAUAdzReport.getInstance().getGameValueParam(childConfig.adzCode);
                baseMap.putAll(ConsentChecker.getInstance().getGameValueParam(childConfig.adzCode));
            } else {
                param += DAUAdzReport.getInstance().getGameParam();
                baseMap.putAll(ConsentChecker.getInstance().getGameParam());
            }
        }

        // A show records its start second for the later close duration, replacing any earlier
        // stored show of the same type, and cancels its pending show timeout.
        if (upType == 3) {
            if (AdzConfigParser.ADS_TYPE_VIDEO == childConfig.adzType) {
                log( "Admob 子平台 存储视频播放时间 ");
                videoShowTimeMap.clear();
                videoShowTimeMap.put("videoShowTime", String.valueOf(System.currentTimeMillis() / 1000));
                videoShowTimeMap.put("idValue", unionId);
            } else if (AdzConfigParser.ADS_TYPE_INTERS == childConfig.adzType) {
                log( "Admob 子平台 存储插屏播放时间");
                interShowTimeMap.clear();
                interShowTimeMap.put("interShowTime", String.valueOf(System.currentTimeMillis() / 1000));
                interShowTimeMap.put("idValue", unionId);
            }

            int viewId = AdsUtil.getInstance().getAdzCodeNum(childConfig.adzCode);
            removeShowTimeOut(viewId);
        }
        if (!TextUtils.isEmpty(creativeId) && isApiAdsPlat(childConfig.platformId)) {
            baseMap.put("creative_id", creativeId);
        }
        DAUAdzReport.getInstance().reportSever(param);
        // Shows use the real-time event path; all other types use the normal one.
        if (upType == 3) {
            ConsentChecker.getInstance().reportEventSeverRealTime(baseMap);
        } else {
            ConsentChecker.getInstance().reportEventSever(baseMap);
        }

        // The event index is upType minus one (show 3 gives 2, click 4 gives 3), except
        // completion, which maps to 5; indexes other than 2, 3, 5 and SHOW_TIMEOUT produce no
        // event.
        if (upType == 16) {
            adsOnNewEvent(5, childConfig, "");
        } else {
            adsOnNewEvent(upType - 1, childConfig, creativeId);
        }

        if (upType == 3 && childConfig.adzType == AdzConfigParser.ADS_TYPE_INTERS) {  //广告展示
            handleAdsLevel(UserApp.curApp(), "inters_show_level");
        } else if (upType == 4 && childConfig.adzType == AdzConfigParser.ADS_TYPE_INTERS) {  //广告点击
            handleAdsLevel(UserApp.curApp(), "inters_click_level");
        } else if (upType == 16 && childConfig.adzType == AdzConfigParser.ADS_TYPE_VIDEO) {  //视频播放完成
            handleAdsLevel(UserApp.curApp(), "video_click_level");
        }

        // Counts the action per ad when a times limit other than "0,0,0,0" is set, e.g. type 2,
        // adzId "X", show gives key "2_X_all_2".
        String timesLimit = childConfig.timesLimit;
        if (timesLimit != null && !TextUtils.equals(timesLimit, "0,0,0,0")) {
            String key = childConfig.adzType + "_" + childConfig.adzId + "_all_" + (upType - 1);
            NumUtil.getInstance().setNumCount(key);
        }

        // Pairs a show with its price: a price saved earlier is reported now as upType 22,
        // otherwise the unionId is kept so a later price can find the show.
        if (upType == 3) {
            String showPrice = getShowPrice(childConfig.adzId);
            if (!TextUtils.isEmpty(showPrice)) {
                reportPrice(unionId, showPrice, adzCodeOrId);
            } else {
                saveShowIdValue(childConfig.adzId, unionId);
            }
        }

        // For union type 1 the same key is incremented again for request, fill, show and click.
        if (childConfig.adzUnionType == 1) {
            String timesLimit1 = childConfig.timesLimit;
            if (timesLimit1 != null && !TextUtils.equals(timesLimit1, "0,0,0,0") &&
                    (upType == 1 || upType == 2 || upType == 3 || upType == 4)) {
                String key = childConfig.adzType + "_" + childConfig.adzId + "_all_" + (upType - 1);
                NumUtil.getInstance().setNumCount(key);
            }
        }
    }

    /**
     * Index 2 is routed by ad type: banners send nothing, interstitials and SPLASH2 splashes send
     * insert_show, the rest the general show event; other indexes go through the four-argument
     * form with reClick 0.
     */
    public void adsOnNewEvent(int eventIndex, DAUAdmobChildConfig childConfig, String creativeId) {
        if (eventIndex == 2) {
            int adzType = childConfig.adzType;
            if (adzType != AdzConfigParser.ADS_TYPE_BANNER) {
                boolean isSplash2 = !TextUtils.isEmpty(childConfig.adzCode) && childConfig.adzCode.startsWith(AdzConfigParser.ADS_CODE_SPLASH2);
                //插屏和SPLASH2走插屏展示事件
                if (adzType == AdzConfigParser.ADS_TYPE_INTERS || isSplash2) {
                    adsOnInsertShowNewEvent(childConfig, creativeId);
                } else {
                    adsOnAdShowNewEvent(childConfig, creativeId);
                }
            }
        } else {
            adsOnNewEvent(eventIndex, childConfig, 0, creativeId);
        }
    }

    public void adsOnNewEvent(int eventIndex, DAUAdmobChildConfig childConfig, int reClick, String creativeId) {
        // Only click (3), completion (5) and show timeout pass; every other index returns without
        // sending.
        if (eventIndex != 3 && eventIndex != 5 && eventIndex != PlatEventNames.SHOW_TIMEOUT) {
            return;
        }
        HashMap<String, Object> hashMap = createBaseNewEvent(childConfig);
        hashMap.put("jhsdk", "admob");
        boolean isClickOrComplete = eventIndex == 3 || eventIndex == 5;
        // int_video is set for clicks and completions of converted interstitials (1) or union type
        // 0 video-code ads (0).
        if (isClickOrComplete && (isIntToVideo(childConfig)
                || childConfig.adzUnionType == 0 && TextUtils.equals(childConfig.adzCode, AdzConfigParser.ADS_CODE_VIDEO))) {
            hashMap.put("int_video", isIntToVideo(childConfig) ? 1 : 0);
        }
        if (eventIndex == 3) {
            hashMap.put("reClick", reClick);
            hashMap.put("creative_id", creativeId);
            log(" dbt_ad_click creativeId: " + creativeId);
            hashMap.putAll(ConsentChecker.getInstance().getGameValueParam(childConfig.adzCode));
        } else {
            hashMap.putAll(GameNameHelper.getInstance().getEventParams());
        }
        BaseGameHelper.onNewEvent(PlatEventNames.names[eventIndex], hashMap, new int[]{1, 4});
    }

    /**
     * Same filter and fields as the four-argument form, minus the creative id and the int_video
     * flag.
     */
    public void adsOnNewEvent(int eventIndex, DAUAdmobChildConfig childConfig, int reClick) {
        if (eventIndex != 3 && eventIndex != 5 && eventIndex != PlatEventNames.SHOW_TIMEOUT) {
            return;
        }
        HashMap<String, Object> hashMap = createBaseNewEvent(childConfig);
        hashMap.put("jhsdk", "admob");
        if (eventIndex == 3) {
            hashMap.put("reClick", reClick);
            hashMap.putAll(ConsentChecker.getInstance().getGameValueParam(childConfig.adzCode));
        } else {
            hashMap.putAll(GameNameHelper.getInstance().getEventParams());
        }
        BaseGameHelper.onNewEvent(PlatEventNames.names[eventIndex], hashMap, new int[]{1, 4});
    }

    /**
     * Increments the persisted counter and fires a level event only when it lands exactly on a
     * milestone, e.g. the 10th interstitial show is at position 3, so level 4 and
     * "inters_show_level_4".
     */
    private void handleAdsLevel(Context context, String key) {
        UserApp app = UserApp.curApp();
        int num = app.getSharePrefParamIntValue(key, 0) + 1;
        UserApp.curApp().setSharePrefParamIntValue(key, num);
        for (int i = 0; i < ads_clcik_nums.length; i++) {
            if (num == ads_clcik_nums[i]) {
                onEventByAdsClickNum(context, key, ads_clcik_levels[i]);
                return;
            }
        }
    }

    /**
     * Sends the level through LevelEventHelper and the combined name to both AdStatHelper and
     * FirebaseConfigHelper.
     */
    private void onEventByAdsClickNum(Context context, String key, int num) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("level", num);
        LevelEventHelper.onEvent(key, hashMap, 1);

        String eventName = key + "_" + num;
        AdStatHelper.logEvent(eventName);
        FirebaseConfigHelper.logEvent(eventName);

    }

    /**
     * Parallel arrays: the count at each position maps to the level at the same position, so both
     * must keep the same length.
     */
    private final int[] ads_clcik_nums = new int[]{1, 3, 5, 10, 20, 50, 100, 200, 500, 1000};
    private final int[] ads_clcik_levels = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    /**
     * Reads and consumes: returns the waiting unionId (empty if none) and blanks the slot so
     * saveShowIdValue can fill it again.
     */
    public String getShowIdValue(String posId) {
        String idValue = "";
        if (showIdValueMap.containsKey(posId)) {
            idValue = showIdValueMap.get(posId);
            showIdValueMap.put(posId, "");
        }
        return idValue;
    }

    /**
     * Consumes the saved price the same way as getShowIdValue.
     */
    private String getShowPrice(String posId) {
        String idValue = "";
        if (showPriceMap.containsKey(posId)) {
            idValue = showPriceMap.get(posId);
            showPriceMap.put(posId, "");
        }
        return idValue;
    }

    /**
     * Appends upType, isSubPlat and pPlatId from the map to the shared parameter string, so the
     * map must come from getReportMap.
     */
    private String getReportParam(HashMap<String, Object> baseMap) {
        return DAUAdzReport.getInstance().getParam(baseMap) + "&upType=" + baseMap.get("upType") + "&isSubPlat=" + baseMap.get("isSubPlat") + "&pPlatId=" + baseMap.get("pPlatId");
    }

    /**
     * Every report is flagged as a sub-platform report (isSubPlat 2) and carries upType, pPlatId,
     * the reported sdkVer and the current error-message JSON.
     */
    private HashMap<String, Object> getReportMap(DAUAdmobChildConfig childConfig, int upType) {
        HashMap<String, Object> baseMap = new HashMap<>();
        baseMap.put("adzType", childConfig.adzType);
        baseMap.put("platformId", childConfig.platformId);
        baseMap.put("adzPlat", childConfig.adzPlat);
        baseMap.put("adzId", childConfig.adzId);
        baseMap.put("adIdVals", childConfig.virId);
        baseMap.put("setId", childConfig.setId);
        baseMap.put("flowGroupId", childConfig.flowGroupId);
        baseMap.put("rotaId", childConfig.rotaId);
        baseMap.put("adzReserved", childConfig.adzReserved);
        baseMap.put("setReserved", childConfig.setReserved);
        baseMap.put("flowGroupReserved", childConfig.flowGroupReserved);
        baseMap.put("rotaReserved", childConfig.rotaReserved);
        baseMap.put("sdkVer", 2.32);
        baseMap.put("device_memory_size", AppUtil.getDevMemory());
        baseMap.put("day_of_week", AppUtil.getDayOfWeek());
        baseMap.put("life_first", AppUtil.isNewUser());

        baseMap.put("error_msg", ErrorMsgReportManager.getInstance().getErrorMsgJson());

        baseMap.put("upType", upType);
        baseMap.put("isSubPlat", 2);
        baseMap.put("pPlatId", childConfig.pPlatId);
        AppUtil.putApiSourceMessage(baseMap);
        return baseMap;
    }

    /**
     * Ids above 10000 are divided by 100 before matching, e.g. 52801 becomes 528 and matches.
     */
    private boolean isApiAdsPlat(int platformId) {
        if (platformId > 10000)
            platformId /= 100;
        switch (platformId) {
            case 528:
                return true;
            default:
                return false;
        }
    }

    /**
     * Same reduction as isApiAdsPlat, e.g. 64203 becomes 642; only 642 and 244 match.
     */
    private boolean isUnityPlat(int platformId) {
        if (platformId > 10000)
            platformId /= 100;
        switch (platformId) {
            case 642:
            case 244:
                return true;
            default:
                return false;
        }
    }

    /**
     * Prefixes every message with TAG so all lines from this class share one log tag.
     */
    private void log(String log) {
        DAULogger.LogD(TAG + log);
    }
}
