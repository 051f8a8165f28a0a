/*
 * Drives ad loading for one ad zone. A waterfall walks the zone's platform configs by priority and
 * weight, builds an adapter for each and waits for its callback, while a bid winner held by the
 * base controller can replace the waterfall pick. Banner zones keep one adapter loaded ahead of
 * showing: CacheBannerAdTask fills cacheBannerAdapter on bannerExecutor, showCacheBanner shows and
 * clears it, and each show callback starts the next load plus an auto-refresh posted on mHandler.
 * Other zones run a WaterFallTask on a fresh executor for each startRequestAd call. init and
 * createBannerReqTimer must run before the banner paths, since they create mHandler,
 * bannerExecutor and cacheBannerAdTask.
 */
package com.jh.dau.controllers;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.common.common.utils.ConfigUtils;
import com.common.common.workmanager.WorkExecutor;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUBannerAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.AdsUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.NumUtil;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 广告基类，和广告适配器配合
 */

public abstract class DAUWaterFallController extends BaseBidController {

    WaterFallTask waterFallTask;// 执行瀑布流的任务
    private int nativeReqCount;
    /**
     * Keyed by platId; only canReqInter reads and writes it.
     */
    private HashMap<Integer, Long> mReqTime = new HashMap<Integer, Long>();// 记录每个平台上次请求时间
    /**
     * Created in init; showPreLoadBanner and removeBannerRefreshTask post to it and fail if init
     * has not run.
     */
    private Handler mHandler;// 延时任务处理
    private int bannerFailRefreshTime;
    private boolean isHighMemorySDK = false;
    /**
     * Replaced on each non-banner startRequestAd; ReqCallBack checks it so a callback from an
     * older round does not restart the waterfall.
     */
    ScheduledExecutorService waterFallExecutor;
    /**
     * Holds milliseconds; set on the first step of each WaterFallTask round.
     */
    double waterFallStartTime = System.currentTimeMillis();//瀑布流开始请求的时间

    /**
     * 初始化赋值
     *
     * @param context
     */
    @Override
    public void init(Context context) {
        // Handler() with no arguments binds to the calling thread's Looper, so init must run on a
        // thread that has one.
        mHandler = new Handler();
        super.init(context);
    }

    /**
     * 设置是否是高内存SDK
     *
     * @param ishight
     */
    public void setHighMemorySDK(boolean ishight) {
        this.isHighMemorySDK = ishight;
    }

    /**
     * 创建定时器
     */
    protected void createBannerReqTimer() {
        // Both are created once and reused by later calls.
        if (bannerExecutor == null) {
            bannerExecutor = WorkExecutor.newScheduledExecutor("ad-gpBid-waterFall");
        }
        if (cacheBannerAdTask == null) {
            // Its constructor reads config, which stays unread if config is still null here,
            // leaving adapterConfigs null.
            cacheBannerAdTask = new CacheBannerAdTask();
        }
    }

    /**
     * Runs banner load rounds, banner callbacks and bid banner handling, so that state they share
     * is changed from tasks on this executor.
     */
    ScheduledExecutorService bannerExecutor = null;
    /**
     * 0--loadStatus 1--showStatus
     */
    enum BannerRequestStatus {
        /**
         * In LOAD a finished load only fills the cache; in SHOW tryShowBanner shows the loaded
         * banner at once.
         */
        LOAD, SHOW;

        public boolean equals(AdsBidType other) {
            return this.ordinal() == other.ordinal();
        }
    }

    /**
     * The loaded banner waiting to be shown. Load callbacks and bid comparisons set it, and
     * showCacheBanner clears it after each show.
     */
    volatile DAUAdsAdapter cacheBannerAdapter = null;
    protected CacheBannerAdTask cacheBannerAdTask = null;

    /**
     * One banner loading round. It walks a copy of the zone's configs and puts a
     * CacheBannerListener on each adapter it tries. It stops as soon as an adapter accepts the
     * request, and the adapter's callback then goes on with or ends the round.
     */
    class CacheBannerAdTask implements Runnable {
        /**
         * Zero marks the start of a round; run resets startTime only then.
         */
        int requestCount = 0;
        long startTime = System.currentTimeMillis();
        List<DAUAdPlatDistribConfig> adapterConfigs;
        /**
         * reqOutTime is the whole round's time budget and skipOutTime the default per-adapter
         * timeout, both in milliseconds.
         */
        int reqOutTime, skipOutTime;
        BannerRequestStatus bannerRequestStatus = BannerRequestStatus.LOAD;
        DAUAdsAdapter showAdapter;
        /**
         * Consecutive failed rounds; reset to 0 whenever a banner is cached.
         */
        int failCount = 0;
        int adapterCount = 0;
        private int reqCount;
        /**
         * Only startRequestAd enables it; bannerRefreshTask shows nothing while it is false.
         */
        private volatile boolean canAutoRefresh = false;//是否可以自刷新

        public CacheBannerAdTask() {
            setDefault();
        }

        /**
         * 数据初始化
         */
        private void setDefault() {
            if (config == null) {
                return;
            }
            // A synchronized copy, because picking a config removes it, while the zone's own list
            // stays whole for the next round.
            adapterConfigs = Collections.synchronizedList(new ArrayList<>(config.adPlatDistribConfigs));
            adapterCount = adapterConfigs.size();
            // Config values are seconds; e.g. 7.5 becomes 7500 ms.
            reqOutTime = new Double(config.reqOutTime * 1E3).intValue();
            skipOutTime = new Double(config.skipOutTime * 1E3).intValue();
            // A skip time longer than the whole round falls back to 9000 ms total and 3000 ms per
            // adapter.
            if (skipOutTime > reqOutTime) {//设置的不合理
                reqOutTime = 9 * 1000;
                skipOutTime = 3 * 1000;
            }
            requestCount = 0;
        }

        /**
         * 自刷新定时触发
         */
        private final Runnable bannerRefreshTask = new Runnable() {
            @Override
            public void run() {
                // Posted on mHandler, then moved to bannerExecutor so the refresh runs alongside
                // the other banner tasks.
                bannerExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DAULogger.LogD("bannerRefreshTask canAutoRefresh " + canAutoRefresh);
                        if (canAutoRefresh) {//可以自刷新
                            showCacheBanner();
                        }
                    }
                });
            }
        };
        /**
         * 请求定时触发
         */
        final Runnable bannerRequestTask = new Runnable() {
            // Starts a new round: a banner bid request unless one is already running, then AdState
            // reset, configs reloaded and the first step run.
            @Override
            public void run() {
                if (!isStartRequestBid) {
                    runRequestBannerBid();
                }
                AdState = -1;
                cacheBannerAdTask.setDefault();
                cacheBannerAdTask.run();
            }
        };

        /**
         * 缓存banner请求逻辑
         */
        @Override
        public void run() {
            // In SHOW mode a banner already cached is shown instead of loading another.
            if (bannerRequestStatus == BannerRequestStatus.SHOW && cacheBannerAdapter != null) {
                showCacheBanner();
                return;
            }
            if (requestCount == 0) {
                startTime = System.currentTimeMillis();
            }
            // The picked config is removed from adapterConfigs, so within one round each config is
            // tried at most once.
            PlatAdapterConfig adPlatAdpaterConfig = getAdpaterRotate(adapterConfigs);
            // Measured from the round's first step, not from this one.
            boolean isTimeOut = System.currentTimeMillis() - startTime > reqOutTime;
            if (AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
                adPlatAdpaterConfig = null;
                DAULogger.LogDByDebug(" wtf run with on net  ");
            }
            if (isTimeOut) {//超时处理
                reportReqOutAdFail();
                adPlatAdpaterConfig = null;
            }
            DAULogger.LogD("CacheBannerAdTask isTimeOut " + isTimeOut + " adPlatAdpaterConfig " + adPlatAdpaterConfig);
            // No config left, the round timed out, or there is no network: use the bid winner if
            // possible, else count a failed round.
            if (adPlatAdpaterConfig == null) {//加载失败
                if (isSuccessBidAd() && getBidWinAdapter() != null) {
                    DAUAdsAdapter bidAdapter = getBidWinAdapter();
                    // The bid banner is really loaded, so it is cached and the round ends as a
                    // success.
                    if (bidAdapter.isLoadBidBanner()) {//bid 要展示的banner
                        reportRotaRequestAd();
                        reportRotaRequestAdSuccess(startTime);
                        failCount = 0;
                        cacheBannerAdapter = bidAdapter;
                        tryShowBanner();
                        return;
                    } else if (isCacheNonIntegratedBidBanner) {//开启缓存没有发起真是的bid请求
                        realRequestBannerBid(bidAdapter, true);
                        return;
                    }
                }
                if (!AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
                    reportRotaRequestAd();
                    reportRotaRequestAdFail(startTime);
                }
                notifyReceiveAdFailed("No Ad Loaded 请求超时");
                failCount++;
                // Example: failures 1 and 2 restart at once through bannerRequestTask; the third
                // waits banRefreshTime, e.g. 30 seconds become 30000 ms.
                if (failCount < 3) {
                    bannerRequestTask.run();
                } else {
                    int refreshTime = new Double(((DAUBannerConfig) (config)).banRefreshTime * 1E3).intValue();
                    bannerExecutor.schedule(bannerRequestTask, refreshTime, TimeUnit.MILLISECONDS);
                }
                return;
            }
            // Each skip recurses with one config fewer, since the skipped config was already
            // removed; the recursion ends when the list is empty.
            if (isSkipShowWfAdapter(adPlatAdpaterConfig)) {
                DAULogger.LogDByDebug("跳过请求 正在有效展示期内的banner");
                run();
                return;
            }
            if (!canBannerReqInter(adPlatAdpaterConfig.getAdPlatConfig(), config.adzId)) {
                DAULogger.LogDByDebug("请求间隔不足，轮转到次优先级广告");
                run();
                return;
            }
            if (!NumUtil.getInstance().canReqMaxNum(config, adPlatAdpaterConfig.getAdPlatConfig().timesLimit, adPlatAdpaterConfig.getAdPlatConfig().platId)) {
                DAULogger.LogDByDebug("请求or返回or展示or点击，超过上线，轮转到次优先级广告");
                run();
                return;
            }
            DAUAdsAdapter adapter = newDAUAdsdapter(adPlatAdpaterConfig.getAdpaterClass(), adPlatAdpaterConfig.getAdPlatConfig());
            // Example with skipOutTime 3000 and reqOutTime 9000: an adapter timeout of 5000 is
            // kept, and since 9000 < 10000 the round grows to 14000 ms and config.reqOutTime
            // becomes 14, which setDefault reads in later rounds. A timeout of 2000 is raised to
            // 3000.
            int currentReqOutTime = adapter.getRotaTimeOut();
            if (currentReqOutTime > skipOutTime) {
                adapter.setReqOutTime(currentReqOutTime);
                if (reqOutTime < currentReqOutTime * 2) {//总请求时长不足单平台超时的两倍时，增加总请求时长
                    reqOutTime += currentReqOutTime;
                    config.reqOutTime = reqOutTime / 1000;
                    DAULogger.LogDByDebug(" setReqOutTime reqOutTime: " + reqOutTime);
                }
            } else {
                adapter.setReqOutTime(skipOutTime);
            }
            requestCount++;

            // Checked after the adapter is built and counted, so a skipped platform still adds to
            // requestCount.
            if (isHighMemory(adapter)) {
                DAULogger.LogDByDebug("该平台请求消耗cpu导致游戏卡顿，跳过此平台，轮转到次优先级广告");
                run();
                return;
            }
            // The listener is set before handle so the adapter's callback reaches this round.
            setReqListener(adapter);
            boolean isLocalAd = adapter.handle(reqCount);
            // true leaves the round to the adapter's callback; false moves straight to the next
            // config within this same call.
            if (isLocalAd) {
                adapter.setNumCount(0);//banner 是轮转 不是 设置 0 限制
            } else {
                try {
                    run();
                } catch (Throwable e) {
                    throw e;
                }
            }
        }

        /**
         * Ids above 10000 are integer-divided by 100, e.g. 10812 becomes 108; smaller ids stay as
         * they are.
         */
        private int getRealPlatId(int platId) {
            int realPlatId = platId;
            if (platId > 10000)
                realPlatId = platId / 100;
            return realPlatId;
        }

        /**
         * 是否是跳过 正在展示的平台
         *
         * @param adPlatAdpaterConfig
         * @return true 跳过
         */
        private boolean isSkipShowWfAdapter(PlatAdapterConfig adPlatAdpaterConfig) {
            // Skips a config whose platform matches the banner being shown when that banner's
            // canShowOrCacheLoad is false and it is still inside its refresh time.
            return showAdapter != null
                    //非bid banner
                    && !showAdapter.canShowOrCacheLoad()
                    //当前需要展示的和正在展示的同一个平台
                    && getRealPlatId(showAdapter.getAdPlatId()) == getRealPlatId(adPlatAdpaterConfig.getAdPlatConfig().platId)
                    //当前展示的未过展示期间
                    && System.currentTimeMillis() - showAdapter.getShowBannerTime() < getRefreshTime(showAdapter);
        }

        /**
         * 是否需要展示banner
         *
         * @return true 需要展示
         */
        final boolean isShowBanner() {
            return BannerRequestStatus.SHOW == bannerRequestStatus;
        }

        /**
         * 尝试展示banner
         */
        final void tryShowBanner() {
            if (isShowBanner()) {
                showCacheBanner();
            }
        }

        /**
         * 展示回调后请求下一个banner，并定时自刷新
         */
        final void showPreLoadBanner(DAUAdsAdapter adapter) {
            // Loads the next banner into the cache at once and posts the auto-refresh after this
            // adapter's refresh time; the refresh then shows whatever is cached.
            bannerRequestTask.run();
            mHandler.postDelayed(bannerRefreshTask, getRefreshTime(adapter));
            DAULogger.LogD(" 展示回调 BannerShowCallBack adapter " + adapter.getAdPlatId() + " 下一次banner刷新时间 " + getRefreshTime(adapter));
        }

        /**
         * bid banner是否加载的是真实的banner
         *
         * @return false 是bid假广告，  true 是真广告
         */
        final boolean isBidBannerLoad() {
            // Also true when the bid banner is not loaded yet but the pending flag is set.
            return isSuccessBidAd() && getBidWinAdapter() != null && (getBidWinAdapter().isLoadBidBanner() || isCacheNonIntegratedBidBanner);
        }

        /**
         * bid banner是否加载的是真实的banner
         *
         * @return false 是bid假广告，或真广告未准备好  true 是真广告
         */
        private boolean isBidRealBannerLoad() {
            // Unlike isBidBannerLoad, a pending bid with no loaded banner gives false.
            return isSuccessBidAd() && getBidWinAdapter() != null && getBidWinAdapter().isLoadBidBanner();
        }

        public void setAutoRefresh(boolean canAutoRefresh) {
            this.canAutoRefresh = canAutoRefresh;
        }

        /**
         * 设置加载状态
         *
         * @param status
         */
        public void setBannerRequestStatus(BannerRequestStatus status) {
            this.bannerRequestStatus = status;
        }
        public void setReqListener(DAUAdsAdapter adapter) {
            // A new listener per call ties later callbacks to this exact adapter.
            adapter.setBannerReadAdListener(new CacheBannerListener(DAUWaterFallController.this, this, adapter));
        }

        /**
         * @param adapter 展示正在展示的adapter
         */
        public void setShowAdapter(DAUAdsAdapter adapter) {
            // The show time recorded here is what isSkipShowWfAdapter measures against the refresh
            // time.
            showAdapter = adapter;
            if (showAdapter != null) {
                showAdapter.setShowTime(System.currentTimeMillis());
            }
        }

        /**
         * 移除自刷新任务
         */
        public void removeBannerRefreshTask() {
            mHandler.removeCallbacks(bannerRefreshTask);
        }

        /*bid 真实banner广告请求逻辑*/
        public void tryCacheBidBanner() {
            // Called after a real bid banner load started while caching. A loaded bid banner
            // becomes the cached one; otherwise the round counts as failed, with the same
            // three-failure backoff as run.
            if (isBidRealBannerLoad()) {
                reportRotaRequestAd();
                reportRotaRequestAdSuccess(startTime);
                failCount = 0;
                cacheBannerAdapter = getBidWinAdapter();
                tryShowBanner();//无缓存的情况下尝试展示
            } else {
                reportRotaRequestAd();
                reportRotaRequestAdFail(startTime);
                notifyReceiveAdFailed("bid 真实请求失败");
                failCount++;
                if (failCount < 3) {
                    bannerRequestTask.run();
                } else {
                    int refreshTime = new Double(((DAUBannerConfig) (config)).banRefreshTime * 1E3).intValue();
                    bannerExecutor.schedule(bannerRequestTask, refreshTime, TimeUnit.MILLISECONDS);
                }
            }
        }

    }

    @Override
    public abstract DAUAdsAdapter newDAUAdsdapter(Class<?> cls, DAUAdPlatDistribConfig config);

    protected abstract void notifyReceiveAdFailed(String msg);

    protected View getBannerRootView() {
        return null;
    }

    /**
     * 广告轮换
     *
     * @param adPlatDistribConfigs
     * @return
     */
    private PlatAdapterConfig getAdpaterRotate(
            List<DAUAdPlatDistribConfig> adPlatDistribConfigs) {
        // Picks a config and pairs it with its adapter class, removing it from the list.
        DAUAdPlatDistribConfig pAdPlatDistribConfig = getRotaPlatConfig(adPlatDistribConfigs);
        return getPlatAdapterConfig(adPlatDistribConfigs, pAdPlatDistribConfig);
    }

    /**
     * 获取平台和适配器类
     *
     * @param pAdPlatDistribConfig
     */
    private PlatAdapterConfig getPlatAdapterConfig(List<DAUAdPlatDistribConfig> adPlatDistribConfigs, DAUAdPlatDistribConfig pAdPlatDistribConfig) {
        PlatAdapterConfig adPlatAdpaterConfig = null;
        // A config whose platform has no adapter class is dropped and the pick repeats on the
        // rest; null comes back when nothing is left.
        if (pAdPlatDistribConfig != null) {// 本地可以加载的广告
            int platId = pAdPlatDistribConfig.platId;
            Class<?> cls = getAdapterClass(platId);
            if (cls != null) {
                adPlatAdpaterConfig = new PlatAdapterConfig(cls, pAdPlatDistribConfig);
                adPlatDistribConfigs.remove(pAdPlatDistribConfig);
            } else { // 没有本地适配器
                adPlatDistribConfigs.remove(pAdPlatDistribConfig);
                int adconfs = adPlatDistribConfigs.size();
                if (adconfs > 0) {
                    // 递归
                    adPlatAdpaterConfig = getAdpaterRotate(adPlatDistribConfigs);
                }
            }
        }
        return adPlatAdpaterConfig;
    }

    /**
     * 获取请求广告平台配置
     *
     * @param adPlatDistribConfigs
     * @return
     */
    private DAUAdPlatDistribConfig getRotaPlatConfig(List<DAUAdPlatDistribConfig> adPlatDistribConfigs) {
        // Only configs with the lowest priority value compete. Example: priorities 2, 1, 1 leave
        // the two with priority 1, and one of them is picked by weight.
        if (adPlatDistribConfigs == null || adPlatDistribConfigs.size() == 0) {
            return null;
        }
        DAUAdPlatDistribConfig adPlatDistribConfig = null;
        if (adPlatDistribConfigs.size() == 1) {
            adPlatDistribConfig = adPlatDistribConfigs.get(0);
        } else if (adPlatDistribConfigs.size() > 1) {
            // 获取集合中，优先排序最高的广告ID
            int priority = adPlatDistribConfigs.get(0).priority;
            List<DAUAdPlatDistribConfig> adList = new ArrayList<DAUAdPlatDistribConfig>();
            adList.add(adPlatDistribConfigs.get(0));
            // winRate sums each competing config's percent times 100, truncated to an int.
            int winRate = new Double(
                    (adPlatDistribConfigs.get(0).percent * 100)).intValue();
            for (int i = 1; i < adPlatDistribConfigs.size(); i++) {
                int p = adPlatDistribConfigs.get(i).priority;
                if (p < priority) {
                    priority = p;
                    adList.clear();
                    adList.add(adPlatDistribConfigs.get(i));
                    winRate = new Double(
                            (adPlatDistribConfigs.get(i).percent * 100))
                            .intValue();
                } else if (p == priority) {
                    adList.add(adPlatDistribConfigs.get(i));
                    winRate += new Double(
                            (adPlatDistribConfigs.get(i).percent * 100))
                            .intValue();
                }
            }
            if (adList.size() == 1) {// 同优先级只有一个广告
                adPlatDistribConfig = adList.get(0);
            } else if (adList.size() > 1) {// 同优先级多个广告
                // Weighted pick within the tie: percents 0.6 and 0.4 give winRate 100, where a
                // draw of 0 to 59 picks the first and 60 to 99 the second. nextInt needs a
                // positive bound, so a sum below 1 draws 0 instead and the last config is taken.
                Random random = new Random();
                int draw = winRate > 0 ? random.nextInt(winRate) : 0;
                int start = 0;
                for (int i = 0; i < adList.size(); i++) {
                    adPlatDistribConfig = adList.get(i);
                    int percent = (int) (adPlatDistribConfig.percent * 100);
                    start = start + percent;
                    if (draw < start) {
                        break;
                    }
                }
            }
            // 清空集合
            adList.clear();
        }
        return adPlatDistribConfig;
    }

    /**
     * 广告平台与适配器类
     */
    class PlatAdapterConfig {
        Class<?> adapterClass;
        DAUAdPlatDistribConfig adPlatConfig;

        public PlatAdapterConfig(Class<?> cls, DAUAdPlatDistribConfig pAdPlatDistribConfig) {
            adapterClass = cls;
            adPlatConfig = pAdPlatDistribConfig;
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
     * Skips only banner adapters that report high memory, and only after setHighMemorySDK(true).
     */
    private boolean isHighMemory(DAUAdsAdapter adapter) {
        if (!isHighMemorySDK) {
            return false;
        }
        if (adapter == null) {
            return false;
        }
        if (adapter instanceof DAUBannerAdapter) {
            return ((DAUBannerAdapter) adapter).isHighMemoryBanner();
        }
        return false;
    }

    /**
     * 请求第一个广告
     */
    public void startRequestAd(int cnt) {
        // A banner zone only shows what is cached, after cancelling any pending refresh and
        // turning auto-refresh on. Other zones start a new WaterFallTask.
        this.nativeReqCount = cnt;
        if (adapters == null || adapters.size() == 0) {
            DAULogger.LogDByDebug("无适配器");
            notifyReceiveAdFailed("无适配器");
            return;
        }
        if (config == null) return;
        // Runs on bannerExecutor, so createBannerReqTimer must have run first.
        if (config.adzType == AdzConfigParser.ADS_TYPE_BANNER) {
            bannerExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    cacheBannerAdTask.removeBannerRefreshTask();
                    cacheBannerAdTask.setAutoRefresh(true);
                    showCacheBanner();
                }
            });

        } else {

            // shutdownNow stops the old round's queued steps before a fresh executor takes its
            // place.
            if (waterFallExecutor != null) {
                waterFallExecutor.shutdownNow();
                waterFallExecutor = null;
            }
            waterFallExecutor = WorkExecutor.newScheduledExecutor("ad-gpBid-water");
            if (waterFallTask != null) {
                waterFallTask = null;
            }

            waterFallTask = new WaterFallTask();
            waterFallTask.setReqCount(cnt);
            waterFallExecutor.execute(waterFallTask);
        }


    }

    public boolean canBannerReqInter(DAUAdPlatDistribConfig adPlatDistribConfig, String adId) {
        // Uses AdsUtil's per-zone interval record with reqInter truncated to whole seconds, not
        // mReqTime.
        return AdsUtil.getInstance().canReqInterAd(adPlatDistribConfig.platId, 0, adId, (int)adPlatDistribConfig.reqInter);
    }

    /**
     * 判断是否间隔时间不足
     *
     * @param adPlatDistribConfig
     * @return
     */
    public boolean canReqInter(DAUAdPlatDistribConfig adPlatDistribConfig) {
        // A pass records the time, so the check itself counts as the request. Example with
        // reqInter 5: a platform last passed 3 s ago is refused and keeps its old time; after 6 s
        // it passes and the time moves on. Under 1 s every call passes.
        int platId = adPlatDistribConfig.platId;
        double nextReqInter = adPlatDistribConfig.reqInter;
        if (nextReqInter < 1) { // 小于1秒全部请求
            mReqTime.put(platId, System.currentTimeMillis());
            return true;
        } else {
            if (mReqTime.containsKey(platId)) { // 包含某一个平台
                long pastTime = mReqTime.get(platId);
                long curTime = System.currentTimeMillis();
                if (curTime - pastTime > nextReqInter * 1E3) { // 在间隔时间以上
                    mReqTime.put(platId, curTime);
                    return true;
                } else { // 在间隔时间以内
                    return false;
                }
            } else { //  没有
                mReqTime.put(platId, System.currentTimeMillis());
                return true;
            }
        }
    }

    /**
     * Class瀑布流Task
     */
    class WaterFallTask implements Runnable {
        int requestCount = 0;
        long startTime = System.currentTimeMillis();
        List<DAUAdPlatDistribConfig> adapterConfigs;
        int reqOutTime, skipOutTime;// 整个请求过程的超时时间 轮转时间


        private int reqCount;

        public WaterFallTask() {
            setDefault();
        }

        private void setDefault() {//默认参数的设置
            if (config == null) {
                return;
            }
            adapterConfigs = Collections.synchronizedList(new ArrayList<>(config.adPlatDistribConfigs));
            reqOutTime = new Double(config.reqOutTime * 1E3).intValue();
            skipOutTime = new Double(config.skipOutTime * 1E3).intValue();
            if (skipOutTime > reqOutTime) {
                reqOutTime = 9 * 1000;
                skipOutTime = 3 * 1000;
            }
            requestCount = 0;
        }

        public void setReqCount(int cnt) {
            this.reqCount = cnt;
        }

        private void setReqListener(final DAUAdsAdapter adapter) {
            // Built per adapter so its callback knows which adapter loaded and whether it was a
            // bidding one.
            adapter.setReaAdListener(new DAUAdsAdapter.ReaAdListener() {
                @Override
                public void ShowCallBack() {
                    // 展示回调
                }

                @Override
                public void ReqCallBack(Boolean isReceive) {
                    DAULogger.LogDByDebug(" ReqCallBack-------- " + isReceive);
                    // Interstitial zones skip the rotation reports in both success and failure.
                    if (isReceive) {
                        if (config != null && config.adzType != AdzConfigParser.ADS_TYPE_INTERS) {
                            reportRotaRequestAd();
                            reportRotaRequestAdSuccess(startTime);
                        }
                        if (adapter != null && adapter.isBidding()) {
                            onBidAdStarted();
                        } else {
                            setBidFalse();
                        }
                    } else {
                        // With no configs left, the round ends here: the bid winner loads if there
                        // is one, otherwise the failure is reported.
                        if (adapterConfigs != null && adapterConfigs.size() == 0) {
                            if (adapterConfigs.size() == 0) {
                                DAULogger.LogDByDebug("适配器全部轮转完，退出轮转");
                            } else {
                                DAULogger.LogDByDebug("总时长超时，退出轮转");
                            }
                            if (config != null && config.adzType != AdzConfigParser.ADS_TYPE_INTERS) {
                                reportRotaRequestAd();
                                reportRotaRequestAdFail(startTime);
                            }
                            if (isSuccessBidAd() && getBidWinAdapter() != null) {
                                setReqListener(getBidWinAdapter());

                                loadBidAd();
                            } else {
                                notifyReceiveAdFailed("No Ad Loaded 请求超时");
                            }
                        } else {
                            // Otherwise the next config is tried on the executor; once the
                            // executor is shut down or a newer round has started, a late
                            // callback does nothing.
                            if (waterFallExecutor != null && !waterFallExecutor.isShutdown() && waterFallTask != null && waterFallTask == WaterFallTask.this)
                                waterFallExecutor.execute(waterFallTask);
                        }
                    }
                }

                @Override
                public void ClickCallBack() {
                    // 点击回调
                }

            });

        }

        @Override
        public void run() {
            // The shared waterFallStartTime follows each new round's start.
            if (requestCount == 0) {
                startTime = System.currentTimeMillis();
                waterFallStartTime = startTime;
            }
            PlatAdapterConfig adPlatAdpaterConfig = getAdpaterRotate(adapterConfigs);
            boolean isTimeOut = System.currentTimeMillis() - startTime > reqOutTime;
            if (AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
                adPlatAdpaterConfig = null;
                DAULogger.LogDByDebug(" wtf run with on net  ");
            }
            if (isTimeOut) {
                reportReqOutAdFail();
                adPlatAdpaterConfig = null;
            }
            // No config left, timed out, or no network: load the bid winner if any, else end the
            // round as failed.
            if (adPlatAdpaterConfig == null) {//没有平台 加载失败
                if (isSuccessBidAd() && getBidWinAdapter() != null) {
                    setReqListener(getBidWinAdapter());
                    loadBidAd();
                } else {
                    // Reads config without a null check, so a round needs config to be set.
                    if (config.adzType != AdzConfigParser.ADS_TYPE_INTERS && !AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
                        reportRotaRequestAd();
                        reportRotaRequestAdFail(startTime);
                    }
                    notifyReceiveAdFailed("No Ad Loaded 请求超时");
                }
                return;//请求失败退出
            }
            // Unlike the banner task, this uses the local mReqTime record.
            if (!canReqInter(adPlatAdpaterConfig.getAdPlatConfig())) {
                DAULogger.LogDByDebug("请求间隔不足，轮转到次优先级广告");
                run();
                return;
            }
            if (!NumUtil.getInstance().canReqMaxNum(config, adPlatAdpaterConfig.getAdPlatConfig().timesLimit, adPlatAdpaterConfig.getAdPlatConfig().platId)) {
                DAULogger.LogDByDebug("请求or返回or展示or点击，超过上线，轮转到次优先级广告");
                run();
                return;
            }
            DAUAdsAdapter adapter = newDAUAdsdapter(adPlatAdpaterConfig.getAdpaterClass(), adPlatAdpaterConfig.getAdPlatConfig());
            int currentReqOutTime = adapter.getRotaTimeOut();
            if (currentReqOutTime > skipOutTime) {
                adapter.setReqOutTime(currentReqOutTime);
                if (reqOutTime < currentReqOutTime * 2) {//总请求时长不足单平台超时的两倍时，增加总请求时长
                    reqOutTime += currentReqOutTime;
                    config.reqOutTime = reqOutTime / 1000;
                    DAULogger.LogDByDebug(" setReqOutTime reqOutTime: " + reqOutTime);
                }
            } else {
                adapter.setReqOutTime(skipOutTime);
            }
            requestCount++;
            if (isHighMemory(adapter)) {
                DAULogger.LogDByDebug("该平台请求消耗cpu导致游戏卡顿，跳过此平台，轮转到次优先级广告");
                run();
                return;
            }

            // Checked before handle, so when the bid price is higher this waterfall adapter is
            // never asked to load.
            if (isBidWin(adapter)) {//bid策略的处理
                setReqListener(getBidWinAdapter());
                loadBidAd();
                return;
            }

            setReqListener(adapter);
            boolean isLocalAd = adapter.handle(reqCount);
            if (isLocalAd) {
                adapter.setNumCount(0);
            } else {
                run();
            }
        }

    }

    /**
     * Equal prices go to the waterfall. Example: a bid of 1.2 against 0.8 returns true and records
     * 0.8 as the bid's lose price if it is higher than the current one. A bid of 0.8 against 1.2
     * marks a waterfall win, gives the base adapter, when set, the bid's plat and price as its
     * loss, and saves 1.2.
     */
    protected boolean isBidWin(DAUAdsAdapter adapter) {
        if (!isSuccessBidAd()) {//bid未成功，记录wtf价格
            saveWinnerPrice(adapter.getAdPrice());
            return false;
        }
        DAUAdsAdapter bidWinAdapter = getBidWinAdapter();
        if (bidWinAdapter == null || bidWinAdapter.getAdPrice() <= 0) {
            saveWinnerPrice(adapter.getAdPrice());
            return false;
        }
        int bidPlat = bidWinAdapter.getAdPlatId();
        double bidPrice = bidWinAdapter.getAdPrice();
        int wtfPlat = adapter.getAdPlatId();
        double wtfPrice = adapter.getAdPrice();
        if (bidPrice > wtfPrice) {//bid赢了，
            DAULogger.LogDByDebug(" Bidding win bidPlat: " + bidPlat + " bidPrice:" + bidPrice);
            if (wtfPrice > bidWinAdapter.getLosePrice()) {
                bidWinAdapter.setLosePrice(wtfPrice);
                bidWinAdapter.setLosePlat(wtfPlat);
            }
            return true;
        } else {//wtf赢了
            AdState = STATE_WATERFALL_WIN;
            DAULogger.LogDByDebug(" Wtf win wtfPlat: " + wtfPlat + " wtfPrice:" + wtfPrice);
            if (this.adapter != null) {
                this.adapter.setLosePlat(bidPlat);
                this.adapter.setLosePrice(bidPrice);
            }
            saveWinnerPrice(wtfPrice);
            return false;
        }
    }

    /**
     * 发起竞价请求
     */
    public void startRequestBid() {
        // Without a network the bid config is still set but no request goes out.
        setBidConfig();
        if (AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
            DAULogger.LogDByDebug(" wtf noNet stop bidding ");
            return;
        }
        setRequestBid();
    }
    /**
     * Price of the last winning ad; runRequestBannerBid reports it and resets it to 0, so 0 means
     * nothing to report.
     */
    double winnerPrice = 0;

    public void saveWinnerPrice(double winnerPrice) {
        this.winnerPrice = winnerPrice;
    }

    /**
     * With a banner cached, the bid only replaces it when it is priced higher; with nothing
     * cached, the bid is marked to load as the real banner. Either way the bid request counts as
     * finished.
     */
    final void compareBidBannerPrice(DAUAdsAdapter bidAdapter) {
        if (isCacheBanner()) {
            isBidWinCacheBannerAdapter(bidAdapter);
        } else {
            bidAdapter.setLoadBidBanner(true);
        }
        isStartRequestBid = false;
    }

    /**
     * Asks the bid adapter to load a real banner within 3 s, after clearing the pending flag. If
     * handle returns false no callback will come, so the listener is removed and the failure path
     * runs here directly.
     */
    final void realRequestBannerBid(DAUAdsAdapter bidAdapter, final boolean isCacheBid) {
        isCacheNonIntegratedBidBanner = false;// 关闭
        bidAdapter.setReqOutTime(3 * 1000);
        bidAdapter.setBannerReadAdListener(new BidBannerListener(this, bidAdapter, isCacheBid));
        boolean isHander = bidAdapter.handle(0);

        if (!isHander) {
            bidAdapter.setBannerReadAdListener(null);//加载是本地处理，不走回调，
            trySetBannerSecondBidAdapter(bidAdapter);
            if (isCacheBid) {
                cacheBannerAdTask.tryCacheBidBanner();
            }
        }
    }

    /**
     * Reports the previous result, resets winnerPrice and starts a new banner bid. With no
     * network, isStartRequestBid is cleared so a later round can start the bid again.
     */
    private void runRequestBannerBid() {
        isCacheNonIntegratedBidBanner = false;//重置
        lastcheckBannerRequestCompleteTime = System.currentTimeMillis();//bid 结束重新请求bid
        if (winnerPrice > 0 && canNotifyBidResult()) {
            notifyBidResult(AdState == STATE_BIDDING_WIN, winnerPrice);//返回上次广告价格赢了没
        }
        winnerPrice = 0;
        setBidConfig();
        DAULogger.LogDByDebug("runRequestBannerBid  ");
        if (AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
            DAULogger.LogDByDebug("runRequestBannerBid  wtf noNet stop bidding ");
            isStartRequestBid = false;
            return;
        }
        setRequestBid();
    }

    private void runRequestBid() {//timer请求bid
        double time = getStartRequestBidAdvanceTime();//计算请求bid延迟时间
        if (winnerPrice > 0) {
            notifyBidResult(AdState == STATE_BIDDING_WIN, winnerPrice);//返回上次广告价格赢了没
        }
        if (config.adzType == AdzConfigParser.ADS_TYPE_SPLASH) return;
        winnerPrice = 0;
        setBidConfig();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DAULogger.LogDByDebug("runRequestBid  ");
                if (AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
                    DAULogger.LogDByDebug(" wtf noNet stop bidding ");
                    return;
                }
                setRequestBid();
            }
        }, ConfigUtils.toLong(time * 1000));
    }

    /**
     * Reloads the configs and runs a cache round on bannerExecutor.
     */
    public void loadWfBanner() {
        bannerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                cacheBannerAdTask.setDefault();
                cacheBannerAdTask.run();
            }
        });
    }

    /**
     * Set when a banner bid starts; bidBannerFailRequest allows a new bid only 3 s after it.
     */
    private volatile long lastcheckBannerRequestCompleteTime = System.currentTimeMillis();//最近一次请求bid的时间戳

    /**
     * Casts to DAUBannerAdapter, so a non-banner adapter throws ClassCastException.
     */
    final int getBannerFailTime(DAUAdsAdapter adapter) {
        return ((DAUBannerAdapter) adapter).getBannerFailTime();
    }

    private int getRefreshTime(DAUAdsAdapter adapter) {
        return ((DAUBannerAdapter) adapter).getBannerRefreshTime();
    }

    private double getStartRequestBidAdvanceTime() {
        if (config == null) return 3;
        if (config.adzType == AdzConfigParser.ADS_TYPE_BANNER) {
            return Math.max((double) ConfigUtils.toLong(((DAUBannerConfig) config).banRefreshTime) - ConfigUtils.toLong(((DAUBannerConfig) config).bidAdvanceTime), 0);
        } else {
            return 3;
        }
    }

    @Override
    public void checkRequestComplete() {
        if (bannerExecutor == null) return;
        bannerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                cacheBidBanner();
            }
        });
    }

    /**
     * Like isBidWin, but the bid only competes when its banner is really loaded or the pending
     * flag is set; otherwise the waterfall price is saved and false returned. Equal prices go to
     * the waterfall adapter, which gets the bid's plat and price as its loss.
     */
    final boolean isBannerBidWin(DAUAdsAdapter adapter) {
        if (!isSuccessBidAd()) {//bid未成功，记录wtf价格
            saveWinnerPrice(adapter.getAdPrice());
            return false;
        }
        DAUAdsAdapter bidAdapter = getBidWinAdapter();
        if (bidAdapter == null || bidAdapter.getAdPrice() <= 0) {
            saveWinnerPrice(adapter.getAdPrice());
            return false;
        }
        if (bidAdapter.isLoadBidBanner() || isCacheNonIntegratedBidBanner) {
            int bidPlat = bidAdapter.getAdPlatId();
            double bidPrice = bidAdapter.getAdPrice();
            int wtfPlat = adapter.getAdPlatId();
            double wtfPrice = adapter.getAdPrice();
            if (bidPrice > wtfPrice) {//bid赢了，
                DAULogger.LogDByDebug(" Bidding win bidPlat: " + bidPlat + " bidPrice:" + bidPrice);
                if (wtfPrice > bidAdapter.getLosePrice()) {
                    bidAdapter.setLosePrice(wtfPrice);
                    bidAdapter.setLosePlat(wtfPlat);
                }
                return true;
            } else {//wtf赢了
                AdState = STATE_WATERFALL_WIN;
                DAULogger.LogDByDebug(" Wtf win wtfPlat: " + wtfPlat + " wtfPrice:" + wtfPrice);
                adapter.setLosePlat(bidPlat);
                adapter.setLosePrice(bidPrice);
                saveWinnerPrice(wtfPrice);
                return false;
            }
        } else {
            saveWinnerPrice(adapter.getAdPrice());
            return false;
        }
    }

    /**
     * Set when a bid won with no banner loaded and nothing cached. The real load is then started
     * from the next waterfall callback or at the end of the round, and is cleared by
     * realRequestBannerBid and runRequestBannerBid.
     */
    volatile boolean isCacheNonIntegratedBidBanner = false;

    /**
     * Three outcomes: no bid winner retries the bid after the 3-second gate, a loaded bid banner
     * is compared with the cache, and an unloaded one either loads for real or waits on the
     * pending flag.
     */
    private void cacheBidBanner() {
        DAUAdsAdapter bidAdapter = getBidWinAdapter();
        if (bidAdapter == null || !isSuccessBidAd()) {//bid banner 准备失败
            bidBannerFailRequest();
            return;
        }
        if (bidAdapter.isRequestAndLoad()) {//广告已准备好
            compareBidBannerPrice(bidAdapter);
        } else {//未准备好banner，或没有开启缓存
            if (isCacheBanner()) {
                // A real load is only worth starting when the bid outbids the cached banner;
                // otherwise the bid is dropped and the cached price saved.
                if (cacheBannerAdapter.getAdPrice() < bidAdapter.getAdPrice()) {
                    realRequestBannerBid(bidAdapter, false);//缓存比较价格发起真实请求
                } else {
                    bidAdapter.setLoadBidBanner(false);
                    saveWinnerPrice(cacheBannerAdapter.getAdPrice());
                    setBidFalse();
                    isStartRequestBid = false;
                }
            } else {
                isCacheNonIntegratedBidBanner = true;
                DAULogger.LogDByDebug("非一体 bid 缓冲成功 未发起真实请求");
            }
        }
    }

    /**
     * Example: a check 2 s after the last bid start only clears isStartRequestBid; after 4 s a new
     * bid starts.
     */
    private void bidBannerFailRequest() {
        //非一体 banner或banner未准备好，过3秒重新请求
        if (System.currentTimeMillis() - lastcheckBannerRequestCompleteTime > 3 * 1000) {
            runRequestBannerBid();
        } else {
            isStartRequestBid = false;
        }
    }

    /**
     * bid比较当前缓存价格
     *
     * @param bidAdapter
     */
    private void isBidWinCacheBannerAdapter(DAUAdsAdapter bidAdapter) {
        // Example: cached at 0.5, bid at 0.9: the bid becomes the cached banner and takes 0.5 as
        // its lose price if that is above its current one. With a bid of 0.5 or less the cache
        // stays and 0.5 is saved as winner price.
        if (cacheBannerAdapter.getAdPrice() < bidAdapter.getAdPrice()) {
            int bidPlat = cacheBannerAdapter.getAdPlatId();
            double bidPrice = cacheBannerAdapter.getAdPrice();
            if (bidPrice > bidAdapter.getLosePrice()) {
                bidAdapter.setLosePlat(bidPlat);
                bidAdapter.setLosePrice(bidPrice);
            }
            bidAdapter.setLoadBidBanner(true);
            cacheBannerAdapter = bidAdapter;
        } else {//缓存赢了
            bidAdapter.setLoadBidBanner(false);
            saveWinnerPrice(cacheBannerAdapter.getAdPrice());
            setBidFalse();
        }
    }

    private boolean isCacheBanner() {
        return cacheBannerAdapter != null;
    }

    /**
     * 展示缓存的广告，
     */
    public void showCacheBanner() {
        DAULogger.LogD("DAUWaterFallController showCacheBanner cacheBannerAdapter  " + cacheBannerAdapter);
        cacheBannerAdTask.setBannerRequestStatus(BannerRequestStatus.SHOW);
        if (cacheBannerAdapter != null) {//不发起请求直接展示缓存的广告
            cacheBannerAdTask.setBannerRequestStatus(BannerRequestStatus.LOAD);
            // A bidding banner clears showAdapter, so no waterfall config is skipped for it, and
            // gets the cache listener so its show callback starts the next load.
            if (cacheBannerAdapter.isBidding()) {
                cacheBannerAdTask.setShowAdapter(null);
                cacheBannerAdTask.setReqListener(cacheBannerAdapter);
                showBannerBidAd(cacheBannerAdapter);
            }else{
                cacheBannerAdTask.setShowAdapter(cacheBannerAdapter);
                cacheBannerAdapter.switchRootView(getBannerRootView());
                cacheBannerAdapter.startShowAd();
            }
            cacheBannerAdapter = null;
        }
    }

    /**
     * Returns without effect when there is no bid winner or its price is not positive.
     */
    private void loadBidAd() {//加载
        DAUAdsAdapter bidAdapter = getBidWinAdapter();
        if (bidAdapter == null || bidAdapter.getAdPrice() <= 0) return;
        AdState = STATE_BIDDING_WIN;
        bidAdapter.switchRootView(getBannerRootView());
        saveWinnerPrice(bidAdapter.getAdPrice());
        setSelectAdapter(bidAdapter);
        loadBid();
        showBidAd();
    }

    /**
     * handle(0) is only called when the adapter reports isRequestAndLoad.
     */
    private void showBannerBidAd(DAUAdsAdapter bidAdapter) {//banner的展示
        AdState = STATE_BIDDING_WIN;
        if (bidAdapter.isRequestAndLoad()) {
            bidAdapter.handle(0);
        }
        bidAdapter.switchRootView(getBannerRootView());
        saveWinnerPrice(bidAdapter.getAdPrice());
        setSelectBannerShowAdapter(bidAdapter);
        showBidBannerAd(bidAdapter);
    }

    /**
     * When the second-ranked bid adapter is loaded and priced, index 0 is removed and the failed
     * adapter is told it lost and then finished. The runner-up becomes the winner, takes the next
     * adapter's plat and price as its loss, and is compared with the cache. Otherwise the bid is
     * dropped and the 3-second retry gate runs.
     */
    final void trySetBannerSecondBidAdapter(DAUAdsAdapter adapter) {
        DAUAdsAdapter adsAdapter = sortedAdapters.size() >= 2 ? sortedAdapters.get(1) : null;

        if (adsAdapter != null && adsAdapter.isRequestAndLoad() && adsAdapter.getAdPrice() > 0) {
            sortedAdapters.remove(0);
            // The reported price is the adapter's own plus 0.0001 to about 0.0101, e.g. 1.00
            // becomes 1.0001 to 1.0101.
            adapter.receiveBidResult(false, adapter.getAdPrice() + Math.random() / 100 + 0.0001, "loadFail", new HashMap<String, Object>());
            adapter.finish();
            setWinAdapter(adsAdapter);
            if (sortedAdapters.size() >= 2 && sortedAdapters.get(1) != null) {
                adsAdapter.setLosePlat(sortedAdapters.get(1).getAdPlatId());
                adsAdapter.setLosePrice(sortedAdapters.get(1).getAdPrice());
            }
            compareBidBannerPrice(adsAdapter);
        } else {
            adapter.setLoadBidBanner(false);
            saveWinnerPrice(adapter.getAdPrice() + Math.random() / 100 + 0.0001);//没有真实加载成功随机加大价格
            setBidFalse();

            bidBannerFailRequest();
        }
    }
}
