/*
 * Forms the abstract base for ad adapters. It holds the current zone and platform configuration, a
 * request state, a request-timeout timer and the bid and price fields, and turns each ad lifecycle
 * step (request, fill, show, click, video completion, failure, timeout and bid outcomes) into
 * reports. Most report paths send two forms: a query string built by getReportParam through
 * DAUAdzReport.reportSever, and a HashMap built by getReportHasMapParam through ConsentChecker.
 * Some paths also log analytics events through ProcessManager. Boolean flags such as
 * canReportClick, canReportVideoCompleted, canReportRequestError and canReportShowError are armed
 * by one step and consumed by a later one. Subclasses implement the abstract notify, handle,
 * finish and lifecycle methods and may override the price, mediation and extra-parameter hooks.
 */
package com.jh.adapters;

import stats.EventStat;
import stats.EventLogger;
import stats.GameNameHelper;
import stats.FirebaseConfigHelper;

import adevents.AdEventKeys;

import netutil.HttpUtil;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.adv.core.AdsManager;
import com.common.common.BaseGameHelper;
import com.common.common.UserAppHelper;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.ConfigUtils;
import com.common.common.utils.ProcessManager;
import com.common.common.workmanager.WorkExecutor;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.sdk.DAUAdzManager;
import com.jh.sdk.DAUAdzReport;
import com.jh.sdk.ConsentChecker;
import com.jh.utils.AdsUtil;
import com.jh.utils.AdsValueUtils;
import com.jh.utils.AppUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.ErrorMsgReportManager;
import com.jh.utils.NumUtil;
import com.jh.utils.ReportAppPurchaseManager;
import com.utils.AdsBidType;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class DAUAdsAdapter {
    public static final int ADPLAT_ID = 0;
    /**
     * The STATE_* values are what mState is compared against. These statics are not final, and
     * this class itself only ever assigns STATE_START, through setStateStart.
     */
    public static int STATE_FAIL = 2;
    public static int STATE_REQUEST = 3;
    public static int STATE_START = 0;
    /**
     * When the request timer fires, this string is passed to notifyRequestAdFail so the subclass
     * can tell a timeout apart from a network failure.
     */
    public final String REQUEST_TIMEOUT_ERROR = "requestTimeOut";
    public static int STATE_SUCCESS = 1;
    public static int FIRST_START = -1;
    protected DAUAdPlatDistribConfig adPlatConfig;
    protected DAUAdzBaseConfig adzConfig;
    protected ReaAdListener mReaAdListener;
    protected volatile ReadBannerAdListener readBannerAdListener;
    /**
     * Both flags are only stored and read back through setCanExplore/canExplore and
     * setCanReload/canReload. Nothing in this class acts on them.
     */
    protected boolean canExplore, canReload;
    protected Context ctx;
    /**
     * Holds at most one scheduled request timeout at a time. startTimer replaces it and stopTimer
     * shuts it down, so a fill must call stopTimer or the timeout task still runs.
     */
    protected ScheduledExecutorService reqTimeListenerTimer;
    public int reLoadTime;
    protected boolean isTimeOut = false;
    protected boolean isBidTimeOut = false;
    protected boolean canReportClick = false;
    protected boolean canReportUnionClick = false;
    protected boolean canReportVideoCompleted = false;
    protected boolean canReportUnionCompleted = false;
    protected boolean canReportRequestError = false;
    protected boolean canReportShowError = false;
    /**
     * This is the default delay in milliseconds used by the no-argument startTimer. For example,
     * the default of 2000 makes the timeout fire two seconds after the timer starts.
     */
    protected int reqOutTime = 2000;

    /**
     * Gates the server and analytics reports for request, fill, show, click, close and completion.
     * Listener callbacks, NumUtil counts and union (mediation) reports run even when it is false.
     */
    protected boolean canReportData = true;
    /**
     * Gates the bid request, bid success and bid failure reports, but not the bid-win report sent
     * by notifyBidPriceHeigh.
     */
    protected boolean canReportBidding = true;

    /**
     * WTF marks a waterfall (non-bidding) adapter. isBidding is true for any other type, and
     * isC2SBidding only for C2S.
     */
    private AdsBidType bidType = AdsBidType.WTF;
    protected double floorPrice = 0;
    protected double biddingPrice = 0;

    /**
     * The losing price and platform go into winPriceMap for show reports. losePlat stays -1 until
     * setLosePlat is called.
     */
    public double losePrice = 0;

    public int losePlat = -1;

    /**
     * Starts at construction time. isReachMaxCacheTime becomes true once more than one hour,
     * 3,600,000 ms, has passed since this value or the last setCacheBannerTime.
     */
    private long cacheBannerTime = System.currentTimeMillis();

    /**
     * These thresholds pair by index with ads_clcik_levels in handleAdsLevel. For example, the
     * 10th counted event matches index 3 and reports level 4. Counts that are not in the table
     * report nothing.
     */
    private static final int[] ads_clcik_nums = new int[]{1, 3, 5, 10, 20, 50, 100, 200, 500, 1000};
    private static final int[] ads_clcik_levels = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    /**
     * Both start times are epoch milliseconds stored as doubles. Fill and failure durations
     * subtract one of them, depending on isCacheRequest.
     */
    protected double startRequestTime;// 请求前的时间
    protected double startRotaRequestTime;// 开始本轮轮询的时间
    /**
     * Caps reported elapsed times at 300 seconds. For example, a 400,000 ms wait is reported as
     * 300.0.
     */
    private final double limitTime = 300;// 限制广告请求时间
    private volatile boolean isOutPlatC2SShowAdapter = false;
    public volatile boolean reloading;
    public String creativeId = "";

    /**
     * This is the SharedPreferences key set to true by setUnityShowFlag when a matching platform
     * shows.
     */
    protected final String UNITY_IS_SHOW_FLAG = "UNITY_IS_SHOW_FLAG";

    protected int mState = FIRST_START;


    /**
     * Object.clone makes a shallow copy, so the configs, listeners, timer and winPriceMap are
     * shared with the original. If the runtime class is not Cloneable, the stack trace is printed
     * and null is returned.
     */
    @Override
    public Object clone() {
        DAUAdsAdapter o = null;
        try {
            o = (DAUAdsAdapter) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public boolean canExplore() {
        return canExplore;
    }

    public boolean canReload() {
        return canReload;
    }

    /**
     * ReqCallBack gets true from reportWaterFallSuccess and reportRequestAdScucess, and false from
     * reportRequestAdFail. ShowCallBack comes from reportShowAd and ClickCallBack from
     * reportClickAd. Each fires whether or not canReportData allows reporting.
     */
    public interface ReaAdListener {
        void ReqCallBack(Boolean isReq);

        void ShowCallBack();

        void ClickCallBack();
    }

    /**
     * Stored in a volatile field by setBannerReadAdListener, so a thread other than the one that
     * set it reads the latest listener.
     */
    public interface ReadBannerAdListener {
        void BannerReqCallBack(boolean isReq);

        void BannerShowCallBack();
    }

    /***竞价相关参数 start ****/
    private String[] jhsdk_key = new String[]{"dbt", "admob"};

    protected volatile boolean isReceiveBidResult = false;

    public void setBiddingType(AdsBidType type) {
        bidType = type;
    }

    public void setBidAdPrice(double bidPrice) {
        biddingPrice = bidPrice;
    }

    public boolean isBidding() {
        return bidType != AdsBidType.WTF;
    }

    public boolean isC2SBidding() {
        return bidType == AdsBidType.C2S;
    }

    /**
     * Picks the price in order. A bidding adapter returns biddingPrice, even when it is 0.
     * Otherwise a positive SDK price from getSDKPrice wins, and if there is none, the configured
     * platform price is used. For example, a waterfall adapter with SDK price 0 and config price
     * 0.8 returns 0.8.
     */
    public Double getAdPrice() {
        if (isBidding()) {
            return biddingPrice;
        }
        // 使用SDK真实返回价格
        double sdkPrice = getSDKPrice();
        if (sdkPrice > 0) {
            return sdkPrice;
        }
        return adPlatConfig.price * 1;
    }

    public void setLosePrice(double losePrice) {
        this.losePrice = losePrice;
    }

    public double getLosePrice() {
        return losePrice;
    }

    public void setLosePlat(int losePlat) {
        this.losePlat = losePlat;
    }

    public int getLosePlat() {
        return losePlat;
    }

    // 使用SDK真实返回价格
    public double getSDKPrice() {
        return 0;
    }

    public void setCacheBannerTime(long cacheBannerTime) {
        this.cacheBannerTime = cacheBannerTime;
    }

    public boolean isReachMaxCacheTime() {
        return System.currentTimeMillis() - cacheBannerTime > 60 * 60 * 1000;
    }

    private volatile boolean isCanAddNumClickCount = false;
    private volatile boolean isBannerShow = false;//接入bid banner无展示

    /**
     * 设置创意ID
     */
    protected void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public Double getConfigAdPrice() {
        return floorPrice;
    }

    public Double getShowNumPercent() {
        return 0.0;
    }

    /**
     * Only stages the new configuration. The live adzConfig and adPlatConfig change when
     * setNewConfig runs later.
     */
    public void reSetConfig(DAUAdzBaseConfig newAdzConfig, DAUAdPlatDistribConfig newAdPlatConfig) {
        this.newAdzConfig = newAdzConfig;
        this.newAdPlatConfig = newAdPlatConfig;
    }

    protected DAUAdPlatDistribConfig newAdPlatConfig;
    protected DAUAdzBaseConfig newAdzConfig;

    public DAUAdPlatDistribConfig getNewAdPlatConfig() {
        return newAdPlatConfig;
    }

    /**
     * Swaps in the staged pair only when both are present, then clears them. A second call without
     * another reSetConfig therefore changes nothing.
     */
    public void setNewConfig() {
        if (newAdzConfig != null && newAdPlatConfig != null) {
            adzConfig = newAdzConfig;
            adPlatConfig = newAdPlatConfig;
            newAdzConfig = null;
            newAdPlatConfig = null;
        }
    }

    /**
     * 设置竞价底价,显示价格
     *
     * @param floorPrice
     */
    public void setFloorPrice(String floorPrice) {
        // Parses the string with ConfigUtils.parseDouble. The result is returned by
        // getConfigAdPrice, used as the bidding base price in reportMaxBidPriceRequestSuccess, and
        // compared exactly with 0.001 in isSpecialBannerFloorPriceConfig.
        this.floorPrice = ConfigUtils.parseDouble(floorPrice);
    }

    /**
     * 通知竞价价格上报
     */
    public void notifyReportBidPriceRequestFail(String errorMsg) {
        // Only a C2S adapter that preloads its bid records a failed receive against the
        // request-interval tracking. Success, in notifyBidPriceRequestSuccess, is recorded for
        // every bid type.
        if (getBiddingType() == AdsBidType.C2S && isPreLoadBid()) {
            recordAdReqInterReceiveMessage(false);
        }
        reportBidPriceRequestFail(errorMsg);
    }

    public void notifyBidPriceRequestSuccess() {
        recordAdReqInterReceiveMessage(true);
        reportBidPriceRequestSuccess();
    }

    /**
     * True for a C2S adapter that does not preload. Since isPreLoadBid returns false unless
     * overridden, every C2S adapter qualifies by default.
     */
    public boolean isRequestAndLoad(){
        return AdsBidType.C2S == bidType && !isPreLoadBid();
    }

    protected boolean isPreLoadBid() {
        return false;
    }

    public void setReqOutTime(int reqOutTime) {
        this.reqOutTime = reqOutTime;
    }

    /**
     * 设置广告绑定调用堆栈页面的监听
     *
     * @param listener
     */
    public void setReaAdListener(ReaAdListener listener) {
        mReaAdListener = listener;
    }

    public void setBannerReadAdListener(ReadBannerAdListener listener) {
        readBannerAdListener = listener;
    }

    /**
     * 广告失败回调到上层
     */
    public abstract void notifyRequestAdFail(String msg);

    /**
     * 广告请求完毕回调到上层
     */
    public abstract void notifyRequestAdSuccess();

    /**
     * Sends the show-timeout event and the upType 24 report, but only when canReportData is set.
     */
    public void notifyShowTimeOut() {
        if (canReportData){
            adsOnNewEvent(AdEventKeys.SHOW_TIMEOUT);//广告展示倒计时
            reportShowTimeOut();
        }
    }

    public abstract void notifyShowAd();

    public abstract void notifyShowAdError(int errroCode, String errMsg);

    public abstract void notifyClickAd();

    public abstract void requestTimeOut();

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public void setStateStart() {
        mState = STATE_START;
    }

    public int getState() {
        return mState;
    }

    public boolean getStateSuccess() {
        return mState == STATE_SUCCESS;
    }

    public boolean getStateFail() {
        return mState == STATE_FAIL;
    }

    public boolean getStateRequest() {
        return mState == STATE_REQUEST;
    }

    public boolean getStateStart() {
        return mState == STATE_START;
    }

    public void startTimer() {
        startTimer(reqOutTime);
    }

    /**
     * Rejects a negative delay without touching the current timer. Otherwise it clears the
     * per-show and per-request report flags and replaces any pending timeout, so only the latest
     * request can time out. The task runs on the executor thread: it sets isTimeOut, reports
     * upType 10, and calls notifyRequestAdFail with REQUEST_TIMEOUT_ERROR and then requestTimeOut.
     * Nothing in this class sets isTimeOut back to false.
     */
    public void startTimer(int initialDelay) {
        if (initialDelay < 0) {
            DAULogger.LogE("startTimer time < 0");
            return;
        }
        canReportClick = false;
        canReportVideoCompleted = false;
        canReportRequestError = false;
        canReportShowError = false;

        if (reqTimeListenerTimer != null) {
            reqTimeListenerTimer.shutdownNow();
            reqTimeListenerTimer = null;
        }
        reqTimeListenerTimer = WorkExecutor.createScheduledExecutor("ad-gpBid-adapter");
        reqTimeListenerTimer.schedule(new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                reportTimeOutFail();

                notifyRequestAdFail(REQUEST_TIMEOUT_ERROR);
                requestTimeOut();
            }
        }, initialDelay, TimeUnit.MILLISECONDS);
    }

    /**
     * Shuts the executor down so the scheduled timeout task no longer runs. It is a no-op when no
     * timer exists.
     */
    public void stopTimer() {
        if (reqTimeListenerTimer != null) {
            reqTimeListenerTimer.shutdownNow();
            reqTimeListenerTimer = null;
        }
    }

    /**
     * True only when the manager routes interstitials to video and this zone's code is the
     * interstitial code. Events for such a zone are then tagged as video.
     */
    protected boolean isIntToVideo() {
        return DAUAdzManager.getInstance().isIntToVideo()
                && TextUtils.equals(adzConfig.adzCode, AdzConfigParser.ADS_CODE_INTERSTITAL);
    }

    /**
     * Used for the adzCode of analytics events and revenue beans, so an interstitial routed to
     * video is reported under the video code.
     */
    protected String getNewEventAdzCode() {
        if (isIntToVideo()) {
            return AdzConfigParser.ADS_CODE_VIDEO;
        }
        return adzConfig.adzCode;
    }

    /**
     * 参数上报 事件上报
     *
     * @param eventIndex AdEventKeys.EVENT_NAMES 的下标
     */
    public void adsOnNewEvent(int eventIndex, int reClick) {

        // Only indexes 3, 4 and 5 log anything. Calls with other indexes, such as 0 from
        // reportRequestAd and 1 from reportRequest, produce no event.
        if (eventIndex == 3 || eventIndex == 4 || eventIndex == 5) {
            HashMap<String, Object> map = createBaseNewEvent();
            // jhsdk_key has two entries, so adzUnionType must be 0 or 1 here.
            map.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);

            // 激励视频 or 视频插屏 点击 完成
            if ((eventIndex == 3 || eventIndex == 5)
                    && (isIntToVideo() || TextUtils.equals(adzConfig.adzCode, AdzConfigParser.ADS_CODE_VIDEO))) {
                // Index 3 (click) and index 5 (completion) on a video zone, or on an interstitial
                // routed to video, carry int_video set to 1 or 0.
                map.put("int_video", isIntToVideo() ? 1 : 0);
            }
            // A click adds reClick (1 when the click came after the first reported click of a
            // show) and the creative id with game value parameters. Indexes 4 and 5 add the
            // general game event parameters instead.
            if (eventIndex == 3) {
                map.put("reClick", reClick);//广告点击类型
                map.put("creative_id", creativeId);//创意ID
                DAULogger.LogD("dbt_ad_click creativeId : " + creativeId);
                map.putAll(ConsentChecker.getInstance().getGameValueParam(adzConfig.adzCode));
            } else {
                map.putAll(GameNameHelper.getInstance().getEventParams());
            }
            ProcessManager.logEvent(AdEventKeys.EVENT_NAMES[eventIndex],
                    map, 1, 4);
        }
    }

    public void adsOnNewEvent(int eventIndex) {
        adsOnNewEvent(eventIndex, 0);
    }

    /**
     * Closing an interstitial routed to video logs the completion event (index 5) instead of
     * insert_close. Otherwise it logs insert_close with the optional difficulty and interstitial
     * name.
     */
    public void adsOnInsertCloseNewEvent() {
        if (!canReportData) {
            return;
        }
        // 激励视频 or 视频插屏 完成
        if (isIntToVideo()) {
            adsOnNewEvent(5);
            return;
        }
        HashMap<String, Object> map = createBaseNewEvent();
        if (GameNameHelper.getInstance().getModeDifficulty() != -1) {
            map.put("mode_difficulty", GameNameHelper.getInstance().getModeDifficulty());//模型分数段
        }
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            map.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        map.putAll(ConsentChecker.getInstance().getGameParam(adzConfig.adzCode));
        ProcessManager.logEvent("insert_close",
                map, 1, 4);
    }

    // 展示事件
    private void adsOnAdShowNewEvent() {
        // adz_type is forced to 4 for an interstitial routed to video, so such shows group with
        // video. Other zones use their configured type.
        HashMap<String, Object> map = createBaseNewEvent();
        map.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
        map.put("adz_type", isIntToVideo() ? 4 : adzConfig.adzType);
        map.put("creative_id", creativeId);//创意ID
        map.put("int_video", isIntToVideo() ? 1 : 0);
        DAULogger.LogD("dbt_ad_show creativeId : " + creativeId);

        map.putAll(ConsentChecker.getInstance().getGameValueParam(adzConfig.adzCode));
        ProcessManager.logEvent(AdEventKeys.EVENT_NAMES[2],
                map, 1, 4);
    }

    /**
     * Sends the special show-timeout event with the caller's showType and the configured adz_type.
     * There is no video remapping here.
     */
    public void adsOnAdTimeOutShowNewEvent(int showType) {
        DAULogger.LogDByDebug("上报特殊展示事件 ads_ad_show_timeout showType："+showType);
        HashMap<String, Object> map = createBaseNewEvent();
        map.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
        map.put("adz_type", adzConfig.adzType);
        map.put("creative_id", creativeId);//创意ID
        map.put("show_type", showType);//超时之前上报过展示事件
        DAULogger.LogD("ads_ad_show_timeout creativeId : " + creativeId);

        map.putAll(ConsentChecker.getInstance().getGameValueParam(adzConfig.adzCode));
        ProcessManager.logEvent("ads_ad_show_timeout",
                map, 1, 4);
    }

    /**
     * Same event as the public overload, but it reads the showType field declared below, which
     * starts at 0.
     */
    private void adsOnAdTimeOutShowNewEvent() {
        DAULogger.LogDByDebug("上报特殊展示事件 ads_ad_show_timeout showType："+showType);
        HashMap<String, Object> map = createBaseNewEvent();
        map.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
        map.put("adz_type", adzConfig.adzType);
        map.put("creative_id", creativeId);//创意ID
        map.put("show_type", showType);
        DAULogger.LogD("ads_ad_show_timeout creativeId : " + creativeId);

        map.putAll(ConsentChecker.getInstance().getGameValueParam(adzConfig.adzCode));
        ProcessManager.logEvent("ads_ad_show_timeout",
                map, 1, 4);
    }

    /**
     * Interstitial shows routed to video use the generic show event. Plain interstitials log
     * insert_show with the optional name and difficulty.
     */
    private void adsOnInsertShowNewEvent() {
        if (isIntToVideo()) {
            adsOnAdShowNewEvent();
            return;
        }
        HashMap<String, Object> map = createBaseNewEvent();
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            map.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        if (GameNameHelper.getInstance().getModeDifficulty() != -1) {
            map.put("mode_difficulty", GameNameHelper.getInstance().getModeDifficulty());//模型分数段
        }
        map.put("creative_id", creativeId);//创意ID
        DAULogger.LogD("insert_show creativeId : " + creativeId);
        map.putAll(ConsentChecker.getInstance().getGameValueParam(adzConfig.adzCode));
        ProcessManager.logEvent("insert_show",
                map, 1, 4);
    }

    // 出错 上报
    public void adsOnNewEventError(int eventIndex, int errorCode, String errorMsg) {
        // 后项数据 -- 请求失败
        if (eventIndex == 6) {
            // Request-failure events (index 6) are dropped unless GameNameHelper allows them.
            // Other error indexes are always logged.
            if (!GameNameHelper.getInstance().canReportRequestFail()) {
                return;
            }
        }

        HashMap<String, Object> map = createBaseNewEvent();
        map.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
        map.put("adzErrorCode", errorCode); // 出错 点击 完成 要传错误码
        map.put("adzErrorMsg", errorMsg);

        map.putAll(GameNameHelper.getInstance().getEventParams());
        ProcessManager.logEvent(AdEventKeys.EVENT_NAMES[eventIndex],
                map, 1, 4);
    }

    /**
     * Starts from the configured platform id with a parent id of 0. getExtraReportParameter may
     * override either one, and ConfigUtils.getInt falls back to those defaults when a value does
     * not convert.
     */
    private HashMap<String, Object> createBaseNewEvent() {
        int platId = adPlatConfig.platId;
        int pPlatId = 0;

        HashMap<String, Object> extraReportParameter = getExtraReportParameter();
        if (extraReportParameter != null) {
            if (extraReportParameter.containsKey("platformId")) {
                platId = ConfigUtils.getInt(extraReportParameter.get("platformId"), adPlatConfig.platId);
            }

            if (extraReportParameter.containsKey("pPlatId")) {
                pPlatId = ConfigUtils.getInt(extraReportParameter.get("pPlatId"), 0);
            }
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", DAUAdzManager.getInstance().appId);
        map.put("adzId", adzConfig.adzId);
        map.put("platId", platId);
        map.put("pplatid", pPlatId); // 错误统计 子平台Id
        map.put("adzCode", getNewEventAdzCode());
        map.put("setId", adzConfig.setId);
        map.put("flowGroupId", adzConfig.flowGroupId);
        map.put("rotaId", adzConfig.rotaId);
        return map;
    }

    public String getBannerClickPos() {
        return "";
    }

    /**
     * Logs a max_filled_value event with the network name, placement and revenue. Unlike the other
     * reports, it bypasses canReportData.
     */
    protected void reportFilledValueEvent(String adNetworkName, String placementId, double revenue) {
        HashMap<String, Object> map = new HashMap<>(5);
        map.put("adzCode", adzConfig.adzCode);
        map.put("flowGroupId", adzConfig.flowGroupId);

        map.put("platId", adPlatConfig.platId);
        map.put("adNetworkName", adNetworkName);
        map.put("placementId", placementId);

        map.put("error_revenue", revenue);
        ProcessManager.logSimpleEvent("max_filled_value", map, 1);
    }

    /**
     * 参数上报 上报是否满足请求条件
     *
     * @return true 满足，false 不满足
     */
    public boolean canShowFourLimit() {
        // Returns false while either configuration is missing. Otherwise NumUtil decides from the
        // platform's timesLimit string and the counts that setNumCount records.
        if (adzConfig != null && adPlatConfig != null) {
            return NumUtil.getInstance().canReqMaxNum(adzConfig, adPlatConfig.timesLimit,
                    getAdPlatId());
        } else {
            return false;
        }
    }

    public boolean isOutAdsPlat() {
        return adPlatConfig.ensure == 1;
    }

    public int getAdPlatId() {
        return adPlatConfig.platId;
    }

    public void reportJhAdvPrice() {
    }

    /**
     * Sends the price report as upType 22 in both forms. reportType arrives as a string, such as
     * 2500.0 for 0.0025 times 1e6, and is parsed back to a double for the map form.
     */
    public void reportAdvPrice(String reportType, int priceType) {
        String upType = "22";
        // 广告参数上报
        String reportPrice = getReportParam() + "&showPrice=" + reportType
                + "&priceType=" + priceType
                + "&upType=" + upType
                + DAUAdzReport.getInstance().getGameValueParam(adzConfig.adzCode);
        DAULogger.LogE("DAUAdsAdapter reportPrice : " + reportPrice);
        DAUAdzReport.getInstance().reportSever(reportPrice);
        HashMap<String, Object> map = getReportHasMapParam();
        map.putAll(ConsentChecker.getInstance().getGameValueParam(adzConfig.adzCode));
        map.put("showPrice", ConfigUtils.parseDouble(reportType));
        map.put("priceType", priceType);
        reportEventSever(map, Integer.parseInt(upType));

    }

    /**
     * Arms show-error reporting for this fill and tells the listener the request succeeded. It
     * sends no server report.
     */
    protected void reportWaterFallSuccess() {
        // 在本次轮询成功中，可以上报错误
        canReportShowError = true;
        if (null != mReaAdListener) {
            mReaAdListener.ReqCallBack(true);
        }
    }

    /**
     * 上报失败
     */
    protected void reportRequestAdFail(String msg) {
        // The listener hears of every failure. The server report needs canReportRequestError,
        // which reportRequestAd arms and this method consumes, so there is one report per request.
        // startTimer also clears the flag, so reportRequestAd must run after startTimer for a
        // failure to be reported.
        if (null != mReaAdListener) {
            mReaAdListener.ReqCallBack(false);
        }

        if (!canReportRequestError) {
            return;
        }
        canReportRequestError = false;
        if (!canReportData) {
            return;
        }
        // 在线参数控制是否上报请求失败耗时
        if (ConfigUtils.getBoolean(BaseGameHelper.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false)) {
            String report = getReportParam() + "&upType=23";
            /**
             * 埋点数据
             */
            double backTime = System.currentTimeMillis() - startRequestTime;
            // Cache requests measure from this adapter's own request start, others from the start
            // of the round. For example, 12,340 ms becomes 12.34 s and is sent as "12.3" in the
            // string form.
            if (isCacheRequest()) {
                backTime = System.currentTimeMillis() - startRequestTime;
            } else {
                backTime = System.currentTimeMillis() - startRotaRequestTime;
            }
            backTime = backTime / 1000.0;
            if (backTime > limitTime) {
                backTime = limitTime;
            }
            String backTimeStr = String.format(Locale.US, "%.1f", backTime);
            report = report + "&backTime=" + backTimeStr;
            reportSever(report);
            HashMap<String, Object> map = getReportHasMapParam();
            map.put("backTime", backTime);
            reportEventSever(map, 23);
        }
        // The failure analytics event (index 6) is logged even when the online switch is off,
        // subject to GameNameHelper.canReportRequestFail.
        adsOnNewEventError(6, 0, msg);
    }

    /**
     * 上报成功
     */
    protected void reportRequestAdScucess() {
        // 成功后可以上报失败事件
        canReportShowError = true;
        // Arms show-error reporting and notifies the listener. The union fill report goes out
        // before the canReportData gate, so mediation reporting still happens when normal
        // reporting is off.
        if (null != mReaAdListener) {
            mReaAdListener.ReqCallBack(true);
        }

        reportUnionRequestSuccess();

        if (!canReportData) {
            return;
        }
        reportRequest();
    }

    /**
     * 上报请求成功及填充耗时
     */
    protected void reportRequest() {
        // Computes fill time the same way as the failure path: it picks the start time by
        // isCacheRequest, converts to seconds and caps at limitTime. It then sends upType 2 with
        // the time and the formatted win price.
        double fillTime;
        if (isCacheRequest()) {
            fillTime = System.currentTimeMillis() - startRequestTime;
        } else {
            fillTime = System.currentTimeMillis() - startRotaRequestTime;
        }
        fillTime = fillTime / 1000.0;
        if (fillTime > limitTime) {
            fillTime = limitTime;
        }
        String fillTimeStr = String.format(Locale.US, "%.1f", fillTime);
        reportSever(getReportParam() + "&upType=2&fillTime=" + fillTimeStr);
        adsOnNewEvent(1);
        HashMap<String, Object> map = getReportHasMapParam();
        map.put("fillTime", fillTime);
        double adPriceDouble = getAdPrice();
        // The negated test also zeroes NaN as well as negative prices. A price of 0.0025 is then
        // formatted as "0.00250000".
        if (!(adPriceDouble > 0)) {
            adPriceDouble = 0;
        }
        String winPrice = String.format(Locale.US, "%.8f", adPriceDouble);
        DAULogger.LogE("价格上报相关 -adzType-" + adzConfig.adzType + "-请求成功 耗时 : " + fillTimeStr
                + "-platId-" + adPlatConfig.platId + " winPrice " + winPrice);
        map.put("winPrice", winPrice);
        reportEventSever(map, 2);
    }

    /**
     * 上报请求
     */
    protected void reportRequestAd() {
        /**
         * 先重置变量
         */
        startRequestTime = System.currentTimeMillis();
        // startRequestTime was reset above. Arming this flag lets exactly one later
        // reportRequestAdFail send its failure report.
        canReportRequestError = true;
        // 联盟平台的请求
        if (isBidding()) {
            // Bidding adapters also send the union request report, which clears the union click
            // and completion flags. It is a no-op unless getMediationType is positive.
            reportUnionRequest();
        }

        if (!canReportData) {
            return;
        }

        String reportStrRequest = getReportParam()
                + "&upType=1";
        reportSever(reportStrRequest);
        adsOnNewEvent(0);
        HashMap<String, Object> map = getReportHasMapParam();
        reportEventSever(map, 1);
    }

    /**
     * Sends one bid-request report for each child id whose bidding value is 1. It does nothing
     * when the list is null or empty.
     */
    protected void reportChildBidRequest() {
        List<VirIds> mVirIds = adPlatConfig.admobPlatVirIds;
        if (mVirIds == null || mVirIds.isEmpty()) {
            return;
        }
        for (VirIds mVirId : mVirIds) {
            if (mVirId.getBidding() == 1) {
                reportBidPriceRequest(mVirId.getPlatformId(), mVirId.getAdzPlat(), mVirId.getVirId(), getMediationType(), adPlatConfig.platId);
            }
        }
    }

    protected int getMediationType() {
        return 0;
    }

    private void reportSever(final String url) {
        DAUAdzReport.getInstance().reportSever(url);
    }

    /**
     * upType 3 (show) goes through the real-time call. Every other upType uses the regular call.
     */
    private void reportEventSever(HashMap<String, Object> map, int upType) {
        map.put("upType", upType);
        if (upType == 3) {
            ConsentChecker.getInstance().reportEventSeverRealTime(map);
        } else {
            ConsentChecker.getInstance().reportEventSever(map);
        }
    }

    /**
     * Always uses the regular call, so union show reports with upType 3 avoid the real-time path
     * that reportEventSever would pick.
     */
    private void reportEventSeverUnion(HashMap<String, Object> map, int upType) {
        map.put("upType", upType);
        ConsentChecker.getInstance().reportEventSever(map);
    }

    private void setUnityShowFlag() {
        // Platform ids above 10000 are divided by 100 before comparing. For example, 64201 becomes
        // 642 and would set the flag, as would 244.
        int platform = getAdPlatId();
        if (platform > 10000) {
            platform = platform / 100;
        }
        if (platform == 642 || platform == 244) {
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
            sp.setBoolean(UNITY_IS_SHOW_FLAG, true);
        }
    }

    /**
     * 上报展示
     */
    protected void reportShow(final String pid, int showType) {
        // A show arms exactly one click report and one completion report. reportClick and
        // reportVideoComplete consume these flags.
        canReportClick = true;
        canReportVideoCompleted = true;
        String reportStr = getReportParam();
        HashMap<String, Object> map = getReportHasMapParam();
        // 添加胜方价格相关的信息
        String winPrice = String.format(Locale.US, "%.8f", getAdPrice());
        String losePrice = String.format(Locale.US, "%.8f", getLosePrice());
        String losePlat = String.valueOf(getLosePlat());
        winPriceMap.put("winPrice", winPrice);
        winPriceMap.put("losePrice", losePrice);
        winPriceMap.put("losePlat", losePlat);
        reportStr += DAUAdzReport.getInstance().getGameValueParam(adzConfig.adzCode) + "&upType=3&winPrice=" + winPrice + "&losePrice=" + losePrice + "&losePlat=" + losePlat;
        reportSever(reportStr);
        map.putAll(ConsentChecker.getInstance().getGameValueParam(adzConfig.adzCode));
        map.putAll(winPriceMap);
        reportEventSever(map, 3);

        // AdsManager gets the show price for every show. The eCPM is stored locally only for
        // waterfall value-group adapters or bidding adapters.
        double shouldReportPrice = getShowPrice();

        // 展示成功后回调展示价格
        AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, shouldReportPrice);
        if (isCanReportWFUserValueGroup() || isBidding()){
            saveUserValueGroupPrice(shouldReportPrice);
        }
        //广告价值上报
        if (isCacheRequest()) {
            // Value reporting runs only for cache requests. The purchase report is always
            // attempted, but the price reports go out only when the price filter allows it and the
            // price is positive. For example, 0.0025 becomes 2500.0 micros.
            boolean canReport = reportAdvAppPurchase(shouldReportPrice);
            if (shouldReportPrice > 0 && canReport) {
                reportAdvShowPrice(shouldReportPrice);
                reportUnionAdvPrice("" + shouldReportPrice * 1000000);
            }
        }
        // Each interstitial show advances the persistent inters_show_level counter.
        if (adzConfig.adzType == AdzConfigParser.ADS_TYPE_INTERS) {
            handleAdsLevel(UserAppHelper.getApplication(), "inters_show_level");
        }
        // Banner shows log no analytics show event. Interstitials, and codes starting with the
        // second splash code, use insert_show, and other zones use the generic show event.
        if (adzConfig.adzType != AdzConfigParser.ADS_TYPE_BANNER) {
            if (adzConfig.adzType == AdzConfigParser.ADS_TYPE_INTERS || (!TextUtils.isEmpty(adzConfig.adzCode) && adzConfig.adzCode.startsWith(AdzConfigParser.ADS_CODE_SPLASH2))) {
                adsOnInsertShowNewEvent();
            } else {
                adsOnAdShowNewEvent();
            }
        }
    }

    // 展示价格
    private double getShowPrice() {
        // Bidding prices come back from the string written to winPriceMap. Waterfall prices come
        // from getAdPrice. Both return 0 for non-positive values.
        if (isBidding()) {
            String sPrice = "winPrice";
            double winPrice = 0;
            if (winPriceMap.containsKey(sPrice)) {
                winPrice = ConfigUtils.parseDouble(winPriceMap.get(sPrice));
            }
            return winPrice > 0 ? winPrice : 0;
        } else {
            double sdkPrice = getAdPrice();
            return sdkPrice > 0 ? sdkPrice : 0;
        }
    }

    private void reportAdvShowPrice(double newPrice) {
        reportAdvPrice("" + newPrice * 1e6, 1);
    }

    private boolean reportAdvAppPurchase(double newPrice) {
        // isVideo stays -1 for non-video codes and becomes 0 for the video code. An interstitial
        // routed to video overrides it with 1. Bidding revenue is marked with precision type 3,
        // waterfall revenue with 2.
        int isVideo = -1;
        if (TextUtils.equals(adzConfig.adzCode, AdzConfigParser.ADS_CODE_VIDEO)) {
            isVideo = 0;
        }
        ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(newPrice, adPlatConfig.platId, getNewEventAdzCode(), "", isIntToVideo() ? 1 : isVideo);
        adsRevenueBean.setPrecisionType(isBidding() ? 3 : 2);
        adsRevenueBean.setRate(adPlatConfig.rate);
        adsRevenueBean.setCreativeId(creativeId);
        adsRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
        boolean canReport = AdsUtil.canReportPurchase(newPrice, "" + adPlatConfig.adzPlat, adzConfig.priceFilterMap);
        ReportAppPurchaseManager.getInstance().reportAdvAppPurchaseIfCan(adsRevenueBean, canReport);
        return canReport;
    }

    /**
     * Keeps a persistent counter for the key and adds one per call. It reports a level only when
     * the new count equals a threshold. For example, the 5th count reports level 3 and the 6th
     * reports nothing.
     */
    private void handleAdsLevel(Context context, String key) {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance();
        int clcik_num = instance.getInt(key, 0) + 1;
        SharedPreferencesUtil.getInstance().setInt(key, clcik_num);
        for (int i = 0; i < ads_clcik_nums.length; i++) {
            if (clcik_num == ads_clcik_nums[i]) {
                onEventByAdsClickNum(context, key, ads_clcik_levels[i]);
                break;
            }
        }
    }

    /**
     * Sends the level to three sinks. The other two get the key with the level appended, such as
     * inters_show_level_3.
     */
    private static void onEventByAdsClickNum(Context context, String key, int value) {
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("level", value);
        EventStat.onEvent(key, bundle, 1);

        String uploadKey = key + "_" + value;
        EventLogger.logEvent(uploadKey);
        FirebaseConfigHelper.logEvent(uploadKey);
    }

    /**
     * 上报点击
     */
    protected void reportClick() {
        // A click after the first one in a show, or with no show armed, only logs the analytics
        // click with reClick set to 1. It sends no server report.
        if (!canReportClick) {
            adsOnNewEvent(3, 1);
            return;
        }
        HashMap<String, Object> map = getReportHasMapParam();
        canReportClick = false;
        String extra = "";
        // Only banners attach a click position, taken from getBannerClickPos, which is empty
        // unless overridden.
        if (adzConfig.adzType == AdzConfigParser.ADS_TYPE_BANNER) {
            extra = "&pos=" + getBannerClickPos();
            map.put("pos", getBannerClickPos());
        }
        String reportStr = getReportParam()
                + DAUAdzReport.getInstance().getGameParam() + "&upType=4" + extra;
        reportSever(reportStr);
        map.putAll(ConsentChecker.getInstance().getGameParam());
        reportEventSever(map, 4);

        adsOnNewEvent(3);

        // Each reported interstitial click advances the persistent inters_click_level counter.
        if (adzConfig.adzType == AdzConfigParser.ADS_TYPE_INTERS) {
            Context context = UserAppHelper.getApplication();
            handleAdsLevel(context, "inters_click_level");
        }
    }

    /**
     * 上报插屏关闭时间
     */
    protected void reportIntersClose(int closeTime) {
        // Sends the interstitial close time as upType 13 in both forms.
        if (!canReportData) {
            return;
        }
        reportSever(getReportParam() + "&upType=13&itstCloseTime=" + closeTime);
        HashMap<String, Object> map = getReportHasMapParam();
        map.put("itstCloseTime", closeTime);
        reportEventSever(map, 13);
    }

    protected void reportShowAd(final String pid, int showType) {
        // A banner counts a show only once, because isBannerShow is never cleared in this class.
        // Other zone types count every show. Counting a show also allows the next click to be
        // counted.
        if (adzConfig.adzType == AdzConfigParser.ADS_TYPE_BANNER) {
            if (!isBannerShow) {
                isBannerShow = true;
                setNumCount(2);
            }
        } else {
            setNumCount(2);
        }
        if (null != mReaAdListener) {
            mReaAdListener.ShowCallBack();
        }

        // The union show report runs before the canReportData gate, as do the count and listener
        // callback above.
        reportUnionShow();

        if (!canReportData) {
            return;
        }
        // Sets the preference flag before the show report, and only when reporting is enabled.
        setUnityShowFlag();
        reportShow(pid, showType);
    }

    protected void reportClickAd() {

        // The click is counted only if a show armed the counter. The listener and union click
        // still run on every call.
        setNumCount(3);

        if (null != mReaAdListener) {
            mReaAdListener.ClickCallBack();
        }

        reportUnionClick();

        if (!canReportData) {
            return;
        }
        reportClick();
    }

    /**
     * One show-error report per successful fill. The flag is armed by reportRequestAdScucess or
     * reportWaterFallSuccess and consumed here even when canReportData is false.
     */
    protected void reportShowAdError(int errroCode, String msg) {
        if (!canReportShowError) {
            return;
        }
        canReportShowError = false;

        if (!canReportData) {
            return;
        }
        adsOnNewEventError(7, errroCode, msg);

    }

    public boolean isLoaded(){
        return false;
    }

    public void reLoad(long delayTime){
    }

    public void stopLoad(){
    }

    public void addFullScreenView() {

    }

    protected String getPlatAdzCodeAdzTypeKey() {
        // Builds a key such as 100_codeA_2 from the platform id, zone code and zone type.
        return adPlatConfig.platId + "_" + adzConfig.adzCode + "_" + adzConfig.adzType;
    }

    public abstract boolean handle(int curIndex);

    public abstract void finish();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void onPause();

    public abstract void onResume();

    public boolean onBackPressed() {
        return false;
    }

    public AdsBidType getBiddingType() {
        return bidType;
    }

    public int getReqOutTime() {
        return reqOutTime;
    }

    public int getRotaTimeOut() {
        // If the custom skip time exceeds the raw rotaTimeout value, that custom value is returned
        // as is. Otherwise rotaTimeout is multiplied by 1000. For example, rotaTimeout 5 with
        // custom 0 gives 5000, and with custom 3000 gives 3000.
        int costomSkipOutTime = getCostomSkipOutTime();
        int rotaTimeout = adPlatConfig.rotaTimeout;
        if (costomSkipOutTime > rotaTimeout) {
            return costomSkipOutTime;
        }
        return rotaTimeout * 1000;
    }

    public int getShowOutTime() {
        return AdsUtil.getInstance().getShowOutTime(adPlatConfig.showOutTime);
    }

    public int getAdPriority() {
        return adPlatConfig.priority;
    }

    public int getAdGroupId() {
        return adPlatConfig.groupId;
    }

    public double getAdpricePlatId() {
        // Builds a sort key from price in micros minus priority, plus the platform id scaled down
        // to break ties. For example, price 0.002, priority 3 and platId 100 give 2000 - 3 +
        // 0.0001 = 1997.0001.
        return getAdPrice() * 1e6 - adPlatConfig.priority
                + adPlatConfig.platId / 1e6;
    }

    public double getAdPriorityPercent() {
        // For example, priority 2, percent 0.5 and platId 100 give (2 + 0.5) * 100 + 0.0001 =
        // 250.0001.
        return (adPlatConfig.priority + adPlatConfig.percent) * 100.0 + adPlatConfig.platId / 1000000.0;
    }

    public double getAdPercent() {
        return adPlatConfig.percent;
    }

    public boolean isLoadBidBanner() {
        return isLoadBidBanner;
    }

    private volatile boolean isLoadBidBanner = false;

    public void setLoadBidBanner(boolean loadBidBanner) {
        isLoadBidBanner = loadBidBanner;
    }

    public boolean isSpecialBannerFloorPriceConfig(){
        // Exact double comparison, so only a base price that parses to exactly 0.001 matches.
        return getConfigAdPrice() == 0.001;
    }

    public boolean isOutPlatC2SShowAdapter() {
        return isOutPlatC2SShowAdapter;
    }

    public void setIsOutPlatC2SShowAdapter(boolean isOutPlatC2SShowAdapter) {
        this.isOutPlatC2SShowAdapter = isOutPlatC2SShowAdapter;
    }

    public boolean isRequestingC2SInstanceAds() {
        return false;
    }

    private int showType = 0;

    public DAUAdPlatDistribConfig getAdPlatConfig() {
        return adPlatConfig;
    }

    public void resetBidShowNumCount() {

    }

    public void setNumCount(int countType) {
        // The callers in this class pass 0 for a bid request, 1 for a bid win, 2 for a show and 3
        // for a click. A click counts only once after each show, because 2 arms
        // isCanAddNumClickCount and 3 clears it.
        if (countType == 3 && !isCanAddNumClickCount) {
            return;
        }
        if (countType == 3) {
            isCanAddNumClickCount = false;
        }
        if (countType == 2) {
            isCanAddNumClickCount = true;
            if (adzConfig.adzType == AdzConfigParser.ADS_TYPE_VIDEO
                    || adzConfig.adzType == AdzConfigParser.ADS_TYPE_INTERS
                    || adzConfig.adzType == AdzConfigParser.ADS_TYPE_SPLASH) {
                // The per-zone show key, such as adzId_platId_2, is counted only for video,
                // interstitial and splash zones.
                NumUtil.getInstance().setNumCount(adzConfig.adzId + "_" + getAdPlatId() + "_" + countType);
            }
        }
        // 此次请求是否限制每个平台的展示和点击次数
        if (!TextUtils.isEmpty(adPlatConfig.timesLimit) && !TextUtils.equals(adPlatConfig.timesLimit, "0,0,0,0") ) {
            // Per-platform counts are kept only when the platform's timesLimit is set and not
            // "0,0,0,0". The key has the form adzType_adzId_platId_countType.
            NumUtil.getInstance().setNumCount(adzConfig.adzType + "_" + adzConfig.adzId + "_" + getAdPlatId() + "_" + countType);
        }
        // 此次请求是否限制服务器下发的全局展示和点击次数
        if (!TextUtils.isEmpty(adzConfig.timesLimit) && !TextUtils.equals(adzConfig.timesLimit, "0,0,0,0") ) {
            // Zone-wide counts use "all" in place of the platform id and follow the same
            // timesLimit rule at zone level.
            NumUtil.getInstance().setNumCount(adzConfig.adzType + "_" + adzConfig.adzId + "_all" + "_" + countType);
        }
    }

    public boolean isJoinShowComparePrice() {
        return isJoinShowComparePrice;
    }

    /**
     * Shared by reportShow and reportUnionShow, which both overwrite the three price keys, and
     * read by getShowPrice. Values persist between shows until overwritten.
     */
    HashMap<String, String> winPriceMap = new HashMap<>();

    public void setJoinShowComparePrice(boolean isJoinShowComparePrice) {
        this.isJoinShowComparePrice = isJoinShowComparePrice;
    }

    private volatile boolean isJoinShowComparePrice = false;

    public Integer getMaxExchangePlatId() {
        return 0;
    }

    public void setCanExplore(boolean canExplore) {
        this.canExplore = canExplore;
    }

    public void setCanReload(boolean canReload) {
        this.canReload = canReload;
    }

    public boolean canReqInterAd() {
        // reqInter is truncated to an int before AdsUtil checks whether enough time has passed for
        // this platform and zone.
        return AdsUtil.getInstance().canReqInterAd(getAdPlatId(), adzConfig.adzType,
                adzConfig.adzId, (int)adPlatConfig.reqInter);
    }

    /**
     * The default of true makes fill and failure times measure from startRequestTime and enables
     * value reporting in reportShow. Overriding it with false switches timing to
     * startRotaRequestTime and skips value reporting.
     */
    public boolean isCacheRequest() {
        return true;
    }

    public boolean isCanReportWFUserValueGroup(){
        return true;
    }

    // 记录eCpm到本地
    public void saveUserValueGroupPrice(double price) {
        AdsValueUtils.getInstance().saveEcpmValue(adzConfig.adzType, price);
    }

    public void recordAdReqInterReceiveMessage(boolean isOk) {
        // Builds the key as platId_adzType_adzId and records success or failure with the truncated
        // reqInter value.
        String adPlatIdKey = getAdPlatId() + "_" + adzConfig.adzType + "_" + adzConfig.adzId;
        AdsUtil.getInstance().recordAdReqInterReceiveMessage(adPlatIdKey, isOk, (int)adPlatConfig.reqInter);
    }

    public boolean canShowOrCacheLoad() {
        return true;
    }

    public void onBidResult(ResultBidder response) {

    }

    public void switchRootView(View view) {

    }

    /**
     * 获取竞价对象
     *
     * @return
     */
    public Bidder handleBidder() {
        return null;
    }

    /**
     * 竞价展示检查
     */
    public void checkReceiveBidResult(boolean isBidding, double targetPrice, String newReqId, Map<String, Object> response) {
    }

    /**
     * 重新开始自动定时刷新
     */
    public void startAutoRefreshShow() {
    }

    public void stopAutoRefreshShow() {

    }

    /**
     * 提前请求时间
     */
    public int getCostomSkipOutTime() {
        return 0;
    }

    public boolean isSdkShowCallback() {
        return isSdkShowCallback;
    }

    public void setSdkShowCallback(boolean sdkShowCallback) {
        isSdkShowCallback = sdkShowCallback;
    }

    private volatile boolean isSdkShowCallback = false;
    private volatile boolean isSdkRevenueCallback = false;

    public boolean isSdkRevenueCallback() {
        return isSdkRevenueCallback;
    }

    public void setSdkRevenueCallback(boolean sdkRevenueCallback) {
        isSdkRevenueCallback = sdkRevenueCallback;
    }

    public boolean isStopBannerAutoRefresh() {
        return isStopBannerAutoRefresh;
    }

    public void setStopBannerAutoRefresh(boolean stopBannerAutoRefresh) {
        isStopBannerAutoRefresh = stopBannerAutoRefresh;
    }

    private volatile boolean isStopBannerAutoRefresh = true;

    public boolean isAutoRefreshShow() {
        return isAutoRefreshShow;
    }

    public void setAutoRefreshShow(boolean autoRefreshShow) {
        isAutoRefreshShow = autoRefreshShow;
    }

    private volatile boolean isAutoRefreshShow = false;

    public void notifyBidPriceHeigh() {
        // Counts the bid win (type 1) and reports upType 15 without checking canReportBidding. The
        // union win report follows and needs a positive mediation type.
        setNumCount(1);
        reportBidPriceHeigh();

        reportUnionBidWin();
    }

    public void notifyBidPriceRequest() {
        // Counts the bid request (type 0) before the upType 17 report, which canReportBidding can
        // suppress.
        setNumCount(0);
        reportBidPriceRequest();
    }

    private long showBannerTime;

    public long getShowBannerTime() {
        return showBannerTime;
    }

    public void setShowTime(long showBannerTime) {
        this.showBannerTime = showBannerTime;
    }

    /**
     * 显示广告
     */
    public void startShowAd(){

    }

    /**
     * 竞价竞争失败回调
     */
    public void receiveBidResult(boolean isBidding, double targetPrice, String lossReason, Map<String, Object> response) {

    }

    /**
     * 等多线程超时
     */
    public void requestC2STimeOut(){
    }

    private void reportBidPriceRequestFail(String errorMsg) {
        // Sends the bid failure as upType 19, with the error text as priceError in both forms.
        if (!canReportBidding) {
            return;
        }
        String bidRequestFail = getReportParam()
                + "&upType=19&priceError=" + errorMsg;
        reportSever(bidRequestFail);
        HashMap<String, Object> map = getReportHasMapParam();
        map.put("priceError", errorMsg);
        reportEventSever(map, 19);
    }

    /**
     * Returns nothing by default. When overridden, its entries are merged into the map reports and
     * can replace platformId and pPlatId in analytics events.
     */
    public HashMap<String, Object> getExtraReportParameter() {
        return null;
    }

    /**
     * 上报竞价请求的参数 start
     */
    private void reportBidPriceRequest() {
        if (!canReportBidding) {
            return;
        }
        String bidRequest = getReportParam() + "&upType=17";
        reportSever(bidRequest);
        HashMap<String, Object> reportHasMapParam = getReportHasMapParam();
        reportEventSever(reportHasMapParam, 17);
    }

    private void reportBidPriceHeigh() {
        String bidHeigh = getReportParam()
                + "&upType=15";
        reportSever(bidHeigh);
        HashMap<String, Object> map = getReportHasMapParam();
        reportEventSever(map, 15);
    }

    private void reportBidPriceRequestSuccess() {
        if (!canReportBidding) {
            return;
        }
        String bidRequestSuc = getReportParam()
                + "&upType=18";
        reportSever(bidRequestSuc);
        HashMap<String, Object> map = getReportHasMapParam();
        double adPriceDouble = getAdPrice();
        if (!(adPriceDouble > 0)) {
            adPriceDouble = 0;
        }
        String adPrice = String.format(Locale.US, "%.8f", adPriceDouble);
        DAULogger.LogDByDebug(" reportMaxBidPriceRequestSuccess winPrice msg："+map);
        map.put("winPrice", adPrice);
        reportEventSever(map, 18);
    }

    public void reportMaxBidPriceRequestSuccess(List<HashMap<String, Object>> maxPriceSuccessPlat, String realLoadPlatPid, String unionId) {
        // The whole batch is skipped when the list, the loaded placement or the union id is
        // missing.
        if (maxPriceSuccessPlat == null || maxPriceSuccessPlat.isEmpty() || TextUtils.isEmpty(realLoadPlatPid) || TextUtils.isEmpty(unionId)) {
            DAULogger.LogDByDebug(" reportMaxBidPriceRequestSuccess maxPriceSuccessPlat " + maxPriceSuccessPlat + " realLoadPlatPid " + realLoadPlatPid + " unionId " + unionId);
            return;
        }

        for (HashMap<String, Object> priceMap : maxPriceSuccessPlat) {
            if (priceMap == null || priceMap.isEmpty()) {
                DAULogger.LogDByDebug(" reportMaxBidPriceRequestSuccess priceMap " + priceMap);
                continue;
            }
            // Entries without a placement or network name are skipped. A missing revenue defaults
            // to -1 and is skipped by the negative check below.
            String networkPid = ConfigUtils.getString(priceMap.get("network_placement"), "");
            String networkName = ConfigUtils.getString(priceMap.get("network_name"), "");
            if (TextUtils.isEmpty(networkPid) || TextUtils.isEmpty(networkName)) {
                continue;
            }

            // 价格 默认 -1
            double revenue = ConfigUtils.getDouble(priceMap.get("revenue"), -1);
            // 为负数 过滤
            if (revenue < 0) {
                DAULogger.LogDByDebug(" reportMaxBidPriceRequestSuccess price low < 0");
                continue;
            }

            // The entry that filled is reported as the winner, the others as losers. A bidding
            // adapter skips its own filled entry, since the bid success path already reports it.
            boolean isLoadPlat = TextUtils.equals(networkPid, realLoadPlatPid);
            // 竞价成功 且 填充的网络 跳过
            if (isBidding() && isLoadPlat) {
                DAULogger.LogDByDebug(" reportMaxBidPriceRequestSuccess isBidding isLoadPlat true");
                continue;
            }

            // 根据信息 判断 是那 个网络 是否参与上报，并且获取对应的参数
            HashMap<String, Object> maxPriceExtraMsg = getMaxPriceExtraMessage(networkName, networkPid, unionId);
            if (maxPriceExtraMsg == null) {
                DAULogger.LogDByDebug(" reportMaxBidPriceRequestSuccess maxPriceExtraMessage null");
                continue;
            }

            // 配置底价 || 策略底价
            double configPrice = isBidding() ? floorPrice : adPlatConfig.price;
            // For the one network name matched case-insensitively, a revenue below the base price,
            // or exactly 0, is replaced by that price. For example, a base of 0.5 with revenue 0.2
            // reports 0.5.
            boolean filterBid = "Facebook".equalsIgnoreCase(networkName) && (revenue < configPrice || revenue == 0);
            revenue = filterBid ? configPrice : revenue;

            HashMap<String, Object> reportHasMapParam = getReportNoExtraParameterHasMapParam();
            reportHasMapParam.putAll(maxPriceExtraMsg);

            if (isLoadPlat) {
                String adPrice = String.format(Locale.US, "%.8f", revenue);
                reportHasMapParam.put("winPrice", adPrice);
            } else {
                String losePrice = String.format(Locale.US, "%.8f", revenue);
                reportHasMapParam.put("losePrice", losePrice);
            }
            // Each surviving entry becomes its own upType 18 report, without the extra report
            // parameters.
            reportEventSever(reportHasMapParam,18);
        }
    }

    private HashMap<String, Object> getMaxPriceExtraMessage(String networkName, String networkPid, String unionId) {
        if (TextUtils.isEmpty(networkName) || TextUtils.isEmpty(networkPid) || TextUtils.isEmpty(unionId)) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The first case label reports under getMaxExchangePlatId, which is 0 unless overridden,
        // as a sub-platform of this adapter. The second returns an empty map, so the report keeps
        // the base ids. Any other name needs a child config with bidding set to 1.
        switch (networkName) {
            case "APPLOVIN_EXCHANGE":
                map.put("platformId", getMaxExchangePlatId());
                map.put("isSubPlat", 3);
                map.put("pPlatId", adPlatConfig.platId);
                break;
            case "AppLovin":
                break;
            default:
                DAUAdmobChildConfig childPlatConfig = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(networkPid, unionId);
                if (childPlatConfig == null) {
                    DAULogger.LogDByDebug(" reportMaxBidPriceRequestSuccess mVirIds null networkPlacement " + networkPid + " unionId " + unionId);
                    return null;
                }
                if (childPlatConfig.bidding != 1) {
                    DAULogger.LogDByDebug(" reportMaxBidPriceRequestSuccess mVirIds no bid， networkPlacement " + networkPid + " unionId " + unionId);
                    return null;
                }
                map.put("platformId", childPlatConfig.platformId);
                map.put("adzPlat", childPlatConfig.adzPlat);
                map.put("adIdVals", childPlatConfig.virId);
                map.put("isSubPlat", 3);
                map.put("pPlatId", adPlatConfig.platId);
                break;
        }
        return map;
    }

    /**
     * 上报竞价请求的参数 对应参数
     */
    public void reportBidPriceRequest(int platformId, int adzPlat, String adIdVals, int mediationType, int platId) {
        // Reports a bid request for the given child ids. The isSubPlat and pPlatId keys are added
        // only when both the mediation type and the parent id are non-zero.
        if (!canReportBidding) {
            return;
        }
        HashMap<String, Object> reportHasMapParam = getReportHasMapParam(platformId, adzPlat, adIdVals);
        if (mediationType != 0 && platId != 0) {
            reportHasMapParam.put("isSubPlat", mediationType);
            reportHasMapParam.put("pPlatId", platId);
        }
        reportEventSever(reportHasMapParam, 17);
    }

    // 修改项 平台id 平台配置 id value
    private HashMap<String, Object> getReportHasMapParam(int platformId, int adzPlat, String adIdVals){
        // Same fields as getBaseReportParam, except that the platform, zone-platform and id values
        // are supplied by the caller. Neither the creative id nor the extra parameters are added.
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", adzConfig.adzType);
        map.put("platformId", platformId);
        map.put("adzPlat", adzPlat);
        map.put("adIdVals", adIdVals);
        map.put("adzId", adzConfig.adzId);
        map.put("setId", adzConfig.setId);
        map.put("flowGroupId", adzConfig.flowGroupId);
        map.put("rotaId", adzConfig.rotaId);
        map.put("adzReserved", adzConfig.adzReserved);
        map.put("setReserved", adzConfig.setReserved);
        map.put("flowGroupReserved", adzConfig.flowGroupReserved);
        map.put("rotaReserved", adzConfig.rotaReserved);
        map.put("sdkVer", 2.32);
        map.put("device_memory_size", AppUtil.getDevMemory());//设备内存
        map.put("day_of_week", AppUtil.getDayOfWeek());//新用户一周的第几天
        map.put("life_first", AppUtil.isNewUser());//用户周期内首次
        map.put("error_msg", ErrorMsgReportManager.getInstance().getErrorMsgJson());
        AppUtil.putApiSourceMessage(map);
        return map;
    }

    // 基础参数 + 额外上报参数
    private HashMap<String, Object> getReportHasMapParam(){
        // The extras are merged last, so they replace base keys with the same name. When
        // getExtraReportParameter returns null or an empty map, nothing is merged.
        HashMap<String, Object> map = getReportNoExtraParameterHasMapParam();
        if (getExtraReportParameter() != null && getExtraReportParameter().size() > 0) {
            map.putAll(getExtraReportParameter());
        }
        return map;
    }

    // 不传 platId id value
    private HashMap<String, Object> getReportNoExtraParameterHasMapParam(){
        HashMap<String, Object> map = getBaseReportParam();
        if (!TextUtils.isEmpty(getCreativeId())) {
            map.put("creative_id", getCreativeId());  // 创意id
        }
        return map;
    }

    private String getCreativeId() {
        // The creative id is sent only for reduced platform id 528. Ids above 10000 are first
        // divided by 100, so 52801 also qualifies. Every other platform sends none.
        if (TextUtils.isEmpty(creativeId)) {
            return "";
        }
        int adPlatId = getAdPlatId();
        if (adPlatId > 10000) {
            adPlatId = adPlatId / 100;
        }
        if (adPlatId != 528) {
            return "";
        }
        return creativeId;
    }

    private HashMap<String, Object> getBaseReportParam(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", adzConfig.adzType);
        map.put("platformId", adPlatConfig.platId);
        map.put("adzPlat", adPlatConfig.adzPlat);
        map.put("adIdVals", adPlatConfig.adIdVals);
        map.put("adzId", adzConfig.adzId);
        map.put("setId", adzConfig.setId);
        map.put("flowGroupId", adzConfig.flowGroupId);
        map.put("rotaId", adzConfig.rotaId);
        map.put("adzReserved", adzConfig.adzReserved);
        map.put("setReserved", adzConfig.setReserved);
        map.put("flowGroupReserved", adzConfig.flowGroupReserved);
        map.put("rotaReserved", adzConfig.rotaReserved);
        map.put("sdkVer", 2.32);
        map.put("device_memory_size", AppUtil.getDevMemory());//设备内存
        map.put("day_of_week", AppUtil.getDayOfWeek());//新用户一周的第几天
        map.put("life_first", AppUtil.isNewUser());//用户周期内首次
        map.put("error_msg", ErrorMsgReportManager.getInstance().getErrorMsgJson());
        AppUtil.putApiSourceMessage(map);
        return map;
    }

    /**
     * 上报竞价请求的参数 end
     */
    private String getReportParam(){
        // This is the string-form counterpart of getBaseReportParam. It lacks adzPlat, adIdVals,
        // the creative id and the api source data. DAUAdzReport.getParam turns it into the string
        // that callers extend with &key=value pairs.
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", adzConfig.adzType);// 上报广告位类型
        map.put("platformId", adPlatConfig.platId);// 上报平台id
        map.put("adzId", adzConfig.adzId); // 上报广告位的id
        map.put("setId", adzConfig.setId);// 上报集合id
        map.put("flowGroupId", adzConfig.flowGroupId);// 上报策略组id
        map.put("rotaId", adzConfig.rotaId);// 上报策略id
        map.put("adzReserved", adzConfig.adzReserved);
        map.put("setReserved", adzConfig.setReserved);
        map.put("flowGroupReserved", adzConfig.flowGroupReserved);
        map.put("rotaReserved", adzConfig.rotaReserved);
        map.put("sdkVer", 2.32);// 上报广告sdk的版本
        map.put("device_memory_size", AppUtil.getDevMemory());//设备内存
        map.put("day_of_week", AppUtil.getDayOfWeek());//新用户一周的第几天
        map.put("life_first", AppUtil.isNewUser());//用户周期内首次
        map.put("error_msg", ErrorMsgReportManager.getInstance().getErrorMsgJson());
        return DAUAdzReport.getInstance().getParam(map);
    }

    private void reportShowTimeOut() {
        // Sends the show timeout as upType 24. Only notifyShowTimeOut calls it, after checking
        // canReportData.
        String reportStr = getReportParam() + "&upType=24";
        reportSever(reportStr);
        HashMap<String, Object> map = getReportHasMapParam();
        reportEventSever(map, 24);
    }

    public void reportTimeOutFail() {
        // Sends upType 10 and the union timeout report without checking canReportData. The request
        // timer calls it before notifyRequestAdFail.
        String reStr = getReportParam() + "&upType=10";
        reportSever(reStr);
        HashMap<String, Object> map = getReportHasMapParam();
        reportEventSever(map, 10);

        reportUnionRequestTimeout();
    }

    protected void reportVideoCompletedAd() {
        // The union completion report runs before the canReportData gate. The normal completion
        // report follows only when reporting is enabled.
        reportUnionCompleted();
        if (!canReportData) {
            return;
        }
        reportVideoComplete();
    }

    protected void reportVideoComplete() {
        // canReportVideoCompleted防止一次展示 上报发生两次完成
        if (!canReportVideoCompleted) {
            // The flag is consumed here, so a second completion callback in the same show reports
            // nothing until reportShow arms it again.
            return;
        }
        canReportVideoCompleted = false;
        String reportStr = getReportParam() + DAUAdzReport.getInstance().getGameParam() + "&upType=16";
        DAULogger.LogD("reportVideoComplete CompleteType : &upType=16");
        reportSever(reportStr);
        HashMap<String, Object> map = getReportHasMapParam();
        map.putAll(ConsentChecker.getInstance().getGameParam());
        reportEventSever(map, 16);

        adsOnNewEvent(5);//激励视频完成上报

        // Only zones of the video type advance the video_click_level counter on completion.
        if (adzConfig.adzType == AdzConfigParser.ADS_TYPE_VIDEO) {
            Context context = UserAppHelper.getApplication();
            handleAdsLevel(context, "video_click_level");
        }
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    public void setStartRotaRequestTime(double startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }

    protected void setRotaRequestTime() {
        // Marks the start of a new round. Non-cache fill and failure times, and every union fill
        // time, are measured from here.
        startRotaRequestTime = System.currentTimeMillis();
    }

    protected void reportUnionAdvPrice(String newPrice) {
        // Like reportAdvPrice but for mediation only: the price type is fixed at 1 and no string
        // report is sent.
        HashMap<String, Object> reportMap = getReportMap();
        if (reportMap != null) {
            reportMap.putAll(ConsentChecker.getInstance().getGameValueParam(adzConfig.adzCode));
            reportMap.put("showPrice", ConfigUtils.parseDouble(newPrice));
            reportMap.put("priceType", 1);
            reportEventSever(reportMap, 22);
        }
    }

    // ======= 联盟参数上报 =======
    private HashMap<String, Object> getReportMap() {
        // Returns null while getMediationType is 0, its default. Every union report method then
        // does nothing.
        int mediationType = getMediationType();
        if (mediationType > 0) {
            HashMap<String, Object> map = getBaseReportParam();
            map.put("mediationType", mediationType);
            return map;
        }
        return null;
    }

    protected void reportUnionShow() {
        HashMap<String, Object> reportMap = getReportMap();
        if (reportMap != null) {
            // A union show arms one union click and one union completion. It also rewrites
            // winPriceMap, and runs before reportShow in reportShowAd.
            canReportUnionClick = true;
            canReportUnionCompleted = true;
            String winPrice = String.format(Locale.US, "%.8f", getAdPrice());
            String losePrice = String.format(Locale.US, "%.8f", getLosePrice());
            String losePlat = String.valueOf(getLosePlat());
            winPriceMap.put("winPrice", winPrice);
            winPriceMap.put("losePrice", losePrice);
            winPriceMap.put("losePlat", losePlat);

            reportMap.putAll(ConsentChecker.getInstance().getGameValueParam(adzConfig.adzCode));
            reportMap.putAll(winPriceMap);
            reportEventSeverUnion(reportMap, 3);
        }
    }

    protected void reportUnionClick() {
        HashMap<String, Object> reportMap = getReportMap();
        if (reportMap != null) {
            // The union click is reported only once per union show. It uses reportEventSever, not
            // the union-only call.
            if (canReportUnionClick) {
                canReportUnionClick = false;
                if (adzConfig.adzType == AdzConfigParser.ADS_TYPE_BANNER) {
                    reportMap.put("pos", getBannerClickPos());
                }
                reportMap.putAll(ConsentChecker.getInstance().getGameParam());
                reportEventSever(reportMap, 4);
            }
        }
    }

    protected void reportUnionCompleted() {
        HashMap<String, Object> reportMap = getReportMap();
        if (reportMap != null) {
            // The union completion is reported only once per union show. The union show arms it
            // and reportUnionRequest clears it.
            if (canReportUnionCompleted) {
                canReportUnionCompleted = false;
                reportMap.putAll(ConsentChecker.getInstance().getGameParam());
                reportEventSever(reportMap, 16);
            }
        }
    }

    public void notifyDisplayWinner(final boolean isBidding, final String wUrl, final String lUrl, final double cPrice, final String lossReason) {
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // A win pings wUrl unchanged. A loss pings lUrl after filling its seat and price
                // macros. The price is multiplied by 1000, so 0.0025 becomes 2.5 before
                // ConfigUtils.getString renders it. Empty URLs are not pinged.
                String url = wUrl;
                if (isBidding) {
                    // 如果竞价胜利
                } else {// 如果落败，尝试通知落败URL
                    url = lUrl;
                    if (!TextUtils.isEmpty(url) && url.contains("${AUCTION_SEAT_ID}")) {
                        url = url.replace("${AUCTION_SEAT_ID}", lossReason);
                    }
                    if (!TextUtils.isEmpty(url) && url.contains("${AUCTION_PRICE}")) {
                        String priceStr = ConfigUtils.getString(cPrice * 1000, "");
                        url = url.replace("${AUCTION_PRICE}", priceStr);
                    }
                }
                if (!TextUtils.isEmpty(url)) {
                    HttpUtil.ping(url, 1000);
                }
            }
        });
    }

    public void notifyAdDisplay(final String wUrl, final double cPrice) {
        // 使用子线程通知竞胜对象
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Runs on the thread pool so the ping does not block the caller. The price macro
                // is filled as cPrice times 1000.
                String url = wUrl;
                if (!TextUtils.isEmpty(url) && url.contains("${AUCTION_PRICE}")) {
                    String priceStr = ConfigUtils.getString(cPrice * 1000, "");
                    url = url.replace("${AUCTION_PRICE}", priceStr);
                }
                if (!TextUtils.isEmpty(url)) {
                    HttpUtil.ping(url, 2500);
                }
            }
        });
    }


    protected void reportUnionRequest() {
        HashMap<String, Object> reportMap = getReportMap();
        if (reportMap != null) {
            // A new union request clears the previous show's union click and completion flags, so
            // they cannot be reported against this request.
            canReportUnionClick = false;
            canReportUnionCompleted = false;
            reportEventSever(reportMap, 1);
        }
    }

    protected void reportUnionRequestSuccess() {
        HashMap<String, Object> reportMap = getReportMap();
        if (reportMap != null) {
            // Union fill time is always measured from the round start, whatever isCacheRequest
            // returns, and is capped at limitTime seconds.
            double fillTime = System.currentTimeMillis() - startRotaRequestTime;
            fillTime = fillTime / 1000.0;
            if (fillTime > limitTime) {
                fillTime = limitTime;
            }
            reportMap.put("fillTime", fillTime);

            double adPriceDouble = getAdPrice();
            if (!(adPriceDouble > 0)) {
                adPriceDouble = 0;
            }
            String winPrice = String.format(Locale.US, "%.8f", adPriceDouble);
            DAULogger.LogE("价格上报相关 -platId-" + adPlatConfig.platId + " winPrice " + winPrice);
            reportMap.put("winPrice", winPrice);

            String adNetworkName = getAdNetworkName();
            if (!TextUtils.isEmpty(adNetworkName)) {
                // A non-empty network name from getAdNetworkName travels in the priceError field
                // of the union fill report.
                reportMap.put("priceError", adNetworkName);
            }

            reportEventSever(reportMap, 2);
        }
    }

    protected String getAdNetworkName() {
        return "";
    }

    protected void reportUnionBidRequest() {
        HashMap<String, Object> reportMap = getReportMap();
        if (reportMap != null) {
            reportEventSever(reportMap, 17);
        }
    }

    protected void reportUnionBidWin() {
        HashMap<String, Object> reportMap = getReportMap();
        if (reportMap != null) {
            reportEventSever(reportMap, 15);
        }
    }

    protected void reportUnionBidRequestSuccess(double price) {
        HashMap<String, Object> reportMap = getReportMap();
        if (reportMap != null) {
            // The caller's price is formatted with 8 decimals without clamping, so a negative
            // price is sent as given.
            String adPrice = String.format(Locale.US, "%.8f", price);
            reportMap.put("winPrice", adPrice);

            String adNetworkName = getAdNetworkName();
            if (!TextUtils.isEmpty(adNetworkName)) {
                reportMap.put("priceError", adNetworkName);
            }

            reportEventSever(reportMap, 18);
        }
    }

    protected void reportUnionRequestTimeout() {
        HashMap<String, Object> reportMap = getReportMap();
        // Sends the union timeout as upType 10. It is a no-op when getMediationType returns 0.
        if (reportMap != null) {
            reportEventSever(reportMap, 10);
        }
    }
}
