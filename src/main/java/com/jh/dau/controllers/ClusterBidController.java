/*
 * Runs one header-bidding round for an ad slot. Each configured bidding platform that is not
 * already in flight or cached and is within its count and interval limits gets an adapter from the
 * subclass's newDAUAdsdapter, filed by bid type (S2S, C2S, BKS). On a pool thread, S2S and BKS
 * adapters yield Bidder objects sent as one remote auction per type, C2S adapters bid on their
 * own, and each group counts a three-count latch down once while the thread waits up to the
 * timeout plus one second. Reported prices collect in bidLoadAdapters, kept highest first, and
 * afterwards the top one or two positive bids are told they won and loaded.
 */
package com.jh.dau.controllers;

import android.content.Context;

import com.common.common.utils.ConfigUtils;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.remote.RemoteAction;
import com.jh.biddingkit.remote.RemoteResListener;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBiddingConfig;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.AdsUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.NumUtil;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ClusterBidController extends AdController {
    /**
     * Filled only by setBidConfig in this file; null or empty makes isNoBidConfig true, so no
     * round starts.
     */
    List<DAUBiddingConfig> bidConfigs;
    /**
     * BKS adapters of the current round keyed by platform id, emptied by clearCache at the start
     * of every round.
     */
    ConcurrentHashMap<Integer, DAUAdsAdapter> bksAdapters = new ConcurrentHashMap<Integer, DAUAdsAdapter>();
    private static final String TAG = "DAUClusterBidController";

    protected ConcurrentHashMap<Integer, DAUAdsAdapter> s2sAdapters = new ConcurrentHashMap<Integer, DAUAdsAdapter>();
    protected ConcurrentHashMap<Integer, DAUAdsAdapter> c2sAdapters = new ConcurrentHashMap<Integer, DAUAdsAdapter>();
    /**
     * Platforms whose bid is in flight: added when an adapter is created, removed when no Bidder
     * is produced, when a remote auction gives no positive price, or when a C2S adapter reports.
     * canRequestBid skips any platform listed here, and clearCache does not empty it.
     */
    protected ConcurrentHashMap<Integer, DAUAdsAdapter> requestPlatIdAdapters = new ConcurrentHashMap<Integer, DAUAdsAdapter>();
    /**
     * canRequestBid skips platforms listed here and clearCache does not finish their adapters;
     * nothing in this class adds to it.
     */
    protected ConcurrentHashMap<Integer,DAUAdsAdapter> cacheAdapters = new ConcurrentHashMap<Integer,DAUAdsAdapter>();
    /**
     * Adapters that reported a price this round, re-sorted highest price first on each add: index
     * 0 and 1 are the winners picked in checkBiddingComplete, index 2 onward get loss notices in
     * notifyBidResult.
     */
    List<DAUAdsAdapter> bidLoadAdapters = Collections.synchronizedList(new ArrayList<DAUAdsAdapter>());

    /**
     * In seconds: 10 gives each adapter a 10000 ms request timeout and the round a 11000 ms latch
     * wait.
     */
    protected double mBidRequestOutTime = 10;//竞价请求超时时间

    /**
     * Latch of the running round, created with count 3 on the pool thread and set to null once the
     * round is settled.
     */
    private CountDownLatch countDownLatch;
    /**
     * Set at the start of setRequestBid and cleared only by checkBiddingComplete, so a second call
     * while a round runs returns at once.
     */
    public volatile boolean isStartRequestBid = false;

    /**
     * Walks the configs in list order; a platform that fails canRequestBid is only skipped, the
     * rest are still built.
     */
    private void addBidAdapter(List<DAUBiddingConfig> bidPlatVirIds) {
        for (int i = 0; i < bidPlatVirIds.size(); i++) {
            DAUBiddingConfig bidPlatVirId = bidPlatVirIds.get(i);
            if (canRequestBid(bidPlatVirId)) {
                createBidAdapter(bidPlatVirId);
            }
        }

    }

    /**
     * Checks run in order and the first failing one decides: already in flight, already cached,
     * request count limit, then request interval.
     */
    private boolean canRequestBid(DAUBiddingConfig bidPlatVirId) {
        if (requestPlatIdAdapters.containsKey(bidPlatVirId.platformId)) {
            log("跳过请求正在请求平台：" + bidPlatVirId.platformId);
            return false;
        }

        if (cacheAdapters.containsKey(bidPlatVirId.platformId)) {
            log("跳过请求已缓冲平台：" + bidPlatVirId.platformId);
            return false;
        }

        if (!NumUtil.getInstance().canReqMaxNum(config, bidPlatVirId.timesLimit
                , bidPlatVirId.platformId)) {
            log(" 达到四类限制：" + bidPlatVirId.platformId + " 跳过该平台");
            return false;
        }

        if (!AdsUtil.getInstance().canReqInterAd(bidPlatVirId.platformId, config.adzType
                , config.adzId, (int) bidPlatVirId.reqInter)) {
            log("达到请求间隔限制，跳过该平台 " + bidPlatVirId.platformId);
            return false;
        }

        return true;
    }

    /**
     * Called once per round after the latch wait and depends on bidLoadAdapters being sorted
     * highest first. With prices 3.0, 1.5, 0.8, the 3.0 and 1.5 adapters are told they won and
     * loaded, while 0.8 is left for notifyBidResult. If the top price is 0 or less, nothing loads.
     * The round flag is cleared on every path.
     */
    private void checkBiddingComplete() {
        if (bidLoadAdapters.size() == 0) {
            log("mBidLoadAdapters is Empty");
            isStartRequestBid = false;
            return;
        }

        double firstPrice = bidLoadAdapters.get(0).getAdPrice();
        log(" firstPrice:" + firstPrice);
        if (firstPrice > 0) {
            final DAUAdsAdapter firstAdapter = bidLoadAdapters.get(0);
            log(" 最高Bidding platId：" + firstAdapter.getAdPlatId() + " price:" + firstAdapter.getAdPrice());
            firstAdapter.notifyBidPriceHeigh();
            firstAdapter.receiveBidResult(true, firstPrice, "", null);
            loadAdapter(firstAdapter);

            // The runner-up is loaded too, but only when its own price is also above zero.
            if (bidLoadAdapters.size() > 1 && bidLoadAdapters.get(1) != null
                    && bidLoadAdapters.get(1).getAdPrice() > 0) {
                final DAUAdsAdapter windAdapter = bidLoadAdapters.get(1);
                log(" 次高Bidding platId：" + windAdapter.getAdPlatId() + " price:" + windAdapter.getAdPrice());
                windAdapter.notifyBidPriceHeigh();
                windAdapter.receiveBidResult(true, windAdapter.getAdPrice(), "", null);
                loadAdapter(windAdapter);
            }
        }

        isStartRequestBid = false;
    }

    /**
     * Run at the start of each round before new adapters are built. Adapters whose platform is
     * cached or still in flight are dropped from the list without being finished, so their pending
     * work survives into the new round.
     */
    private void clearCache() {
        s2sAdapters.clear();
        c2sAdapters.clear();
        bksAdapters.clear();
        Iterator<DAUAdsAdapter> iterator = bidLoadAdapters.iterator();
        while (iterator.hasNext()) {
            DAUAdsAdapter adapter = iterator.next();
            if (adapter != null && !cacheAdapters.containsKey(adapter.getAdPlatId())){
                if (!requestPlatIdAdapters.containsKey(adapter.getAdPlatId())){
                    adapter.finish();
                }
            }
            // Every entry leaves the list, finished or not.
            iterator.remove();
        }
    }

    /**
     * The class comes from material and adz type when openRtb is 1, otherwise from the platform
     * id, and openRtb always means S2S. If no class is found or the subclass returns null, the
     * platform is skipped without being marked in flight, so the next round tries it again.
     */
    private void createBidAdapter(DAUBiddingConfig bidPlatVirId) {
        Class cls = null;
        if (bidPlatVirId.openRtb == 1) {
            cls = getClassByOrtbMaterial(bidPlatVirId.materialType, bidPlatVirId.adzType);
        } else {
            cls = getClassByBidAdPlatId(bidPlatVirId.platformId);
        }

        if (cls == null) {
            log("添加 BidAdapter 无此适配器 : " + bidPlatVirId.platformId);
            return;
        }

        AdsBidType bidType;
        if (bidPlatVirId.openRtb == 1) {
            bidType = AdsBidType.S2S;
        } else {
            bidType = getPlatIdBidType(bidPlatVirId.platformId);
        }

        // This local config shadows the controller's slot config field for the rest of the method.
        DAUAdPlatDistribConfig config = new DAUAdPlatDistribConfig();
        config.platId = bidPlatVirId.platformId;
        config.rate = ConfigUtils.toDouble(bidPlatVirId.rate);
        config.adIdVals = bidPlatVirId.adIdVals;
        config.admobPlatVirIds = bidPlatVirId.platVirIds;
        config.timesLimit = bidPlatVirId.timesLimit;
        config.showOutTime = bidPlatVirId.showTimeOut;
        config.sharePercent = bidPlatVirId.sharePercent;
        config.platType = bidPlatVirId.platType;
        config.reqInter = bidPlatVirId.reqInter;
        config.adzPlat = bidPlatVirId.adzPlat;
        DAUAdsAdapter adapter = newDAUAdsdapter(cls, config);

        if (adapter == null) {
            return;
        }
        // Seconds to milliseconds, e.g. 10 becomes 10000.
        adapter.setReqOutTime(ConfigUtils.toInt(mBidRequestOutTime * 1000));
        adapter.setBiddingType(bidType);
        adapter.setFloorPrice(bidPlatVirId.floorPrice);
        // A bid type outside these three lands in no group map, yet the platform is still marked
        // in flight below.
        if (bidType.equals(AdsBidType.S2S)) {
            s2sAdapters.put(bidPlatVirId.platformId, adapter);
        } else if (bidType.equals(AdsBidType.C2S)) {
            c2sAdapters.put(bidPlatVirId.platformId, adapter);
        } else if (bidType.equals(AdsBidType.BKS)) {
            bksAdapters.put(bidPlatVirId.platformId,adapter);
        }
        requestPlatIdAdapters.put(bidPlatVirId.platformId, adapter);

    }

    /**
     * Asks each adapter for its Bidder. When it gives null, the platform is released from
     * in-flight and left out of biddersMap, so it takes no part in the remote auction.
     */
    private void createRequestBidder(ConcurrentHashMap<Integer, DAUAdsAdapter> adaptersMap
            , ConcurrentHashMap<Integer, Bidder> biddersMap) {
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = adaptersMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> next = iterator.next();
            final int platId = next.getKey();
            DAUAdsAdapter adapter = next.getValue();
            log(" 开始加载 bid adapter " + platId);
            Bidder bidder = adapter.handleBidder();
            if (bidder != null) {
                biddersMap.put(platId, bidder);
            } else {
                requestPlatIdAdapters.remove(adapter.getAdPlatId());
            }
        }
    }

    private void loadAdapter(final DAUAdsAdapter windAdapter) {
        windAdapter.handle(0);
    }

    /**
     * The base class builds nothing, so every platform is skipped; subclasses override this to
     * construct the adapter for their ad format.
     */
    protected DAUAdsAdapter newDAUAdsdapter(Class<?> cls, DAUAdPlatDistribConfig adPlatConfig) {
        return null;
    }

    private void log(String msg) {
        DAULogger.LogDByBiddingDebug((TAG + "-" + AdType + "-" + msg));
    }

    /**
     * Sorts by price, highest first: 0.5, 2.0, 1.0 becomes 2.0, 1.0, 0.5. Any exception from the
     * sort is swallowed.
     */
    private void sortList(List<DAUAdsAdapter> adapters) {
        if (adapters.size() < 1) {
            return;
        }

        try {
            Collections.sort(adapters, new Comparator<DAUAdsAdapter>() {
                @Override
                public int compare(DAUAdsAdapter adapter1, DAUAdsAdapter adapter2) {
                    double price1 = adapter1.getAdPrice();
                    double price2 = adapter2.getAdPrice();
                    // A positive difference means adapter1 is dearer and returns -1 to put it
                    // earlier; equal prices return 0.
                    return price1 - price2 > 0 ? -1 : (price1 == price2 ? 0 : 1);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Sends all BKS bidders of the round in one RemoteAction; the listener may fire later on
     * another thread.
     */
    private void startBKSRemoteBid(final ConcurrentHashMap<Integer, Bidder> bidderMap,
                                   AdsBidType bidType) {
        log(" startBKSRemoteBid");
        // Read once here because the worker sets the field to null after its wait and the next
        // round replaces it.
        final CountDownLatch latch = countDownLatch;
        RemoteAction remoteAction = new RemoteAction(bidderMap, bidType,mBidRequestOutTime);
        remoteAction.startBKSRemoteAction(new RemoteResListener() {

            @Override
            public void onAuctionBack(List<ResultBidder> resultBidders) {
                log(" BKS 请求完成：" + resultBidders);
                // Snapshot of every platform asked in this auction, so platforms missing from the
                // results are handled below as well.
                List<Integer> requestIds = new ArrayList<Integer>(
                        bidderMap.keySet());

                if (resultBidders != null) {
                    for (int i = 0; i < resultBidders.size(); i++) {
                        ResultBidder resultBidder = resultBidders.get(i);
                        if (resultBidder != null) {
                            // A platform id that fails to parse becomes 0 and its result is
                            // ignored.
                            int platformId = ConfigUtils.parseInt(resultBidder.getPlatformId(), 0);
                            log(" get bksAdapter platId:" + platformId);
                            if (platformId != 0) {
                                DAUAdsAdapter adapter = bksAdapters.get(platformId);
                                if (adapter != null) {
                                    adapter.onBidResult(resultBidder);
                                }
                            }
                        }
                    }
                }

                // A requested platform still without a positive price is recorded as a failed
                // request and released from in-flight so a later round can retry it; platforms
                // with a price stay marked.
                for (Integer platId : requestIds) {
                    final DAUAdsAdapter adapter = bksAdapters.get(platId);
                    if (adapter != null && adapter.getAdPrice() <= 0) {
                        adapter.recordAdReqInterReceiveMessage(false);
                        requestPlatIdAdapters.remove(adapter.getAdPlatId());
                    }
                }

                // Counts down once for the whole BKS group, on the latch of the round that sent
                // this request.
                if (latch != null) {
                    latch.countDown();
                }
            }
        });
    }

    /**
     * Starts each C2S adapter's own bid and ignores the Bidder it returns; prices come back
     * through notifyBidAdapterLoad, which counts the C2S share of the latch down.
     */
    private void startRequestC2SBid() {
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = c2sAdapters
                .entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> next = iterator.next();
            final int platId = next.getKey();
            DAUAdsAdapter adapter = next.getValue();
            log(" 开始加载 c2s bid adapter " + platId);
            adapter.handleBidder();
        }
    }

    /**
     * Same flow as startBKSRemoteBid, but through startRemoteAction and the S2S adapter map.
     */
    private void startS2SRemoteBid(final ConcurrentHashMap<Integer, Bidder> bidderMap,
                                   AdsBidType bidType) {
        log(" startS2SRemoteBid");
        final CountDownLatch latch = countDownLatch;
        RemoteAction remoteAction = new RemoteAction(bidderMap, bidType,mBidRequestOutTime);
        remoteAction.startRemoteAction(new RemoteResListener() {

            @Override
            public void onAuctionBack(List<ResultBidder> resultBidders) {
                log(" S2S 请求完成：" + resultBidders);

                List<Integer> requestIds = new ArrayList<Integer>(
                        bidderMap.keySet());

                if (resultBidders != null) {
                    for (int i = 0; i < resultBidders.size(); i++) {
                        ResultBidder resultBidder = resultBidders.get(i);
                        if (resultBidder != null) {
                            int platformId = ConfigUtils.parseInt(resultBidder.getPlatformId(), 0);
                            log(" get s2sAdapter platId:" + platformId);
                            if (platformId != 0) {
                                DAUAdsAdapter adapter = s2sAdapters.get(platformId);
                                if (adapter != null) {
                                    adapter.onBidResult(resultBidder);
                                }
                            }
                        }
                    }
                }

                for (Integer platId : requestIds) {
                    final DAUAdsAdapter adapter = s2sAdapters.get(platId);
                    if (adapter != null && adapter.getAdPrice() <= 0) {
                        adapter.recordAdReqInterReceiveMessage(false);
                        requestPlatIdAdapters.remove(adapter.getAdPlatId());
                    }
                }

                // Counts down once for the whole S2S group, on the latch of the round that sent
                // this request.
                if (latch != null) {
                    latch.countDown();
                }
            }
        });
    }

    /**
     * Finishes the given adapter if it is still bidding, then asks for a new round unless requests
     * stop while offline; setRequestBid itself does nothing if a round is already running.
     */
    public void closeBid(DAUAdsAdapter adapter) {
        log(" closeBid");
        if (adapter != null && adapter.isBidding()) {
            adapter.finish();
        }

        if (AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
            return;
        }

        setRequestBid();
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    public boolean isNoBidConfig() {
        if (config == null || bidConfigs == null || bidConfigs.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Called by adapters once their price is known. An adapter already in the list is not added
     * twice. For C2S, the platform is released and the C2S entries are counted: with 2 C2S
     * adapters the first report counts 1 < 2, and the second counts 2, which counts the latch
     * down.
     */
    public void notifyBidAdapterLoad(DAUAdsAdapter adapter) {
        log(" notifyBidAdapterLoad:" + adapter + " price " + adapter.getAdPrice());
        if (!bidLoadAdapters.contains(adapter)) {
            bidLoadAdapters.add(adapter);
            sortList(bidLoadAdapters);
        }
        if (adapter.getBiddingType() == AdsBidType.C2S) {
            requestPlatIdAdapters.remove(adapter.getAdPlatId());
            int completeCount = 0;
            for (int k = 0; k < bidLoadAdapters.size(); k++) {
                DAUAdsAdapter item = bidLoadAdapters.get(k);
                if (item.getBiddingType() == AdsBidType.C2S) {
                    completeCount++;
                }
            }
            if (completeCount >= c2sAdapters.size()) {
                // After the round ends the latch field is null, so a late C2S report is listed but
                // counts nothing down.
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                log("C2S bidding 全部请求完成");
            }
        }
    }

    /**
     * Sends a loss notice carrying the given price to every adapter from index 2 on that has a
     * positive price, passing the loser's own platform id as a string and an empty map; indexes 0
     * and 1 are the ones loaded as winners.
     */
    public void notifyBidResult(double price) {
        if (bidLoadAdapters.size() == 0) {
            return;
        }
        log(" notifyBidResult price:" + price);
        for (int k = 2; k < bidLoadAdapters.size(); k++) {
            DAUAdsAdapter adapter = bidLoadAdapters.get(k);
            if (adapter.getAdPrice() <= 0) {
                continue;
            }

            adapter.receiveBidResult(false, price,
                    ConfigUtils.intToString(bidLoadAdapters.get(k).getAdPlatId()), new HashMap<>());
        }
    }

    /**
     * Reads the bid timeout in seconds and the bid platform list from the slot config; with a null
     * config both keep their previous values.
     */
    public void setBidConfig() {
        if (config != null) {
            this.mBidRequestOutTime = config.bidTimeOut;
            bidConfigs = config.bidPlatVirIds;
        }
        log(" Bidding 配置:" + bidConfigs);
    }

    /**
     * Entry point of a round. Clearing the cache and building adapters run on the caller's thread,
     * the auction and its wait run on the thread pool, and reportBidderRequest runs right away
     * without waiting for results.
     */
    public void setRequestBid() {
        if (isStartRequestBid || isNoBidConfig()) {
            return;
        }

        isStartRequestBid = true;

        log(" 加载Bidding 广告适配器");
        clearCache();
        addBidAdapter(bidConfigs);

        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // S2S、BKS、C2S 三类竞价各计数一次
                countDownLatch = new CountDownLatch(3);
                // An empty group counts down at once so the wait does not hold for a group that
                // will never answer.
                ConcurrentHashMap<Integer, Bidder> s2s_bidders = new ConcurrentHashMap<>();
                createRequestBidder(s2sAdapters, s2s_bidders);
                if (s2s_bidders.isEmpty() && countDownLatch != null) {
                    countDownLatch.countDown();
                }

                ConcurrentHashMap<Integer, Bidder> bks_bidders = new ConcurrentHashMap<Integer, Bidder>();
                createRequestBidder(bksAdapters, bks_bidders);
                if (bks_bidders.isEmpty() && countDownLatch != null) {
                    countDownLatch.countDown();
                }

                // With no C2S adapters the C2S share is counted at once; otherwise
                // notifyBidAdapterLoad counts it when every C2S adapter has reported.
                if (c2sAdapters.isEmpty()) {
                    if (countDownLatch != null) {
                        countDownLatch.countDown();
                    }
                } else {

                    //开始请求C2S 分端Bidding
                    startRequestC2SBid();
                }
                // Remote auctions start only after all three groups are set up, so their callbacks
                // capture this round's latch.
                if (!s2s_bidders.isEmpty()) {
                    startS2SRemoteBid(s2s_bidders, AdsBidType.S2S);
                }

                if (!bks_bidders.isEmpty()) {
                    startBKSRemoteBid(bks_bidders, AdsBidType.BKS);
                }

                try {
                    // Waits timeout × 1000 + 1000 ms, e.g. 5 s gives 6000 ms, or 11000 ms if the
                    // conversion fails; on timeout the round goes ahead with whatever prices have
                    // arrived.
                    countDownLatch.await(ConfigUtils.toLong(Double.valueOf(mBidRequestOutTime * 1000 + 1000), 11000L), TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                checkBiddingComplete();
                // Late remote callbacks still hold their own latch, so clearing the field affects
                // only later C2S reports.
                countDownLatch = null;
            }
        });

        reportBidderRequest();
    }
}
