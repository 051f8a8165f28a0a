/*
 * Turns ad lifecycle callbacks from Max child networks into statistics: each public report method
 * resolves the unit's child config, then reportSever builds a parameter map with getReportMap,
 * sends it as a query string through DAUAdzReport and as an event map through ConsentChecker, and
 * passes a matching game event to adsOnNewEvent. Child configs are cached by platformId plus
 * idValue only when a request is reported, so later show, click, close, timeout and error calls
 * for a unit are dropped unless a request with the same key was reported before. Shared singleton
 * state links the calls: request timestamps feed fill and failure times, a show arms one click
 * report and one video-completion report, records the show time for the later close report,
 * cancels the timeout posted by postShowTimeOut, and uses up a bidding result saved by
 * saveBiddingPrice.
 */
package com.jh.report;

import analytics.ClickLevelHelper;
import analytics.EventReporter;
import analytics.GameNameHelper;
import events.EventNames;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.UserApp;
import com.common.common.BaseGameHelper;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.ConfigUtils;
import com.common.common.utils.ProcessManager;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.sdk.DAUAdzManager;
import com.jh.sdk.DAUAdzReport;
import com.jh.sdk.ConsentChecker;
import com.jh.utils.AdsUtil;
import com.jh.utils.AppUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.ErrorMsgReportManager;
import com.jh.utils.NumUtil;
import com.jh.view.BannerCantiner;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Single shared instance reached through getInstance; its maps and flags are plain fields changed
 * by whichever thread calls the report methods, except childWinPriceMaps, which is a
 * ConcurrentHashMap.
 */
public class MaxReportManager {

    private static final String TAG = "MaxReportManager--";

    private static volatile MaxReportManager instance;

    /**
     * Upper bound, in seconds, for fill and failure times in reportSever; a 400000 ms wait becomes
     * 400 s and is cut to 300.
     */
    private final double limitTime = 300;
    /**
     * Time in milliseconds of the last reportRequestAd for each idValue; entries are overwritten
     * by the next request and never removed, so later success or error reports measure from the
     * most recent request.
     */
    private Map<String, Long> admobChildRequestTimeConfig;
    /**
     * Child config waiting for a show timeout, keyed by the ad code number that is also the
     * Handler message's what; a second post for the same code replaces the first entry.
     */
    private Map<Integer, DAUAdmobChildConfig> mDisplayingConfig;
    /**
     * Bidding result for each idValue, written by saveBiddingPrice and taken out by the next show
     * report of that idValue.
     */
    private Map<String, Map<String, String>> childWinPriceMaps; //k=idValue
    /**
     * Cache of resolved child configs keyed by platformId joined with the space-stripped idValue;
     * only getChildConfig with isInitChild writes it, and it may hold null.
     */
    private Map<String, DAUAdmobChildConfig> localChildConfig;
    /**
     * Set by each show and cleared by the first click after it, so only one click per show goes
     * through reportSever; later clicks only send a click event with reClick 1.
     */
    private boolean canReportClick = false;
    /**
     * Set by each show and cleared by the first completion report, so at most one completion is
     * reported per show.
     */
    private boolean canReportVideoCompleted = false;
    /**
     * Holds the show time in epoch seconds and the idValue of the last shown video, under the keys
     * videoShowTime and idValue; interShowTimeMap does the same for interstitials.
     */
    private HashMap<String, String> videoShowTimeMap;
    private HashMap<String, String> interShowTimeMap;
    /**
     * Last creative id seen on show for each idValue, returned by getCreativeId.
     */
    private HashMap<String, String> creativeIdMap;
    /**
     * Parallel arrays: the count at index i in ads_clcik_nums makes handleAdsLevel report the
     * level at index i in ads_clcik_levels.
     */
    private final int[] ads_clcik_nums = {1, 3, 5, 10, 20, 50, 100, 200, 500, 1000};
    private final int[] ads_clcik_levels = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};



    /**
     * The handler is created here and bound to the main Looper, so show-timeout messages are
     * handled on the main thread whichever thread first calls getInstance.
     */
    private MaxReportManager() {
        admobChildRequestTimeConfig = new HashMap<>();
        mDisplayingConfig = new HashMap<>();
        childWinPriceMaps = new ConcurrentHashMap<>();
        localChildConfig = new HashMap<>();
        videoShowTimeMap = new HashMap<>();
        interShowTimeMap = new HashMap<>();
        creativeIdMap = new HashMap<>();
        mShowTimeoutHandler = new ShowTimeoutHandler();
    }

    //显示计时器
    private ShowTimeoutHandler mShowTimeoutHandler;

    /**
     * Sends the show event at EventNames.EVENTS[2]; interstitial units converted to video are
     * reported with adz_type 4 and with the video adz code from createBaseNewEvent, and int_video
     * is added only for union type 0.
     */
    private void adsOnAdShowNewEvent(DAUAdmobChildConfig config, String creativeId) {
        HashMap<String, Object> map = createBaseNewEvent(config);
        map.put("jhsdk", "max");
        map.put("creative_id", creativeId);
        if (config.adzUnionType == 0) {
            map.put("int_video", isIntToVideo(config) ? 1 : 0);
        }
        log("dbt_ad_show creativeId: " + creativeId);
        map.put("adz_type", isIntToVideo(config) ? 4 : config.adzType);
        map.putAll(ConsentChecker.getInstance().getGameValueParam(config.adzCode));
        ProcessManager.reportNewEvent(EventNames.EVENTS[2], map, 1, 4);
    }

    /**
     * Reports a reached level both through ClickLevelHelper and as an event named by eventCode,
     * which is the same preference key that handleAdsLevel counts under.
     */
    private void onEventByAdsClickNum(Context context, String eventCode, int clcik_level) {
        ClickLevelHelper.sendLevel(context, eventCode, clcik_level);
        HashMap<String, Object> map = new HashMap<>();
        map.put("level", clcik_level);
        EventReporter.reportEvent(eventCode, map, 1, 4);
    }


    /**
     * Adds one to a persistent counter under eventKey and reports a level only when the new count
     * equals a threshold. For example, the 5th call matches ads_clcik_nums[2] and reports level 3,
     * while the 4th and 6th calls report nothing. Counts past 1000 never match again.
     */
    private void handleAdsLevel(Context context, String eventKey) {
        int click = UserApp.curApp().getSharePrefParamIntValue(eventKey, 0);
        click += 1;
        UserApp.curApp().setSharePrefParamIntValue(eventKey, click);
        for (int i = 0; i < ads_clcik_nums.length; i++) {
            if (click == ads_clcik_nums[i]) {
                onEventByAdsClickNum(context, eventKey, ads_clcik_levels[i]);
                break;
            }
        }
    }

    /**
     * Sends the click event; reClick is 0 for the first click after a show, which arrives through
     * reportSever, and 1 for repeat clicks from reportClickAd. int_video is added for converted
     * interstitials and for union type 0 video units.
     */
    private void adsOnClickNewEvent(DAUAdmobChildConfig config, String creativeId, int reClick) {
        HashMap<String, Object> map = createBaseNewEvent(config);
        map.put("jhsdk", "max");
        map.put("creative_id", creativeId);
        map.put("reClick", reClick);
        if (isIntToVideo(config) || (config.adzUnionType == 0 && TextUtils.equals(config.adzCode, AdzConfigParser.ADS_CODE_VIDEO))) {
            map.put("int_video", isIntToVideo(config) ? 1 : 0);
        }

        log("dbt_ad_click creativeId: " + creativeId + " reClick（0 去重之后的点击，1 未去重部分点击）：" + reClick);
        map.putAll(ConsentChecker.getInstance().getGameValueParam(config.adzCode));
        BaseGameHelper.onNewEvent(EventNames.EVENTS[3], map, new int[]{1, 4});
    }

    /**
     * Interstitial shows go out as insert_show, with the current inter name and mode difficulty
     * when they are set. A converted interstitial is sent as a regular show event instead, so
     * exactly one of the two is sent.
     */
    private void adsOnInsertShowNewEvent(DAUAdmobChildConfig config, String creativeId) {
        if (isIntToVideo(config)) {
            log("isIntToVideo true adsOnInsertShowNewEvent 不上报 insert_show 上报 dbt_ad_show");
            adsOnAdShowNewEvent(config, creativeId);
            return;
        }
        HashMap<String, Object> map = createBaseNewEvent(config);
        map.put("creative_id", creativeId);

        if (GameNameHelper.getInstance().getModeDifficulty() != -1) {
            map.put("mode_difficulty", GameNameHelper.getInstance().getModeDifficulty());
        }
        log("insert_show creativeId: " + creativeId);

        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            map.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        map.putAll(ConsentChecker.getInstance().getGameValueParam(config.adzCode));
        ProcessManager.reportNewEvent("insert_show", map, 1, 4);
    }

    /**
     * Close counterpart of adsOnInsertShowNewEvent: converted interstitials report the completion
     * event through adsOnNewEvent(5) instead of insert_close. This path adds getGameParam, while
     * the show path adds getGameValueParam.
     */
    private void adsOnInsertCloseNewEvent(DAUAdmobChildConfig config) {
        if (isIntToVideo(config)) {
            log("isIntToVideo true adsOnInsertCloseNewEvent 不上报 insert_close 上报 dbt_ad_videoComplete");
            adsOnNewEvent(5, config, "");
            return;
        }
        HashMap<String, Object> map = createBaseNewEvent(config);

        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            map.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }

        if (GameNameHelper.getInstance().getModeDifficulty() != -1) {
            map.put("mode_difficulty", GameNameHelper.getInstance().getModeDifficulty());
        }

        map.putAll(ConsentChecker.getInstance().getGameParam(config.adzCode));
        ProcessManager.reportNewEvent("insert_close", map, 1, 4);
    }

    /**
     * Common fields for every game event map; adzCode goes through getNewEventAdzCode, so
     * converted interstitials appear as video.
     */
    private HashMap<String, Object> createBaseNewEvent(DAUAdmobChildConfig config) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", DAUAdzManager.getInstance().appId);
        map.put("adzId", config.adzId);
        map.put("platId", config.platformId);
        map.put("pplatid", config.pPlatId);
        map.put("adzCode", getNewEventAdzCode(config));
        map.put("setId", config.setId);
        map.put("flowGroupId", config.flowGroupId);
        map.put("rotaId", config.rotaId);
        return map;
    }

    /**
     * True only for union type 0 interstitial units while DAUAdzManager has interstitial-to-video
     * conversion on; each event builder checks it to swap codes or event names.
     */
    private boolean isIntToVideo(DAUAdmobChildConfig config) {
        return config.adzUnionType == 0
                && DAUAdzManager.getInstance().isIntToVideo()
                && TextUtils.equals(config.adzCode, AdzConfigParser.ADS_CODE_INTERSTITAL);
    }

    private String getNewEventAdzCode(@NonNull DAUAdmobChildConfig config) {
        if (isIntToVideo(config)) {
            return AdzConfigParser.ADS_CODE_VIDEO;
        } else {
            return config.adzCode;
        }
    }

    /**
     * Resolves the config for a unit. With isInitChild it looks up DAUAdzManager by platform and
     * id, falls back to maxChildConfigs by id, and stores the result, possibly null, in
     * localChildConfig; without it, only the cache is read. An empty idValue returns null before
     * either step.
     */
    private DAUAdmobChildConfig getChildConfig(String platformId, String idValue, boolean isInitChild) {
        if (TextUtils.isEmpty(idValue)) {
            return null;
        }
        // Spaces are stripped before the key is built, so an id sent with and without spaces
        // shares one cache entry.
        idValue = idValue.replaceAll(" ", ""); // 去掉地址中的空格
        if (isInitChild) {
            DAUAdmobChildConfig config = DAUAdzManager.getInstance().getChildConfig(platformId, idValue);
            if (config == null) {
                config = DAUAdzManager.getInstance().maxChildConfigs.get(idValue);
            }
            localChildConfig.put(platformId + idValue, config);
        }
        return localChildConfig.get(platformId + idValue);
    }

    /**
     * Log
     */
    private void log(String msg) {
        DAULogger.LogD(TAG + msg);
    }


    /**
     * Double-checked locking; volatile on instance makes the fully built object visible to threads
     * that skip the lock.
     */
    public static MaxReportManager getInstance() {
        if (instance == null) {
            synchronized (MaxReportManager.class) {
                if (instance == null) {
                    instance = new MaxReportManager();
                }
            }
        }
        return instance;
    }


    //报表上报

    /**
     * 报Admobchild点击量
     */
    public void reportClickAd(String idValue, String creativeId, String platformId) {
        // The first click after a show goes through the full report and clears the flag. Any
        // further click only sends a click event, and is skipped if the unit's config was never
        // cached.
        if (canReportClick == false) {
            DAUAdmobChildConfig childConfig = getChildConfig(platformId, idValue, false);
            if (childConfig == null) {
                return;
            }
            adsOnClickNewEvent(childConfig, creativeId, 1);
        } else {
            canReportClick = false;
            reportSever(idValue, 4, creativeId, platformId);
        }

    }


    /**
     * 报Admobchild 价格
     */
    public void reportPrice(String idValue, String price, String platformId) {
        // priceType 1 is passed so that reportSever's type 22 branch appends showPrice and
        // priceType; with an empty price, nothing price-related is added.
        reportSever(idValue, 22, price, 1, platformId);
    }

    /**
     * 保存竞价价格
     */
    public void saveBiddingPrice(String adIdVals, double winPrice, double losePrice, int losePlat) {
        // An empty adIdVals stores nothing. Prices are formatted with Locale.US to eight decimals,
        // so 0.5 becomes 0.50000000 with a dot in any device locale, and a newer save for the same
        // id replaces the older one.
        if (!TextUtils.isEmpty(adIdVals)) {
            HashMap<String, String> priceMap = new HashMap<>(3);
            String winPriceStr = String.format(Locale.US, "%.8f", winPrice);
            String losePriceStr = String.format(Locale.US, "%.8f", losePrice);
            String losePlatStr = String.valueOf(losePlat);
            priceMap.put("winPrice", winPriceStr);
            priceMap.put("losePrice", losePriceStr);
            priceMap.put("losePlat", losePlatStr);
            childWinPriceMaps.put(adIdVals, priceMap);
        }
    }

    /**
     * 报Admobchild发送请求
     */
    public void reportRequestAd(String idValue, String platformId) {
        // The timestamp is stored before reportSever, and type 1 is the only type that fills the
        // child config cache, so this call has to come before every other report for the unit.
        admobChildRequestTimeConfig.put(idValue, System.currentTimeMillis());
        reportSever(idValue, 1, platformId);
    }

    /**
     * 报Admobchild发送请求成功
     */
    public void reportRequestAdScucess(String idValue, String creativeId, String platformId) {
        // Elapsed milliseconds since the matching request, or 0 when none was recorded; a value of
        // 0 makes reportSever skip fillTime entirely.
        long time = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue)
                && admobChildRequestTimeConfig.get(idValue) != null) {
            long startTime = admobChildRequestTimeConfig.get(idValue);
            time = System.currentTimeMillis() - startTime;
        }
        reportSever(idValue, 2, time, null, 0, creativeId, platformId);
    }

    /**
     * Same elapsed-time calculation without a creative id; the long is widened to double so that
     * the time overload of reportSever is chosen.
     */
    public void reportRequestAdScucess(String idValue, String platformId) {
        long time = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue)
                && admobChildRequestTimeConfig.get(idValue) != null) {
            long startTime = admobChildRequestTimeConfig.get(idValue);
            time = System.currentTimeMillis() - startTime;
        }
        double dTime = time;
        reportSever(idValue, 2, dTime, platformId);
    }

    /**
     * 报Admobchild发送请求失败
     */
    public void reportRequestAdError(String idValue, int errorCode, String msg, String platformId) {
        long time = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue)
                && admobChildRequestTimeConfig.get(idValue) != null) {
            long startTime = admobChildRequestTimeConfig.get(idValue);
            time = System.currentTimeMillis() - startTime;
        }
        // The type 23 report with backTime is sent only when the online config
        // REPORT_REQUEST_AD_FAIL parses as true. The error event at EVENTS[6] is separate and
        // depends on GameNameHelper.isNeedReport.
        boolean isReportRFA = ConfigUtils.getBoolean(BaseGameHelper.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false);
        if (isReportRFA) {
            reportSever(idValue, 23, time, platformId);
        }
        if (!GameNameHelper.getInstance().isNeedReport()) {
            return;
        }
        adsOnNewEventError(idValue, 6, errorCode, msg, platformId);
    }


    /**
     * 报Admobchild展示
     */
    public void reportShowAd(String idValue, String creativeId, String platformId) {
        // Both flags are armed before reportSever, so exactly one click and one completion can
        // follow each show; the creative id is stored even if reportSever returns early on a
        // missing config.
        canReportClick = true;
        canReportVideoCompleted = true;
        reportSever(idValue, 3, creativeId, platformId);
        saveCreativeId(idValue, creativeId);
    }

    public void adsOnNewEvent(int eventId, DAUAdmobChildConfig config, String creativeId) {
        // Routes by eventId, which reportSever derives from its type. Eventid 2 is a show and 3 a
        // click. Eventid 5, sent for type 16, and SHOW_TIMEOUT build a plain event; any other
        // eventId sends nothing. For shows, banners send nothing, interstitials and codes starting
        // with ADS_CODE_SPLASH2 use insert_show, and the rest use the show event.
        if (eventId == 2) {
            switch (config.adzType) {
                case AdzConfigParser.ADS_TYPE_BANNER:
                    //banner
                    break;
                case AdzConfigParser.ADS_TYPE_INTERS:
                    adsOnInsertShowNewEvent(config, creativeId);
                    break;
                default:
                    if (!TextUtils.isEmpty(config.adzCode)
                            && config.adzCode.startsWith(AdzConfigParser.ADS_CODE_SPLASH2)) {
                        adsOnInsertShowNewEvent(config, creativeId);
                    } else {
                        adsOnAdShowNewEvent(config, creativeId);

                    }
                    break;
            }
        } else if (eventId != 5 && eventId != EventNames.SHOW_TIMEOUT) {
            if (eventId == 3) {
                adsOnClickNewEvent(config, creativeId, 0);
            }
        } else {
            HashMap<String, Object> map = createBaseNewEvent(config);
            map.put("jhsdk", "max");
            // int_video is only added for eventId 5, not for timeouts.
            if (eventId == 5 && config.adzUnionType == 0) {
                map.put("int_video", isIntToVideo(config) ? 1 : 0);
            }
            map.putAll(GameNameHelper.getInstance().getGameNameParams());
            BaseGameHelper.onNewEvent(EventNames.EVENTS[eventId], map, new int[]{1, 4});
        }
    }

    /**
     * Sends an error event at EVENTS[reportType] with the error code and message; nothing is sent
     * if the unit's config is not cached.
     */
    public void adsOnNewEventError(String idVals, int reportType, int errorCode, String errorMsg, String platformId) {
        DAUAdmobChildConfig childConfig = getChildConfig(platformId, idVals, false);
        if (childConfig == null) {
            return;
        }
        HashMap<String, Object> map = createBaseNewEvent(childConfig);
        map.put("jhsdk", "max");
        map.put("adzErrorCode", errorCode);
        map.put("adzErrorMsg", errorMsg);
        map.putAll(GameNameHelper.getInstance().getGameNameParams());
        BaseGameHelper.onNewEvent(EventNames.EVENTS[reportType], map, new int[]{1, 4});
    }

    public String getCreativeId(String idValue) {
        return creativeIdMap.get(idValue);
    }


    /**
     * 记录广告关闭时间等
     */
    public void reportCloseAd(String idValue, String platformId) {
        // Interstitials report play time and then insert_close. Splash units send insert_close
        // only when their code starts with ADS_CODE_SPLASH2, videos only report play time, and
        // banners and other types do nothing.
        DAUAdmobChildConfig childConfig = getChildConfig(platformId, idValue, false);
        if (childConfig == null) {
            return;
        }

        switch (childConfig.adzType) {
            case AdzConfigParser.ADS_TYPE_BANNER:
                break;
            case AdzConfigParser.ADS_TYPE_INTERS:
                reportInterCloseTime(childConfig, idValue);
                adsOnInsertCloseNewEvent(childConfig);
                break;
            case AdzConfigParser.ADS_TYPE_SPLASH:
                if (!TextUtils.isEmpty(childConfig.adzCode)
                        && childConfig.adzCode.startsWith(AdzConfigParser.ADS_CODE_SPLASH2)) {
                    adsOnInsertCloseNewEvent(childConfig);
                }
                break;
            case AdzConfigParser.ADS_TYPE_VIDEO:
                reportVideoCloseTime(childConfig, idValue);
                break;

        }
    }

    /**
     * 发送上报视频广告播放时间
     */
    private void reportVideoCloseTime(DAUAdmobChildConfig childConfig, String idValue) {
        // Play time is reported only if the last video shown has this idValue; otherwise the stale
        // record is cleared. For example, shown at 1000 s and closed at 1045 s gives 45. A
        // matching close clears the record, so a second close for the same show finds no idValue
        // and sends nothing.
        String videoIdVals = "";
        if (videoShowTimeMap.containsKey("idValue")) {
            videoIdVals = videoShowTimeMap.get("idValue");
        }

        if (!TextUtils.isEmpty(videoIdVals) && TextUtils.equals(videoIdVals, idValue)) {
            long videoCloseTime = -1L;
            if (videoShowTimeMap.containsKey("videoShowTime")) {
                long showTime = ConfigUtils.parseLong(videoShowTimeMap.get("videoShowTime"), 0);
                videoCloseTime = (System.currentTimeMillis() / 1000) - showTime;
                videoShowTimeMap.clear();
            }
            reportPlayTime(childConfig, videoCloseTime);
        } else {
            videoShowTimeMap.clear();
        }
    }

    /**
     * 发送上报插屏 广告播放时间
     */
    private void reportInterCloseTime(DAUAdmobChildConfig childConfig, String idValue) {
        // Interstitial twin of reportVideoCloseTime, using interShowTimeMap.
        String interIdVals = "";
        if (interShowTimeMap.containsKey("idValue")) {
            interIdVals = interShowTimeMap.get("idValue");
        }

        if (!TextUtils.isEmpty(interIdVals) && TextUtils.equals(interIdVals, idValue)) {
            long interCloseTime = -1L;
            if (interShowTimeMap.containsKey("interShowTime")) {
                long showTime = ConfigUtils.parseLong(interShowTimeMap.get("interShowTime"), 0);
                interCloseTime = (System.currentTimeMillis() / 1000) - showTime;
                interShowTimeMap.clear();
            }
            reportPlayTime(childConfig, interCloseTime);
        } else {
            interShowTimeMap.clear();
        }
    }

    /**
     * 上报广告播放时间
     */
    private void reportPlayTime(DAUAdmobChildConfig childConfig, long playCloseTime) {
        // Negative values mean no show time was found and are dropped. Values are capped at 3600
        // s, so a 5000 s close is sent as 3600, and the type 13 report carries itstCloseTime in
        // both the query string and the event map.
        if (playCloseTime < 0) {
            return;
        }
        if (playCloseTime > 3600) {
            playCloseTime = 3600;
        }
        HashMap<String, Object> map = getReportMap(childConfig, 13);
        String param = getReportParam(map);
        param = param + "&itstCloseTime=" + playCloseTime;
        DAUAdzReport.getInstance().reportSever(param);
        map.put("itstCloseTime", playCloseTime);
        ConsentChecker.getInstance().reportEventSever(map);
    }

    /**
     * 存储广告ID与创意ID的map
     * key:广告ID
     * value:创意ID
     */
    private void saveCreativeId(String idValue, String creativeId) {
        creativeIdMap.put(idValue, creativeId);
    }

    /**
     * 展示触发计时
     */
    public void postShowTimeOut(String idValue, String platformId) {
        // Arms a delayed message whose what is the unit's ad code number; codes of 0 or below are
        // not armed. If reportSever sees a show for the same code before the delay from
        // getShowOutTime runs out, removeShowTimeOut cancels it; otherwise the handler reports a
        // timeout.
        DAUAdmobChildConfig childConfig = getChildConfig(platformId, idValue, false);
        if (childConfig == null) {
            return;
        }
        int adCode = AdsUtil.getInstance().getAdzCodeNum(childConfig.adzCode);
        if (adCode > 0) {
            if (mShowTimeoutHandler != null) {
                mDisplayingConfig.put(adCode, childConfig);
                mShowTimeoutHandler.sendEmptyMessageDelayed(adCode, AdsUtil.getInstance().getShowOutTime(childConfig.showTimeOut));
            }
        }
    }

    /**
     * 移除
     */
    public void removeShowTimeOut(int adzCode) {
        // Removes every pending message with this code, not only the latest; the config stays in
        // mDisplayingConfig until it is overwritten.
        if (mShowTimeoutHandler != null) {
            mShowTimeoutHandler.removeMessages(adzCode);
        }
    }

    class ShowTimeoutHandler extends Handler {
        public ShowTimeoutHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message's what is the ad code number set in postShowTimeOut and is used to look
            // up the stored config; a missing entry sends nothing.
            int adzCode = msg.what;
            DAUAdmobChildConfig childConfig = mDisplayingConfig.get(adzCode);
            notifyShowTimeout(childConfig);
        }

        private void notifyShowTimeout(DAUAdmobChildConfig childConfig) {
            if (childConfig != null) {
                // Sends both the SHOW_TIMEOUT game event and the type 24 server report for the
                // unit.
                adsOnNewEvent(EventNames.SHOW_TIMEOUT, childConfig, "");
                reportShowTimeOut(childConfig);
            }
        }
    }

    /**
     * 展示超时上报
     */
    private void reportShowTimeOut(DAUAdmobChildConfig childConfig) {
        HashMap<String, Object> map = getReportMap(childConfig, 24);
        String param = getReportParam(map);
        DAUAdzReport.getInstance().reportSever(param);
        ConsentChecker.getInstance().reportEventSever(map);
    }


    /**
     * 展示错误上报
     */
    public void reportShowAdAdError(String idValue, int errorCode, String msg, String platformId) {
        // Uses error event index 7, while request errors use 6.
        adsOnNewEventError(idValue, 7, errorCode, msg, platformId);
    }

    /**
     * 视频播放完成统计上报
     */
    public void reportVideoCompleted(String idValue, String creativeId, String platformId) {
        // Only the first completion after a show is reported; reportShowAd arms the flag again.
        if (!canReportVideoCompleted) {
            return;
        }

        canReportVideoCompleted = false;
        reportSever(idValue, 16, 0.0, null, 0, creativeId, platformId);
    }

    /**
     * 视频播放完成统计上报
     */
    public void reportVideoCompleted(String idValue, String platformId) {
        if (!canReportVideoCompleted) {
            return;
        }

        canReportVideoCompleted = false;
        reportSever(idValue, 16, platformId);
    }

    /**
     * Platform ids above 10000 are divided by 100 before the comparison, so 52801 and 528 both
     * match. Creative ids are added to reportSever's event map only for ids that match here.
     */
    private boolean isApiAdsPlat(int plat) {
        if (plat > 10000) {
            plat = plat / 100;
        }
        if (plat == 528) {
            return true;
        }
        return false;
    }

    /**
     * The overloads below fill in defaults and all end in the seven-argument reportSever: zero
     * time, no price, priceType 0 and an empty creative id.
     */
    private void reportSever(String idVals, int type, String platformId) {
        reportSever(idVals, type, 0.0, platformId);
    }

    private void reportSever(String idVals, int type, String creativeId, String platformId) {
        reportSever(idVals, type, 0, null, 0, creativeId, platformId);
    }

    private void reportSever(String idVals, int type, String price,
                             int priceType, String platformId) {
        reportSever(idVals, type, 0, price, priceType, "", platformId);
    }

    private void reportSever(String idVals, int type, double time, String platformId) {
        reportSever(idVals, type, time, null, 0, "", platformId);
    }

    /**
     * Core report path: resolves the config, caching it only for type 1, then builds the map and
     * the query string, adds type-specific fields, sends to DAUAdzReport and ConsentChecker,
     * forwards a game event and updates counters. The query string is built from the map early, so
     * fields put into the map afterwards, such as pos, winPrice and creative_id, reach only the
     * event map unless they are also appended to param.
     */
    private void reportSever(String idVals, int type, double time,
                             String price, int priceType, String creativeId, String platformId) {
        DAUAdmobChildConfig childConfig = getChildConfig(platformId, idVals, 1 == type);
        if (childConfig == null) {
            log("childConfig null idValue " + idVals);
            return;
        }

        // Shows on the platforms matched by isUnityPlat set a persistent flag in
        // SharedPreferencesUtil.
        if (type == 3) {
            if (isUnityPlat(childConfig.platformId)) {
                SharedPreferencesUtil.getInstance().setBoolean("UNITY_IS_SHOW_FLAG", true);
            }
        }
        HashMap<String, Object> map = getReportMap(childConfig, type);
        String param = getReportParam(map);
        if (type == 4 && childConfig.adzType == AdzConfigParser.ADS_TYPE_BANNER) {
            map.put("pos", BannerCantiner.lastClickPosition);
        }
        if (!TextUtils.isEmpty(price)) {
            // Price fields are added only for type 22 with a non-zero priceType, which reportPrice
            // supplies; the map gets the price through ConfigUtils.formatPrice, while the query
            // string keeps the raw text.
            if (priceType != 0 && type == 22) {
                param = param + "&showPrice=" + price + "&priceType=" + priceType
                        + DAUAdzReport.getInstance().getGameValueParam(childConfig.adzCode);
                map.put("showPrice", ConfigUtils.formatPrice(price));
                map.put("priceType", priceType);
                map.putAll(ConsentChecker.getInstance().getGameValueParam(childConfig.adzCode));
            }
        }
        // time arrives in milliseconds and is converted to seconds; negatives become -1 and values
        // above limitTime become 300. For example, 2500 ms gives fillTime=2.5 for type 2. A time
        // of exactly 0 adds nothing.
        if (time != 0) {
            time = time / 1000;
            if (time < 0) {
                time = -1;
            }
            if (time > limitTime) {
                time = limitTime;
            }
            if (type == 2) {
                param = param + "&fillTime=" + String.format(Locale.US, "%.1f", time);
                map.put("fillTime", time);
            } else if (type == 23) {
                param = param + "&backTime=" + String.format(Locale.US, "%.1f", time);
                map.put("backTime", time);
            }
        }

        log(" upType : " + type + " adzType : " + childConfig.adzType + " idValue : " + idVals + " platformId:" + childConfig.platformId + " pPlatId " + childConfig.pPlatId + " adzId : " + childConfig.adzId);
        // Shows, clicks and completions carry game parameters: shows use the per-code variant,
        // while clicks and completions use the plain one.
        if (type == 3 || type == 4 || type == 16) {
            if (type == 3) {
                param = param + DAUAdzReport.getInstance().getGameValueParam(childConfig.adzCode);
                map.putAll(ConsentChecker.getInstance().getGameValueParam(childConfig.adzCode));
            } else {
                param = param + DAUAdzReport.getInstance().getGameParam();
                map.putAll(ConsentChecker.getInstance().getGameParam());
            }
        }

        // A show records its start time for the close report and cancels any pending show timeout
        // for the same ad code. It also moves a saved bidding result for this idValue into the
        // event map and removes it, so the result is used only once.
        if (type == 3) {
            if (AdzConfigParser.ADS_TYPE_VIDEO == childConfig.adzType) {
                log("Max 子平台 存储视频播放时间 ");
                videoShowTimeMap.clear();
                videoShowTimeMap.put("videoShowTime", String.valueOf(System.currentTimeMillis() / 1000));
                videoShowTimeMap.put("idValue", idVals);
            } else if (AdzConfigParser.ADS_TYPE_INTERS == childConfig.adzType) {
                log("Max 子平台 存储插屏播放时间");
                interShowTimeMap.clear();
                interShowTimeMap.put("interShowTime", String.valueOf(System.currentTimeMillis() / 1000));
                interShowTimeMap.put("idValue", idVals);
            }

            int adzCodeNum = AdsUtil.getInstance().getAdzCodeNum(childConfig.adzCode);
            removeShowTimeOut(adzCodeNum);
            Map<String, String> winPriceMap = childWinPriceMaps.get(idVals);
            if (winPriceMap != null) {
                map.putAll(winPriceMap);
                childWinPriceMaps.remove(idVals);
            }
        }

        if (!TextUtils.isEmpty(creativeId) && isApiAdsPlat(childConfig.platformId)) {
            map.put("creative_id", creativeId);
        }

        DAUAdzReport.getInstance().reportSever(param);
        // Shows go through the real-time event call; all other types go through reportEventSever.
        if (type == 3) {
            ConsentChecker.getInstance().reportEventSeverRealTime(map);
        } else {
            ConsentChecker.getInstance().reportEventSever(map);
        }

        // Type 16 maps to eventId 5; other types map to type minus 1, so a show (3) becomes 2 and
        // a click (4) becomes 3.
        if (type == 16) {
            adsOnNewEvent(5, childConfig, "");
        } else {
            adsOnNewEvent(type - 1, childConfig, creativeId);
        }

        // Counts interstitial shows, interstitial clicks and video completions towards level
        // events; the completion count is stored under the key video_click_level.
        if (type == 3 && childConfig.adzType == AdzConfigParser.ADS_TYPE_INTERS) {
            handleAdsLevel(UserApp.curApp(), "inters_show_level");
        } else if (type == 4 && childConfig.adzType == AdzConfigParser.ADS_TYPE_INTERS) {
            handleAdsLevel(UserApp.curApp(), "inters_click_level");
        } else if (type == 16 && childConfig.adzType == AdzConfigParser.ADS_TYPE_VIDEO) {
            handleAdsLevel(UserApp.curApp(), "video_click_level");
        }

        // For union type 3 units with a times limit other than 0,0,0,0, types 1 to 4 increase a
        // counter keyed by adzType, adzId and type minus 1. For example, a type 3 report for
        // adzType 2 and adzId 7 counts under 2_7_all_2.
        if (childConfig.adzUnionType == 3
                && childConfig.timesLimit != null
                && !TextUtils.equals(childConfig.timesLimit, "0,0,0,0")
                && (type == 1 || type == 2 || type == 3 || type == 4)) {
            NumUtil.getInstance().setNumCount(childConfig.adzType + "_" + childConfig.adzId + "_all_" + (type - 1));
        }
    }

    /**
     * Fields shared by every server report; getReportParam reads upType, isSubPlat and pPlatId
     * back from this map, so the two methods must be used together.
     */
    private HashMap<String, Object> getReportMap(DAUAdmobChildConfig config, int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", config.adzType);
        map.put("platformId", config.platformId);
        map.put("adzPlat", config.adzPlat);
        map.put("adzId", config.adzId);
        map.put("adIdVals", config.virId);
        map.put("setId", config.setId);
        map.put("flowGroupId", config.flowGroupId);
        map.put("rotaId", config.rotaId);
        map.put("adzReserved", config.adzReserved);
        map.put("setReserved", config.setReserved);
        map.put("flowGroupReserved", config.flowGroupReserved);
        map.put("rotaReserved", config.rotaReserved);
        map.put("sdkVer", 2.32);
        map.put("device_memory_size", AppUtil.getDevMemory());
        map.put("day_of_week", AppUtil.getDayOfWeek());
        map.put("life_first", AppUtil.isNewUser());
        map.put("error_msg", ErrorMsgReportManager.getInstance().getErrorMsgJson());
        map.put("upType", type);
        map.put("isSubPlat", 3);
        map.put("pPlatId", config.pPlatId);
        AppUtil.putApiSourceMessage(map);
        return map;
    }

    /**
     * 参数拼接
     */
    private String getReportParam(HashMap<String, Object> map) {
        // Appends the three fields to whatever getParam builds from the map; the map must come
        // from getReportMap, or these fields read as null.
        String param = DAUAdzReport.getInstance().getParam(map);
        param = param + "&upType=" + map.get("upType");
        param = param + "&isSubPlat=" + map.get("isSubPlat");
        param = param + "&pPlatId=" + map.get("pPlatId");
        return param;
    }

    /**
     * Uses the same id normalisation as isApiAdsPlat, with two base ids that match.
     */
    private boolean isUnityPlat(int platformId) {
        if (platformId > 10000) {
            platformId = platformId / 100;
        }
        if (platformId == 642 || platformId == 244) {
            return true;
        }
        return false;
    }

}
