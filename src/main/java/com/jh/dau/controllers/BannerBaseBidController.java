/*
 * Runs banner header bidding and picks which cached banner to show. setRequestBid is guarded by
 * isBidBannerRequesting. It checks network and configuration, then startRequestBannerBid uses
 * setBidRequestConfig to sort the bid configs into four groups: BKS, S2S, C2S request-and-load,
 * and other C2S. The groups are dispatched on timeThreadPool with 2000 ms steps. BKS and S2S bids
 * go out through RemoteAction; their callbacks compare prices with the cache and schedule real
 * loads 500 ms apart. In-flight adapters live in requestBannerPlatIdAdapters and loaded ones in
 * cacheBannerAdapters, both keyed by plat id. getTryShowBestPriceCacheBanner and onC2SBidPrice
 * read the cache, and subclasses supply newDAUAdsdapter and the checkBannerAllRequestFail hook.
 */
package com.jh.dau.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.common.common.utils.ConfigUtils;
import com.common.common.workmanager.WorkExecutor;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.remote.RemoteAction;
import com.jh.biddingkit.remote.RemoteResListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUBiddingConfig;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.AppUtil;
import com.jh.utils.DAULogger;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerBaseBidController extends AdController {
    protected final String TAG = "DAUBannerBaseBidController ";
    /**
     * Spacing in milliseconds between consecutive real loads scheduled from one BKS or S2S
     * callback: 0, 500, 1000 and so on.
     */
    private final int GRADIENT_INTERVAL_TIME = 500;
    /**
     * Runs both the delayed group dispatch and the staggered real loads, so those happen off the
     * caller's thread.
     */
    private ScheduledExecutorService timeThreadPool = WorkExecutor.createScheduledExecutor("ad-gpBid-banner");

    /**
     * Adapters that currently have a bid or load in flight, keyed by plat id; canRequestBidBanner
     * refuses any plat id already here, so one plat id never runs two requests at once.
     */
    protected ConcurrentHashMap<Integer,DAUAdsAdapter> requestBannerPlatIdAdapters = new ConcurrentHashMap<>();
    /**
     * Loaded banners waiting to be shown, keyed by plat id; price lookups and show selection scan
     * its values.
     */
    protected ConcurrentHashMap<Integer,DAUAdsAdapter> cacheBannerAdapters = new ConcurrentHashMap<>();
    /**
     * Adapter last passed to setSelectBannerShowAdapter; isSkipBidBannerRequest copies it into a
     * local first so one check sees a single value.
     */
    protected volatile DAUAdsAdapter showBannerAdapter = null;
    /**
     * Stays null until setBidConfig copies config.bidPlatVirIds, and while null isNoBidConfig
     * reports no bidding.
     */
    private List<DAUBiddingConfig> bidConfigs = null;

    protected Handler mHandler = null;

    /**
     * Cleared while a BKS remote round is outstanding and set again at the end of its callback;
     * while cleared, a new round drops its BKS group without requesting.
     */
    private boolean isBKSBack = true;
    /**
     * Same gate as isBKSBack, for the S2S remote round.
     */
    private boolean isS2SBack = true;
    /**
     * True from setRequestBid until bidRequestFinish; it marks that group dispatch is under way,
     * not that bid responses have returned.
     */
    protected volatile boolean isBidBannerRequesting = false;

    /**
     * Bid timeout in seconds: setBidRequestConfig multiplies it by 1000 for each adapter, and it
     * goes unscaled to RemoteAction.
     */
    protected double mBidRequestOutTime = 10;

    /**
     * Ends one dispatch cycle: it clears the requesting flag before the hook so the hook, or any
     * later call, can start a new setRequestBid.
     */
    private void bidRequestFinish() {
        log(" bidRequestFinish ");
        setBidBannerRequesting(false);
        checkBannerAllRequestFail();
    }

    // 获取缓冲池中待展示的最高价 banner（竞价且特殊底价配置的设置 joinShowComparePrice 为true）
    protected DAUAdsAdapter getTryShowBestPriceCacheBanner() {
        DAUAdsAdapter resultBannerAdapter = null;
        ConcurrentSkipListMap<Double,DAUAdsAdapter> skAdapterMap = new ConcurrentSkipListMap<>();
        Collection<DAUAdsAdapter> adaptersCol = cacheBannerAdapters.values();
        for (DAUAdsAdapter cacheAdapter : adaptersCol){
            if (isMaxWfOutPlatId(cacheAdapter.getAdPlatConfig())){
                skAdapterMap.put(cacheAdapter.getAdPrice(),cacheAdapter);
            }
        }

        if (!skAdapterMap.isEmpty()){
            resultBannerAdapter = skAdapterMap.get(skAdapterMap.lastKey());
        }else {
            // Holds the running highest price; it also becomes the price sent to request-and-load
            // special-floor adapters that lose or win below.
            double bestPrice = 0;
            for (DAUAdsAdapter cacheAdapter : adaptersCol){
                log("adapter " + cacheAdapter.getAdPlatId() + " price " + cacheAdapter.getAdPrice() + " bestPrice " + bestPrice);
                // Bidding adapters with special floor configuration are flagged here;
                // canRequestBidBanner later evicts flagged ones from the cache so they get bid
                // again.
                if (cacheAdapter.isBidding() && cacheAdapter.isSpecialBannerFloorPriceConfig()){
                    cacheAdapter.setJoinShowComparePrice(true);
                }

                // The first adapter scanned becomes the pick whatever its price.
                if (resultBannerAdapter == null){
                    bestPrice = cacheAdapter.getAdPrice();
                    resultBannerAdapter =  cacheAdapter;
                }else {
                    if (bestPrice <= cacheAdapter.getAdPrice()){ // 当与上个价格相等时 判断两着优先级
                        if (bestPrice == cacheAdapter.getAdPrice()){
                            // 价格相等时 按竞价类型优先级决定是否保留已选适配器
                            if ((!cacheAdapter.isBidding() || cacheAdapter.isC2SBidding())
                                    && (resultBannerAdapter.isBidding() && !resultBannerAdapter.isC2SBidding()
                                    || (!cacheAdapter.isC2SBidding() || cacheAdapter.isRequestAndLoad())
                                    && (resultBannerAdapter.isC2SBidding() && !resultBannerAdapter.isRequestAndLoad()
                                    || !cacheAdapter.isRequestAndLoad() && resultBannerAdapter.isRequestAndLoad()))
                                    ){
                                // Keeps the earlier pick at an equal price. Example: the pick is a
                                // bidding non-C2S adapter at 1.5 and the next is a non-bidding one
                                // at 1.5, so the first clause holds and the pick stays. If the
                                // next were also bidding non-C2S at 1.5, the first clause fails
                                // and the newcomer replaces it.
                                continue;
                            }
                        }else {
                            bestPrice = cacheAdapter.getAdPrice();
                        }
                        resultBannerAdapter =  cacheAdapter;
                    }else {
                        // C2S一体 特殊底价配置 且价格低于最高价 回传竞败并移除缓冲池
                        if (cacheAdapter.isRequestAndLoad() && cacheAdapter.isSpecialBannerFloorPriceConfig()){
                            log("getTryShowBestPriceCacheBanner C2S一体特殊底价配置 但存在大于其的最高价 直接回传竞败并移除缓冲池 adapter " + cacheAdapter.getAdPlatId() + " price " + cacheAdapter.getAdPrice());
                            // The loss reports the running best price as the winning price.
                            cacheAdapter.receiveBidResult(false,bestPrice,"wtf",new HashMap<>());
                            // Removing from the ConcurrentHashMap during iteration over its values
                            // view does not throw; the iterator is weakly consistent.
                            cacheBannerAdapters.remove(cacheAdapter.getAdPlatId());
                        }
                    }
                }
            }

            // C2S一体 特殊底价配置 且价格最高 回传竞胜
            if (resultBannerAdapter != null && resultBannerAdapter.isRequestAndLoad() && resultBannerAdapter.isSpecialBannerFloorPriceConfig()){
                log("getTryShowBestPriceCacheBanner C2S一体特殊底价配置 价格为当前缓冲池价格最高 直接回传竞胜 adapter " + resultBannerAdapter.getAdPlatId() + " price " + resultBannerAdapter.getAdPrice());
                resultBannerAdapter.receiveBidResult(true,bestPrice,"",new HashMap<>());
            }
        }

        return resultBannerAdapter;
    }

    /**
     * Returns false for a null config. Otherwise it needs both ensure equal to 1 and
     * AppUtil.getRealPlatId mapping platId to 760.
     */
    protected boolean isMaxWfOutPlatId(DAUAdPlatDistribConfig adPlatConfig) {
        if (adPlatConfig == null){
            return false;
        }
        return adPlatConfig.ensure == 1 && AppUtil.getRealPlatId(adPlatConfig.platId) == 760;
    }

    /**
     * True while the inherited config is null, setBidConfig has not run, or the configured bid
     * list is empty.
     */
    public boolean isNoBidConfig() {
        return config == null || bidConfigs == null || bidConfigs.size()==0;
    }

    /**
     * Checks run in order and stop at the first refusal. A cached adapter that has passed its
     * maximum cache time, or has already been through show price comparison under special floor
     * configuration, is reported lost, dropped from the cache and allowed to bid again.
     */
    private boolean canRequestBidBanner(DAUAdsAdapter adapter) {
        // 1.相同平台不能同时进行请求
        if (requestBannerPlatIdAdapters.containsKey(adapter.getAdPlatId())){
            log("跳过请求正在请求平台：" + adapter.getAdPlatId());
            return false;
        }

        // 2.正在展示的平台需展示超过刷新时间后 才可以再次请求
        if (isSkipBidBannerRequest(adapter.getAdPlatId())){
            log("跳过正在请求正在展示平台：" + adapter.getAdPlatId());
            return false;
        }

        // 3.判断四类限制
        if (!adapter.canShowFourLimit()){
            log(" 达到四类限制：" + adapter.getAdPlatId() + " 跳过该平台");
            return false;
        }

        // 4.判断请求间隔限制
        if (!adapter.canReqInterAd()){
            log("达到请求间隔限制，跳过该平台 " + adapter.getAdPlatId());
            return false;
        }

        // 5.判断平台是否已缓冲
        DAUAdsAdapter cacheAdapter = cacheBannerAdapters.get(adapter.getAdPlatId());
        if (cacheAdapter != null){
            if (cacheAdapter.isReachMaxCacheTime()){ // 判断 是否到达最大冲时间 到达直接移除
                log("最大冲时间到达 跳过请求已缓冲平台：" + cacheAdapter.getAdPlatId());
                // The reported losing price sits just above the adapter's own: for a price of 2.0
                // it lies between 2.0001 and just under 2.0101, because Math.random is below 1.
                cacheAdapter.checkReceiveBidResult(false,cacheAdapter.getAdPrice() + Math.random() / 100 + 0.0001,"wtf",new HashMap<>());
                cacheBannerAdapters.remove(cacheAdapter.getAdPlatId());
                return true;
            }

            // This flag is set in getTryShowBestPriceCacheBanner, so an adapter only reaches this
            // eviction after at least one show selection has scanned it.
            if (cacheAdapter.isSpecialBannerFloorPriceConfig() && cacheAdapter.isJoinShowComparePrice()){
                log("特殊底价配置 并参与过展示比价 移除缓冲 cacheAdapter.getAdPlatId() "+cacheAdapter.getAdPlatId());
                cacheAdapter.checkReceiveBidResult(false,cacheAdapter.getAdPrice() + Math.random() / 100 + 0.0001,"wtf",new HashMap<>());
                cacheBannerAdapters.remove(cacheAdapter.getAdPlatId());
                return true;
            }

            log("平台已缓冲，跳过请求该平台 " + cacheAdapter.getAdPlatId());
            return false;
        }
        return true;
    }

    /**
     * Skips only when the showing adapter is bidding, has this plat id, reports canShowOrCacheLoad
     * false, and has been showing for less than the refresh interval. Example: banRefreshTime 30
     * gives 30000 ms, so a banner shown 12 s ago blocks the request and one shown 31 s ago does
     * not.
     */
    private boolean isSkipBidBannerRequest(int requestPlatId) {
        DAUAdsAdapter showBannerAdapter = this.showBannerAdapter;
        boolean isNotBiddingId = false;
        if (showBannerAdapter != null){
            if (showBannerAdapter.isBidding() && showBannerAdapter.getAdPlatId() == requestPlatId){
                if (!showBannerAdapter.canShowOrCacheLoad()){
                    // banRefreshTime is scaled from seconds to milliseconds and truncated to an
                    // int.
                    int refreshInt = new Double((((DAUBannerConfig)config).banRefreshTime)*1000).intValue();
                    log("是否跳过：" + ((System.currentTimeMillis() - showBannerAdapter.getShowBannerTime()) < refreshInt) + " requestPlatId " + requestPlatId);
                    isNotBiddingId = (System.currentTimeMillis() - showBannerAdapter.getShowBannerTime()) < refreshInt;
                }else {
                    log("可以请求无需跳过：requestPlatId " + requestPlatId);
                }
            }else {
                log("可以请求无需跳过：requestPlatId " + requestPlatId);
            }
        }else {
            log("可以请求无需跳过：requestPlatId " + requestPlatId);
        }

        return isNotBiddingId;
    }

    /**
     * Every log line carries the TAG and the inherited AdType so banner bidding output can be
     * filtered.
     */
    private void log(String content) {
        DAULogger.LogDByBiddingDebug(TAG + "-"+AdType+"-"+content);
    }

    @Override
    public void init(Context context) {
        // Created on the main looper before super.init, so the handler already exists during the
        // parent's initialisation.
        mHandler = new Handler(Looper.getMainLooper());
        super.init(context);
    }

    /**
     * bidding init
     *
     * @param act
     */
    public void initBid(Context act) {
        log("initBid");
    }

    /**
     * Special floor configuration applies only to C2S adapters that are not request-and-load. Such
     * an adapter wins and loads when its price is at least the best cached price, and otherwise
     * loses and is freed from the in-flight map. With an empty cache the best price is 0, so any
     * non-negative bid wins. Every other adapter loads directly with no bid result.
     */
    protected void onC2SBidPrice(@NonNull DAUAdsAdapter c2sAdapter) {
        if (!c2sAdapter.isRequestAndLoad() && c2sAdapter.isSpecialBannerFloorPriceConfig()){
            double bestCachePrice = getCacheBannerBestPrice();
            if (c2sAdapter.getAdPrice() >= bestCachePrice){ // 不低于当前缓存最高价 才回传并发起请求
                // C2S出价不低于缓存最高价 则C2S竞得，并发起真实请求
                log("onC2SBidPrice 非一体 特殊底价配置 大于等于当前缓冲最高价格 回传竞胜并发起真实请求 c2sAdapter "
                        + c2sAdapter.getAdPlatId() + " price " + c2sAdapter.getAdPrice() + " bestCachePrice " + bestCachePrice);
                c2sAdapter.receiveBidResult(true, c2sAdapter.getAdPrice(),"",new HashMap<>());
                c2sAdapter.handle(0);
            }else {
                // C2S出价低于缓存最高价 则C2S竞败，并移除请求池
                log("onC2SBidPrice 非一体 特殊底价配置 小于当前缓冲最高价格 回传竞败并移除请求池 c2sAdapter "
                        + c2sAdapter.getAdPlatId() + " price " + c2sAdapter.getAdPrice() + " bestCachePrice " + bestCachePrice);
                // The loser is told the cache's best price as the winning price.
                c2sAdapter.receiveBidResult(false,bestCachePrice,"wtf",new HashMap<>());
                requestBannerPlatIdAdapters.remove(c2sAdapter.getAdPlatId());
            }
        }else {
            log("onC2SBidPrice c2sAdapter 为一体 or 非特殊底价配置 直接发起真实请求 c2sAdapter "
                    + c2sAdapter.getAdPlatId() + " price " + c2sAdapter.getAdPrice());
            c2sAdapter.handle(0);
        }
    }

    /**
     * Returns 0 for an empty cache. Otherwise it returns the highest cached price: the first
     * adapter always sets it, and later ones replace it only when strictly higher.
     */
    protected Double getCacheBannerBestPrice() {
        double bestPrice = 0;
        Collection<DAUAdsAdapter> cacheAdapters = cacheBannerAdapters.values();
        for (DAUAdsAdapter cacheAdapter : cacheAdapters){
            if (bestPrice == 0 || cacheAdapter.getAdPrice() > bestPrice){
                bestPrice = cacheAdapter.getAdPrice();
            }
        }
        return bestPrice;
    }

    /**
     * Empty hook called at the end of every dispatch cycle, after the requesting flag is cleared;
     * subclasses override it.
     */
    protected void checkBannerAllRequestFail() {
    }

    protected void setBidBannerRequesting(boolean bidBannerRequesting) {
        isBidBannerRequesting = bidBannerRequesting;
    }

    /**
     * Must run before setRequestBid, or bidConfigs stays null and every bid cycle ends at once.
     * With a null config the previous timeout and list are kept.
     */
    public void setBidConfig() {
        // init bid plat,timeOut
        if (config != null){
            mBidRequestOutTime = config.bidTimeOut;
            bidConfigs = config.bidPlatVirIds;
        }
        log(" Bidding 配置:" + bidConfigs);
    }

    /**
     * Repeat calls are ignored until bidRequestFinish. Both early exits still finish the cycle so
     * the flag and hook run, but only a cycle that reaches dispatch calls reportBidderRequest.
     */
    public void setRequestBid() {
        log("startRequestBid isBidBannerRequesting " + isBidBannerRequesting);
        if (isBidBannerRequesting){ // 避免重复调用
            return;
        }
        setBidBannerRequesting(true);

        if(AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()){
            log("No Net stop bidding bid 请求结束");
            bidRequestFinish();
            return;
        }

        if (isNoBidConfig()){
            log("无 bidding 配置 bid 请求结束");
            bidRequestFinish();
            return;
        }else {
            log("开始 请求 bidding ");
            startRequestBannerBid();
        }
        reportBidderRequest();
    }

    /**
     * Request-and-load C2S goes first at 2000 ms. The other groups follow 2000 ms later at 4000
     * ms, or at 2000 ms when there is no request-and-load group. Whichever task runs last calls
     * bidRequestFinish, and with no groups the cycle finishes at once.
     */
    private void startRequestBannerBid() {
        ConcurrentHashMap<Integer,DAUAdsAdapter> bksBannerAdapters = new ConcurrentHashMap<>();
        ConcurrentHashMap<Integer,DAUAdsAdapter> s2sBannerAdapters = new ConcurrentHashMap<>();
        ConcurrentHashMap<Integer,DAUAdsAdapter> c2sWholeBannerAdapters = new ConcurrentHashMap<>();
        ConcurrentHashMap<Integer,DAUAdsAdapter> c2sNotWholeBannerAdapters = new ConcurrentHashMap<>();

        setBidRequestConfig(bksBannerAdapters, s2sBannerAdapters, c2sWholeBannerAdapters, c2sNotWholeBannerAdapters);

        boolean canRequestWholeBid = !c2sWholeBannerAdapters.isEmpty();
        // True when any of the BKS, S2S or other C2S groups has an adapter.
        boolean canRequestNotWholeBid = bksBannerAdapters.isEmpty() && s2sBannerAdapters.isEmpty() && c2sNotWholeBannerAdapters.isEmpty() ? false : true;

        int delayTime = 2000; // 先请求
        if (canRequestWholeBid){
            // Copied to a final local so the anonymous Runnable can read it.
            final boolean canRequestNoWhole = canRequestNotWholeBid;
            timeThreadPool.schedule(new Runnable() {
                @Override
                public void run() {
                    log("一体请求开始");
                    startRequestC2SBannerBid(c2sWholeBannerAdapters);
                    if (!canRequestNoWhole){ // 只有一体bid时才执行此
                        bidRequestFinish();
                    }
                }
            },delayTime, TimeUnit.MILLISECONDS);
            // Pushes the other groups 2000 ms behind the request-and-load group.
            delayTime += 2000;
        }

        if (canRequestNotWholeBid){ // 后请求
            timeThreadPool.schedule(new Runnable() {
                @Override
                public void run() {
                    log("非一体请求开始");
                    startRequestC2SBannerBid(c2sNotWholeBannerAdapters);
                    startRequestBKSBannerBid(bksBannerAdapters);
                    startRequestS2SBannerBid(s2sBannerAdapters);
                    // Called right after the requests are sent; the BKS and S2S callbacks may
                    // still arrive later.
                    bidRequestFinish();
                }
            },delayTime, TimeUnit.MILLISECONDS);
        }

        log("startRequestBannerBid canRequestNoWholeBid " + canRequestNotWholeBid + " canRequestWholeBid："+canRequestWholeBid);

        if (!canRequestNotWholeBid && !canRequestWholeBid){
            bidRequestFinish();
        }
    }

    /**
     * Fills the four maps from bidConfigs. OpenRTB entries always become S2S and are resolved by
     * material and adz type; others are resolved and typed by platform id. Entries with no class,
     * no adapter from newDAUAdsdapter, or a type other than S2S, C2S or BKS are left out. A
     * repeated platformId overwrites the earlier entry.
     */
    private void setBidRequestConfig(ConcurrentHashMap<Integer, DAUAdsAdapter> bksBannerAdapters,
                                       ConcurrentHashMap<Integer, DAUAdsAdapter> s2sBannerAdapters,
                                       ConcurrentHashMap<Integer, DAUAdsAdapter> c2sWholeBannerAdapters,
                                       ConcurrentHashMap<Integer, DAUAdsAdapter> c2sNotWholeBannerAdapters) {
        for (int i = 0; i < bidConfigs.size() ; i++) {
            // This local shadows the inherited config field within the loop.
            DAUBiddingConfig config = bidConfigs.get(i);
            Class<?> cls = null;
            if(config.openRtb==1){
                cls = getClassByOrtbMaterial(config.materialType,config.adzType);
            }else{
                cls = getClassByBidAdPlatId(config.platformId);
            }
            if (cls == null) {
                log("添加 BidAdapter 无此适配器 : " + config.platformId);
                continue;
            }

            AdsBidType adsBidType = null; // 当前平台材料的bid类型
            if(config.openRtb==1){
                adsBidType = AdsBidType.S2S;
            }else{
                adsBidType = getPlatIdBidType(config.platformId);
            }

            DAUAdPlatDistribConfig adPlatDistribConfig = new DAUAdPlatDistribConfig();
            adPlatDistribConfig.platId = config.platformId;
            adPlatDistribConfig.rate = ConfigUtils.toDouble(config.rate);
            adPlatDistribConfig.adIdVals = config.adIdVals;
            adPlatDistribConfig.admobPlatVirIds = config.platVirIds;
            adPlatDistribConfig.timesLimit = config.timesLimit;
            adPlatDistribConfig.showOutTime = config.showTimeOut;
            adPlatDistribConfig.sharePercent = config.sharePercent;
            adPlatDistribConfig.platType = config.platType;
            adPlatDistribConfig.reqInter = config.reqInter;
            adPlatDistribConfig.adzPlat = config.adzPlat;

            DAUAdsAdapter bidAdsAdapter = null;

            bidAdsAdapter = newDAUAdsdapter(cls, adPlatDistribConfig);

            if (bidAdsAdapter == null) {
                log("adapter null " + adPlatDistribConfig.platId);
                continue;
            }
            bidAdsAdapter.setBiddingType(adsBidType);

            bidAdsAdapter.setFloorPrice(config.floorPrice);

            // Seconds become milliseconds: a timeout of 10 gives 10000, with 10000 also passed to
            // toIntDef as its default.
            int reqOutTime = ConfigUtils.toIntDef(mBidRequestOutTime * 1000,10000);
            bidAdsAdapter.setReqOutTime(reqOutTime);

            if (adsBidType.equals(AdsBidType.S2S)) {
                s2sBannerAdapters.put(config.platformId, bidAdsAdapter);
            } else if (adsBidType.equals(AdsBidType.C2S)) {
                // C2S :区分 一体竞价  非一体竞价
                if (bidAdsAdapter.isRequestAndLoad()){
                    c2sWholeBannerAdapters.put(config.platformId, bidAdsAdapter);
                }else {
                    c2sNotWholeBannerAdapters.put(config.platformId, bidAdsAdapter);
                }
            } else if (adsBidType.equals(AdsBidType.BKS)) {
                bksBannerAdapters.put(config.platformId, bidAdsAdapter);
            }
        }
        log(" C2S 一体：" + c2sWholeBannerAdapters);
        log(" C2S 非一体：" + c2sNotWholeBannerAdapters);
        log(" BKS：" + bksBannerAdapters);
        log(" S2S："+ s2sBannerAdapters);
    }

    /**
     * Passing null clears the showing adapter; otherwise the show time is stamped now, which the
     * refresh check in isSkipBidBannerRequest compares against.
     */
    public void setSelectBannerShowAdapter(DAUAdsAdapter selectBannerShowAdapter) {
        this.showBannerAdapter = selectBannerShowAdapter;
        if (selectBannerShowAdapter != null){
            selectBannerShowAdapter.setShowTime(System.currentTimeMillis());
        }
    }

    /**
     * Returns null here, so with no subclass override every bid config is skipped in
     * setBidRequestConfig.
     */
    public DAUAdsAdapter newDAUAdsdapter(Class<?> cls, DAUAdPlatDistribConfig adPlatDistribConfig) {
        // 子类实现
        return null;
    }

    /**
     * 单个 服务器桥接 竞价请求（严格参照S2S分组管理）
     * @param bksBannerAdapters
     */
    private void startRequestBKSBannerBid(ConcurrentHashMap<Integer, DAUAdsAdapter> bksBannerAdapters) {
        // The group is cleared even when skipped, so these adapters are dropped for this cycle
        // rather than kept.
        if (!isBKSBack){
            bksBannerAdapters.clear();
            log("BKS请求中，不发起请求");
            return;
        }

        ConcurrentHashMap<Integer, Bidder> allBidBKSAdapters = new ConcurrentHashMap<>();
        for (Map.Entry<Integer, DAUAdsAdapter> entry : bksBannerAdapters.entrySet()) {
            int platId = entry.getKey();
            DAUAdsAdapter adapter = entry.getValue();
            Bidder bidder = null;
            // Only adapters that pass the checks and return a non-null Bidder are marked in flight
            // and sent to the remote action.
            if(canRequestBidBanner(adapter)){
                bidder = adapter.handleBidder();
            }
            if (bidder != null) {
                log(" 开始加载 bks bid adapter " + platId);
                requestBannerPlatIdAdapters.put(platId,adapter);
                allBidBKSAdapters.put(platId, bidder);
            }
        }

        if (allBidBKSAdapters.size()>0){
            startBKSRemoteBid(allBidBKSAdapters, AdsBidType.BKS,bksBannerAdapters);
        }
    }

    /**
     * The callback takes the highest returned price, raised to the best cached price if that is
     * higher, as the bar for special floor adapters. It then walks the requested plat ids in
     * order. Adapters with no positive price are dropped. The rest either load directly, or win
     * and load, or lose against the bar, with each scheduled load 500 ms after the previous one.
     */
    private void startBKSRemoteBid(ConcurrentHashMap<Integer, Bidder> bidders,
                                   AdsBidType adsBidType,
                                   ConcurrentHashMap<Integer, DAUAdsAdapter> bksBannerAdapters) {
        log(" startBKSRemoteBid");
        isBKSBack = false;

        RemoteAction remoteAction = new RemoteAction(bidders, adsBidType,mBidRequestOutTime);
        remoteAction.startBKSRemoteAction(new RemoteResListener() {
            @Override
            public void onAuctionBack(List<ResultBidder> auctionList) {
                log(" BKS 请求完成："+auctionList);

                double bestPrice = 0;
                // parse result
                List<Integer> keyPlatIds = new ArrayList<>(bidders.keySet());
                if(auctionList!=null){
                    for (int i=0; i< auctionList.size(); i++) {
                        ResultBidder bidResult = auctionList.get(i);
                        if(bidResult!=null){
                            int platId = ConfigUtils.toIntDef(bidResult.getPlatformId(), 0);
                            log(" get bks Adapter platId:" + platId);
                            if(platId != 0){
                                // Results whose platform id is 0, unparsable or not in this group
                                // are ignored.
                                DAUAdsAdapter bksAdapter = bksBannerAdapters.get(platId);
                                if (bksAdapter != null) {
                                    log("startBKSRemoteBid get onBidResult:" + platId + " price "+bidResult.getPrice());
                                    if (bidResult.getPrice() > bestPrice){
                                        bestPrice = bidResult.getPrice();
                                    }
                                    bksAdapter.onBidResult(bidResult);
                                }
                            }
                        }
                    }
                }

                // 小于缓存池 走底价回传归因
                double bestCacheBannerPrice = getCacheBannerBestPrice();
                log("startBKSRemoteBid 此轮询价最高价 bestPrice："+bestPrice+ " 当前缓存最高价 bestCacheBannerPrice："+bestCacheBannerPrice);
                // Example: bids of 1.0 and 2.0 with a cached best of 1.5 leave the bar at 2.0, so
                // a special floor adapter at 1.0 is told it lost to 2.0.
                if (bestCacheBannerPrice > bestPrice){
                    bestPrice = bestCacheBannerPrice;
                }

                int realRequestDelayTime = 0;
                for (int platId : keyPlatIds) {
                    DAUAdsAdapter bksAdapter = bksBannerAdapters.get(platId);
                    if (bksAdapter != null) {
                        // getAdPrice is read after the adapter has received its onBidResult; a
                        // zero or negative price counts as a failed receive and frees the plat id.
                        if (bksAdapter.getAdPrice()<=0){
                            bksAdapter.recordAdReqInterReceiveMessage(false);
                            requestBannerPlatIdAdapters.remove(bksAdapter.getAdPlatId());
                            log("startBKSRemoteBid 出价为0 丢弃请求池：bksAdapter "+ bksAdapter.getAdPlatId());
                            continue;
                        }

                        // 非特殊底价配置 || 特殊底价配置 并且 价格>=bestPrice --> 直接发起真实请求
                        if (!bksAdapter.isSpecialBannerFloorPriceConfig()){
                            log("startBKSRemoteBid 非特殊底价配置 直接发起真实请求 真实请求间隔："+realRequestDelayTime + " bksAdapter "+ bksAdapter.getAdPlatId() +" price "+ bksAdapter.getAdPrice());
                            startIntervalRealRequest(bksAdapter,realRequestDelayTime);

                        }else {
                            if (bksAdapter.getAdPrice() >=bestPrice){
                                log("startBKSRemoteBid 特殊底价配置 回传竞胜 价格>=缓存最高价/此轮bid最高出价 直接发起真实请求 真实请求间隔："+realRequestDelayTime + " bksAdapter "+ bksAdapter.getAdPlatId() +" price "+ bksAdapter.getAdPrice());
                                bksAdapter.receiveBidResult(true, bksAdapter.getAdPrice(),"",new HashMap<>());
                                startIntervalRealRequest(bksAdapter,realRequestDelayTime);
                            }else {
                                log("startBKSRemoteBid 特殊底价配置 回传竞败 价格<缓存最高价/此轮bid最高出价 丢弃请求池：bksAdapter"+ bksAdapter.getAdPlatId() +" price "+ bksAdapter.getAdPrice());
                                bksAdapter.receiveBidResult(false, bestPrice,"wtf",new HashMap<>());
                                requestBannerPlatIdAdapters.remove(bksAdapter.getAdPlatId());
                                continue;
                            }
                        }

                        // Reached only when a real load was scheduled, so skipped adapters do not
                        // widen the gap.
                        realRequestDelayTime += GRADIENT_INTERVAL_TIME;
                    }
                }
                // The group is cleared and the gate reopened only after the whole result has been
                // handled.
                bksBannerAdapters.clear();
                isBKSBack = true;
            }
        });
    }

    /**
     * 单个 服务器 竞价请求
     * @param s2sBannerAdapters
     */
    private void startRequestS2SBannerBid(ConcurrentHashMap<Integer, DAUAdsAdapter> s2sBannerAdapters) {
        // The group is cleared even when skipped, so these adapters are dropped for this cycle.
        if (!isS2SBack){
            log("S2S组请求中，不发起请求");
            s2sBannerAdapters.clear();
            return;
        }

        ConcurrentHashMap<Integer, Bidder> allBidS2SAdapters = new ConcurrentHashMap<>();
        for (Map.Entry<Integer, DAUAdsAdapter> entry : s2sBannerAdapters.entrySet()) {
            int platId = entry.getKey();
            DAUAdsAdapter adapter = entry.getValue();
            Bidder bidder = null;
            // Only adapters that pass the checks and return a non-null Bidder are marked in flight
            // and sent.
            if(canRequestBidBanner(adapter)){
                bidder = adapter.handleBidder();
            }
            if (bidder != null) {
                log(" 开始加载 s2s bid adapter " + platId);
                requestBannerPlatIdAdapters.put(platId,adapter);
                allBidS2SAdapters.put(platId, bidder);
            }
        }

        if (allBidS2SAdapters.size()>0){
            startS2SRemoteBid(allBidS2SAdapters, AdsBidType.S2S,s2sBannerAdapters);
        }
    }

    /**
     * Real loads run on timeThreadPool after the given delay in milliseconds, not on the callback
     * thread.
     */
    private void startIntervalRealRequest(final DAUAdsAdapter adapter, int delay) {
        timeThreadPool.schedule(new Runnable() {
            @Override
            public void run() {
                adapter.handle(0);
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Same flow as startBKSRemoteBid, but the round goes through startRemoteAction and is gated by
     * isS2SBack. The bar is the highest returned price or the best cached price, whichever is
     * higher; special floor adapters below it lose, and scheduled loads are spaced 500 ms apart.
     */
    private void startS2SRemoteBid(ConcurrentHashMap<Integer, Bidder> bidders,
                                   AdsBidType adsBidType,
                                   ConcurrentHashMap<Integer, DAUAdsAdapter> s2sBannerAdapters) {
        log(" startS2SRemoteBid");
        isS2SBack = false;
        RemoteAction remoteAction = new RemoteAction(bidders, adsBidType,mBidRequestOutTime);
        remoteAction.startRemoteAction(new RemoteResListener() {
            @Override
            public void onAuctionBack(List<ResultBidder> auctionList) {
                log(" S2S 请求完成："+auctionList);
                double bestPrice = 0;
                // parse result
                List<Integer> keyPlatIds = new ArrayList<>(bidders.keySet());
                if(auctionList!=null){
                    for (int i=0; i< auctionList.size(); i++) {
                        ResultBidder bidResult = auctionList.get(i);
                        if(bidResult!=null){
                            int platId = ConfigUtils.toIntDef(bidResult.getPlatformId(), 0);
                            log(" get s2sAdapter platId:" + platId);
                            if(platId != 0){
                                DAUAdsAdapter s2sAdapter = s2sBannerAdapters.get(platId);
                                log(" get s2sAdapter:" + s2sAdapter);
                                if (s2sAdapter != null) {
                                    log("startS2SRemoteBid get onBidResult:" + platId + " price "+bidResult.getPrice());
                                    if (bidResult.getPrice() > bestPrice){
                                        bestPrice = bidResult.getPrice();
                                    }
                                    s2sAdapter.onBidResult(bidResult);
                                }
                            }
                        }
                    }
                }

                // 小于缓存池 走底价回传归因
                double bestCacheBannerPrice = getCacheBannerBestPrice();
                log("startS2SRemoteBid 此轮询价最高价 bestPrice："+bestPrice+ " 当前缓存最高价 bestCacheBannerPrice："+bestCacheBannerPrice);
                // Example: S2S bids of 0.8 and 1.2 with a cached best of 3.0 give a bar of 3.0, so
                // special floor adapters here lose while others still load.
                if (bestCacheBannerPrice > bestPrice){
                    bestPrice = bestCacheBannerPrice;
                }

                int realRequestDelayTime = 0;
                for (int platId : keyPlatIds) {
                    DAUAdsAdapter s2sAdapter = s2sBannerAdapters.get(platId);
                    if (s2sAdapter != null) {
                        if (s2sAdapter.getAdPrice()<=0){
                            s2sAdapter.recordAdReqInterReceiveMessage(false);
                            requestBannerPlatIdAdapters.remove(s2sAdapter.getAdPlatId());
                            log("startS2SRemoteBid 出价为0 丢弃请求池：s2sAdapter "+s2sAdapter.getAdPlatId());
                            continue;
                        }

                        // 非特殊底价配置 || 特殊底价配置 并且 价格>=bestPrice --> 直接发起真实请求
                        if (!s2sAdapter.isSpecialBannerFloorPriceConfig()){
                            log("startS2SRemoteBid 非特殊底价配置 直接发起真实请求 真实请求间隔："+realRequestDelayTime + " s2sAdapter "+ s2sAdapter.getAdPlatId() +" price "+ s2sAdapter.getAdPrice());
                            startIntervalRealRequest(s2sAdapter,realRequestDelayTime);

                        }else {
                            if (s2sAdapter.getAdPrice() >=bestPrice){
                                log("startS2SRemoteBid 特殊底价配置 回传竞胜 价格>=缓存最高价/此轮bid最高出价 直接发起真实请求 真实请求间隔："+realRequestDelayTime + " s2sAdapter "+ s2sAdapter.getAdPlatId() +" price "+ s2sAdapter.getAdPrice());
                                s2sAdapter.receiveBidResult(true, s2sAdapter.getAdPrice(),"",new HashMap<>());
                                startIntervalRealRequest(s2sAdapter,realRequestDelayTime);
                            }else {
                                log("startS2SRemoteBid 特殊底价配置 回传竞败 价格<缓存最高价/此轮bid最高出价 丢弃请求池：s2sAdapter"+ s2sAdapter.getAdPlatId() +" price "+ s2sAdapter.getAdPrice());
                                s2sAdapter.receiveBidResult(false, bestPrice,"wtf",new HashMap<>());
                                requestBannerPlatIdAdapters.remove(s2sAdapter.getAdPlatId());
                                continue;
                            }
                        }

                        // Reached only when a real load was scheduled.
                        realRequestDelayTime += GRADIENT_INTERVAL_TIME;
                    }
                }
                s2sBannerAdapters.clear();
                isS2SBack = true;
            }
        });
    }

    /**
     * C2S 实例化后 直接发起请求
     * @param c2sBannerAdapters
     */
    private void startRequestC2SBannerBid(ConcurrentHashMap<Integer, DAUAdsAdapter> c2sBannerAdapters) {
        // The Bidder returned by handleBidder is not kept; C2S prices come back later through
        // onC2SBidPrice.
        for (Map.Entry<Integer, DAUAdsAdapter> entry : c2sBannerAdapters.entrySet()) {
            int platId = entry.getKey();
            DAUAdsAdapter adapter = entry.getValue();
            if(canRequestBidBanner(adapter)){
                log(" 开始加载 c2s bid adapter " + platId);
                requestBannerPlatIdAdapters.put(adapter.getAdPlatId(),adapter);
                adapter.handleBidder();
            }
        }
        // Cleared after the loop, which also drops entries that failed the request checks.
        c2sBannerAdapters.clear();
    }

}
