/*
 * Runs the banner waterfall for one ad slot. A load round starts two queues, the regular waterfall
 * and the fallback platforms that isMaxWfOutPlatId accepts, plus a bid request. Each queue tries
 * platforms one at a time on a background scheduled executor until an adapter accepts a request,
 * taking them from a working copy of its config list by lowest priority value and then by weighted
 * random on percent. showCacheBanner shows the entry from cacheBannerAdapters chosen by
 * getTryShowBestPriceCacheBanner, then schedules the next load round three seconds later and the
 * next show after that banner's refresh time. When every queue has finished with nothing cached or
 * in flight, a new round is posted with doubling backoff, and init must run first because it
 * creates both tasks and the executor.
 */
package com.jh.dau.controllers;

import android.content.Context;
import android.view.View;

import com.common.common.utils.ConfigUtils;
import com.common.common.workmanager.WorkExecutor;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUBannerAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.AdsUtil;
import com.jh.utils.AppUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.NumUtil;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply newDAUAdsdapter to build platform adapters and notifyReceiveAdFailed; the
 * shared maps, handler, config and bid flag come from BannerBaseBidController.
 */
public abstract class DAUBannerWaterFallController extends BannerBaseBidController {

    /**
     * Milliseconds between a banner being shown and the next load round, used by
     * putBannerShowLoadRunnable.
     */
    private final long SHOW_LOAD_DELAY_TIME = 3000;
    private final long MAX_ALL_FAIL_DELAY_TIME = 30 * 1000; // longest wait before asking again after all failed
    /**
     * Default, in seconds, of the extra wait added to the refresh time of fallback platforms;
     * getMaxExtraRequestIntervalTime multiplies it by 1000.
     */
    private final long MAX_EXTRA_REQUEST_INTERVAL_TIME = 2;

    private long allRequestFailCount = 0; // banner 全失败通知，次数
    /**
     * Set whenever LoadRunnable is posted and cleared only when it runs, so
     * checkBannerAllRequestFail posts at most one backoff load at a time.
     */
    private volatile boolean hasPostLoadRunnable = false; // 防止 banner 重复发送 延迟 重新请求

    /**
     * Together with the base class bid flag, these two flags mark a round as running; each is set
     * when its queue is scheduled and cleared when the queue runs out, stops on a cached platform,
     * or gets a success callback.
     */
    private volatile boolean isWFBannerRequesting = false; // 正在请求 WF banner
    private volatile boolean isOutWFBannerRequesting = false; // 正在请求 max 兜底 banner
    private ScheduledExecutorService bannerWFRequestUtil = null;    // 放置请求banner 广告缓存的请求
    private WFRequestTask bannerWFRequestTask = null;
    private MaxOutRequestTask bannerOutWFRequestTask = null;

    /**
     * SHOW means a show was wanted but no cached banner was ready, so checkNeedShowBanner shows
     * the next one at once; LOAD means nothing is waiting.
     */
    private BannerRequestStatus bannerRequestStatus = BannerRequestStatus.LOAD;

    @Override
    public abstract DAUAdsAdapter newDAUAdsdapter(Class<?> classes, DAUAdPlatDistribConfig adPlatDistribConfig) ;

    /**
     * Clears the pending flag before loading so that an all-fail result in this new round can post
     * its own backoff.
     */
    private Runnable LoadRunnable = new Runnable() {
        @Override
        public void run() {
            log("横幅请求开始");
            hasPostLoadRunnable = false;
            loadBanner();
        }
    };
    /**
     * Posted by putRefreshBannerRunnable after each show, so banners rotate once per refresh
     * period.
     */
    private Runnable showCacheBannerRunnable = new Runnable() {
        @Override
        public void run() {
            showCacheBanner();
        }
    };

    /**
     * Must run before loadBanner, close or any callback, since those use the tasks and executor
     * made here; calling it again replaces them.
     */
    @Override
    public void init(final Context context) {
        super.init(context);
        bannerWFRequestTask = new WFRequestTask();
        bannerOutWFRequestTask = new MaxOutRequestTask();
        bannerWFRequestUtil = WorkExecutor.createScheduledExecutor("ad-gpBid-bannerWater");
    }

    private void log(final String s) {
        DAULogger.LogDByDebug("DAUBannerBaseBidController " + s);
    }

    /**
     * Returns null here; subclasses return the view that setShowBannerBaseMessage switches each
     * shown banner into.
     */
    protected View getBannerRootView() {
        return null;
    }

    /**
     * Stops fallback adapters from refreshing on their own, drops any waiting show request and
     * cancels the timed rotation.
     */
    public void close() {
        log("close");
        bannerOutWFRequestTask.stopAllOutBannerAutoRefresh();
        setBannerRequestStatus(BannerRequestStatus.LOAD);
        removeShowCacheBannerRunnable();
    }

    public void startRequestBid() {
        setBidConfig();
        setRequestBid();
    }

    /**
     * Starts both queues and the bid request; each queue guard ignores the call while its previous
     * round is still running, so a repeated call may only reach startRequestBid.
     */
    protected void loadBanner() {
        log("loadBanner");
        loadOutWfBanner();
        loadWfBanner();
        startRequestBid();
    }

    private void loadOutWfBanner() {
        log("loadOutWfBanner isOutWFBannerRequesting " + isOutWFBannerRequesting);
        if (isOutWFBannerRequesting){
            return;
        }
        isOutWFBannerRequesting = true;
        // setDefault runs inside the delayed task, so each round starts again from the full
        // fallback config; the 500 ms delay runs on the executor, not on mHandler.
        bannerWFRequestUtil.schedule(new Runnable() {
            @Override
            public void run() {
                bannerOutWFRequestTask.setDefault();
                bannerOutWFRequestTask.run();
            }
        },500,TimeUnit.MILLISECONDS);
    }
    
    private void loadWfBanner(){
        log("loadWfBanner isWFBannerRequesting " + isWFBannerRequesting);
        if (isWFBannerRequesting){
            return;
        }
        isWFBannerRequesting = true;
        bannerWFRequestUtil.schedule(new Runnable() {
            @Override
            public void run() {
                bannerWFRequestTask.setDefault();
                bannerWFRequestTask.run();
            }
        }, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * A round counts as ended only when both queues and the bid request have all cleared their
     * flags.
     */
    private boolean isBannerRotationRequestEnd() {
        return !isWFBannerRequesting && !isBidBannerRequesting && !isOutWFBannerRequesting;
    }

    @Override
    protected void checkBannerAllRequestFail() {
        // All three guards are needed: no backoff already posted, no queue running, and nothing
        // requested or cached; without them a queue finishing later would post a second load.
        if (!hasPostLoadRunnable && isBannerRotationRequestEnd() && isRequestAndLoadBannerEmpty()) {
            log("checkBannerAllRequestFail 轮转全败 需要拉起请求");
            long allRequestFailCount = ++this.allRequestFailCount;
            // Backoff doubles with each consecutive all-fail round: count 1 waits 2000 ms, count 2
            // waits 4000 ms, count 3 waits 8000 ms, up to 30000 ms. This class never lowers the
            // count; only setAllRequestFailCount resets it.
            long delayRequest = Math.min((long) (Math.pow(2, allRequestFailCount) * 1000), MAX_ALL_FAIL_DELAY_TIME);
            putBannerAllRequestFailLoadRunnable(delayRequest);
        }
    }

    private boolean isRequestAndLoadBannerEmpty() {
        return requestBannerPlatIdAdapters.isEmpty() && cacheBannerAdapters.isEmpty();
    }

    private void putBannerAllRequestFailLoadRunnable(long delayRequest) {
        log("putBannerAllRequestFailLoadRunnable delayRequest " + delayRequest);
        hasPostLoadRunnable = true;
        // mHandler runs LoadRunnable later; with the fail count at 2 it fires after 4000 ms.
        mHandler.postDelayed(LoadRunnable, delayRequest);
    }

    private void putBannerShowLoadRunnable() {
        log("putBannerShowLoadRunnable");
        // Removing first keeps a single LoadRunnable queued, so an all-fail backoff posted earlier
        // is replaced by this fixed 3000 ms delay after a show.
        mHandler.removeCallbacks(LoadRunnable);
        hasPostLoadRunnable = true;
        mHandler.postDelayed(LoadRunnable, SHOW_LOAD_DELAY_TIME);
    }

    protected void showCacheBanner() {
        log(" showCacheBanner cacheBannerAdapters size " + cacheBannerAdapters.size());
        // SHOW is set first and stays if no cached banner is usable, which lets
        // checkNeedShowBanner show the next cached one as soon as it arrives.
        setBannerRequestStatus(BannerRequestStatus.SHOW);
        reportRotaRequestAd();
        if (!cacheBannerAdapters.isEmpty()) {
            DAUAdsAdapter bestPriceCacheBanner = getTryShowBestPriceCacheBanner();
            log("showCacheBanner bestPriceCacheBanner " + bestPriceCacheBanner);
            if (bestPriceCacheBanner != null){
                setBannerRequestStatus(BannerRequestStatus.LOAD);
                // Taken out of the cache before showing, so a later rotation cannot pick the same
                // adapter again.
                cacheBannerAdapters.remove(bestPriceCacheBanner.getAdPlatId());
                reportRotaRequestAdSuccess();
                // adapter is the base class's current banner; its own auto-refresh is stopped so
                // it does not refresh over the new one.
                if (adapter != null){
                    adapter.stopAutoRefreshShow();
                }
                setShowBannerBaseMessage(bestPriceCacheBanner);
                bestPriceCacheBanner.startShowAd();
            }else {
                reportRotaRequestAdFail(System.currentTimeMillis());
            }
        } else {
            reportRotaRequestAdFail(System.currentTimeMillis());
        }
    }

    private void setShowBannerBaseMessage(DAUAdsAdapter cachedAdapter) {
        if (cachedAdapter.isBidding()){
            cachedAdapter.notifyBidPriceHeigh();
        }
        setSelectBannerShowAdapter(cachedAdapter);
        cachedAdapter.adsOnAdTimeOutShowNewEvent(0);
        cachedAdapter.switchRootView(getBannerRootView());
        cachedAdapter.setStopBannerAutoRefresh(false);
        // Each show also schedules a new load round 3000 ms later, which refills the cache before
        // the next rotation.
        putBannerShowLoadRunnable();
        // The next rotation waits the banner's refresh time plus the extra interval for fallback
        // platforms: a fallback banner with refresh 20000 ms and the default 2 s extra waits 22000
        // ms.
        putRefreshBannerRunnable(getRefreshTime(cachedAdapter) +
                (isMaxWfOutPlatId(cachedAdapter.getAdPlatConfig()) ? getMaxExtraRequestIntervalTime() : 0));
    }

    /**
     * Acts only if an earlier showCacheBanner found nothing, and drops the timed show first so it
     * does not fire again on top of this one.
     */
    protected void checkNeedShowBanner() {
        if (bannerRequestStatus == BannerRequestStatus.SHOW){
            log("checkNeedShowBanner true");
            removeShowCacheBannerRunnable();
            showCacheBanner();
        }
    }

    /**
     * For an adapter that refreshed on its own: records the round as a success without taking
     * anything from the cache, then redoes the show bookkeeping, which reschedules the load and
     * the next rotation.
     */
    protected void hasShowAutoRefreshBanner(DAUAdsAdapter adapter) {
        setBannerRequestStatus(BannerRequestStatus.LOAD);
        reportRotaRequestAd();
        reportRotaRequestAdSuccess();
        setShowBannerBaseMessage(adapter);
    }

    private void putRefreshBannerRunnable(long refreshTime) {
        log("putRefreshBannerRunnable refreshTime " + refreshTime);
        // Only one timed show is queued at once; a new schedule replaces the previous one.
        removeShowCacheBannerRunnable();
        mHandler.postDelayed(showCacheBannerRunnable, refreshTime);
    }

    private void removeShowCacheBannerRunnable() {
        log("removeShowCacheBannerRunnable");
        mHandler.removeCallbacks(showCacheBannerRunnable);
    }

    /**
     * Walks the regular waterfall: each run takes one platform out of its working list, so
     * repeated runs, by recursion or through notifyWFReqCallBack after a failure, move down the
     * list until it is empty.
     */
    class WFRequestTask implements Runnable {

        private List<DAUAdPlatDistribConfig> adPlatDistribConfigs = null;

        public WFRequestTask() {
            setDefault();
        }

        @Override
        public void run() {
           // The pick is removed from the list even when the network check below then stops the
           // round.
           PlatAdapterConfig adPlatAdpaterConfig = getAdpaterRotate(adPlatDistribConfigs);
           if (AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
                DAULogger.LogDByDebug(" wtf run with on net  ");
                adPlatAdpaterConfig = null;
            }
            // An empty list ends this queue, and checkBannerAllRequestFail decides whether a
            // backoff load is needed.
            if (adPlatAdpaterConfig == null){
                isWFBannerRequesting = false;
                log("WF stop request adPlatAdpaterConfig " + adPlatAdpaterConfig);
                checkBannerAllRequestFail();
                return;
            }
            DAUAdPlatDistribConfig adPlatConfig = adPlatAdpaterConfig.adPlatConfig;
            int platId = adPlatConfig.platId;
            DAUAdsAdapter cachedAdapter = cacheBannerAdapters.get(platId);
            // A cached banner for this platform that has not reached its maximum cache time ends
            // the whole queue, not just this platform.
            if (cachedAdapter != null && !cachedAdapter.isReachMaxCacheTime()) {
                log("跳过请求已缓冲平台："+cachedAdapter.getAdPlatId()+" wf已缓冲 不再发起 后续请求");
                isWFBannerRequesting = false;
                return;
            }
            // A platform that may not be requested now is skipped by running again on the
            // remaining list.
            if (!canRequestWFBanner(adPlatAdpaterConfig)) {
                run();
                return;
            }
            // Reaching here, the cached adapter has passed its maximum cache time; it is dropped
            // only if it can no longer show or load from cache.
            if (cachedAdapter != null && !cachedAdapter.canShowOrCacheLoad()) {
                cacheBannerAdapters.remove(platId);
            }
            final DAUAdsAdapter adapter = newDAUAdsdapter(adPlatAdpaterConfig.adapterClass, adPlatConfig);
            // skipOutTime is in seconds: 2.5 becomes 2500 ms, with 3000 passed to
            // ConfigUtils.toInt as the fallback.
            adapter.setReqOutTime(ConfigUtils.toInt(config.skipOutTime * 1000.0, 3000));
            // Registered before handle, so canRequestWFBanner skips this platform meanwhile and
            // the all-fail check sees a request in flight; it is removed again if handle refuses.
            requestBannerPlatIdAdapters.put(adapter.getAdPlatId(), adapter);
            // True means the request went out and the queue now waits for notifyWFReqCallBack;
            // false moves on to the next platform at once.
            boolean isRequest = adapter.handle(0);
            if (isRequest){
                adapter.setNumCount(0);
            }else{
                requestBannerPlatIdAdapters.remove(adapter.getAdPlatId());
                run();
            }
        }

        public void setDefault() {
            // A copy, so taking entries out of it leaves config.adPlatDistribConfigs unchanged.
            adPlatDistribConfigs = Collections.synchronizedList(new ArrayList<>(config.adPlatDistribConfigs));
        }
    }
    /**
     * Walks the fallback list like WFRequestTask, but reuses long-lived adapters held in
     * maxOutAdPlatPlatIdAdapters instead of building one per request, and resumes after a failure
     * through notifyOutWFReqCallBack.
     */
    class MaxOutRequestTask implements Runnable {
        private List<DAUAdPlatDistribConfig> maxOutAdPlatDistribConfigs = Collections.synchronizedList(new ArrayList<>());
        private ConcurrentHashMap<Integer, DAUAdsAdapter> maxOutAdPlatPlatIdAdapters = new ConcurrentHashMap<>();

        public MaxOutRequestTask() {
            setDefault();
        }

        @Override
        public void run() {
            PlatAdapterConfig adPlatAdpaterConfig = getAdpaterRotate(maxOutAdPlatDistribConfigs);
            if (AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
                DAULogger.LogDByDebug(" BannerOutWFRequestTask wtf run with on net  ");
                adPlatAdpaterConfig = null;
            }
            if (adPlatAdpaterConfig == null){
                isOutWFBannerRequesting = false;
                log("BannerOutWFRequestTask WF stop request adPlatAdpaterConfig " + adPlatAdpaterConfig);
                checkBannerAllRequestFail();
                return;
            }
            DAUAdPlatDistribConfig adPlatConfig = adPlatAdpaterConfig.adPlatConfig;
            int platId = adPlatConfig.platId;
            DAUAdsAdapter cachedAdapter = cacheBannerAdapters.get(platId);
            if (cachedAdapter != null && !cachedAdapter.isReachMaxCacheTime()) {
                log("BannerOutWFRequestTask 跳过请求已缓冲平台："+cachedAdapter.getAdPlatId()+" wf已缓冲 不再发起 后续请求");
                isOutWFBannerRequesting = false;
                return;
            }
            if (!canRequestWFBanner(adPlatAdpaterConfig)) {
                run();
                return;
            }
            // Only platforms for which setDefault kept an adapter can be requested; any other pick
            // is skipped.
            DAUAdsAdapter adapter = maxOutAdPlatPlatIdAdapters.get(platId);
            if (adapter == null){
                log(" BannerOutWFRequestTask adapter null run next max out wf "+adapter);
                run();
                return;
            }
            adapter.setReqOutTime(ConfigUtils.toInt(config.skipOutTime * 1000.0, 3000));
            requestBannerPlatIdAdapters.put(adapter.getAdPlatId(), adapter);
            boolean isRequest = adapter.handle(0);
            if (isRequest){
                adapter.setNumCount(0);
            }else{
                requestBannerPlatIdAdapters.remove(adapter.getAdPlatId());
                run();
            }
        }

        public void setDefault() {
            // Rebuilds the working list from config.outAdPlatDistribConfigs, keeping only entries
            // that isMaxWfOutPlatId accepts and that have an adapter.
            List<DAUAdPlatDistribConfig> newMaxOutAdPlatDistribConfigs = Collections.synchronizedList(new ArrayList<>(config.outAdPlatDistribConfigs));
            ConcurrentHashMap<Integer, DAUAdsAdapter> newMaxOutAdPlatPlatIdAdapters = new ConcurrentHashMap<>();
            Iterator<DAUAdPlatDistribConfig> iterator = newMaxOutAdPlatDistribConfigs.iterator();
            while (iterator.hasNext()){
                DAUAdPlatDistribConfig outAdPlatDistribConfig = iterator.next();
                int adPlatId = outAdPlatDistribConfig.platId;
                if (!isMaxWfOutPlatId(outAdPlatDistribConfig)) {
                    //剔除非 max 兜底的平台 不做处理
                    iterator.remove();
                    log("BannerOutWFRequestTask 非 max 兜底平台 ： "+adPlatId);
                    continue;
                }
                // An adapter from the previous build is kept and given the new config, so it
                // carries over across a config refresh.
                DAUAdsAdapter adapter = maxOutAdPlatPlatIdAdapters.get(adPlatId);
                if (adapter != null){
                    adapter.reSetConfig(config, outAdPlatDistribConfig);
                    newMaxOutAdPlatPlatIdAdapters.put(adPlatId, adapter);
                }else {
                    adapter = newDAUAdsdapter(getAdapterClassByPlatId(adPlatId), outAdPlatDistribConfig);
                    if (adapter != null) {
                        newMaxOutAdPlatPlatIdAdapters.put(adPlatId, adapter);
                    } else {
                        // A platform whose adapter cannot be built is taken out of the list too,
                        // so run never picks it.
                        iterator.remove();
                    }
                }
                log(" BannerOutWFRequestTask 存在 max 兜底平台："+adPlatId);
            }
            // Adapters of platforms no longer in the config are told to stop refreshing on their
            // own.
            Collection<DAUAdsAdapter> values = maxOutAdPlatPlatIdAdapters.values();
            for (DAUAdsAdapter value : values) {
                int adPlatId = value.getAdPlatId();
                if (!newMaxOutAdPlatPlatIdAdapters.containsKey(adPlatId)){
                    value.setStopBannerAutoRefresh(true);
                    log(" 停止在线关闭平台自轮转 platId "+adPlatId);
                }
            }
            // The new map and list are assigned only after they are complete.
            maxOutAdPlatPlatIdAdapters = newMaxOutAdPlatPlatIdAdapters;
            maxOutAdPlatDistribConfigs = newMaxOutAdPlatDistribConfigs;
        }

        /**
         * Used by close to halt the own rotation of every fallback adapter in the current map.
         */
        protected void stopAllOutBannerAutoRefresh() {
            Collection<DAUAdsAdapter> values = maxOutAdPlatPlatIdAdapters.values();
            for (DAUAdsAdapter value : values) {
                log(" 关闭平台自轮转 platId "+value.getAdPlatId());
                value.setStopBannerAutoRefresh(true);
            }
        }
    }

    /**
     * Pairs a config with the adapter class found for its platId; WFRequestTask builds its adapter
     * from the class, MaxOutRequestTask uses only the config.
     */
    class PlatAdapterConfig{
        Class<?> adapterClass;
        DAUAdPlatDistribConfig adPlatConfig;

        public PlatAdapterConfig(Class<?> adapterClass, DAUAdPlatDistribConfig adPlatConfig) {
            this.adapterClass = adapterClass;
            this.adPlatConfig = adPlatConfig;
        }

        public DAUAdPlatDistribConfig getAdPlatConfig() {
            return adPlatConfig;
        }

        public Class<?> getAdpaterClass() {
            return adapterClass;
        }

        public void setAdPlatConfig(DAUAdPlatDistribConfig adPlatConfig) {
            this.adPlatConfig = adPlatConfig;
        }

        public void setAdpaterClass(Class<?> adapterClass) {
            this.adapterClass = adapterClass;
        }
    }

    /**
     * Defers to AdsUtil.canReqInterAd with the platform id, the slot id and reqInter truncated to
     * int; canRequestWFBanner logs a false result as too short a request interval.
     */
    public boolean canBannerReqInter(DAUAdPlatDistribConfig adPlatConfig,String adzId) {
        return AdsUtil.getInstance().canReqInterAd(adPlatConfig.platId, 0, adzId,(int) adPlatConfig.reqInter);
    }

    /**
     * Checks run in order and the first failure decides: already in flight, same platform still
     * inside its show period, request interval, then the limits checked by NumUtil.
     */
    private boolean canRequestWFBanner(PlatAdapterConfig adPlatAdpaterConfig) {
        int platId = adPlatAdpaterConfig.adPlatConfig.platId;
        if (requestBannerPlatIdAdapters.containsKey(platId)) {
            log("跳过请求 正在请求中的适配器 " + platId);
            return false;
        }

        if (isSkipShowWfAdapter(adPlatAdpaterConfig)) {
            log("跳过请求 正在有效展示期内的banner " + platId);
            return false;
        }
        if (!canBannerReqInter(adPlatAdpaterConfig.adPlatConfig,config.adzId)) {
            log("请求间隔不足 " + platId);
            return false;
        }
        if (!NumUtil.getInstance().canReqMaxNum(config, adPlatAdpaterConfig.adPlatConfig.timesLimit,
                platId)) {
            log("请求or返回or展示or点击，超过上限 " + platId);
            return false;
        }
        return true;
    }

    private boolean isSkipShowWfAdapter(PlatAdapterConfig adPlatAdpaterConfig) {
        // Applies only while a non-bidding banner is on screen and that adapter cannot show or
        // load from cache.
        if (showBannerAdapter != null && !showBannerAdapter.isBidding() && !showBannerAdapter.canShowOrCacheLoad()) {
            // Fallback platforms match on the exact platId; others match on AppUtil.getRealPlatId
            // and only within the shown banner's refresh time, so one shown 12000 ms ago with
            // refresh 20000 ms is still skipped.
            if (isMaxWfOutPlatId(adPlatAdpaterConfig.adPlatConfig)){
                return showBannerAdapter.getAdPlatId() == adPlatAdpaterConfig.adPlatConfig.platId;
            }
            return AppUtil.getRealPlatId(showBannerAdapter.getAdPlatId()) == AppUtil.getRealPlatId(adPlatAdpaterConfig.adPlatConfig.platId)
                    && System.currentTimeMillis() - showBannerAdapter.getShowBannerTime() < getRefreshTime(showBannerAdapter);
        }
        return false;
    }

    private int getRefreshTime(DAUAdsAdapter adapter) {
        // The cast needs a DAUBannerAdapter, or it throws ClassCastException; callers treat the
        // value as milliseconds.
        int bannerRefreshTime = ((DAUBannerAdapter)adapter).getBannerRefreshTime();
        log(" getRefreshTime platId "+adapter.getAdPlatId()+" refreshTime："+bannerRefreshTime);
        return bannerRefreshTime;
    }

    private long getMaxExtraRequestIntervalTime() {
        // The custom parameter is read as seconds, so "5" gives 5000 ms; ConfigUtils.toLong gets 2
        // as the fallback, which gives 2000 ms.
        String refreshCheckTime = config.customParams.get("max_refresh_extra_check_time");
        log(" max 额外 配置 间隔时间（S）："+refreshCheckTime);
        long extraRefreshInterval = ConfigUtils.toLong(refreshCheckTime, MAX_EXTRA_REQUEST_INTERVAL_TIME);
        return extraRefreshInterval * 1000;
    }

    /**
     * Picks one config and removes it from the given list, so each call on a non-empty list
     * shrinks it by at least one.
     */
    private PlatAdapterConfig getAdpaterRotate(List<DAUAdPlatDistribConfig> adPlatDistribConfigs){
        DAUAdPlatDistribConfig rotaPlatConfig = getRotaPlatConfig(adPlatDistribConfigs);
        return getPlatAdapterConfig(adPlatDistribConfigs, rotaPlatConfig);
    }

    private PlatAdapterConfig getPlatAdapterConfig(List<DAUAdPlatDistribConfig> adPlatDistribConfigs, DAUAdPlatDistribConfig adPlatConfig) {
        PlatAdapterConfig platAdapterConfig = null;
        if (adPlatConfig != null) {
            Class<?> aClass = getAdapterClassByPlatId(adPlatConfig.platId);
            if (aClass != null) {
                platAdapterConfig = new PlatAdapterConfig(aClass, adPlatConfig);
                adPlatDistribConfigs.remove(adPlatConfig);
            }else {
                adPlatDistribConfigs.remove(adPlatConfig);
                if (adPlatDistribConfigs.size() > 0){
                    platAdapterConfig = getAdpaterRotate(adPlatDistribConfigs);
                }
            }
        }
        return platAdapterConfig;
    }

    private DAUAdPlatDistribConfig getRotaPlatConfig(List<DAUAdPlatDistribConfig> adPlatDistribConfigs) {
        DAUAdPlatDistribConfig adPlatDistribConfig = null;
        if (adPlatDistribConfigs != null && adPlatDistribConfigs.size() != 0) {

            if (adPlatDistribConfigs.size() == 1) {
                adPlatDistribConfig = adPlatDistribConfigs.get(0);
            } else if (adPlatDistribConfigs.size() > 1) {
                // The lowest priority value ranks highest: priorities 2, 1, 1 keep the last two,
                // and a later 0 would replace them both.
                int priority = adPlatDistribConfigs.get(0).priority;
                List<DAUAdPlatDistribConfig> maxPriorityPlatConfig = new ArrayList<>();
                maxPriorityPlatConfig.add(adPlatDistribConfigs.get(0));
                // Percent is a fraction scaled to whole points and truncated, so 0.255 counts as
                // 25.
                int sumPercent = new Double(adPlatDistribConfigs.get(0).percent * 100).intValue();
                for (int i = 1; i < adPlatDistribConfigs.size(); i++) {
                    int priorityT = adPlatDistribConfigs.get(i).priority;
                    if (priorityT < priority) {
                        maxPriorityPlatConfig.clear();
                        maxPriorityPlatConfig.add(adPlatDistribConfigs.get(i));
                        sumPercent = new Double(adPlatDistribConfigs.get(i).percent * 100).intValue();
                        priority = priorityT;
                    } else if (priorityT == priority) {
                        maxPriorityPlatConfig.add(adPlatDistribConfigs.get(i));
                        sumPercent = sumPercent + new Double(adPlatDistribConfigs.get(i).percent * 100).intValue();
                        //地域设置比例和不一定为100
                    }
                }
                if (maxPriorityPlatConfig.size() == 1) {
                    adPlatDistribConfig = maxPriorityPlatConfig.get(0);
                } else if (maxPriorityPlatConfig.size() > 1) {
                    Random random = new Random();

                    // Picks x in [0, sumPercent) and walks the cumulative ranges. For percents 0.3
                    // and 0.5 the ranges are [0,30) and [30,80), so x=45 picks the second.
                    // Random.nextInt needs a positive bound, so a sum below 1 picks x = 0 instead
                    // and the last config is taken.
                    int x = sumPercent > 0 ? random.nextInt(sumPercent) : 0;
                    int begin = 0;
                    for (int i = 0; i < maxPriorityPlatConfig.size(); i++) {
                        adPlatDistribConfig = maxPriorityPlatConfig.get(i);
                        begin = begin + new Double(adPlatDistribConfig.percent * 100).intValue();
                        if (x < begin) {
                            break;
                        }
                    }

                }
                maxPriorityPlatConfig.clear();
            }
        }
        return adPlatDistribConfig;
    }

    /**
     * Success ends the fallback queue for this round; failure runs the same task again on the
     * executor, continuing with the platforms left in its list, so the flag stays set until that
     * list runs out.
     */
    protected void notifyOutWFReqCallBack(boolean isRequestBannerSucceed) {
        log("notifyOutWFReqCallBack success " + isRequestBannerSucceed);
        if (isRequestBannerSucceed){
            isOutWFBannerRequesting = false;
        }else {
            bannerWFRequestUtil.execute(bannerOutWFRequestTask);
        }
    }

    /**
     * Same rule for the regular waterfall: success clears isWFBannerRequesting, failure resumes
     * bannerWFRequestTask on its remaining platforms.
     */
    protected void notifyWFReqCallBack(boolean isRequestBannerSucceed) {
        log("notifyWFReqCallBack success " + isRequestBannerSucceed);
        if (isRequestBannerSucceed){
            isWFBannerRequesting = false;
        }else {
            bannerWFRequestUtil.execute(bannerWFRequestTask);
        }
    }

    /**
     * The only way the backoff count goes down; setting 0 makes the next all-fail round wait 2000
     * ms.
     */
    protected void setAllRequestFailCount(long allRequestFailCount){
        this.allRequestFailCount = allRequestFailCount;
    }

    /**
     * 底层重写 请求失败逻辑
     */
    protected abstract void notifyReceiveAdFailed(String s);


    protected void setBannerRequestStatus(BannerRequestStatus bannerRequestStatus){
        this.bannerRequestStatus = bannerRequestStatus;
    }

    /**
     * The equals overload compares ordinal positions, so LOAD matches the AdsBidType constant at
     * position 0 and SHOW the one at position 1; it does not override Object.equals.
     */
    enum BannerRequestStatus{
        LOAD,SHOW;
        public boolean equals(AdsBidType other) {
            return this.ordinal() == other.ordinal();
        }
    }
}
