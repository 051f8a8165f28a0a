/*
 * Turns ad lifecycle callbacks for one mediation child platform (request, fill, failure, show,
 * click, price, video completion, close) into two kinds of server report: a query-string report
 * sent through DAUAdzReport and a map report sent through ConsentChecker, plus named analytics
 * events through CommonEventHelper and EventLogUtil. Every public report method resolves a
 * DAUAdmobChildConfig from the ad id and user id. Only a request (upType 1) looks the config up in
 * DAUAdzManager and caches it, so later callbacks for an id whose request was never reported find
 * no config and are dropped. Request times, the pending show time, bidding prices and show-timeout
 * messages stay on the singleton between calls, so callbacks are expected in request, fill, show,
 * click or complete, close order.
 */
package com.jh.report;

import stats.ClickNumHelper;
import stats.GameStateHelper;
import stats.StatEventUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.CommonEventHelper;
import com.common.common.UserApp;
import com.common.common.utils.EventLogUtil;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.TypeUtil;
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
 * Process-wide singleton. Its maps and flags carry state from one ad callback to the next, so all
 * callers must share the instance from getInstance.
 */
public class IronsourceReportManager {

    private static final String TAG = "IronsourceReportManager--";
    private static volatile IronsourceReportManager instance = null;

    /**
     * Upper bound in seconds for fill and back times; e.g. a fill that took 400000 ms becomes 400
     * s and is reported as 300.
     */
    private final double limitTime = 300;

    /**
     * Request start time in milliseconds per raw idValue, written by reportRequestAd and read by
     * the fill and error reports to compute elapsed time; entries are overwritten, never removed.
     */
    private Map<String, Long> admobChildRequestTimeConfig = new HashMap<>();
    /**
     * Config of the ad awaiting a show timeout, keyed by its adz code number, which is also the
     * Message.what used by ShowTimeoutHandler.
     */
    private Map<Integer, DAUAdmobChildConfig> mDisplayingConfig = new HashMap<>();

    /**
     * Set by each show report. The first click or video completion after it clears its flag, so
     * only one full click report and one completion report go out per show.
     */
    private boolean canReportClick = false;
    private boolean canReportVideoCompleted = false;

    /**
     * Bidding prices saved per idValue by saveBiddingPrice and merged into, then removed by, the
     * next show report for that id.
     */
    private Map<String, Map<String, String>> childWinPriceMaps = new ConcurrentHashMap<>();

    /**
     * Config cache keyed by userId concatenated with the space-stripped idValue, filled only by
     * request reports.
     */
    private Map<String, DAUAdmobChildConfig> localChildConfig = new HashMap<>();

    /**
     * Each holds at most one pending show: the show time in epoch seconds and the idValue it
     * belongs to. It is cleared on every new show of that kind and on a close.
     */
    private HashMap<String, String> videoShowTimeMap = new HashMap<>();
    private HashMap<String, String> interShowTimeMap = new HashMap<>();
    private ConcurrentHashMap<String,String> creativeIdMap = new ConcurrentHashMap<>();

    /**
     * Click-count thresholds paired by index with ads_clcik_levels; reaching the count at index j
     * emits level ads_clcik_levels[j].
     */
    private final int[] ads_clcik_nums = new int[]{1, 3, 5, 10, 20, 50, 100, 200, 500, 1000};
    private final int[] ads_clcik_levels = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    private ShowTimeoutHandler mShowTimeoutHandler = null;

    private IronsourceReportManager() {
        mShowTimeoutHandler = new ShowTimeoutHandler();
    }

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a partly built
     * instance.
     */
    public static IronsourceReportManager getInstance() {
        if (instance == null) {
            synchronized (IronsourceReportManager.class) {
                if (instance == null) {
                    instance = new IronsourceReportManager();
                }
            }
        }

        return instance;
    }

    /**
     * Reports an interstitial that is being served as a video under the video code, so new events
     * count it as video.
     */
    private String getNewEventAdzCode(@NonNull DAUAdmobChildConfig childConfig) {
        if (isIntToVideo(childConfig)) {
            return AdzConfigParser.ADS_CODE_VIDEO;
        }
        return childConfig.adzCode;
    }

    /**
     * Returns null for an empty id. When isOnLine is true (only for upType 1) it asks
     * DAUAdzManager by user and id, falls back to its ironsourceChildConfigs map and caches the
     * result, even null. Otherwise it reads the cache only. Spaces are stripped first, so "ab c"
     * and "abc" share one entry.
     */
    private DAUAdmobChildConfig getChildConfig(String userId, String idValue, boolean isOnLine) {
        if (TextUtils.isEmpty(idValue)) {
            return null;
        }

        idValue = idValue.replaceAll(" ", "");
        if (isOnLine) {
            DAUAdmobChildConfig config = DAUAdzManager.getInstance().getChildConfig(userId, idValue);
            if (config == null) {
                config = DAUAdzManager.getInstance().ironsourceChildConfigs.get(idValue);
            }
            localChildConfig.put(userId + idValue, config);

            return config;
        } else {
            return localChildConfig.get(userId + idValue);
        }
    }

    /**
     * Builds the common field set shared by both report channels; isSubPlat is always 5 here.
     */
    private HashMap<String, Object> getReportMap(DAUAdmobChildConfig childConfig, int upType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", childConfig.adzType);
        map.put("platformId", childConfig.platformId);
        map.put("adzPlat", childConfig.adzPlat);
        map.put("adzId", childConfig.adzId);
        map.put("adIdVals", childConfig.virId);
        map.put("setId", childConfig.setId);
        map.put("flowGroupId", childConfig.flowGroupId);
        map.put("rotaId", childConfig.rotaId);

        map.put("adzReserved", childConfig.adzReserved);
        map.put("setReserved", childConfig.setReserved);
        map.put("flowGroupReserved", childConfig.flowGroupReserved);
        map.put("rotaReserved", childConfig.rotaReserved);
        map.put("sdkVer", 2.32);
        map.put("device_memory_size", AppUtil.getDevMemory());
        map.put("day_of_week", AppUtil.getDayOfWeek());
        map.put("life_first", AppUtil.isNewUser());

        map.put("error_msg", ErrorMsgReportManager.getInstance().getErrorMsgJson());
        map.put("upType", upType);
        map.put("isSubPlat", 5);
        map.put("pPlatId", childConfig.pPlatId);

        AppUtil.putApiSourceMessage(map);
        return map;
    }

    /**
     * upType, isSubPlat and pPlatId are appended by hand after the query string that
     * DAUAdzReport.getParam builds from the map.
     */
    private String getReportParam(HashMap<String, Object> reportMap) {
        String param = DAUAdzReport.getInstance().getParam(reportMap);
        param += "&upType=" + reportMap.get("upType");
        param += "&isSubPlat=" + reportMap.get("isSubPlat");
        param += "&pPlatId=" + reportMap.get("pPlatId");
        return param;
    }

    private void reportSever(String idValue, int upType, String userId) {
        reportSever(idValue, upType, 0, userId);
    }

    private void reportSever(String idValue, int upType, String creativeId, String userId) {
        reportSever(idValue, upType, 0, null, 0, creativeId, userId);
    }

    private void reportSever(String idValue, int upType, double fillTime, String userId) {
        reportSever(idValue, upType, fillTime, null, 0, "", userId);
    }

    private void reportSever(String idValue, int upType, String showPrice, int priceType, String userId) {
        reportSever(idValue, upType, 0, showPrice, priceType, "", userId);
    }

    /**
     * Central reporter for every upType. Type 1 refreshes the config cache, every other type reads
     * it, and a missing config drops the report. It then adds type-specific fields, sends the
     * query-string and map reports, emits the matching new event, bumps local show or click
     * counters and, for union type 5 with a times limit, the per-slot counter.
     */
    private void reportSever(String idValue, int upType, double fillTime, String showPrice, int priceType, String creativeId, String userId) {
        boolean isOnline = upType == 1;
        DAUAdmobChildConfig childConfig = getChildConfig(userId, idValue, isOnline);
        if (childConfig == null) {
            log("reportSever childConfig null idValue " + idValue);
            return;
        }
        // On show, platform ids accepted by isUnityPlat set a shared-preferences flag.
        if (upType == 3) {
            if (isUnityPlat(childConfig.platformId)) {
                // Unity 广告已通过 show 展示的标识
                SharedPreferencesUtil.getInstance().setBoolean("UNITY_IS_SHOW_FLAG", true);
            }
        }

        HashMap<String, Object> reportMap = getReportMap(childConfig, upType);

        // param is built before the type-specific fields below, so fields put only into reportMap,
        // such as pos for banner clicks, never reach the query-string report.
        String param = getReportParam(reportMap);
        if (upType == 4 && childConfig.adzType == AdzConfigParser.ADS_TYPE_BANNER) {
            reportMap.put("pos", BannerCantiner.lastClickPosition);
        }

        // Price fields are sent only for upType 22 with a non-empty price and a non-zero
        // priceType; reportPrice always passes priceType 1.
        if (!TextUtils.isEmpty(showPrice) && priceType != 0) {
            if (upType == 22) {
                param += "&showPrice=" + showPrice + "&priceType=" + priceType + DAUAdzReport.getInstance().getGameValueParam(childConfig.adzCode);
                reportMap.put("showPrice", TypeUtil.parseDouble(showPrice));
                reportMap.put("priceType", priceType);
                reportMap.putAll(ConsentChecker.getInstance().getGameValueParam(childConfig.adzCode));
            }
        }
        // fillTime arrives in milliseconds and is converted to seconds; 0 means unknown and is
        // skipped. Negative values become -1 and values above limitTime are capped. E.g. 2340 ms
        // gives 2.34 s, written as fillTime=2.3 for upType 2 or backTime=2.3 for upType 23.
        double costTime = fillTime;
        if (costTime != 0) {
            costTime = costTime / 1000;
            if (costTime < 0) {
                costTime = -1;
            }
            if (costTime > limitTime) {
                costTime = limitTime;
            }
            if (upType == 2) {
                param += "&fillTime=" + String.format(Locale.US, "%.1f", costTime);
                reportMap.put("fillTime", costTime);
            } else if (upType == 23) {
                param += "&backTime=" + String.format(Locale.US, "%.1f", costTime);
                reportMap.put("backTime", costTime);
            }
        }

        log(" upType : " + upType + " adzType : " + childConfig.adzType + " idValue : " + idValue + " platformId:" + childConfig.platformId + " pPlatId " + childConfig.pPlatId + " adzId : " + childConfig.adzId);

        // Show reports carry value-weighted game params, while click and video-completion reports
        // carry plain game params.
        if (upType == 3 || upType == 4 || upType == 16) {
            if (upType == 3)  {
                param += DAUAdzReport.getInstance().getGameValueParam(childConfig.adzCode);
                reportMap.putAll(ConsentChecker.getInstance().getGameValueParam(childConfig.adzCode));
            } else  {
                param += DAUAdzReport.getInstance().getGameParam();
                reportMap.putAll(ConsentChecker.getInstance().getGameParam());
            }

            // Recording the show time here lets reportCloseAd compute how long the ad stayed open;
            // a new show overwrites an earlier pending show of the same kind.
            if (upType == 3) {
                if (AdzConfigParser.ADS_TYPE_VIDEO == childConfig.adzType) {
                    log("IronSource 子平台 存储视频播放时间 ");
                    videoShowTimeMap.clear();
                    videoShowTimeMap.put("videoShowTime",String.valueOf(System.currentTimeMillis() / 1000));
                    videoShowTimeMap.put("idValue",idValue);
                } else if (AdzConfigParser.ADS_TYPE_INTERS == childConfig.adzType) {
                    log("IronSource 子平台 存储插屏播放时间");
                    interShowTimeMap.clear();
                    interShowTimeMap.put("interShowTime",String.valueOf(System.currentTimeMillis() / 1000));
                    interShowTimeMap.put("idValue",idValue);
                }
                // A show that arrives before the delay posted by postShowTimeOut cancels the
                // timeout message for this adz code.
                removeShowTimeOut(AdsUtil.getInstance().getAdzCodeNum(childConfig.adzCode));

                // Saved bidding prices ride along on one show report and are then discarded.
                Map<String, String> winPriceMap = childWinPriceMaps.get(idValue);
                if (winPriceMap != null) {
                    reportMap.putAll(winPriceMap);
                    childWinPriceMaps.remove(idValue);
                }
            }
        }
        // creative_id goes only into the map report, and only for platform ids accepted by
        // isApiAdsPlat.
        if (!TextUtils.isEmpty(creativeId) && isApiAdsPlat(childConfig.platformId)) {
            reportMap.put("creative_id",creativeId);
        }
        // 旧的点位数据上报
        DAUAdzReport.getInstance().reportSever(param);
        // 新的点位数据上报
        if (upType == 3) {
            // Show reports go out in real time; all other types use the normal reportEventSever
            // path.
            ConsentChecker.getInstance().reportEventSeverRealTime(reportMap);
        } else {
            ConsentChecker.getInstance().reportEventSever(reportMap);
        }
        // The new-event index is upType - 1, so show 3 maps to 2 and click 4 to 3, while video
        // completion 16 is mapped to 5 explicitly. Indices other than 2, 3, 5 and SHOW_TIMEOUT
        // emit nothing in adsOnNewEvent.
        if (upType == 16) {
            adsOnNewEvent(5, childConfig, "");
        } else {
            adsOnNewEvent(upType - 1, childConfig, creativeId);
        }
        // 统计插屏展示、插屏点击和视频完成次数
        if (upType == 3 && childConfig.adzType == AdzConfigParser.ADS_TYPE_INTERS) {
            handleAdsLevel(UserApp.curApp(), "inters_show_level");
        } else if (upType == 4 && childConfig.adzType == AdzConfigParser.ADS_TYPE_INTERS) {
            handleAdsLevel(UserApp.curApp(), "inters_click_level");
        } else if (upType == 16 && childConfig.adzType == AdzConfigParser.ADS_TYPE_VIDEO) {
            handleAdsLevel(UserApp.curApp(), "video_click_level");
        }

        // Counter key format is adzType_adzId_all_(upType-1); e.g. adzType 2, adzId 7 and a show
        // give "2_7_all_2". Only types 1 to 4 count, and a timesLimit of "0,0,0,0" disables
        // counting.
        if (childConfig.adzUnionType == 5) {
            if (childConfig.timesLimit != null && !TextUtils.equals(childConfig.timesLimit, "0,0,0,0")) {
                if (upType == 1 || upType == 2 || upType == 3 || upType == 4) {
                    NumUtil.getInstance().setNumCount(
                            childConfig.adzType + "_" + childConfig.adzId + "_" + "all" + "_" + (upType - 1));
                }
            }
        }
    }


    // 新点位事件上报：2 展示，3 点击，5 视频完成，其余按事件下标上报
    public void adsOnNewEvent(int upType, @NonNull DAUAdmobChildConfig childConfig, String creativeId) {
        // Show events skip banners. Interstitials and codes starting with the splash2 prefix go to
        // insert_show, and other types go to the generic show event. Indices other than 2, 3, 5
        // and SHOW_TIMEOUT fall through every branch and emit nothing.
        if (upType == 2) {
            if (childConfig.adzType == AdzConfigParser.ADS_TYPE_BANNER){
                return;
            } else {
                if (childConfig.adzType == AdzConfigParser.ADS_TYPE_INTERS
                        || (!TextUtils.isEmpty(childConfig.adzCode) && childConfig.adzCode.startsWith(AdzConfigParser.ADS_CODE_SPLASH2))) {
                    adsOnInsertShowNewEvent(childConfig, creativeId);
                } else {
                    adsOnAdShowNewEvent(childConfig, creativeId);
                }
            }
        } else if (upType == 5 || upType == AdEventNames.Events.SHOW_TIMEOUT) {
            HashMap<String, Object> map = createBaseNewEvent(childConfig);
            map.put("jhsdk","ironsource");
            // int_video is added to completion events only for union type 0 configs.
            if (upType == 5) {
                if (childConfig.adzUnionType == 0) {
                    map.put("int_video", isIntToVideo(childConfig) ? 1 : 0);
                }
            }

            map.putAll(GameStateHelper.getInstance().getEventParams());
            // The event name is looked up by index in AdEventNames.Events.NAMES, so upType must be
            // a valid index there.
            CommonEventHelper.onNewEvent(AdEventNames.Events.NAMES[upType], map, new int[]{1, 4});
        } else if (upType == 3) {
            adsOnClickNewEvent(childConfig, creativeId, 0);
        }
    }

    /**
     * Error events use only the cached config, so an error for an id whose request was not
     * reported is dropped. upType is the event-name index: 6 for request failure, 7 for show
     * failure.
     */
    public void adsOnNewEventError(String idValue, int upType, int errorCode, String msg, String userId) {
        DAUAdmobChildConfig childConfig = getChildConfig(userId, idValue, false);
        if (childConfig == null) {
            return;
        }

        HashMap<String, Object> map = createBaseNewEvent(childConfig);
        map.put("jhsdk","ironsource");
        map.put("adzErrorCode", errorCode);
        map.put("adzErrorMsg", msg);
        map.putAll(GameStateHelper.getInstance().getEventParams());

        CommonEventHelper.onNewEvent(AdEventNames.Events.NAMES[upType], map, new int[]{1, 4});
    }

    /**
     * Fields common to every new event. adzCode goes through getNewEventAdzCode, so interstitials
     * served as video appear under the video code.
     */
    private HashMap<String, Object> createBaseNewEvent(DAUAdmobChildConfig childConfig) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("appId", DAUAdzManager.getInstance().appId);
        map.put("adzId", childConfig.adzId);
        map.put("platId", childConfig.platformId);
        map.put("pplatid", childConfig.pPlatId);
        map.put("adzCode", getNewEventAdzCode(childConfig));
        map.put("setId", childConfig.setId);
        map.put("flowGroupId", childConfig.flowGroupId);
        map.put("rotaId", childConfig.rotaId);


        return map;
    }

    /**
     * reClickType 0 marks the first, deduplicated click after a show; 1 marks a repeat click that
     * reportClickAd does not send as a full report.
     */
    private void adsOnClickNewEvent(@NonNull DAUAdmobChildConfig childConfig, String creativeId, int reClickType) {
        HashMap<String, Object> map = createBaseNewEvent(childConfig);
        map.put("jhsdk","ironsource");
        map.put("creative_id", creativeId);
        map.put("reClick", reClickType);
        // int_video is attached for interstitials served as video (value 1) and for plain video
        // codes under union type 0 (value 0).
        if (isIntToVideo(childConfig) || (childConfig.adzUnionType == 0 && TextUtils.equals(childConfig.adzCode, AdzConfigParser.ADS_CODE_VIDEO))) {
            map.put("int_video", isIntToVideo(childConfig) ? 1 : 0);
        }
        log("dbt_ad_click creativeId: " + creativeId + " reClick（0 去重之后的点击，1 未去重部分点击）：" + reClickType);
        map.putAll(ConsentChecker.getInstance().getGameValueParam(childConfig.adzCode));
        CommonEventHelper.onNewEvent(AdEventNames.Events.NAMES[3], map, new int[]{1, 4});
    }

    /**
     * 是否是将插屏替换为视频
     */
    private boolean isIntToVideo(DAUAdmobChildConfig childConfig) {
        // True only for union type 0 configs with the interstitial code while DAUAdzManager has
        // the swap turned on.
        return childConfig.adzUnionType == 0 && DAUAdzManager.getInstance().isIntToVideo() && TextUtils.equals(childConfig.adzCode, AdzConfigParser.ADS_CODE_INTERSTITAL);
    }


    private void adsOnInsertCloseNewEvent(DAUAdmobChildConfig config) {
        // A swapped interstitial is reported as a video completion instead of insert_close.
        if (isIntToVideo(config)) {
            log("adsOnInsertCloseNewEvent isIntToVideo true 不上报 insert_close 上报 dbt_ad_videoComplete");
            adsOnNewEvent(5, config, "");
            return;
        }

        HashMap<String, Object> map = createBaseNewEvent(config);

        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            map.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        if (GameStateHelper.getInstance().getModeDifficulty() != -1) {
            map.put("mode_difficulty", GameStateHelper.getInstance().getModeDifficulty());
        }

        map.putAll(ConsentChecker.getInstance().getGameParam(config.adzCode));

        EventLogUtil.onEvent("insert_close", map, 1, 4);
    }

    private void adsOnInsertShowNewEvent(DAUAdmobChildConfig childConfig, String creativeId) {
        // A swapped interstitial is reported through the generic show event instead of
        // insert_show.
        if (isIntToVideo(childConfig)) {
            log("adsOnInsertShowNewEvent isIntToVideo true 不上报 insert_show 上报 dbt_ad_show");
            adsOnAdShowNewEvent(childConfig, creativeId);
            return;
        }

        HashMap<String, Object> map = createBaseNewEvent(childConfig);

        map.put("creative_id", creativeId);
        if (GameStateHelper.getInstance().getModeDifficulty() != -1) {
            map.put("mode_difficulty", GameStateHelper.getInstance().getModeDifficulty());
        }
        log("insert_show creativeId: " + creativeId);

        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            map.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }

        map.putAll(ConsentChecker.getInstance().getGameValueParam(childConfig.adzCode));
        EventLogUtil.onEvent("insert_show", map, 1, 4);
    }

    private void adsOnAdShowNewEvent(@NonNull DAUAdmobChildConfig childConfig, String creativeId) {
        HashMap<String, Object> map = createBaseNewEvent(childConfig);

        map.put("jhsdk","ironsource");
        map.put("creative_id", creativeId);
        if (childConfig.adzUnionType == 0) {
            map.put("int_video", isIntToVideo(childConfig) ? 1 : 0);
        }
        log("dbt_ad_show creativeId: " + creativeId);

        // adz_type 4 marks a swapped interstitial; other ads keep their configured type.
        map.put("adz_type", isIntToVideo(childConfig) ? 4 : childConfig.adzType);

        map.putAll(ConsentChecker.getInstance().getGameValueParam(childConfig.adzCode));
        EventLogUtil.onEvent(AdEventNames.Events.NAMES[2], map, 1, 4);
    }

    /**
     * Runs on the main looper. Message.what is the adz code number, used to find the config
     * registered by postShowTimeOut.
     */
    class ShowTimeoutHandler extends Handler {

        public ShowTimeoutHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * A timeout emits both the SHOW_TIMEOUT new event and an upType 24 server report; a null
         * config, for a code never registered, is ignored.
         */
        private void notifyShowTimeout(DAUAdmobChildConfig config) {
            if (config != null) {
                adsOnNewEvent(AdEventNames.Events.SHOW_TIMEOUT, config, "");
                reportShowTimeOut(config);
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            notifyShowTimeout(mDisplayingConfig.get(msg.what));
        }
    }

    /**
     * Uses the cached config, and codes that getAdzCodeNum maps to 0 or less get no timeout. The
     * delay comes from AdsUtil.getShowOutTime for the config's showTimeOut, and a later post for
     * the same code replaces the stored config.
     */
    public void postShowTimeOut(String idValue, String userId) {
        DAUAdmobChildConfig condfig = getChildConfig(userId, idValue, false);
        if (condfig != null) {
            int codeNum = AdsUtil.getInstance().getAdzCodeNum(condfig.adzCode);
            if (codeNum > 0 && mShowTimeoutHandler != null) {
                mDisplayingConfig.put(codeNum, condfig);
                mShowTimeoutHandler.sendEmptyMessageDelayed(codeNum, AdsUtil.getInstance().getShowOutTime(condfig.showTimeOut));
            }
        }
    }

    /**
     * Removes every pending timeout message with this code, not only the latest one.
     */
    public void removeShowTimeOut(int codeNum) {
        if (mShowTimeoutHandler != null) {
            mShowTimeoutHandler.removeMessages(codeNum);
        }
    }

    /**
     * The timeout report uses upType 24 with the common fields only.
     */
    private void reportShowTimeOut(DAUAdmobChildConfig config) {
        HashMap<String, Object> reportMap = getReportMap(config, 24);
        String param = getReportParam(reportMap);
        DAUAdzReport.getInstance().reportSever(param);

        ConsentChecker.getInstance().reportEventSever(reportMap);
    }

    private boolean isApiAdsPlat(int platformId) {
        // Ids above 10000 are divided by 100 before comparing, e.g. 52801 becomes 528 by integer
        // division.
        platformId = platformId > 10000 ? platformId / 100 : platformId;
        return platformId == 528;
    }

    private boolean isUnityPlat(int platformId) {
        platformId = platformId > 10000 ? platformId / 100 : platformId;
        return platformId == 642 || platformId == 244;
    }

    /**
     * 保存广告返回的bidding 竞价信息
     */
    public void saveBiddingPrice(String idValue, double winPrice, double losePrice, int losePlat) {
        // Prices are formatted with Locale.US and eight decimals, e.g. 0.0123 becomes
        // "0.01230000". An empty id saves nothing, and a second save before the show replaces the
        // first.
        if (!TextUtils.isEmpty(idValue)) {
            Map<String, String> hashMap = new HashMap<>(3);
            String sWinPrice = String.format(Locale.US, "%.8f", winPrice);
            String sLosePrice = String.format(Locale.US, "%.8f", losePrice);
            String sLosePlat = String.valueOf(losePlat);
            hashMap.put("winPrice", sWinPrice);
            hashMap.put("losePrice", sLosePrice);
            hashMap.put("losePlat", sLosePlat);
            childWinPriceMaps.put(idValue, hashMap);
        }
    }

    /**
     * The start time is stored before the report so that the fill or failure callback can compute
     * elapsed time.
     */
    public void reportRequestAd(String idValue, String userId) {
        admobChildRequestTimeConfig.put(idValue, System.currentTimeMillis());
        reportSever(idValue, 1, userId);
    }

    /**
     * Elapsed time stays 0 when no request time is stored, which reportSever treats as unknown and
     * omits.
     */
    public void reportRequestAdScucess(String idValue, String userId) {
        long fillMills = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long reqTime = admobChildRequestTimeConfig.get(idValue);
            fillMills = System.currentTimeMillis() - reqTime;
        }

        reportSever(idValue, 2, fillMills, userId);
    }

    public void reportRequestAdError(String idValue, int errorCode, String msg, String userId) {

        long fillMills = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long reqTime = admobChildRequestTimeConfig.get(idValue);
            fillMills = System.currentTimeMillis() - reqTime;
        }

        // The back-time report (upType 23) is sent only when the online parameter
        // REPORT_REQUEST_AD_FAIL parses as true, and the error event only when GameStateHelper
        // enables error events.
        if (TypeUtil.parseBoolean(CommonEventHelper.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false)) {
            reportSever(idValue, 23, fillMills, userId);
        }

        if (!GameStateHelper.getInstance().isErrorEventOpen()) {
            return;
        }

        adsOnNewEventError(idValue, 6, errorCode, msg, userId);
    }

    /**
     * Arms the single click and completion reports for this show. The flags are shared by all ids,
     * so a show of any ad rearms them.
     */
    public void reportShowAd(String idValue, String creativeId, String userId) {
        canReportClick = true;
        canReportVideoCompleted = true;
        reportSever(idValue, 3, creativeId, userId);
    }

    public void reportShowAdAdError(String idValue, int errorCode, String msg, String userId) {
        adsOnNewEventError(idValue, 7, errorCode, msg, userId);
    }

    public void reportRequestAdScucess(String idValue, String creativeId, String userId) {
        long fillMills = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long reqTime = admobChildRequestTimeConfig.get(idValue);
            fillMills = System.currentTimeMillis() - reqTime;
        }

        reportSever(idValue, 2, fillMills, null, 0, creativeId, userId);
    }

    /**
     * Without an armed show, a click only emits the click event with reClick 1. The first click
     * after a show clears the flag and sends the full upType 4 report.
     */
    public void reportClickAd(String idValue, String creativeId, String userId) {
        if (!canReportClick) {
            DAUAdmobChildConfig childConfig = getChildConfig(userId, idValue, false);
            if (childConfig == null) {
                return;
            }

            adsOnClickNewEvent(childConfig, creativeId, 1);
            return;
        }
        canReportClick = false;
        reportSever(idValue, 4, creativeId, userId);
    }

    public void reportPrice(String idValue, String pPrice, String userId) {
        reportSever(idValue, 22, pPrice, 1, userId);
    }

    /**
     * Only the first completion after a show is reported; later calls return until the next show.
     */
    public void reportVideoCompleted(String idValue, String userId) {
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted=false;
        reportSever(idValue, 16, userId);
    }


    public void reportVideoCompleted(String idValue, String creativeId, String userId) {
        if (!canReportVideoCompleted) {
            return;
        }

        canReportVideoCompleted = false;
        reportSever(idValue, 16, 0, null, 0, creativeId, userId);
    }

    /**
     * Splash closes emit insert_close only for splash2 codes. Interstitial closes report display
     * time and insert_close, video closes report display time only, and other types emit nothing.
     */
    public void reportCloseAd(String idValue, String userId) {
        DAUAdmobChildConfig childConfig = getChildConfig(userId, idValue, false);
        if (childConfig == null) {
            return;
        }

        if (childConfig.adzType == AdzConfigParser.ADS_TYPE_SPLASH) {
            if (!TextUtils.isEmpty(childConfig.adzCode) && childConfig.adzCode.startsWith(AdzConfigParser.ADS_CODE_SPLASH2)) {
                adsOnInsertCloseNewEvent(childConfig);
            }
            return;
        }
        if(childConfig.adzType == AdzConfigParser.ADS_TYPE_INTERS){
            reportInterCloseTime(childConfig,idValue);
            adsOnInsertCloseNewEvent(childConfig);
        } else if (childConfig.adzType == AdzConfigParser.ADS_TYPE_VIDEO) {
            reportVideoCloseTime(childConfig,idValue);
        }
    }

    /**
     * Display time is reported only when the pending show belongs to this idValue; a mismatch
     * discards the pending show, so a later close cannot use it.
     */
    private void reportVideoCloseTime(DAUAdmobChildConfig childConfig,String idValue) {
        String idValueStr = "";
        if (videoShowTimeMap.containsKey("idValue")) {
            idValueStr = videoShowTimeMap.get("idValue");
        }
        if (TextUtils.isEmpty(idValueStr) || !TextUtils.equals(idValueStr,idValue)) {
            videoShowTimeMap.clear();
            return;
        }
        long playTime = -1;
        if (videoShowTimeMap.containsKey("videoShowTime")) {
            String storedShowTime = videoShowTimeMap.get("videoShowTime");
            long showTime = TypeUtil.parseLong(storedShowTime, 0);
            // Times are whole epoch seconds; e.g. shown at 1000 and closed at 1045 gives 45.
            playTime = System.currentTimeMillis() / 1000 - showTime;
            videoShowTimeMap.clear();
        }
        reportPlayTime(childConfig, playTime);
    }

    private void reportInterCloseTime(DAUAdmobChildConfig childConfig,String idValue) {
        String idValueStr = "";
        if (interShowTimeMap.containsKey("idValue")) {
            idValueStr = interShowTimeMap.get("idValue");
        }
        if (TextUtils.isEmpty(idValueStr) || !TextUtils.equals(idValueStr,idValue)) {
            interShowTimeMap.clear();
            return;
        }
        long playTime = -1;
        if (interShowTimeMap.containsKey("interShowTime")) {
            String storedShowTime = interShowTimeMap.get("interShowTime");
            long showTime = TypeUtil.parseLong(storedShowTime, 0);
            playTime = System.currentTimeMillis() / 1000 - showTime;
            interShowTimeMap.clear();
        }
        reportPlayTime(childConfig, playTime);
    }

    /**
     * Negative times are dropped and times are capped at 3600 seconds. Both channels get
     * itstCloseTime under upType 13.
     */
    private void reportPlayTime(DAUAdmobChildConfig childConfig, long playTime) {
        if (playTime < 0) {
            return;
        }
        if (playTime > 60 * 60) {
            playTime = 60 * 60;
        }
        HashMap<String, Object> reportMap = getReportMap(childConfig, 13);
        String param = getReportParam(reportMap);
        param += "&itstCloseTime=" + playTime;
        DAUAdzReport.getInstance().reportSever(param);
        reportMap.put("itstCloseTime", playTime);
        ConsentChecker.getInstance().reportEventSever(reportMap);
    }

    private void log(String msg) {
        DAULogger.LogD(TAG + msg);
    }

    /**
     * Saves the level through ClickNumHelper before emitting the event named by the key.
     */
    private void onEventByAdsClickNum(Context context, String key, int level) {
        ClickNumHelper.saveClickLevel(context, key, level);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("level", level);
        StatEventUtil.onEvent(key, map, 1, 4);
    }

    /**
     * Counts interstitial shows, interstitial clicks and video completions, one key each. The
     * counter persists in app preferences and grows by one per call, and an event fires only when
     * the new count equals a threshold exactly: count 5 matches index 2 and emits level 3, while
     * count 7 emits nothing.
     */
    private void handleAdsLevel(Context context, String key) {
        int count = UserApp.curApp().getSharePrefParamIntValue(key, 0);
        count++;
        UserApp.curApp().setSharePrefParamIntValue(key, count);
        for (int j = 0; j < ads_clcik_nums.length; j++) {
            if (count == ads_clcik_nums[j]) {
                onEventByAdsClickNum(context, key, ads_clcik_levels[j]);
                break;
            }
        }
    }
}
