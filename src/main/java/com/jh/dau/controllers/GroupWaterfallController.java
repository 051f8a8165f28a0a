/*
 * Runs a grouped waterfall ad request cycle next to the bidding flow inherited from
 * BaseBidController. The pending configuration is applied through updateNewConfig and turned into
 * adapters keyed by platform id. requestAdapters waits for an AdsNetControllerUtils time task,
 * then fires the out-platform adapters and walks the waterfall groups from 1 upward, starting each
 * group's adapters one second apart on a main-thread Handler. Load callbacks put successful
 * waterfall adapters into loadedAdapters, and checkRequestComplete either advances to the next
 * group or ends the round and compares the waterfall price with the bid winner. show displays the
 * better of the two, and lifecycle calls go to mShowAdapter.
 */
package com.jh.dau.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adv.core.AdsManager;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.DAULogger;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Shares mShowAdapter, status, config and newConfig with BaseBidController, and every timer here
 * runs on mHandler, which initAd creates.
 */
public class GroupWaterfallController extends BaseBidController {
    /**
     * Each log line is prefixed with this tag and AdType.
     */
    String logTag = "DAUGroupController";

    /**
     * All three are milliseconds, converted from the config's seconds in initAd.
     */
    int requestTimeout, skipTimeout, requestInterval;// requestTimeout 是开始请求到结束的总超时, skipTimeout 是每组请求中适配器的请求超时, requestInterval 是重新请求的间隔
    public Handler mHandler;
    /**
     * Keys are each adapter's priority percent and iterate in ascending order; adapters sharing a
     * key cannot both be cached.
     */
    ConcurrentSkipListMap<Double, DAUAdsAdapter> loadedAdapters = new ConcurrentSkipListMap<>();// 这个集合是最终的展示集合
    /**
     * Waterfall adapters keyed by platform id, so a platform has at most one; stopOldPlatAdapter
     * and addNewPlatAdapter keep it in step with config.adPlatDistribConfigs.
     */
    HashMap<Integer, DAUAdsAdapter> platAdapters = new HashMap<>();
    /**
     * Members of the group now being requested; it is cleared whenever a group ends or a new group
     * starts.
     */
    Map<Integer, DAUAdsAdapter> groupAdapters = new ConcurrentHashMap<>();
    /**
     * Starts true so the first retry or platform-request trigger is allowed to start a round.
     */
    boolean requestComplete = true; // 此次轮转请求是否完成
    /**
     * Reset only when group 1 starts; later groups measure elapsed time from here against
     * requestTimeout.
     */
    long groupStartTime = System.currentTimeMillis();// 开始请求的时间
    StaggeredRequestRunner staggeredRunner;
    int initialDelay = 3 * 1000;
    /**
     * Group being requested; isRequestComplete reads it to move on to the next group.
     */
    int currentGroupId = 1;
    /**
     * Show timeout in ms that getShowOutTime returns when nothing is showing.
     */
    int defaultShowOutTime = 4 * 1000;
    /**
     * Out-platform adapters stay outside the group rotation: they are all requested at once and
     * ignored by isWaterfallLoaded.
     */
    HashMap<Integer, DAUAdsAdapter> outPlatAdapters = new HashMap<>();
    /**
     * Drops any pending retry first, so the retry cannot start a second round on top of this one.
     */
    public Runnable RequestAdRunnable = new Runnable() {
        @Override
        public void run() {
            log("3s-" + "ReQuestAdRunnable");
            mHandler.removeCallbacks(DelayRequestAdRunnable);
            requestAdapters();
        }
    };
    /**
     * Only load sets this, and only to true; volatile makes the write visible to other threads.
     */
    private volatile boolean isRequestAds = false;
    /**
     * Retry path: starts a round only when no non-out-plat waterfall ad is cached and no round is
     * in progress.
     */
    public Runnable DelayRequestAdRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isWaterfallLoaded() && requestComplete) {// 没有瀑布流缓存，且没有正在请求广告
                requestAdapters();
            }
        }
    };
    /**
     * Posted skipTimeout + 2 s after a group starts, so a group is evaluated even when not every
     * adapter has reported back.
     */
    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            log("TimeDownRunnable group");
            checkRequestComplete();
        }
    };
    /**
     * Reads the field once into a local for the null check, then tells the adapter its show timed
     * out and clears the showing slot.
     */
    protected Runnable TimeShowRunnable = new Runnable() {
        @Override
        public void run() {
            DAUAdsAdapter showAdapter = mShowAdapter;
            if (showAdapter != null) {
                int platId = showAdapter.getAdPlatId();
                log("TimeShowRunnable platId " + platId);
                mShowAdapter.notifyShowTimeOut();
                mShowAdapter = null;
            }

        }
    };

    /**
     * Removing before posting keeps at most one delayed retry queued.
     */
    private void DelayRequest() {
        mHandler.removeCallbacks(DelayRequestAdRunnable);
        mHandler.postDelayed(DelayRequestAdRunnable, requestInterval);
    }

    /**
     * 根据平台配置创建或更新适配器
     *
     * @param platidSevers
     */

    private void addNewPlatAdapter(List<DAUAdPlatDistribConfig> platidSevers) {
        // Unknown platform ids are logged and skipped. An existing adapter is reconfigured in
        // place, so its load state and any cached ad survive a config change.
        for (int i = 0; i < platidSevers.size(); i++) {
            DAUAdPlatDistribConfig platServer = platidSevers.get(i);

            Class<?> adapterClass = getAdapterClass2(platServer.platId);

            if (adapterClass == null) {
                log("addNewPlatAdapter 无此适配器 : " + platServer.platId);
            } else {
                if (platAdapters.containsKey(platServer.platId)) {
                    DAUAdsAdapter oldAdapter = platAdapters.get(platServer.platId);
                    if (config != null && oldAdapter != null) {
                        // 重置配置

                        oldAdapter.reSetConfig(config, platServer);
                        platAdapters.put(platServer.platId, oldAdapter);
                    }
                } else {
                    DAUAdsAdapter adsAdapter = newDAUAdsdapter(adapterClass, platServer);
                    if (adsAdapter != null) {
                        platAdapters.put(platServer.platId, adsAdapter);
                    }
                }
            }
        }
    }

    /**
     * Mirrors addNewPlatAdapter for config.outAdPlatDistribConfigs, iterating a copy of that list.
     * The map is emptied only when the list is empty; ids that vanish from a non-empty list keep
     * their entries.
     */
    private void addOutPlatAdapter() {
        List<DAUAdPlatDistribConfig> OutPlatServers = new ArrayList<>();
        if (config != null) {
            OutPlatServers = Collections.synchronizedList(new ArrayList<>(
                    config.outAdPlatDistribConfigs));
        }

        if (OutPlatServers.size() == 0) {
            outPlatAdapters.clear();
        }

        for (int i = 0; i < OutPlatServers.size(); i++) {
            DAUAdPlatDistribConfig platServer = OutPlatServers.get(i);

            Class<?> adapterClass = getAdapterClass2(platServer.platId);

            if (adapterClass == null) {
                log("addOutPlatAdapter 无此适配器 : " + platServer.platId);
            } else {
                if (outPlatAdapters.containsKey(platServer.platId)) {
                    DAUAdsAdapter oldAdapter = outPlatAdapters.get(platServer.platId);
                    if (oldAdapter != null && config != null) {

                        oldAdapter.reSetConfig(config, platServer);
                    }
                    outPlatAdapters.put(platServer.platId, oldAdapter);
                } else {
                    DAUAdsAdapter adsAdapter = newDAUAdsdapter(adapterClass, platServer);
                    if (adsAdapter != null) {
                        outPlatAdapters.put(platServer.platId, adsAdapter);
                    }
                }
            }
        }

    }

    /**
     * True when any adapter in the current group has loaded and is not the one now on screen.
     */
    private boolean groupIsLoad() {
        boolean isLoad = false;
        for (Map.Entry<Integer, DAUAdsAdapter> entry : groupAdapters.entrySet()) {
            DAUAdsAdapter adsAdapter = entry.getValue();
            if (adsAdapter.getStateSuccess() && adsAdapter != mShowAdapter) {// 状态是成功
                isLoad = true;
            }
        }
        return isLoad;
    }

    private void initAd(Context mContext) {
        // Every runnable here is posted to the main thread, so the handler exists even when init
        // runs without a config.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Without a config the timeouts stay 0, which is what lets updateNewConfig detect and
        // finish this setup later.
        if (config == null) {
            return;
        }

        // Seconds to milliseconds, truncated: a reqOutTime of 120.5 gives 120500.
        requestTimeout = (new Double(config.reqOutTime * 1000.0)).intValue();
        skipTimeout = (new Double(config.skipOutTime * 1000.0)).intValue();
        log("iReqOutTime : " + requestTimeout + "  skipOutTime : " + skipTimeout);

        // Both values are reset together if either is below its floor. For example skip 20 s with
        // request 200 s, or skip 40 s with request 90 s, both become 60 s and 300 s.
        if (skipTimeout < 30 * 1000 || requestTimeout < 100 * 1000) {
            //默认值
            skipTimeout = 60 * 1000;
            requestTimeout = 300 * 1000;
        }

        requestInterval = (new Double(config.reqInterTime * 1000.0)).intValue();
        // Retries never run more often than every 5 s, whatever the config says.
        if (requestInterval < 5 * 1000) {
            requestInterval = 5 * 1000;
        }

    }

    /**
     * Null-safe: a missing adapter counts as not ready.
     */
    private boolean isAdsReady(DAUAdsAdapter adsAdapter) {
        return adsAdapter != null && adsAdapter.isLoaded();

    }

    /**
     * A config counts as empty when it is null or has no bid, waterfall or out-platform entries at
     * all.
     */
    private boolean isNoPlatConfig(DAUAdzBaseConfig config) {
        return config == null
                || (config.bidPlatVirIds.isEmpty() && config.adPlatDistribConfigs
                .isEmpty() && config.outAdPlatDistribConfigs
                .isEmpty());
    }

    /**
     * Returns true when no group is in flight, or when the group has finished and the round ended.
     * Otherwise it returns whether any group member has loaded, the on-screen one included. As
     * side effects it copies new successes into loadedAdapters and may advance to the next group.
     */
    private boolean isRequestComplete() {
        log("isRequestComplete mRequestGroupAdapters : " + groupAdapters + " mShowAdapter ："
                + mShowAdapter);
        // With nothing in flight, a retry is scheduled only when nothing is showing and no cache
        // of any kind exists.
        if (groupAdapters.isEmpty()) {// 不存在请求的适配器
            requestComplete = true;
            if (mShowAdapter == null && !isLoaded() && requestComplete) {
                // 没有广告正在播放
                mHandler.removeCallbacks(DelayRequestAdRunnable);
                mHandler.postDelayed(DelayRequestAdRunnable, requestInterval);
            }
            return true;
        }
        boolean isComplete = true;
        int loadAdapterCount = 0;
        boolean isHaveLoad = false;
        boolean isGroupComplete = true;
        for (Map.Entry<Integer, DAUAdsAdapter> entry : groupAdapters.entrySet()) {
            int platId = entry.getKey();
            DAUAdsAdapter adsAdapter = entry.getValue();
            if (adsAdapter.getStateSuccess()) {
                isHaveLoad = true;
            }
            if (adsAdapter != mShowAdapter && adsAdapter.getStateSuccess()) {
                log("getStateSuccess platid: " + platId);
                // Adds only when the key is free, so an adapter already cached at the same
                // priority is kept; onAdLoaded, by contrast, overwrites.
                if (!loadedAdapters.containsKey(adsAdapter.getAdPriorityPercent())) {
                    loadedAdapters.put(adsAdapter.getAdPriorityPercent(), adsAdapter);
                }
                loadAdapterCount += 1;
            } else if (adsAdapter != mShowAdapter && (adsAdapter.getStateRequest() || adsAdapter.getStateStart())) {// 状态是请求
                // 或者是Statue为1
                log("getStateRequest platid: " + platId);
                // Only adapters still started or requesting keep the group open; failed ones count
                // as finished.
                isComplete = false;
            }
        }

        // Every member has either loaded, failed or is the one on screen.
        if (isComplete) {// 本组结束
            mHandler.removeCallbacks(TimeDownRunnable);
            if (loadAdapterCount == 0) {
                // 本组没有请求成功，轮转下一组
                log("本组请求0个，轮转请求下一组");
                // Recursing into the next group sets requestComplete again: false when that group
                // starts requests, true when the rotation is exhausted or times out.
                requestAdaptersByGroup(currentGroupId + 1, false);
            } else {
                // 结束本组请求
                log("本组请求结束 loadAdapter : " + loadAdapterCount);
                groupAdapters.clear();
                requestComplete = true;
            }
            // The price comparison is reported only when the whole round is over and something was
            // cached.
            if (requestComplete) {// 结束所有请求
                if (!loadedAdapters.isEmpty()) {
                    reportRotaRequestAdSuccess();
                }
            } else {
                isGroupComplete = isHaveLoad;
            }
        } else {
            isGroupComplete = isHaveLoad;
        }
        log("isRequestComplete isGroupComplete : " + isGroupComplete + " loadAdapterCount " + loadAdapterCount + " isComplete " + isComplete);
        return isGroupComplete;
    }

    private void log(String log) {
        DAULogger.LogDByDebug(logTag + "-" + AdType + "-" + log);
    }

    /**
     * Bidding adapters are never removed here. Otherwise every entry holding this exact instance
     * is dropped, whatever its key.
     */
    private void removeLoadAdapters(DAUAdsAdapter adsAdapter) {
        if (adsAdapter.isBidding()) {
            return;
        }
        for (Iterator<Map.Entry<Double, DAUAdsAdapter>> it = loadedAdapters
                .entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Double, DAUAdsAdapter> item = it.next();
            DAUAdsAdapter adsAdapter2 = item.getValue();
            if (adsAdapter2 == adsAdapter) {
                it.remove();
            }
        }
    }

    /**
     * Out-platform adapters skip group staggering; each idle one that is not showing starts at
     * once with a fixed 90 s request timeout.
     */
    private void requestAdaptersOutPlat() {
        if (outPlatAdapters.size() < 1) {
            return;
        }
        for (Map.Entry<Integer, DAUAdsAdapter> entry : outPlatAdapters
                .entrySet()) {
            int plat = entry.getKey();
            DAUAdsAdapter adsAdapter = entry.getValue();
            if (!adsAdapter.getStateRequest() && !adsAdapter.getStateSuccess()
                    && adsAdapter != mShowAdapter) {
                int showOutTime = 1000 * 90;
                adsAdapter.setReqOutTime(showOutTime);
                adsAdapter.handle(0);
            }
        }
    }

    /**
     * Acts only after the waterfall round is over and the bid has settled (won, no bid, failed or
     * load failed). The bid wins only when its price is strictly higher. For example waterfall 2.0
     * against bid 2.5 picks the bid and records 2.0 as its lose price.
     */
    private void selectSuccessShowAd() {

        log(" selectSuccessShowAd isCompleteRequest : " + requestComplete + " bidStatus " + status);
        if (!requestComplete) {
            return;
        }
        if (!isSuccessBidAd() && !isNoBid() && !isBidFail() && !isLoadFail()) {
            return;
        }
        double price = 0d;
        int platId = -1;
        DAUAdsAdapter loLoadWithBestPriceAdapter = null;
        if (!loadedAdapters.isEmpty()) {
            // This call may evict and re-request stale cache entries before it returns.
            loLoadWithBestPriceAdapter = getWfReadyBestPriceAdapter();
            if (loLoadWithBestPriceAdapter != null) {
                price = loLoadWithBestPriceAdapter.getAdPrice();
                platId = loLoadWithBestPriceAdapter.getAdPlatId();
            } else {
                setVideoStateCallBack();
            }
        }
        DAUAdsAdapter bidAdapter = null;
        double bidPrice = 0d;
        int bidPlatId = -1;
        if (isSuccessBidAd()) {
            bidAdapter = getBidWinAdapter();
            if (bidAdapter != null) {
                bidPrice = bidAdapter.getAdPrice();
                bidPlatId = bidAdapter.getAdPlatId();
            }
        }
        if (bidAdapter != null && bidPrice > price) {
            // 竞价胜利
            log(" Bidding win：" + "platId:" + bidPlatId + " price:" + bidPrice);
            // The bid's lose price is only ever raised here, never lowered.
            if (price > bidAdapter.getLosePrice()) {
                bidAdapter.setLosePrice(price);
                bidAdapter.setLosePlat(platId);
            }

            loadRealWinBid(bidAdapter);
            if (config != null) {
                AdsManager.getInstance().ecpmCallBack(config.adzType, bidPrice);
            }
        } else {
            log(" Waterfall win：" + "platId:" + platId + " price:" + price);
            // A loaded bid that lost is told the winning waterfall price, and the bid state is
            // cleared.
            if (isSuccessBidAd()) {
                notifyBidResult(false, price);
                setBidFalse();
            }
            // 瀑布流胜利
            if (loLoadWithBestPriceAdapter != null) {
                loLoadWithBestPriceAdapter.setLosePrice(bidPrice);
                loLoadWithBestPriceAdapter.setLosePlat(bidPlatId);
            }
            if (config != null) {
                AdsManager.getInstance().ecpmCallBack(config.adzType, price);
            }
        }
    }

    /**
     * Order matters: removed platforms are stopped before new ones are added, and the out-platform
     * and bid setup run after the waterfall map is current.
     */
    private void setRequestAdAdapter() {

        List<DAUAdPlatDistribConfig> platServers = new ArrayList<>();
        if (config != null) {
            platServers = Collections.synchronizedList(new ArrayList<>(
                    config.adPlatDistribConfigs));
        }
        // 1.移除移除的平台，并停止
        stopOldPlatAdapter(platServers);
        // 2.添加新增的平台
        addNewPlatAdapter(platServers);
        //3.添加outplat平台
        addOutPlatAdapter();
        //4.添加bid
        setBidConfig();

    }

    /**
     * The adapter leaves the cache before it is shown so it cannot be selected again. mShowAdapter
     * is set before the callback and startShowAd, so later lifecycle calls reach it.
     */
    private void showAdsAdapter(DAUAdsAdapter adapter,
                                ShowCallback showCallback) {

        if (!adapter.isBidding()) {
            if (loadedAdapters.containsValue(adapter)) {
                removeLoadAdapters(adapter);
            }
        }

        mShowAdapter = adapter;
        showCallback.onAdSuccessShow();
        adapter.addFullScreenView();

        // Bid show status is set only for bid adapters that are not out-platform C2S adapters.
        if (adapter.isBidding()) {
            if (!adapter.isOutPlatC2SShowAdapter()) {
                setBidShowStatus();
            }
        }
        adapter.startShowAd();
        // Once the show drains the cache, the video state callback fires so listeners see that
        // nothing is ready.
        if (loadedAdapters.isEmpty()) {
            setVideoStateCallBack();
        }
    }

    /**
     * Chooses between the ready waterfall adapter and the ready bid winner and shows exactly one.
     * Here a price tie goes to the bid, while selectSuccessShowAd settles a tie in the waterfall's
     * favour.
     */
    private void showBestPriceAdapter(DAUAdsAdapter wfReadyBestPriceAdapter,
                                      DAUAdsAdapter bidBestPriceAdapter, ShowCallback showCallback) {

        if (wfReadyBestPriceAdapter == null && bidBestPriceAdapter == null) {
            tryAdvanceShowBid(showCallback);
            return;
        }

        // For example bid 3.0 against waterfall 3.0 shows the bid; bid 2.9 against waterfall 3.0
        // falls to the else branch.
        if (bidBestPriceAdapter != null && (wfReadyBestPriceAdapter == null || bidBestPriceAdapter.getAdPrice() >= wfReadyBestPriceAdapter
                .getAdPrice())) {
            // 展示bid胜利广告
            showAdsAdapter(bidBestPriceAdapter, showCallback);
        } else {
            // A ready bid that lost on price is dropped as winner before the waterfall ad shows.
            if (bidBestPriceAdapter != null) {// 竞败
                log("bid 比价失败");
                setWinAdapter(null);
                setBidFalse();
                showAdsAdapter(wfReadyBestPriceAdapter, showCallback);
            } else {
                // With no bid winner, the waterfall adapter is passed to GetCompareC2SPricePlat
                // together with the best loaded C2S bid adapter, and whatever it returns is shown.
                DAUAdsAdapter loLoadBidC2SBestPriceAdapter = GetLoadC2SBidAdapter();
                DAUAdsAdapter c2sWfAdapter = GetCompareC2SPricePlat(
                        loLoadBidC2SBestPriceAdapter,
                        wfReadyBestPriceAdapter);
                showAdsAdapter(c2sWfAdapter, showCallback);// 展示wf广告
            }
        }

    }

    /**
     * Stops and removes adapters whose platform id no longer appears in the new config. Removal
     * goes through the iterator so the HashMap can be changed mid-loop.
     */
    private void stopOldPlatAdapter(List<DAUAdPlatDistribConfig> platidSevers) {

        boolean isExist;
        for (Iterator<Map.Entry<Integer, DAUAdsAdapter>> it = platAdapters
                .entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, DAUAdsAdapter> item = it.next();

            int itemId = item.getKey();
            isExist = false;
            for (int i = 0; i < platidSevers.size(); i++) {
                DAUAdPlatDistribConfig model = platidSevers.get(i);
                int id = model.platId;
                if (itemId == id) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                item.getValue().stopLoad();
                it.remove();
            }

        }

    }

    /**
     * Fallback when neither a waterfall nor a bid winner is ready: shows a C2S bid adapter if one
     * is returned, otherwise reports failure with the bid status and cache state.
     */
    private void tryAdvanceShowBid(ShowCallback showListener) {

        // 展示 bid c2s
        DAUAdsAdapter loLoadC2SBestPriceAdapter = GetLoadC2SBidAdapter();
        DAUAdsAdapter c2sAdapter = GetCompareC2SPricePlat(
                loLoadC2SBestPriceAdapter, null);// 取竞价胜利的c2s展示广告

        if (c2sAdapter != null) {
            showAdsAdapter(c2sAdapter, showListener);
        } else {
            showListener.onAdFailedToShow("show fail wf无缓存 且 bid 无法展示/提前展示 bid status "
                    + status + " mLoadAdapters isEmpty " + loadedAdapters.isEmpty());
        }

    }

    /**
     * Consumes a pending config once; returns true only when one was applied, and the caller then
     * rebuilds the adapters.
     */
    private boolean updateNewConfig() {
        // 更新配置
        if (newConfig != null) {
            log("updateNewConfig 配置改变 更新配置");
            config = newConfig;
            newConfig = null;
            // A zero timeout means initAd ran without a config; initAd never reads its Context, so
            // null is passed here.
            if (requestTimeout == 0) {
                initAd(null);
            }
            return true;
        } else {
            log("updateNewConfig 配置未变 不更新配置");
        }
        return false;
    }

    /**
     * Called from load callbacks and from TimeDownRunnable; the comparison runs only when
     * isRequestComplete returns true.
     */
    @Override
    public void checkRequestComplete() {
        if (isRequestComplete()) {
            log("WF非兜底组存在请求完成，比价");
            // 比价
            selectSuccessShowAd();
        } else {
            log("WF非兜底请求未完成，不比价");
        }
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * Returns the highest price among ready caches, or 0 when none exist. A bid winner that is no
     * longer ready is discarded on the spot, so this query can change bid state.
     */
    public double getBestCachePrice() {
        if (isBidLoadSuccess()) {
            DAUAdsAdapter bidBestPriceAdapter = getBidWinAdapter();
            DAUAdsAdapter loLoadWithBestPriceAdapter = getWfReadyBestPriceAdapter();
            if (isAdsReady(bidBestPriceAdapter)) {
                if (loLoadWithBestPriceAdapter == null) {
                    return bidBestPriceAdapter.getAdPrice();
                } else {
                    return Math.max(loLoadWithBestPriceAdapter.getAdPrice(),
                            bidBestPriceAdapter.getAdPrice());
                }
            } else {
                // bid缓存存在，渲染失败
                setWinAdapter(null);
                // The failed bid is cleared before the waterfall price is used, so a later show
                // does not try it again.
                setBidFalse();
                if (loLoadWithBestPriceAdapter == null) {
                    setVideoStateCallBack();
                    return 0d;
                } else {
                    return loLoadWithBestPriceAdapter.getAdPrice();
                }
            }

        } else {
            DAUAdsAdapter loLoadBidC2SBestPriceAdapter = GetLoadC2SBidAdapter(); // 获取最佳缓存的c2s广告
            DAUAdsAdapter loLoadWithBestPriceAdapter = getWfReadyBestPriceAdapter();// 获取最佳缓存flow广告

            // With no C2S bid and no waterfall cache, listeners are told the state and the price
            // is 0.
            if (loLoadBidC2SBestPriceAdapter == null && loLoadWithBestPriceAdapter == null) {// 无缓存
                setVideoStateCallBack();
                return 0d;
            }
            if (loLoadBidC2SBestPriceAdapter == null) {
                return loLoadWithBestPriceAdapter.getAdPrice();
            }
            if (loLoadWithBestPriceAdapter == null) {
                return loLoadBidC2SBestPriceAdapter.getAdPrice();
            }
            return Math.max(loLoadWithBestPriceAdapter.getAdPrice(),
                    loLoadBidC2SBestPriceAdapter.getAdPrice());
        }
    }

    /**
     * Uses the showing adapter's own timeout when one is on screen.
     */
    protected int getShowOutTime() {
        if (mShowAdapter != null) {
            return mShowAdapter.getShowOutTime();
        }
        return defaultShowOutTime;
    }

    /**
     * selectAdapter picks the best-priced cache entry. If that adapter is not ready, it is
     * evicted, asked to load again with handle(0), and the search recurses on what remains.
     */
    @Override
    protected DAUAdsAdapter getWfReadyBestPriceAdapter() {

        DAUAdsAdapter wfAdapter = selectAdapter();
        if (wfAdapter == null) {
            return null;
        } else {
            if (!isAdsReady(wfAdapter)) {
                if (loadedAdapters.containsValue(wfAdapter)) {
                    removeLoadAdapters(wfAdapter);

                }
                wfAdapter.handle(0);
                return getWfReadyBestPriceAdapter();// 递归
            }
            return wfAdapter;
        }

    }

    @Override
    public void init(Context context) {
        super.init(context);
        initAd(context);
    }

    /**
     * True if any source has an ad: the waterfall cache, including out-platform entries, a loaded
     * bid, or a loaded C2S bid adapter.
     */
    public boolean isLoaded() {
        log("isLoaded mLoadAdapters : " + loadedAdapters + " status: " + status);
        return !loadedAdapters.isEmpty() || isBidLoadSuccess() || GetLoadC2SBidAdapter() != null;
    }

    public boolean isRequestAds() {
        return isRequestAds;
    }

    /**
     * Counts only cache entries whose platform id is not an out-platform key, so out-platform ads
     * alone do not stop DelayRequestAdRunnable.
     */
    public boolean isWaterfallLoaded() {
        log("isLoaded mLoadAdapters : " + loadedAdapters);
        if (loadedAdapters != null && loadedAdapters.size() > 0) {
            Iterator<Map.Entry<Double, DAUAdsAdapter>> it = loadedAdapters
                    .entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Double, DAUAdsAdapter> item = it.next();
                DAUAdsAdapter adapter = item.getValue();
                if (!outPlatAdapters.containsKey(adapter.getAdPlatId())) {// 排除outPlat
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies any pending config and always rebuilds the adapters before a round starts, even when
     * the config did not change.
     */
    public void load() {
        log("load 发起请求");
        isRequestAds = true;
        updateNewConfig();
        setRequestAdAdapter();
        requestAdapters();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShowAdapter != null) {
            mShowAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onAdBidPrice(DAUAdsAdapter adapter) {
        super.notifyBidAdapterLoad(adapter);
    }

    /**
     * Clears the showing slot first. Bid adapters then either close the bid, or finish themselves
     * when they are out-platform C2S adapters.
     */
    public void onAdClosed(DAUAdsAdapter adapter) {
        mShowAdapter = null;
        if (adapter != null && adapter.isBidding()) {
            if (!adapter.isOutPlatC2SShowAdapter()) {
                super.closeBid();
            } else {
                adapter.finish();
            }
        }
    }

    /**
     * Waterfall failures only re-check group completion; any other bidding type is reported as a
     * failed bid load.
     */
    public void onAdFailedToLoad(DAUAdsAdapter adapter, String extraMsg) {

        if (adapter.getBiddingType() == AdsBidType.WTF) {// 瀑布流
            checkRequestComplete();
        } else {
            onBidLoad(adapter, false);
            setVideoStateCallBack();
        }
    }

    /**
     * Waterfall successes overwrite any entry at the same priority key, then completion is
     * re-checked. Out-platform C2S adapters are not passed to onBidLoad.
     */
    public void onAdLoaded(DAUAdsAdapter adapter) {


        if (adapter.getBiddingType() == AdsBidType.WTF) {// 瀑布流
            loadedAdapters.put(adapter.getAdPriorityPercent(), adapter);
            checkRequestComplete();
        } else {
            if (!adapter.isOutPlatC2SShowAdapter()) {
                onBidLoad(adapter, true);
            }

        }
    }

    public void onBackPressed() {
        if (mShowAdapter != null) {
            mShowAdapter.onBackPressed();
        }
    }

    public void pause() {
        if (mShowAdapter != null) {
            mShowAdapter.onPause();
        }
    }

    /**
     * The new config waits in newConfig until the next updateNewConfig. A round starts at once
     * only when the current config has no platforms, the new one has some, and requesting is
     * enabled for that ad code.
     */
    @Override
    public void reSetConfig(DAUAdzBaseConfig newconfig) {
        log("reSetConfig reSetConfig " + newconfig);
        newConfig = newconfig;
        if (isNoPlatConfig(config) && !isNoPlatConfig(newConfig)
                && DAUAdzManager.getInstance().isRequestAds(newConfig.adzCode)) {
            requestAdapters();
        }
    }

    /**
     * After the base report, an immediate retry is queued when nothing is cached and no round is
     * running.
     */
    @Override
    public void reportPlatformRequest() {
        super.reportPlatformRequest();
        if (!isLoaded() && requestComplete) {
            mHandler.removeCallbacks(DelayRequestAdRunnable);
            mHandler.postDelayed(DelayRequestAdRunnable, 0);
        }
    }

    /**
     * Applies and rebuilds a pending config at once, but the requests only start when
     * AdsNetControllerUtils fires taskTimeDown for the task keyed by this controller's toString().
     */
    public void requestAdapters() {
        // 更新配置文件
        if (updateNewConfig()) {
            setRequestAdAdapter();
        }
        // start request
        log(" requestAdapters:" + AdType);
        AdsNetControllerUtils.getInstance().addTimeTask(toString(), new AdsNetControllerUtils.TaskCallBackRunnable() {
            @Override
            public void taskTimeDown() {
                log(" net controller time down :" + GroupWaterfallController.this);
                requestAdaptersOutPlat(); // 开始请求Out平台
                requestAdaptersByGroup(1, true);// 开始发送请求
            }
        });
    }

    /**
     * Requests every idle member of groupId. If none can start, it recurses to the next group or
     * ends the round. Group 1 starts a new round, and later groups first check the total timeout.
     */
    public void requestAdaptersByGroup(int groupId, boolean isStart) {
        if (platAdapters.size() < 1) {
            log("requestAdaptersByGroup 空轮转  ");
            setRequestBid();
            return;
        }
        currentGroupId = groupId;
        log("requestAdaptersByGroup groupId: " + groupId);
        // Group 1 restarts the round clock and reports the round start, and the bid request begins
        // alongside it.
        if (currentGroupId == 1) {// 第一组
            groupStartTime = System.currentTimeMillis();
            reportRotaRequestAd();
            setRequestBid();
        } else {
            long time = System.currentTimeMillis() - groupStartTime;
            log("requestAdaptersByGroup time : " + time);
            log("requestAdaptersByGroup iReqOutTime : " + requestTimeout);
            // For example with requestTimeout 300000, reaching group 3 after 310000 ms reports a
            // timeout failure, ends the round and schedules a retry.
            if (time > requestTimeout) { // 超过总请求时间，超时
                log("requestAdaptersByGroup 总超时超时  ");
                reportReqOutAdFail();
                requestComplete = true;
                DelayRequest();
                return;
            }
        }

        groupAdapters.clear();

        // Counts adapters queued for the staggered start in this group.
        int nextStartIndex = 0;
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterable = platAdapters.entrySet()
                .iterator();
        staggeredRunner = new StaggeredRequestRunner();

        // Tracks the highest group id across all adapters, which tells whether any later group is
        // left to try.
        int maxGroupId = 1;
        int groupAdCount = 0;
        while (iterable.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> item = iterable.next();

            int platId = item.getKey();
            DAUAdsAdapter adsAdapter = item.getValue();

            if (adsAdapter.getAdGroupId() > maxGroupId) {
                maxGroupId = adsAdapter.getAdGroupId();
            }
            if (adsAdapter.getAdGroupId() == groupId) {// 当前请求的组
                groupAdCount++;
                groupAdapters.put(platId, adsAdapter);
                // Only adapters that are neither requesting nor loaded, and not on screen, may
                // start.
                if (!adsAdapter.getStateRequest() && !adsAdapter.getStateSuccess()
                        && adsAdapter != mShowAdapter) {
                    boolean isRequest = true;
                    Set<Double> set = loadedAdapters.keySet();
                    // Skips the adapter when any cached adapter has the same non-empty adIdVals,
                    // so the same ad unit is not loaded twice.
                    for (Double key : set) {
                        DAUAdsAdapter temp = loadedAdapters.get(key);
                        String adValId = adsAdapter.getAdPlatConfig().adIdVals;
                        if (!TextUtils.isEmpty(adValId) && adValId.equals(temp.getAdPlatConfig().adIdVals)) {
                            isRequest = false;
                            break;
                        }
                    }
                    if (isRequest) {
                        nextStartIndex += 1;
                        // Each started adapter gets the per-adapter skip timeout and is marked
                        // started at once, so isRequestComplete treats it as pending before its
                        // turn comes.
                        adsAdapter.setReqOutTime(skipTimeout);
                        adsAdapter.setStateStart();
                        staggeredRunner.addAdapter(adsAdapter);
                    }
                }
            }
        }
        if (nextStartIndex > 0) {
            requestComplete = false;
            log("requestAdaptersByGroup 开始请求组 : " + currentGroupId);
            // Adapters start one second apart, and the group deadline is skipTimeout + 2 s; a
            // 60000 ms skip timeout gives 62000 ms.
            mHandler.post(staggeredRunner);
            mHandler.postDelayed(TimeDownRunnable, skipTimeout + 2 * 1000);
        } else {
            // The group has members but none could start: they are loading, loaded, showing or
            // duplicates.
            if (groupAdCount > 0) {// 类型为当前组的广告，但没有可请求广告
                requestComplete = false;
                // A single adapter that sits in the last group and cannot start ends the round
                // without requesting anything.
                if (maxGroupId == currentGroupId && platAdapters.size() == 1) {
                    requestComplete = true;
                    log("requestAdaptersByGroup 仅有一个视频，且在播放中，不请求 ");
                    groupAdapters.clear();
                    if (isStart) {
                        checkRequestComplete();
                    }
                } else if (groupIsLoad()) {// Group有缓存，且不为正在播放
                    // A loaded, not-showing member ends the round here; checkRequestComplete runs
                    // only for the first group call.
                    requestComplete = true;
                    log("requestAdaptersByGroup 本组存在成功，不请求 ");
                    groupAdapters.clear();
                    if (isStart) {
                        checkRequestComplete();
                    }
                } else {
                    log("requestAdaptersByGroup adapter正在播放，跳过 ");
                    // 递归
                    requestAdaptersByGroup(currentGroupId + 1, isStart);
                }

            } else {
                // Gaps in group numbering are skipped until maxGroupId is passed.
                if (maxGroupId > currentGroupId) {
                    requestComplete = false;
                    log("requestAdaptersByGroup adapter无此group的适配器，跳过 ");
                    // 递归
                    requestAdaptersByGroup(currentGroupId + 1, isStart);
                } else {
                    // Every group has been tried: the rotation failure is reported with the round
                    // start time and a retry is scheduled.
                    groupAdapters.clear();
                    requestComplete = true;
                    log("requestAdaptersByGroup 全部轮转完 ");
                    reportRotaRequestAdFail(groupStartTime);
                    DelayRequest();
                    if (isStart) {
                        checkRequestComplete();
                    }
                }
            }
        }
    }

    public void resume() {
        if (mShowAdapter != null) {
            mShowAdapter.onResume();
        }

    }

    @Override
    protected DAUAdsAdapter selectAdapter() {

        // Keys are copied in ascending order, so on equal price the lower key is preferred unless
        // the tie-breaker applies.
        List<Double> list = new ArrayList<Double>(loadedAdapters.keySet());
        if (list.size() < 1) {
            DAUAdsAdapter dauAdapter = null;
            log("selectAdapter dauAdapter " + dauAdapter);
            return dauAdapter;
        }

        DAUAdsAdapter highValidPlat = loadedAdapters.get(list.get(0));
        // The priority bucket is the key divided by 100 and truncated: keys 150.0 and 180.0 are
        // both bucket 1.
        int highValidPriority = (int) ((list.get(0)) / 100);
        double highPrice = highValidPlat.getAdPrice();

        for (int i = 1; i < list.size(); i++) {
            double key = list.get(i);
            DAUAdsAdapter dauAdapter = loadedAdapters.get(key);
            int priority = (int) ((key) / 100);
            double price = dauAdapter.getAdPrice();
            // A higher price always wins. On an equal price in the same bucket, the adapter with
            // the lower getShowNumPercent wins; for example 30 against 10 switches to the second
            // adapter.
            if (price > highPrice || (price == highPrice &&
                    priority == highValidPriority && highValidPlat.getShowNumPercent() > dauAdapter.getShowNumPercent())) {
                highValidPlat = dauAdapter;
                highPrice = price;
                highValidPriority = priority;
            }
        }

        log("selectAdapter dauAdapter plat：" + highValidPlat.getAdPlatId() + " price："
                + highValidPlat.getAdPrice());
        return highValidPlat;
    }

    /**
     * The waterfall pick is resolved first, which may evict stale entries. A bid winner that is
     * not ready counts as lost before the comparison.
     */
    public void show(ShowCallback showCallback) {
        DAUAdsAdapter wfBestPriceAdapter = getWfReadyBestPriceAdapter();
        DAUAdsAdapter bidBestPriceAdapter = null;
        if (isBidLoadSuccess()) {// bid状态
            bidBestPriceAdapter = getBidWinAdapter();
            if (!isAdsReady(bidBestPriceAdapter)) {
                // bid缓存存在，渲染失败
                setWinAdapter(null);
                setBidFalse();
                bidBestPriceAdapter = null;
                log("比价胜利且缓存完成，但平台isReady返回为假，直接算竞败");
            }
        }
        log("wfBestPriceAdapter " + wfBestPriceAdapter
                + " bidBestPriceAdapter " + bidBestPriceAdapter + " bidStatus " + status);

        showBestPriceAdapter(wfBestPriceAdapter, bidBestPriceAdapter,
                showCallback);
    }

    /**
     * This class returns null, so the add methods store no new adapter unless a subclass overrides
     * this.
     */
    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> adsAdapterClass,
                                         DAUAdPlatDistribConfig platSever) {
        return null;
    }

    // 每隔1秒依次发起一个适配器的请求
    private class StaggeredRequestRunner implements Runnable {
        List<DAUAdsAdapter> adsAdapterList = new ArrayList<>();
        private int count = 0;

        public void addAdapter(DAUAdsAdapter adsAdapter) {
            adsAdapterList.add(adsAdapter);
        }

        /**
         * Each run starts the next queued adapter and reschedules itself 1 s later, stopping once
         * count reaches the list size; a new runner is built for each group.
         */
        @Override
        public void run() {
            if (count < adsAdapterList.size()) {
                DAUAdsAdapter adsAdapter = adsAdapterList.get(count);
                count++;
                if (adsAdapter != null) {
                    adsAdapter.handle(0);
                }
                mHandler.postDelayed(this, 1000);
            }
        }
    }


    /**
     * Every show call reports its outcome through one of these: success when an adapter is shown,
     * failure when neither cache nor bid can show.
     */
    public interface ShowCallback {

        void onAdFailedToShow(String extraMsg);

        void onAdSuccessShow();
    }
}
