/*
 * Loads ads for one ad slot from several platform adapters, working through price tiers, and shows
 * the cached ad with the highest price. load() rebuilds the adapters from the config and reads the
 * custom parameters, then registers a network timer; when that timer fires, it starts an explore
 * group from the saved exploratory price, requests the backup platforms and bidding, and arms a
 * 7-second fallback to the default price. The adapter callbacks drive the rest: a load raises the
 * saved price and continues exploring upward, and a failure inside the current group starts a
 * conservative step downward. The shared state is the config-price map, the current request group,
 * the cache map and the showing adapter. init() must run before any request, because it creates
 * mHandler and restores the saved price.
 */
package com.jh.dau.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.common.common.utils.ConfigUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.DAULogger;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

// 控制类
public class DAUClusterController extends ClusterBidController {
    String logTag = "DAUClusterController";
    public Handler mHandler;
    /**
     * Saved in SharedPreferences under AdType plus EXPLORATORY_PRICE_NAME and restored in initAd;
     * raised whenever a loaded or closed ad pays more, and used as the starting point of each
     * explore group.
     */
    private double mExploratoryPrice; // 缓存/默认探价价格
    /**
     * Config price of the adapter whose initBidGroup is 1; startDefaultExplore uses it only when
     * it is above zero.
     */
    private double mDefaultPrice;
    /**
     * Tier at which the last group started; the next conservative request steps to the key just
     * below it.
     */
    private double mConservativePrice;// 保守补缺
    /**
     * Counts only cached adapters that are neither bidding nor ensure == 1 (see isExplorePlat); it
     * goes up on load and down on show or drop.
     */
    private int mExploreCacheCount;
    private int maxCacheCount;
    private boolean mSingleExplore;
    private boolean mRelaunchReq;
    private boolean mReqAfterFail;
    private boolean mSkipReq;

    /**
     * Set by load(); reSetConfig requests backup platforms only after this is true.
     */
    private boolean isRequestAds;
    /**
     * Becomes true once an explore has started, so that the timer path, the ensure-load path and
     * the 7 s fallback each start it only once.
     */
    private boolean isCacheExploratoryPrice;
    int reqOutTime;
    private String EXPLORATORY_PRICE_NAME = "new_exploratory_price"; // 缓存探价
    HashMap<Integer, DAUAdsAdapter> platAdapters = new HashMap<Integer, DAUAdsAdapter>();// id，实例
    DAUAdsAdapter showingAdapter;// 正在展示的适配器
    // 当前分组请求的平台
    Map<Integer, DAUAdsAdapter> requestGroupAdapters = new ConcurrentHashMap<>();
    // 按配置价格排序的平台
    TreeMap<Double, DAUAdsAdapter> priceSortedAdapters = new TreeMap<>();
    /**
     * Only one group is tracked; requestAdaptersByPrice replaces it and cancels it only if it has
     * not started running.
     */
    private GroupLoadRunnable mGroupLoadRunable;
    int defaultShowOutTime = 4000;
    /**
     * Backup platforms, kept out of the price map; they are requested all at once by
     * requestAdaptersOutPlat and are not counted against the cache limit.
     */
    HashMap<Integer, DAUAdsAdapter> outPlatAdapters = new HashMap<Integer, DAUAdsAdapter>();// id，实例

    /**
     * Shorthand for exploring upward, to the next key strictly above price.
     */
    private void keepExplore(double price) {
        keepExplore(price, true);
    }

    /*
    * 补充探价
    * */
    private void keepExplore(double price, boolean isExplore) {
        // Upward mode takes the next key strictly above price; downward mode takes the greatest
        // key at or below it. A tier that is already loaded is skipped by recursing from its
        // price, so the chain climbs past cached tiers and stops when no key is left. Example:
        // keys 1, 2 and 5 with tier 5 loaded: keepExplore(2) finds 5 and recurses, higherKey(5) is
        // null, and it ends.
        Double exploratoryPrice;
        if (isExplore) {
            exploratoryPrice = priceSortedAdapters.higherKey(price);
        } else {
            exploratoryPrice = priceSortedAdapters.floorKey(price);
        }
        if (exploratoryPrice != null) {
            DAUAdsAdapter adsAdapter = priceSortedAdapters.get(exploratoryPrice);
            if (adsAdapter.getStateSuccess()) {
                // In skip mode, when the tier's key differs from its adapter's current config
                // price, exploring resumes from the tier at or below the adapter's returned ad
                // price instead of the next key.
                if (mSkipReq && getConfigPrice(adsAdapter) != exploratoryPrice) {// 跳价
                    keepExplore(adsAdapter.getAdPrice(), false);
                } else {
                    keepExplore(exploratoryPrice);
                }
            } else {
                // A tier that is not loaded gets one request with reload off and explore on, so
                // that its own onAdLoaded continues the chain.
                if (adsAdapter != showingAdapter && !adsAdapter.getStateRequest()) {
                    log(" keepExplore " + adsAdapter.getAdPlatId());
                    startAdapterReq(adsAdapter, false, true);
                }
            }
        }
    }

    /**
     * Prefers the adapter's new platform config and falls back to its base config; the price map
     * is keyed by this value.
     */
    private double getConfigPrice(DAUAdsAdapter adsAdapter) {
        DAUAdPlatDistribConfig adPlatDistribConfig = adsAdapter.getNewAdPlatConfig();
        if (adPlatDistribConfig == null) {
            adPlatDistribConfig = adsAdapter.getAdPlatConfig();
        }
        return adPlatDistribConfig.price;

    }

    // 延展探价
    private void extraExplore(GroupLoadRunnable groupLoadRunnable, double exploratoryPrice) {
        // Adds the neighbour just above the start tier. When the start tier is already the top
        // key, it adds the tier below instead, records it as the conservative start and disables
        // exploring from it. Example: keys 1, 2 and 5 with start 5 add tier 2 with canExplore
        // false.
        if (exploratoryPrice < priceSortedAdapters.lastKey()) {
            Double higherPrice = priceSortedAdapters.higherKey(exploratoryPrice);
            if (higherPrice != null) {
                addAdapterRequest(groupLoadRunnable, higherPrice, true, true);
            }
        } else {
            //这里已是最大价格、添加价格 上一级
            Double lowerPrice = priceSortedAdapters.lowerKey(exploratoryPrice);
            if (lowerPrice != null) {
                mConservativePrice = lowerPrice;//记下，补缺逻辑起点
                addAdapterRequest(groupLoadRunnable, lowerPrice, true, false);
            }
        }
    }

    // 降价补缺，返回分组开始请求的延迟时间
    private long conservativeRequest(GroupLoadRunnable groupLoadRunnable, double minPrice) {
        // Steps to the key just below minPrice and returns 0 ms. With nothing lower: relaunch mode
        // requests the backups and returns 0, leaving the group empty so nothing is posted;
        // otherwise the lowest tier is retried after 30000 ms. Example: keys 1, 2 and 5 with
        // minPrice 2 pick 1; with minPrice 1 they retry 1 after 30 s.
        Double conservativePrice = priceSortedAdapters.lowerKey(minPrice);
        if (conservativePrice != null) {
            mConservativePrice = conservativePrice;//记下，补缺逻辑起点
            addAdapterRequest(groupLoadRunnable, conservativePrice, false, false);
            return 0;
        } else {
            if (mRelaunchReq) {
                requestAdaptersOutPlat();
                return 0;
            }
            double lowerPrice = priceSortedAdapters.firstKey();
            addAdapterRequest(groupLoadRunnable, lowerPrice, false, false);
            return 30000;
        }
    }

    /**
     * Resets the reload counter and allows reloads only for explore requests when mReqAfterFail is
     * set. The adapter is queued only if it is idle, not loaded and not showing, but it is put in
     * requestGroupAdapters in every case, so isRequestComplete also watches tiers that were
     * already loaded or showing.
     */
    private void addAdapterRequest(GroupLoadRunnable groupLoadRunnable, double price, boolean isExplore, boolean canExplore) {
        DAUAdsAdapter adsAdapter = priceSortedAdapters.get(price);
        if (adsAdapter != null) {
            log("adsAdapter " + adsAdapter.getAdPlatId());
            adsAdapter.reLoadTime = 0; // 重置
            setAdapterReqType(adsAdapter, isExplore && mReqAfterFail, canExplore);
            if (!adsAdapter.getStateRequest() && !adsAdapter.getStateSuccess() && adsAdapter != showingAdapter) {
                adsAdapter.setStateStart();//添加状态标识。
                groupLoadRunnable.addAdapter(adsAdapter);
            }
            // A tier that is already cached cannot trigger onAdLoaded again, so exploring
            // continues from here right away.
            if (canExplore && adsAdapter.getStateSuccess()) {
                log("addAdapterRequest getStateSuccess 已缓存 " + adsAdapter.getAdPlatId());
                if (mSkipReq) {
                    // 跳价
                    keepExplore(adsAdapter.getAdPrice(), false);
                } else {
                    // 非跳价，顺延下级相邻
                    keepExplore(adsAdapter.getAdPlatConfig().price);
                }
            }
            requestGroupAdapters.put(adsAdapter.getAdPlatId(), adsAdapter);
        }
    }

    private void initAd(Context context) {
        // skipOutTime is in seconds; any value under 30000 ms becomes 60000. Example: 10 gives
        // 10000, which becomes 60000, while 45 keeps 45000.
        reqOutTime = new Double(this.config.skipOutTime * 1000.0).intValue();
        log("  skipOutTime : " + reqOutTime);
        if (reqOutTime < 30000) {
            reqOutTime = 60000;
        }
        // Every group runnable and delayed task runs on the main thread through this handler.
        mHandler = new Handler(Looper.getMainLooper());
        // Falls back to "0", which parses to 0.0, so a fresh install has no saved price and skips
        // the timer-driven explore.
        String price = SharedPreferencesUtil.getInstance().getString(AdType + EXPLORATORY_PRICE_NAME, "0");
        mExploratoryPrice = ConfigUtils.parseDouble(price, 0.0);
    }

    @Override
    public void init(Context context) {
        // super.init runs first; initAd then creates mHandler, which the request paths need.
        super.init(context);
        initAd(context);
    }

    protected void setVideoStateCallBack() {
        //设置播放状态
    }


    private void setAdapterReqType(DAUAdsAdapter adsAdapter, boolean canReload, boolean canExplore) {
        adsAdapter.setCanReload(canReload);
        adsAdapter.setCanExplore(canExplore);
    }

    /**
     * Scheduled only while no explore has started and a default price exists. The flag is checked
     * again inside the runnable, because the network timer or an ensure-platform load may start
     * exploring within the 7 s. The saved price is raised to the default only if the default is
     * higher.
     */
    private void startDefaultExplore() {
        // 7秒后仍未开始探价时，以默认价格开始探价
        if (!isCacheExploratoryPrice) {
            if (mHandler != null && mDefaultPrice > 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCacheExploratoryPrice) {
                            log(" 7s 未返回开始用默认价格请求 ");
                            isCacheExploratoryPrice = true;
                            if (mDefaultPrice > mExploratoryPrice) {
                                saveExploratoryPrice(mDefaultPrice);
                            }
                            requestAdaptersByPrice(true);
                        }
                    }
                }, 7 * 1000);
            }
        }
    }

    /**
     * A cache_number of zero or below becomes 999. mRelaunchReq also needs a saved price above
     * zero, so this must run after initAd. mReqAfterFail is true unless ReqAfterFail is "1".
     */
    private void getCustomParam() {
        if (this.config != null) {
            int max = ConfigUtils.parseInt(config.customParams.get("cache_number"), 999);
            maxCacheCount = max > 0 ? max : 999;
            mSingleExplore = "1".equals(config.customParams.get("load_group_num"));
            mRelaunchReq = "1".equals(config.customParams.get("RelaunchReq")) && mExploratoryPrice > 0;
            mReqAfterFail = !"1".equals(config.customParams.get("ReqAfterFail"));
            mSkipReq = "1".equals(config.customParams.get("SkipReq"));
            log("cache_number " + maxCacheCount + " load_group_num " + mSingleExplore + " RelaunchReq " + mRelaunchReq + " ReqAfterFail " + mReqAfterFail + " SkipReq " + mSkipReq);
        }
    }

    /**
     * Clears requestGroupAdapters so that failure checks see only the new group. It returns early,
     * without building a group, when the explore cache is full. The group is posted only when both
     * the group map and its queue are non-empty; the delay is 0 when exploring and otherwise comes
     * from conservativeRequest.
     */
    private void requestAdaptersByPrice(boolean isExplore) {
        if (priceSortedAdapters == null || priceSortedAdapters.isEmpty())
            return;
        log(" requestAdaptersByPrice " + mExploratoryPrice + " exploratory " + isExplore);
        if (mGroupLoadRunable != null) {
            if (!mGroupLoadRunable.start) {
                mHandler.removeCallbacks(mGroupLoadRunable);
            }
        }
        requestGroupAdapters.clear();
        if (exceedMaxCache()) {
            log(" 已达到最大缓存数 ");
            return;
        }
        mGroupLoadRunable = new GroupLoadRunnable();
        long delayedTime = 0;
        if (isExplore) {
            exploratoryRequest(mGroupLoadRunable, mExploratoryPrice);
        } else {
            delayedTime = conservativeRequest(mGroupLoadRunable, mConservativePrice);
        }
        if (mHandler == null)
            return;
        if (requestGroupAdapters.isEmpty() || mGroupLoadRunable.adapters.isEmpty())
            return;
        log("request exploratory " + isExplore + " mRequestGroupAdapters " + requestGroupAdapters);
        mHandler.postDelayed(mGroupLoadRunable, delayedTime);
    }

    /**
     * Starts from the highest tier at or below maxPrice; if maxPrice is below every key, nothing
     * is requested. The start tier may explore onward only in single or skip mode and only when it
     * is not the top key. Example: keys 1, 2 and 5 with a saved price of 3 start at 2, and
     * extraExplore then adds 5.
     */
    private void exploratoryRequest(GroupLoadRunnable groupLoadRunnable, double maxPrice) {
        Double conservativePrice = priceSortedAdapters.floorKey(maxPrice);
        log("exploratoryRequest conservativePrice " + conservativePrice);
        if (conservativePrice != null) {
            mConservativePrice = conservativePrice;//记下，补缺逻辑起点
            boolean isFloor = mSingleExplore || mSkipReq;
            isFloor = isFloor && conservativePrice < priceSortedAdapters.lastKey();
            addAdapterRequest(groupLoadRunnable, conservativePrice, true, isFloor);
            if (!mSingleExplore) {
                extraExplore(groupLoadRunnable, conservativePrice);// 延展探价
            }
        }
    }

    /**
     * Requests every backup that is not requesting, loaded, showing or reloading, at once and
     * without the cache-limit check used in startAdapterReq.
     */
    private void requestAdaptersOutPlat() {
        if (outPlatAdapters.isEmpty()) return;
        // 备用
        log("requestAdaptersOutPlat ");
        for (Map.Entry<Integer, DAUAdsAdapter> entry : outPlatAdapters.entrySet()) {
            DAUAdsAdapter adsAdapter = entry.getValue();
            // Skips backups that already have a request pending, a cached ad or an active reload,
            // so this method can run again without sending a second request for any of them.
            if (adsAdapter.getStateRequest() || adsAdapter.getStateSuccess() || adsAdapter == showingAdapter || adsAdapter.reloading)
                continue;
            log("requestAdaptersOutPlat platId " + adsAdapter.getAdPlatId());
            adsAdapter.handle(0);
        }
    }

    /**
     * Skipped while the explore cache is full, except for platforms with ensure == 1.
     */
    private void startAdapterReq(DAUAdsAdapter adsAdapter, boolean isReload, boolean isExplore) {
        // 兜底平台超过最大缓存也可加载
        if (!exceedMaxCache() || adsAdapter.getAdPlatConfig().ensure == 1) {
            setAdapterReqType(adsAdapter, isReload, isExplore);
            adsAdapter.handle(0);
        }
    }

    private boolean exceedMaxCache() {
        log("当前缓存 " + mExploreCacheCount + " 最大缓存 " + maxCacheCount);
        // The limit counts only explore platforms, so bidding and ensure adapters never fill it.
        return mExploreCacheCount >= maxCacheCount;
    }

    private void log(String message) {
        DAULogger.LogDByDebug(logTag + "-" + AdType + "-" + message);
    }

    public boolean isRequestAds() {
        return isRequestAds;
    }

    /**
     * Order matters: the adapters and the price map are built first, then the flags are read, and
     * only then is the network timer registered that starts requests.
     */
    public void load() {
        isRequestAds = true;
        setRequestAdAdapter();
        getCustomParam();
        requestAdapters();
    }

    /**
     * With a null config both lists stay empty, so every existing adapter is stopped and removed.
     * The main platforms are rebuilt before the backups, and setBidConfig runs last.
     */
    private void setRequestAdAdapter() {
        List<DAUAdPlatDistribConfig> configs = new ArrayList<>();
        List<DAUAdPlatDistribConfig> outConfigs = new ArrayList<>();
        if (this.config != null) {
            configs = Collections.synchronizedList(new ArrayList<DAUAdPlatDistribConfig>(this.config.adPlatDistribConfigs));
            outConfigs = Collections.synchronizedList(new ArrayList<DAUAdPlatDistribConfig>(this.config.outAdPlatDistribConfigs));
        }
        stopOldPlatAdapter(configs);
        addNewPlatAdapter(configs);
        stopOldOutPlatAdapter(outConfigs);
        addOutPlatAdapter(outConfigs);
        setBidConfig();
    }

    // 停止
    private void stopOldPlatAdapter(List<DAUAdPlatDistribConfig> configs) {
        // Stops and removes each adapter whose platform id no longer appears in configs; the
        // labelled continue skips any id that still appears.
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = platAdapters.entrySet().iterator();
        label:
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = iterator.next();
            int platID = entry.getKey();
            for (int i = 0; i < configs.size(); i++) {
                int configPlatId = configs.get(i).platId;
                if (platID == configPlatId)
                    continue label;
            }
            DAUAdsAdapter oldAdapter = entry.getValue();
            oldAdapter.stopLoad();
            iterator.remove();
        }
    }

    /**
     * An existing id keeps its adapter object, and its state, while taking the new config; each
     * new adapter gets reqOutTime. If several configs have initBidGroup 1, the last one sets the
     * default price. The price map is then rebuilt from all adapters.
     */
    private void addNewPlatAdapter(List<DAUAdPlatDistribConfig> configs) {
        for (int i = 0; i < configs.size(); i++) {
            DAUAdPlatDistribConfig config = configs.get(i);
            Class<?> adpter = getAdapterClass2(config.platId);
            if (adpter == null) {
                log("addNewPlatAdapter 无此适配器 : " + config.platId);
                continue;
            }
            if (platAdapters.containsKey(config.platId)) {
                DAUAdsAdapter adsAdapter = platAdapters.get(config.platId);
                // 替换同样id的配置
                adsAdapter.reSetConfig(this.config, config);
                platAdapters.put(config.platId, adsAdapter);
            } else {
                DAUAdsAdapter dauAdsdapter = newDAUAdsdapter(adpter, config);
                if (dauAdsdapter != null) {
                    dauAdsdapter.setReqOutTime(reqOutTime);
                    if (config.initBidGroup == 1) {
                        mDefaultPrice = config.price;
                        log(" 默认的探价价格 " + mDefaultPrice);
                    }
                    platAdapters.put(config.platId, dauAdsdapter);
                }
            }
        }
        sortAdaptersByPrice(platAdapters);
    }

    private void stopOldOutPlatAdapter(List<DAUAdPlatDistribConfig> configs) {
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = outPlatAdapters.entrySet().iterator();
        label:
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = iterator.next();
            int platID = entry.getKey();
            for (int i = 0; i < configs.size(); i++) {
                int configPlatId = configs.get(i).platId;
                if (platID == configPlatId)
                    continue label;
            }
            DAUAdsAdapter oldAdapter = entry.getValue();
            oldAdapter.stopLoad();
            iterator.remove();
        }
    }

    // 备用
    private void addOutPlatAdapter(List<DAUAdPlatDistribConfig> configs) {
        // Any remaining backups are dropped when the new backup list is empty.
        if (configs.size() == 0) {
            outPlatAdapters.clear();
        }
        for (int i = 0; i < configs.size(); i++) {
            DAUAdPlatDistribConfig config = configs.get(i);
            Class<?> adpter = getAdapterClass2(config.platId);
            if (adpter == null) {
                log("addOutPlatAdapter 无此适配器 : " + config.platId);
                continue;
            }
            if (outPlatAdapters.containsKey(config.platId)) {
                DAUAdsAdapter adsAdapter = outPlatAdapters.get(config.platId);
                // 替换同样id的配置
                adsAdapter.reSetConfig(this.config, config);
                outPlatAdapters.put(config.platId, adsAdapter);
            } else {
                DAUAdsAdapter dauAdsdapter = newDAUAdsdapter(adpter, config);
                if (dauAdsdapter != null) {
                    dauAdsdapter.setReqOutTime(reqOutTime);
                    outPlatAdapters.put(config.platId, dauAdsdapter);
                }
            }
        }
    }

    /**
     * On show timeout it notifies the showing adapter and clears showingAdapter, so that the
     * adapter is no longer excluded from requests.
     */
    protected Runnable TimeShowRunnable = new Runnable() {

        @Override
        public void run() {
            if (showingAdapter != null) {
                int platId = showingAdapter.getAdPlatId();
                log("TimeShowRunnable platId " + platId);
                showingAdapter.notifyShowTimeOut();
                showingAdapter = null;
            }
        }
    };

    /**
     * Uses 4000 ms when nothing is showing.
     */
    protected int getShowOutTime() {
        if (showingAdapter != null) {
            return showingAdapter.getShowOutTime();
        }
        return defaultShowOutTime;
    }

    public interface ShowCallback {
        void onAdSuccessShow();

        void onAdFailedToShow(String message);
    }

    public void onBackPressed() {

    }

    /**
     * Does nothing when the cache is empty or no adapter is selected; an adapter that fails to
     * show leads through showNext to another selection.
     */
    public void show(ShowCallback callback) {
        if (!cacheAdapters.isEmpty()) {
            DAUAdsAdapter adapter = selectAdapter();
            if (adapter != null) {
                startShow(adapter, callback);
                notifyBidResult(adapter.getAdPrice());
            }
        }
    }

    /**
     * 选择要展示的平台
     *
     * @return 返回选择的平台
     */
    private DAUAdsAdapter selectAdapter() {
        // Picks the highest ad price; on a tie the lower priority value wins. Because
        // selectedPrice starts at 0, an adapter priced 0 can be chosen but a negative one never
        // is. Example: A at 3.0 with priority 2 and B at 3.0 with priority 1 gives B.
        DAUAdsAdapter selected = null;
        double selectedPrice = 0;
        for (Integer id : cacheAdapters.keySet()) {
            DAUAdsAdapter adapter = cacheAdapters.get(id);
            double cur = adapter.getAdPrice();
            log(" selectAdapter adapter " + adapter.getAdPlatId() + " price " + cur);
            if (cur > selectedPrice) {
                selectedPrice = cur;
                selected = adapter;
            } else if (cur == selectedPrice) {
                if (selected == null || adapter.getAdPriority() < selected.getAdPriority()) {
                    selectedPrice = cur;
                    selected = adapter;
                }
            }
        }
        return selected;
    }

    /**
     * On success the callback fires before the ad view is added, and the adapter leaves the cache
     * and the count. An adapter that is not loaded is re-requested if it is WTF and then dropped
     * through showNext.
     */
    private void startShow(DAUAdsAdapter adapter, ShowCallback callback) {
        if (adapter.isLoaded()) {
            showingAdapter = adapter;
            callback.onAdSuccessShow();
            adapter.addFullScreenView();
            adapter.startShowAd();
            cacheAdapters.remove(adapter.getAdPlatId());
            countCache(adapter, false);
            if (cacheAdapters.isEmpty()) {
                int adzType = this.config.adzType;
                // setVideoStateCallBack is an empty hook in this class.
                if (adzType != AdzConfigParser.ADS_TYPE_SPLASH) {
                    if (adzType == AdzConfigParser.ADS_TYPE_VIDEO || adzType == AdzConfigParser.ADS_TYPE_INTERS) {
                        setVideoStateCallBack();
                    }
                }
            }
        } else {
            log("startShow show next ");
            if (adapter.getBiddingType() == AdsBidType.WTF) {
                startAdapterReq(adapter, false, false);
            }
            showNext(adapter, callback);
        }
    }

    /**
     * Each call removes one adapter, so the show/showNext recursion ends when the cache empties,
     * which reports failure.
     */
    private void showNext(DAUAdsAdapter adapter, ShowCallback callback) {
        cacheAdapters.remove(adapter.getAdPlatId());
        countCache(adapter, false);
        if (cacheAdapters.isEmpty()) {
            callback.onAdFailedToShow("视频全部播放完");
        } else {
            show(callback);
        }
    }

    /**
     * Drops unloaded best candidates one by one, re-requesting WTF ones, until a loaded adapter's
     * price is found; it returns 0.0 when the cache empties.
     */
    public Double getBestCachePrice() {
        DAUAdsAdapter selectAdapter = selectAdapter();
        if (selectAdapter == null) {
            setVideoStateCallBack();
            return 0.0D;
        } else {
            if (selectAdapter.isLoaded()) {
                return selectAdapter.getAdPrice();
            }
            log("platId " + selectAdapter.getAdPlatId() + " price " + selectAdapter.getAdPrice() + " isBid " + selectAdapter.isBidding());
            cacheAdapters.remove(selectAdapter.getAdPlatId());
            countCache(selectAdapter, false);
            if (selectAdapter.getBiddingType() == AdsBidType.WTF) {
                startAdapterReq(selectAdapter, false, false);
            }
            return getBestCachePrice();
        }
    }

    /**
     * Works only when a saved price exists; the bid request is skipped when the net controller
     * reports that requests should stop without a network.
     */
    public void intToVideoNewRequestVideoByPrice() {
        log("intToVideoNewRequestVideoByPrice request wf and bid");
        if (mExploratoryPrice <= 0) {
            log(" intToVideoNewRequestVideoByPrice mExploratoryPrice " + mExploratoryPrice);
            return;
        }
        isCacheExploratoryPrice = true;
        requestAdaptersByPrice(true);
        if (!AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
            setRequestBid();
        }
    }

    private void countCache(DAUAdsAdapter adsAdapter, boolean isAdd) {
        if (isExplorePlat(adsAdapter)) {
            if (isAdd) {
                mExploreCacheCount++;
            } else {
                mExploreCacheCount--;
            }
        }
    }

    /**
     * Bidding and ensure == 1 platforms are not explore platforms.
     */
    private boolean isExplorePlat(DAUAdsAdapter adsAdapter) {
        return !(adsAdapter.isBidding() || adsAdapter.getAdPlatConfig().ensure == 1);
    }

    public void checkRequestComplete() {
        //判断 价格队列是否完成
        isRequestComplete();
    }

    /**
     * At the first failed member that is not showing, it starts one conservative step and breaks.
     * That step clears and rebuilds the group, so each check moves down one tier.
     */
    private void isRequestComplete() {
        log("isRequestComplete mRequestGroupAdapters : " + requestGroupAdapters);
        if (requestGroupAdapters != null && requestGroupAdapters.isEmpty())
            return;
        for (Map.Entry<Integer, DAUAdsAdapter> entry : requestGroupAdapters.entrySet()) {
            int platId = entry.getKey();
            DAUAdsAdapter adsAdapter = entry.getValue();
            if (adsAdapter.getStateFail() && adsAdapter != showingAdapter) {
                log("getStateFail platid: " + platId);
                requestAdaptersByPrice(false);
                break;
            }
        }
    }

    // 保存缓存平台价格
    public void onAdLoaded(DAUAdsAdapter adsAdapter) {
        // Caches the adapter, counts it and raises the saved price. A WTF member of the current
        // group triggers a failure check. An ensure platform with floorBidGroup 1 starts the first
        // explore, and any other WTF adapter continues upward if it was allowed to explore. A
        // non-WTF adapter leaves requestPlatIdAdapters.
        log(" onAdLoaded " + adsAdapter.getAdPlatId() + " price " + adsAdapter.getAdPrice());
        cacheAdapters.put(adsAdapter.getAdPlatId(), adsAdapter);
        countCache(adsAdapter, true);
        if (adsAdapter.getAdPrice() > mExploratoryPrice) {
            saveExploratoryPrice(adsAdapter.getAdPrice());
        }
        if (adsAdapter.getBiddingType() == AdsBidType.WTF) {
            if (requestGroupAdapters.containsKey(adsAdapter.getAdPlatId())) {
                checkRequestComplete();
            }
            if (adsAdapter.getAdPlatConfig().ensure == 1) {
                // 兜底平台加载成功且未开始探价时，开始探价
                if (!isCacheExploratoryPrice) {
                    if (adsAdapter.getAdPlatConfig().floorBidGroup == 1) {
                        isCacheExploratoryPrice = true;
                        requestAdaptersByPrice(true);
                    }
                }
            } else {
                if (adsAdapter.canExplore()) {
                    if (mSkipReq) {
                        // 跳价
                        keepExplore(adsAdapter.getAdPrice(), false);
                    } else {
                        // 非跳价，顺延下级相邻
                        keepExplore(adsAdapter.getAdPlatConfig().price);
                    }
                }
            }
        } else {
            // 其他平台加载成功 从请求池中移除
            requestPlatIdAdapters.remove(Integer.valueOf(adsAdapter.getAdPlatId()));
        }
    }

    /**
     * Non-positive prices are ignored; the price is stored as a string and read back by initAd.
     */
    public void saveExploratoryPrice(double price) {
        log(" saveExploratoryPrice price " + price);
        if (price > 0) {
            mExploratoryPrice = price;
            SharedPreferencesUtil.getInstance().setString(AdType + EXPLORATORY_PRICE_NAME, mExploratoryPrice + "");
        }
    }

    public void onAdClosed(DAUAdsAdapter adsAdapter) {
        // showingAdapter is cleared before the new group is built, so that the closed adapter is
        // no longer excluded as showing.
        showingAdapter = null;
        if (adsAdapter.getAdPrice() > mExploratoryPrice) {
            saveExploratoryPrice(adsAdapter.getAdPrice());
        }
        // 视频关闭后，探价
        requestAdaptersByPrice(true);
        super.closeBid(adsAdapter);
        // Ensure platforms reload at once with the counter reset. Other non-bidding adapters
        // request themselves only if the explore group just built does not already include them.
        if (!adsAdapter.isBidding()) {
            if (adsAdapter.getAdPlatConfig().ensure == 1) {
                adsAdapter.reLoadTime = 0;// 重置
                adsAdapter.reLoad(0);
            } else {
                if (!requestGroupAdapters.containsKey(adsAdapter.getAdPlatId())) {
                    log(" onAdclose 请求自身" + adsAdapter.getAdPlatId());
                    startAdapterReq(adsAdapter, false, false);
                }
            }
        }
    }

    public void onAdFailedToLoad(DAUAdsAdapter adsAdapter) {
        log("onAdFailedToLoad adapter " + adsAdapter.getAdPlatId());
        if (adsAdapter.getBiddingType() == AdsBidType.WTF) {
            if (requestGroupAdapters.containsKey(adsAdapter.getAdPlatId())) {
                checkRequestComplete();
            }
            if (adsAdapter.getAdPlatConfig().ensure == 1) {
                // The delay grows by 30 s with each failure: 30000, then 60000, then 90000 ms,
                // until the counter is reset by a close or by addAdapterRequest.
                adsAdapter.reLoad(30 * 1000 * (++adsAdapter.reLoadTime));// 兜底平台按30秒递增的间隔继续加载
            } else {
                // Other WTF adapters retry at most twice, and only when reload was enabled for
                // them.
                if (adsAdapter.canReload() && adsAdapter.reLoadTime < 2) {
                    log(" onAdFailedToLoad 重请求" + adsAdapter.getAdPlatId());
                    adsAdapter.reLoadTime++;
                    startAdapterReq(adsAdapter, adsAdapter.canReload(), adsAdapter.canExplore());
                }
            }
        } else {
            //wf 加载失败、不缓存
            requestPlatIdAdapters.remove(Integer.valueOf(adsAdapter.getAdPlatId()));
        }
    }

    public void onAdStarted(DAUAdsAdapter adsAdapter) {
        //以播放价格为探价价格
        saveExploratoryPrice(adsAdapter.getAdPrice());
    }

    public void onAdBidPrice(DAUAdsAdapter adsAdapter) {
        super.notifyBidAdapterLoad(adsAdapter);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (showingAdapter != null) {
            showingAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void resume() {
        if (showingAdapter != null) {
            showingAdapter.onResume();
        }
    }

    public void pause() {
        if (showingAdapter != null) {
            showingAdapter.onPause();
        }
    }

    public boolean isLoaded() {
        log("isLoaded mLoadAdapters : " + cacheAdapters);
        return !cacheAdapters.isEmpty();
    }

    /**
     * Iterates the HashMap, so when two adapters share a price, which one the map keeps follows
     * iteration order.
     */
    private void sortAdaptersByPrice(HashMap<Integer, DAUAdsAdapter> adapters) {
        priceSortedAdapters.clear();
        for (DAUAdsAdapter adapter : adapters.values()) {
            double price = getConfigPrice(adapter);
            priceSortedAdapters.put(price, adapter);
        }
    }

    @Override
    public void reSetConfig(DAUAdzBaseConfig config) {
        log("reSetConfig reSetConfig " + config);
        this.config = config;
        setRequestAdAdapter();
        if (isRequestAds) {
            if (!mRelaunchReq) {
                requestAdaptersOutPlat();
            }
        }
    }

    public void requestAdapters() {
        log(" requestAdapters:" + AdType);
        // Nothing is requested until this timer callback fires. In relaunch mode the backups are
        // left out here, so they serve as the last step of conservativeRequest; bidding is always
        // requested.
        AdsNetControllerUtils.getInstance().addTimeTask(this.toString(), new AdsNetControllerUtils.TaskCallBackRunnable() {
            @Override
            public void taskTimeDown() {// 回调
                //网络超时
                log(" net controller time down :" + DAUClusterController.this);
                if (mExploratoryPrice > 0) {
                    isCacheExploratoryPrice = true;
                    requestAdaptersByPrice(true);
                }
                if (!mRelaunchReq) {
                    requestAdaptersOutPlat();
                }
                startDefaultExplore();
                // 网络超时一定要请求bid
                setRequestBid();
            }
        });
    }

    // 按间隔依次请求分组内的平台
    private class GroupLoadRunnable implements Runnable {
        List<DAUAdsAdapter> adapters = new ArrayList<>();
        private int count = 0;
        private boolean start = false;

        public void addAdapter(DAUAdsAdapter adsAdapter) {
            adapters.add(adsAdapter);
        }

        public boolean isStart() {
            return start;
        }

        @Override
        public void run() {
            // Once set, requestAdaptersByPrice no longer cancels this group, and it runs to the
            // end of its list.
            start = true;
            if (count < adapters.size()) {
                DAUAdsAdapter adsAdapter = adapters.get(count);
                count++;
                if (adsAdapter != null && !adsAdapter.getStateRequest()) {
                    log(" GroupLoadRunable adapter " + adsAdapter.getAdPlatId());
                    adsAdapter.handle(0);
                }
                mHandler.postDelayed(this, 3000L);
            }
        }
    }
}
