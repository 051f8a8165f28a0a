/*
 * Runs one auction per ad type across three kinds of bidders and keeps the highest bid as the
 * winner. S2S and BKS bidders are sent out in batches through RemoteAction, while C2S adapters bid
 * on their own and report back through notifyBidAdapterLoad. setRequestBid first checks the status
 * field, clears the previous round and builds adapters from bidConfigs. A pool thread then starts
 * all three kinds and waits on a three-count latch with a timeout, and checkBiddingComplete picks
 * the winner. sortedAdapters is the shared price-descending list that winner selection, the load
 * fallback in onBidLoad and the C2S-versus-waterfall comparison in GetCompareC2SPricePlat all
 * read. setBidConfig must run before setRequestBid, otherwise isNoBidConfig reports no config and
 * the round ends as NOBID.
 */
package com.jh.dau.controllers;

import android.content.Context;
import android.text.TextUtils;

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
import com.jh.utils.DAULogger;
import com.utils.AdsBidStatus;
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

/**
 * 上层 bidding 公共方法
 * S2S、BKS、C2S 同时竞价，选出价格最高的 adapter
 */
public class BaseBidController extends AdController {


    private final static String TAG = "BaseBidController";
    /**
     * Made fresh with a count of 3 (S2S, BKS, C2S) inside each round's worker and set back to null
     * after the wait. Remote callbacks keep their own reference to it, while notifyBidAdapterLoad
     * reads this field and skips the count-down once it is null.
     */
    private CountDownLatch countDownLatch;//等待各类bidding返回，防止bidding 出不了结果
    /**
     * Set from the top of sortedAdapters by checkBiddingComplete and replaced by the fallbacks in
     * onBidLoad and GetCompareC2SPricePlat. clearCache never finishes it; closeBid does.
     */
    private DAUAdsAdapter winAdapter = null;//获胜的adapter
    /**
     * The adapter currently on show. clearCache does not finish it, and startRequestC2SBid skips
     * its platform with a zero price.
     */
    protected DAUAdsAdapter mShowAdapter = null;
    /**
     * Taken from config.bidPlatVirIds in setBidConfig; while it is null or empty every
     * setRequestBid ends in NOBID.
     */
    private List<DAUBiddingConfig> bidConfigs;
    /**
     * Auction state that gates every step: setRequestBid only starts from DEFAULT, LOAD_FAIL,
     * BID_FIL or CLOSE, and onBidLoad acts only in LOAD.
     */
    protected AdsBidStatus status = AdsBidStatus.DEFAULT;
    /**
     * Adapters of each bid kind keyed by platform id, refilled each round by addBidAdapter; a
     * repeated platform id replaces the earlier adapter.
     */
    ConcurrentHashMap<Integer, DAUAdsAdapter> bksAdapters = new ConcurrentHashMap<Integer, DAUAdsAdapter>();
    ConcurrentHashMap<Integer, DAUAdsAdapter> s2sAdapters = new ConcurrentHashMap<Integer, DAUAdsAdapter>();
    ConcurrentHashMap<Integer, DAUAdsAdapter> c2sAdapters = new ConcurrentHashMap<Integer, DAUAdsAdapter>();
    /**
     * Every adapter that has reported this round, kept sorted by price from highest to lowest by
     * sortList, so index 0 is always the current best bid.
     */
    List<DAUAdsAdapter> sortedAdapters = Collections.synchronizedList(new ArrayList<DAUAdsAdapter>());
    /**
     * Seconds. With the default of 10, each adapter gets a 10000 ms request timeout and the worker
     * waits on the latch for 10 * 1000 + 1000 = 11000 ms.
     */
    protected double mBidRequestOutTime = 10;//默认值
    /**
     * These flags are only written and logged, in checkBiddingComplete; the round's outcome does
     * not depend on them.
     */
    private boolean isS2SBack = false;
    private boolean isBKSBack = false;
    private boolean isC2SBack = false;

    @Deprecated
    private volatile DAUAdsAdapter showBannerAdapter = null;
    @Deprecated
    public volatile boolean isStartRequestBid = false;//记录bidding 是否请求中

    public BaseBidController() {
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }


    /**
     * Only logs; nothing is set up here.
     */
    public void initBid(Context applicationContext) {
        log("initBid");
    }

    /**
     * When config is null, the previous timeout and bid configs stay in place.
     */
    public void setBidConfig() {
        if (config != null) {
            mBidRequestOutTime = config.bidTimeOut;
            bidConfigs = config.bidPlatVirIds;
        }
        log(" Bidding 配置:" + bidConfigs);
    }

    /**
     * 关闭bidding，销毁获胜adapter；视频类型在可请求网络时重新发起bidding
     */
    public void closeBid() {
        log(" closeBid");
        // CLOSE is one of the states from which setRequestBid may start again, so the video branch
        // below can begin a new round right away.
        setBidStatus(AdsBidStatus.CLOSE);
        if (winAdapter != null) {
            winAdapter.finish();
            winAdapter = null;
        }
        // Only video restarts at once, and only when the network controller does not say requests
        // must stop without a network.
        if (TextUtils.equals(AdType, "video") && !AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
            setRequestBid();
        }
    }

    /**
     * Same as closeBid but never starts a new round.
     */
    public void closeExploratoryBid() {
        log(" closeExploratoryBid");
        setBidStatus(AdsBidStatus.CLOSE);
        if (winAdapter != null) {
            winAdapter.finish();
            winAdapter = null;
        }
    }

    /**
     * 清理上一轮数据，销毁除竞价最高和正在展示外的 bidding adapter
     */
    private void clearCache() {
        log(" clearCache");
        // Resets the per-round flags and maps so that late remote callbacks from the previous
        // round find no adapter by platform id.
        isBKSBack = false;
        isS2SBack = false;
        isC2SBack = false;
        s2sAdapters.clear();
        c2sAdapters.clear();
        bksAdapters.clear();

        Iterator<DAUAdsAdapter> iterator = sortedAdapters.iterator();
        while (iterator.hasNext()) {
            DAUAdsAdapter element = iterator.next();
            // Every previous adapter is removed from the list, but the winner and the one on show
            // are left unfinished because they may still be loading or displaying.
            if (element != null && element != winAdapter && element != mShowAdapter) {
                element.finish();
            }
            iterator.remove();
        }
    }

    /**
     * 检测是否可以发起竞价，可以则发起新一轮bidding
     */
    public void setRequestBid() {
        boolean canRequest = false;
        log(" status bidding 状态：" + status + " AdType " + AdType);
        // Without config the status becomes NOBID; once config exists again, NOBID is turned back
        // into DEFAULT so the round can start.
        if (isNoBidConfig()) {
            setBidStatus(AdsBidStatus.NOBID);
            return;
        } else if (status == AdsBidStatus.NOBID) {
            setBidStatus(AdsBidStatus.DEFAULT);
        }

        // REQUEST, LOAD, RESULT, LOAD_SUC and SHOW block a new round, so an auction in progress or
        // an ad about to be shown is never cleared.
        if (status == AdsBidStatus.DEFAULT
                || status == AdsBidStatus.LOAD_FAIL
                || status == AdsBidStatus.BID_FIL
                || status == AdsBidStatus.CLOSE
        ) {
            canRequest = true;
        }

        if (canRequest) {
            clearCache();
        } else {
            log("bid轮转不可请求 canRequest " + canRequest);
            return;
        }

        log(" 加载Bidding 广告适配器");
        // Sets status to REQUEST as soon as at least one adapter is built; if none is built the
        // status stays as it was and all three kinds count down at once.
        addBidAdapter(bidConfigs);


        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // One count per bid kind; each kind counts down once when it has nothing to send,
                // or when its results are all back.
                countDownLatch = new CountDownLatch(3);
                ConcurrentHashMap<Integer, Bidder> s2sBidders = new ConcurrentHashMap<Integer, Bidder>(); //远程bidding
                Iterator<Map.Entry<Integer, DAUAdsAdapter>> it = s2sAdapters.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, DAUAdsAdapter> entry = it.next();
                    int platformId = entry.getKey();
                    DAUAdsAdapter s2sAdapter = entry.getValue();
                    Bidder bidder = null;
                    log(" 开始加载 S2S bid adapter " + platformId);
                    // An adapter that fails the show limits or the request-interval check produces
                    // no bidder and is left out of the remote request.
                    if (s2sAdapter.canShowFourLimit() && s2sAdapter.canReqInterAd()) {
                        bidder = s2sAdapter.handleBidder();
                    }
                    if (bidder != null) {
                        s2sBidders.put(platformId, bidder);
                    }
                }
                // With no S2S bidders there will be no callback, so the count is taken here so
                // that the wait does not run into the timeout.
                if (s2sBidders.isEmpty() && countDownLatch != null) {
                    countDownLatch.countDown();
                    isS2SBack = true;
                }

                ConcurrentHashMap<Integer, Bidder> bksBidders = new ConcurrentHashMap<Integer, Bidder>(); //远程bidding
                Iterator<Map.Entry<Integer, DAUAdsAdapter>> bksIterator = bksAdapters.entrySet().iterator();
                while (bksIterator.hasNext()) {
                    Map.Entry<Integer, DAUAdsAdapter> entry = bksIterator.next();
                    int platformId = entry.getKey();
                    DAUAdsAdapter bksAdapter = entry.getValue();
                    Bidder bidder = null;
                    log(" 开始加载 bks bid adapter " + platformId);
                    if (bksAdapter.canShowFourLimit() && bksAdapter.canReqInterAd()) {
                        bidder = bksAdapter.handleBidder();
                    }
                    if (bidder != null) {
                        bksBidders.put(platformId, bidder);
                    }
                }
                if (bksBidders.isEmpty() && countDownLatch != null) {
                    countDownLatch.countDown();
                    isBKSBack = true;
                }

                // Marked back before starting; startRequestC2SBid sets it to false again as soon
                // as any C2S adapter exists.
                isC2SBack = true;
                // With no C2S adapters nothing would ever call notifyBidAdapterLoad for C2S, so
                // that count is taken here.
                if (c2sAdapters.isEmpty() && countDownLatch != null) {
                    countDownLatch.countDown();
                }
                // Runs on this worker thread before the remote requests. Skipped platforms report
                // a zero price at once and may already count down the latch.
                startRequestC2SBid();

                if (!s2sBidders.isEmpty()) {
                    startS2SRemoteBid(s2sBidders, AdsBidType.S2S);
                }

                if (!bksBidders.isEmpty()) {
                    startBKSRemoteBid(bksBidders, AdsBidType.BKS);
                }
                try {
                    // Returns after all three kinds count down or after the timeout in
                    // milliseconds; the parse falls back to 11000 ms.
                    countDownLatch.await(ConfigUtils.toLong(mBidRequestOutTime * 1000 + 1000, 11000L), TimeUnit.MILLISECONDS);//等待各类bidding返回或超时
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Winner selection runs even after a timeout, using only what has reached
                // sortedAdapters by then.
                checkBiddingComplete();
                checkRequestComplete();
                // Cleared so that C2S reports arriving after this point do not count down a
                // finished round's latch.
                countDownLatch = null;
            }

        });

        //bidding 请求统计
        reportBidderRequest();
    }

    private void startBKSRemoteBid(ConcurrentHashMap<Integer, Bidder> bidders, AdsBidType s2s) {
        log(" startBKSRemoteBid");
        // Captured locally so the callback counts down the latch of the round that started it,
        // even after the field is nulled or replaced.
        final CountDownLatch latch = countDownLatch;
        new RemoteAction(bidders, s2s, mBidRequestOutTime).startBKSRemoteAction(new RemoteResListener() {
            @Override
            public void onAuctionBack(List<ResultBidder> resultBidders) {
                log(" BKS 请求完成：" + resultBidders);
                // Snapshot of every platform that was asked, used below to mark the ones that gave
                // no price.
                List<Integer> platIds = new ArrayList<>(bidders.keySet());
                if (resultBidders != null) {
                    for (int i = 0; i < resultBidders.size(); i++) {
                        ResultBidder bidder = resultBidders.get(i);
                        if (bidder != null) {
                            // A platform id that does not parse becomes 0 and that result is
                            // ignored.
                            int platId = ConfigUtils.parseInt(bidder.getPlatformId(), 0);
                            log(" get s2sAdapter platId:" + platId);
                            if (platId != 0) {
                                // Looked up in the BKS map, which clearCache empties when a new
                                // round starts, so results from an older round reach no adapter.
                                DAUAdsAdapter s2sAdapter = bksAdapters.get(platId);
                                if (s2sAdapter != null) {
                                    s2sAdapter.onBidResult(bidder);
                                }
                            }
                        }
                    }
                }
                // A platform that was asked but still has a price of 0 or less is recorded as not
                // having replied.
                for (Integer platId : platIds) {
                    DAUAdsAdapter s2sAdapter = bksAdapters.get(platId);
                    if (s2sAdapter != null && s2sAdapter.getAdPrice() <= 0) {
                        s2sAdapter.recordAdReqInterReceiveMessage(false);//未出价的平台记录为未返回
                    }
                }
                isBKSBack = true;
                // Counts down the BKS share of the latch whatever the results were, including when
                // the list is null.
                if (latch != null) {
                    latch.countDown();
                }
            }
        });
    }

    private void startS2SRemoteBid(ConcurrentHashMap<Integer, Bidder> bidders, AdsBidType s2s) {
        log(" startS2SRemoteBid");
        final CountDownLatch latch = countDownLatch;
        // Same flow as the BKS branch, but through startRemoteAction, and results are matched
        // against s2sAdapters.
        new RemoteAction(bidders, s2s, mBidRequestOutTime).startRemoteAction(new RemoteResListener() {
            @Override
            public void onAuctionBack(List<ResultBidder> resultBidders) {
                log(" S2S 请求完成：" + resultBidders);
                List<Integer> platIds = new ArrayList<>(bidders.keySet());
                if (resultBidders != null) {
                    for (int i = 0; i < resultBidders.size(); i++) {
                        ResultBidder bidder = resultBidders.get(i);
                        if (bidder != null) {
                            int platId = ConfigUtils.parseInt(bidder.getPlatformId(), 0);
                            log(" get s2sAdapter platId:" + platId);
                            if (platId != 0) {
                                DAUAdsAdapter s2sAdapter = s2sAdapters.get(platId);
                                log(" get s2sAdapter:" + s2sAdapter);
                                if (s2sAdapter != null) {
                                    log(" get onBidResult:" + platId);
                                    s2sAdapter.onBidResult(bidder);
                                }
                            }
                        }
                    }
                }
                for (Integer platId : platIds) {
                    DAUAdsAdapter s2sAdapter = s2sAdapters.get(platId);
                    // An S2S platform still priced at 0 or less is recorded as not having replied.
                    if (s2sAdapter != null && s2sAdapter.getAdPrice() <= 0) {
                        s2sAdapter.recordAdReqInterReceiveMessage(false);//未出价的平台记录为未返回
                    }
                }
                isS2SBack = true;
                if (latch != null) {
                    latch.countDown();
                }
            }
        });
    }

    /**
     * 比较 c2s bidding adapter 与 wf 已就绪的最高价 adapter，返回价高者
     * c2s 胜出时将其移出竞价列表并直接加载
     */
    protected DAUAdsAdapter GetCompareC2SPricePlat(DAUAdsAdapter dauAdapter, DAUAdsAdapter wfReadyBestFormutaAdapter) {
        // Picks between a C2S bidding adapter and the best ready waterfall adapter. A non-bidding
        // first argument always leaves the waterfall adapter as the answer.
        if (dauAdapter == null || !dauAdapter.isBidding()) { //过滤 非bidding
            return wfReadyBestFormutaAdapter;
        }

        // With no plain waterfall adapter to compare against, the bidding adapter wins outright.
        if (wfReadyBestFormutaAdapter == null || wfReadyBestFormutaAdapter.isBidding()) {//无 wf 可比价
            // Taken out of the list and the C2S map so this round does not hand it out again.
            sortedAdapters.remove(dauAdapter);
            c2sAdapters.remove(Integer.valueOf(dauAdapter.getAdPlatId()));
            // If the round already has a result and the winner was this adapter, the next highest
            // is promoted. Example: [A 3.0, B 2.0, C 1.5] without A makes B the winner with a lose
            // price of 1.5 from C.
            if (isSuccessBidAd()) {//当前竞价成功
                if (sortedAdapters.isEmpty()) {//均已出清
                    this.setWinAdapter(null);
                    setBidFalse();
                } else if (dauAdapter == this.getBidWinAdapter()) {//出清了本adapter
                    DAUAdsAdapter maxAdapter = sortedAdapters.get(0);
                    log("获取次高价，尝试重设 winAdapter plat " + maxAdapter.getAdPlatId() + " price " + maxAdapter.getAdPrice());
                    if (maxAdapter.getAdPrice() > 0) {
                        if (sortedAdapters.size() >= 2) {
                            DAUAdsAdapter secondAdapter = sortedAdapters.get(1);
                            if (secondAdapter.getAdPrice() > 0) {
                                maxAdapter.setLosePlat(secondAdapter.getAdPlatId());
                                maxAdapter.setLosePrice(secondAdapter.getAdPrice());
                            }
                        }
                        maxAdapter.notifyBidPriceHeigh();
                        this.setWinAdapter(maxAdapter);
                    } else {
                        this.setWinAdapter(null);
                        setBidFalse();
                    }
                }
            }
            // No competitor was beaten, so the lose price is 0 and the lose platform is -1.
            dauAdapter.setLosePrice(0);
            dauAdapter.setLosePlat(-1);
            dauAdapter.setIsOutPlatC2SShowAdapter(true);
            // Loads it directly and reports a win at its own price.
            dauAdapter.handle(0);
            dauAdapter.checkReceiveBidResult(true, dauAdapter.getAdPrice(), "wtf", new HashMap<>());
            log("GetCompareC2SPricePlat bid win platId：" + dauAdapter.getAdPlatId() + " price：" + dauAdapter.getAdPrice());
            return dauAdapter;
        }

        // Strictly higher only; when prices are equal the waterfall adapter is returned.
        if (dauAdapter.getAdPrice() > wfReadyBestFormutaAdapter.getAdPrice()) {
            sortedAdapters.remove(dauAdapter);
            c2sAdapters.remove(Integer.valueOf(dauAdapter.getAdPlatId()));
            if (isSuccessBidAd()) {//当前竞价成功
                if (sortedAdapters.isEmpty()) {//均已出清
                    this.setWinAdapter(null);
                    setBidFalse();
                } else if (dauAdapter == this.getBidWinAdapter()) {//出清了本adapter
                    DAUAdsAdapter maxAdapter = sortedAdapters.get(0);
                    log("获取次高价，尝试重设 winAdapter plat " + maxAdapter.getAdPlatId() + " price " + maxAdapter.getAdPrice());
                    if (maxAdapter.getAdPrice() > 0) {
                        if (sortedAdapters.size() >= 2) {
                            DAUAdsAdapter secondAdapter = sortedAdapters.get(1);
                            if (secondAdapter.getAdPrice() > 0) {
                                maxAdapter.setLosePlat(secondAdapter.getAdPlatId());
                                maxAdapter.setLosePrice(secondAdapter.getAdPrice());
                            }
                        }
                        maxAdapter.notifyBidPriceHeigh();
                        this.setWinAdapter(maxAdapter);
                    } else {
                        this.setWinAdapter(null);
                        setBidFalse();
                    }
                }
            }
            // The waterfall price becomes the lose price only if it is not below the one already
            // recorded. Example: recorded 1.2 and waterfall 1.8 gives 1.8; recorded 2.0 and
            // waterfall 1.8 keeps 2.0.
            if (wfReadyBestFormutaAdapter.getAdPrice() >= dauAdapter.getLosePrice()) {
                dauAdapter.setLosePrice(wfReadyBestFormutaAdapter.getAdPrice());
                dauAdapter.setLosePlat(wfReadyBestFormutaAdapter.getAdPlatId());
            }
            dauAdapter.setIsOutPlatC2SShowAdapter(true);
            dauAdapter.handle(0);
            dauAdapter.checkReceiveBidResult(true, dauAdapter.getAdPrice(), "wtf", new HashMap<>());
            log("GetCompareC2SPricePlat bid win platId：" + dauAdapter.getAdPlatId() + " price：" + dauAdapter.getAdPrice());
            return dauAdapter;
        }

        log("GetCompareC2SPricePlat 未找到合适比价C2S一体Plat 直接返回 wf platId：" + wfReadyBestFormutaAdapter.getAdPlatId() + " price：" + wfReadyBestFormutaAdapter.getAdPrice());
        return wfReadyBestFormutaAdapter;
    }


    /**
     * 返回排序后首个已加载且有价格的 bidding adapter
     */
    public DAUAdsAdapter GetLoadC2SBidAdapter() {
        // Outside REQUEST, LOAD and RESULT this always returns null.
        if (isRequestBidStatus() || isLoadBidStatus() || isSuccessBidAd()) {//当前正在bidding 或者竞价成功 才返回bidding 适配器
            for (int i = 0; i < sortedAdapters.size(); i++) {
                DAUAdsAdapter loadAdapter = sortedAdapters.get(i);
                // In LOAD the current winner is skipped, because it is the adapter whose load is
                // being judged.
                if (loadAdapter != null && loadAdapter.isRequestAndLoad() && loadAdapter.isLoaded() && !(isLoadBidStatus() && loadAdapter == getBidWinAdapter())) {
                    // The list is sorted by price from highest to lowest, so if the first loaded
                    // adapter has price 0, no later adapter can do better.
                    if (loadAdapter.getAdPrice() > 0) {
                        return loadAdapter;
                    } else {//已按价格排序，首个已加载的为0价时不返回
                        return null;
                    }
                }
            }
        }

        return null;
    }

    private void startRequestC2SBid() {
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> it = c2sAdapters.entrySet().iterator();
        while (it.hasNext()) {
            // Set to false for each entry; only notifyBidAdapterLoad sets it back once every C2S
            // adapter has reported.
            isC2SBack = false;
            Map.Entry<Integer, DAUAdsAdapter> entry = it.next();
            int platformId = entry.getKey();
            DAUAdsAdapter c2sAdapter = entry.getValue();
            // Each skipped platform is reported at once with price 0, so the count of reports in
            // notifyBidAdapterLoad still reaches the size of c2sAdapters.
            if (mShowAdapter != null && mShowAdapter.getAdPlatId() == platformId) {
                log(" 当前正在展示 C2S: " + platformId + " 跳过该平台");
                c2sAdapter.setBidAdPrice(0);
                notifyBidAdapterLoad(c2sAdapter);
            } else if (!c2sAdapter.canShowFourLimit()) {
                log(" 达到四类限制：" + c2sAdapter.getAdPlatId() + " 跳过该平台");
                c2sAdapter.setBidAdPrice(0);
                notifyBidAdapterLoad(c2sAdapter);
            } else if (!c2sAdapter.canReqInterAd()) {
                log("达到请求间隔限制，跳过该平台 " + c2sAdapter.getAdPlatId());
                c2sAdapter.setBidAdPrice(0);
                notifyBidAdapterLoad(c2sAdapter);
            } else if (c2sAdapter.isRequestingC2SInstanceAds()) {
                //防止同一bidding adapter 重复 实例加载
                log("该平台正在请求中 跳过此平台 " + c2sAdapter.getAdPlatId());
                c2sAdapter.setBidAdPrice(0);
                notifyBidAdapterLoad(c2sAdapter);
            } else {
                log(" 开始加载 c2s bid adapter " + platformId);
                // Its return value is ignored; a C2S bid arrives only when the adapter reports
                // through notifyBidAdapterLoad.
                c2sAdapter.handleBidder();
            }
        }

    }

    /**
     * @return 是否已关闭bidding
     */
    protected boolean isBidClose() {
        return this.status == AdsBidStatus.CLOSE;
    }


    /**
     * 是否未进行bidding（未配置或初始状态）
     */
    public boolean isNoBid() {
        // DEFAULT also counts as no bid, so this is true before the first round and after a config
        // without bidders.
        boolean isNoBid = status == AdsBidStatus.NOBID || status == AdsBidStatus.DEFAULT;
        log(" isNoBid:" + isNoBid);
        return isNoBid;
    }


    /**
     * 是否没有bidding 配置
     */
    public boolean isNoBidConfig() {
        if (config == null || bidConfigs == null || bidConfigs.isEmpty()) {
            return true;
        }
        return false;
    }


    public boolean isBidFail() {
        log(" isBidFail:" + status);
        return status == AdsBidStatus.BID_FIL;
    }


    public boolean isLoadFail() {
        return status == AdsBidStatus.LOAD_FAIL;
    }

    public boolean isBidLoadSuccess() {
        return status == AdsBidStatus.LOAD_SUC;
    }

    /**
     * 是否正在展示
     */
    protected boolean isBidShow() {
        return status == AdsBidStatus.SHOW;
    }

    /**
     * 是否正在请求
     */
    protected boolean isRequestBidStatus() {
        return status == AdsBidStatus.REQUEST;
    }

    /**
     * 是否正在等待load回调
     */
    protected boolean isLoadBidStatus() {
        return status == AdsBidStatus.LOAD;
    }


    /**
     * true：bidding 成功 false: 非成功态
     */
    public boolean isSuccessBidAd() {
        log(" isSuccessBidAd:" + status);
        return status == AdsBidStatus.RESULT;
    }

    /**
     * 竞价获胜 adapter 的 load 回调
     * 失败时尝试改用已加载的次高价 c2s adapter，否则判定 load 失败
     */
    public void onBidLoad(DAUAdsAdapter adapter, boolean isLoadSuccess) {
        // Callback for the loading winner. Any call outside LOAD status, for example from a losing
        // adapter or after a close, changes nothing.
        log(" onBidLoad " + isLoadSuccess + " plat " + adapter.getAdPlatId() + " isReady " + adapter.isLoaded() + " status " + status);

        if (!isLoadBidStatus()) {
            log("非load状态，不更改相关操作");
            return;
        }
        // Success needs both the callback flag and a ready instance.
        if (isLoadSuccess && adapter.isLoaded()) {//判定load 回调成功
            this.setWinAdapter(adapter);
            this.notifyBidResult(true, adapter.getAdPrice());
            this.setBidStatus(AdsBidStatus.LOAD_SUC);
        } else {
            if (isLoadSuccess) {//load回调成功但实例未就绪
                // A load callback that succeeded without a ready instance still reports a win at
                // the adapter's own price before the adapter is dropped.
                adapter.checkReceiveBidResult(true, adapter.getAdPrice(), "wtf", new HashMap<>());
            }
            this.setWinAdapter(null);
            double price = 0;
            // Zeroed and sorted again, so the failed adapter falls below every bid that is still
            // valid.
            adapter.setBidAdPrice(0); //防止无实例但价格依然置顶
            sortList(sortedAdapters);
            DAUAdsAdapter c2sLoadAdapter = GetLoadC2SBidAdapter();//获取第一个已加载成功的C2S
            if (c2sLoadAdapter == null) {
                if (!sortedAdapters.isEmpty()) {
                    price = sortedAdapters.get(0).getAdPrice();
                }
                // The loss is reported at the top remaining price plus a random 0.0001 to 0.0101.
                // Example: 2.0 becomes something between 2.0001 and 2.0101.
                notifyBidResult(false, price + Math.random() / 100 + 0.0001);
                this.setBidStatus(AdsBidStatus.LOAD_FAIL);
                return;
            }
            DAUAdsAdapter maxAdapter = this.getWfReadyBestPriceAdapter();
            // A loaded C2S bid wins ties against the ready waterfall adapter; with no waterfall
            // adapter any loaded C2S bid wins.
            if (maxAdapter == null || c2sLoadAdapter.getAdPrice() >= maxAdapter.getAdPrice()) {//C2S Plat 价格 >= wf 已就绪最高价
                this.setWinAdapter(c2sLoadAdapter);
                c2sLoadAdapter.notifyBidPriceHeigh();
                if (maxAdapter != null) {
                    c2sLoadAdapter.setLosePrice(maxAdapter.getAdPrice());
                    c2sLoadAdapter.setLosePlat(maxAdapter.getAdPlatId());
                }
                // Sets status to LOAD again, so this adapter's own onBidLoad is accepted.
                this.loadRealWinBid(c2sLoadAdapter);
                return;
            }
            if (!sortedAdapters.isEmpty()) {
                price = sortedAdapters.get(0).getAdPrice();
            }
            // The jitter is added only when the bidding price is used. Example: waterfall 3.0 over
            // top bid 2.5 reports exactly 3.0.
            notifyBidResult(false, maxAdapter.getAdPrice() > price ? maxAdapter.getAdPrice() : price + Math.random() / 100 + 0.0001);
            this.setBidStatus(AdsBidStatus.LOAD_FAIL);
        }
    }


    /**
     * 非竞价成功且非请求中时，可通知竞价结果
     */
    @Deprecated
    public boolean canNotifyBidResult() {
        return !isSuccessBidAd() && status != AdsBidStatus.REQUEST ? true : false;
    }


    @Deprecated
    public void onBidAdStarted() {
    }


    /**
     * 设置竞价获胜 adapter
     */
    public void setWinAdapter(DAUAdsAdapter adAdapter) {
        // Plain setter; nothing else in the state changes, so callers set the status themselves.
        this.winAdapter = adAdapter;
    }

    public DAUAdsAdapter getBidWinAdapter() {
        log(" 出价最高adapter:" + winAdapter);
        return winAdapter;
    }

    /**
     * 根据适配器类和平台配置创建 adapter，由子类实现
     */
    public DAUAdsAdapter newDAUAdsdapter(Class<?> cls, DAUAdPlatDistribConfig distribConfig) {
        // Returns null in this class, so without an override addBidAdapter builds no adapters.
        return null;
    }

    /**
     * 调用load 逻辑
     */

    @Deprecated
    public void loadBid() {
        log(" loadBid winAdapter:" + winAdapter);
        if (winAdapter == null) {
            return;
        }
        // Status is set to LOAD before the task runs, so a load callback that comes back fast is
        // accepted.
        this.status = AdsBidStatus.LOAD;
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Checked again on the pool thread because the winner may have been cleared since
                // the task was queued.
                if (winAdapter == null) {
                    return;
                }
                winAdapter.handle(0);
            }
        });
    }


    /**
     * 展示逻辑
     */

    @Deprecated
    public void showBidAd() {
        if (winAdapter == null) {
            return;
        }
        log(" showBidAd");
        // Marks SHOW, which stops setRequestBid from starting a round until the status changes.
        this.status = AdsBidStatus.SHOW;
        winAdapter.startShowAd();
    }

    @Deprecated
    public void showBidBannerAd(DAUAdsAdapter adAdapter) {
        log(" showBidBannerAd");
        this.status = AdsBidStatus.SHOW;
        adAdapter.setShowTime(System.currentTimeMillis());
        adAdapter.startShowAd();
    }


    /**
     * 通知各 bidding adapter 竞价结果，仅排名第一的可能获胜
     */
    public void notifyBidResult(boolean isWFWin, double winPrice) {
        // Only the top adapter gets the given result flag; every lower one is told it lost at
        // winPrice, and adapters with price 0 or less hear nothing.
        if (sortedAdapters.isEmpty()) {
            return;
        }
        log(" notifyBidResult isWon:" + isWFWin + " price:" + winPrice);
        for (int i = 0; i < sortedAdapters.size(); i++) {
            DAUAdsAdapter mAdapter = sortedAdapters.get(i);
            if (mAdapter.getAdPrice() <= 0) {
                continue;
            }
            if (i == 0) {
                mAdapter.checkReceiveBidResult(isWFWin, winPrice, "wtf", new HashMap<>());
            } else {
                mAdapter.checkReceiveBidResult(false, winPrice, "wtf", new HashMap<>());
            }
        }

    }


    /**
     * 按价格从高到低排序
     */
    private void sortList(List<DAUAdsAdapter> adapterList) {
        // Lists with fewer than one element are left untouched.
        if (adapterList.size() < 1) {
            return;
        }
        try {
            Collections.sort(adapterList, new Comparator<DAUAdsAdapter>() {
                @Override
                public int compare(DAUAdsAdapter o1, DAUAdsAdapter o2) {
                    // Higher prices come first. Example: 2.5 and 1.0 give -1, so 2.5 comes first;
                    // equal prices give 0 and keep their order.
                    double sub = o1.getAdPrice() - o2.getAdPrice();
                    return sub > 0 ? -1 : o1.getAdPrice().doubleValue() == o2.getAdPrice().doubleValue() ? 0 : 1;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Null here, so onBidLoad lets any loaded C2S bid win and reports losses at the bidding price.
     */
    protected DAUAdsAdapter getWfReadyBestPriceAdapter() {
        return null;
    }

    /**
     * 加载竞价获胜 adapter
     */
    protected void loadRealWinBid(final DAUAdsAdapter adapter) {
        if (adapter == null) {
            return;
        }
        // Set before the asynchronous load so that the resulting onBidLoad passes its LOAD check.
        this.setBidStatus(AdsBidStatus.LOAD);
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                adapter.handle(0);
            }
        });
    }

    protected void setBidShowStatus() {
        status = AdsBidStatus.SHOW;
        log("setBidShowStatus stauts " + status);
    }

    public void setBidFalse() {
        status = AdsBidStatus.BID_FIL;
        log("setBidFalse status " + status);
    }

    public void setBidStatus(AdsBidStatus status) {
        this.status = status;
        log("setBidStatus status " + this.status);
    }

    /**
     * Hook called right after winner selection at the end of each round; it does nothing in this
     * class.
     */
    public void checkRequestComplete() {
    }

    public void close() {
    }

    private void checkBiddingComplete() {//bidding 结束后选出最高价 adapter
        log(" S2S返回状态：" + isS2SBack + " BKS返回状态：" + isBKSBack + " C2S返回状态：" + isC2SBack);
        // Nothing reported before the wait ended, so the auction fails.
        if (sortedAdapters.isEmpty()){
            setBidStatus(AdsBidStatus.BID_FIL);
            log(" setBid status:" + status);
            return;
        }
        // Relies on sortedAdapters already being sorted, which notifyBidAdapterLoad does on each
        // insert.
        double fristPrice = sortedAdapters.get(0).getAdPrice();
        log(" fristPrice:" + fristPrice);
        if (fristPrice > 0) {//最高价有效，设为获胜 adapter，并记录第二名的平台和价格
            DAUAdsAdapter maxAdapter = sortedAdapters.get(0);
            setWinAdapter(maxAdapter);
            log(" 最高BIDDING：" + maxAdapter + " 价格:" + maxAdapter.getAdPrice() + " 平台：" + maxAdapter.getAdPlatId());
            // The runner-up is recorded as the lose platform and price even when its price is 0.
            if (sortedAdapters.size() > 1 && sortedAdapters.get(1) != null) {
                int platId = sortedAdapters.get(1).getAdPlatId();
                double platPrice = sortedAdapters.get(1).getAdPrice();
                log(" 获取排名第二 platId：" + platId + " price:" + platPrice);
                maxAdapter.setLosePlat(platId);
                maxAdapter.setLosePrice(platPrice);
            }
            maxAdapter.notifyBidPriceHeigh();
            setBidStatus(AdsBidStatus.RESULT);
        } else {
            // A best price of 0 or less means no valid bid, so the round fails with no winner set.
            setBidStatus(AdsBidStatus.BID_FIL);
        }
    }

    public void setVideoStateCallBack(){
    }

    @Deprecated
    public void setSelectBannerShowAdapter(DAUAdsAdapter adapter) {
        showBannerAdapter = adapter;
    }

    protected DAUAdsAdapter selectAdapter() {
        return null;
    }

    @Deprecated
    public void setSelectAdapter(DAUAdsAdapter dauAdapter) {
        log("setSelectAdapter dauAdapter : " + dauAdapter);
    }

    private void log(String s) {
        // Each line carries the ad type so that logs from controllers of different types can be
        // told apart.
        DAULogger.LogDByBiddingDebug("BaseBidController-" + AdType + "-" + s);
    }

    /**
     * Requires a non-null list; setRequestBid calls this only after isNoBidConfig has rejected
     * null or empty configs.
     */
    private void addBidAdapter(List<DAUBiddingConfig> adapterList) {
        for (int i = 0; i < adapterList.size(); i++) {
            DAUBiddingConfig biddingBean = adapterList.get(i);
            //获得对应适配器 若空 跳过
            Class<?> cls;
            // OpenRTB entries pick their class by material and slot type and always bid as S2S;
            // other entries use their platform id for both the class and the bid kind.
            if (biddingBean.openRtb == 1) {
                cls = getClassByOrtbMaterial(biddingBean.materialType, biddingBean.adzType);
            } else {
                cls = getClassByBidAdPlatId(biddingBean.platformId);
            }
            // A platform with no matching adapter class is skipped and takes no part in the round.
            if (cls == null) {
                log("添加 BidAdapter 无此适配器 : " + biddingBean.platformId);
                continue;
            }
            AdsBidType bidType;
            if (biddingBean.openRtb == 1) {
                bidType = AdsBidType.S2S;
            } else {
                bidType = getPlatIdBidType(biddingBean.platformId);
            }
            DAUAdPlatDistribConfig platDistribConfig = new DAUAdPlatDistribConfig();
            platDistribConfig.platId = biddingBean.platformId;
            platDistribConfig.rate = ConfigUtils.toDouble(biddingBean.rate);
            platDistribConfig.adIdVals = biddingBean.adIdVals;
            platDistribConfig.admobPlatVirIds = biddingBean.platVirIds;
            platDistribConfig.timesLimit = biddingBean.timesLimit;
            platDistribConfig.showOutTime = biddingBean.showTimeOut;
            platDistribConfig.sharePercent = biddingBean.sharePercent;
            platDistribConfig.platType = biddingBean.platType;
            platDistribConfig.reqInter = biddingBean.reqInter;
            platDistribConfig.adzPlat = biddingBean.adzPlat;
            DAUAdsAdapter dauAdapter = newDAUAdsdapter(cls, platDistribConfig);
            if (dauAdapter != null) {
                // Seconds converted to milliseconds, e.g. 10 gives 10000.
                dauAdapter.setReqOutTime(ConfigUtils.toInt(mBidRequestOutTime * 1000));//bidding 请求超时，毫秒
                dauAdapter.setBiddingType(bidType);
                dauAdapter.setFloorPrice(biddingBean.floorPrice);
                // A bid type other than S2S, C2S or BKS leaves the adapter out of every map, so it
                // never bids.
                if (bidType.equals(AdsBidType.S2S)) {
                    s2sAdapters.put(biddingBean.platformId, dauAdapter);
                    setBidStatus(AdsBidStatus.REQUEST);
                } else if (bidType.equals(AdsBidType.C2S)) {
                    c2sAdapters.put(biddingBean.platformId, dauAdapter);
                    setBidStatus(AdsBidStatus.REQUEST);
                } else if (bidType.equals(AdsBidType.BKS)) {
                    bksAdapters.put(biddingBean.platformId, dauAdapter);
                    setBidStatus(AdsBidStatus.REQUEST);
                }
            }

        }
        log(" S2S:" + s2sAdapters);
        log(" C2S:" + c2sAdapters);
        log(" BKS:" + bksAdapters);
    }

    /**
     * 回调告知当前的bidding 适配器 load回调
     */
    public void notifyBidAdapterLoad(DAUAdsAdapter selectAdapter) {
        log(" notifyBidAdapterLoad:" + selectAdapter);
        // Added once and sorted again at once, so index 0 stays the highest price.
        if (!sortedAdapters.contains(selectAdapter)) {
            sortedAdapters.add(selectAdapter);
            sortList(sortedAdapters);
        }
        // The C2S share of the latch is counted down when the number of reported C2S entries
        // equals the map size. Example: with 3 C2S adapters, the third report fires it.
        if (selectAdapter.getBiddingType() == AdsBidType.C2S) {
            int num = 0;
            for (int i = 0; i < sortedAdapters.size(); i++) {
                if (sortedAdapters.get(i).getBiddingType() == AdsBidType.C2S) {
                    num += 1;
                }
            }
            if (num == c2sAdapters.size()) {
                isC2SBack = true;
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                log(" bidding 全部请求完成");
            }
        }
    }
}
