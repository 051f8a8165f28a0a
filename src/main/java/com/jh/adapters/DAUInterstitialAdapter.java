/*
 * Base class for interstitial ad adapters that runs a shared load, bid, show and close lifecycle
 * on a main-looper Handler; subclasses supply startRequestAd, isLoaded, startShowAd and
 * onFinishClearCache and report back through the notify methods. startLoadInter stamps the request
 * time, sets STATE_REQUEST, arms TimeDownRunnable and calls startRequestAd on an async task. The
 * network's success or failure is then delayed so at least 500 ms pass from the request, checked
 * against mState, and forwarded to coreListener. For C2S bidding, handleBidder either arms
 * BidTimeDownRunnable or starts the load, and notifyBidPrice turns each price into an onBidPrice
 * callback. Shows are reported at most once per successful load, and a close reports the shown
 * time in seconds and returns the state to STATE_START.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.DAULogger;
import com.jh.utils.FullScreenViewUtil;
import com.jh.utils.NumUtil;
import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Map;

public abstract class DAUInterstitialAdapter extends DAUAdsAdapter {
    /**
     * Set by startLoadInter just before the request; notifyRequestAdSuccess and
     * notifyRequestAdFail measure the 500 ms floor from it, and
     * notifyWFRequestAdSuccessWithTimeOut compares it with getReqOutTime.
     */
    private long mFirstRequestTime;
    /**
     * Set true only by notifyAdSuccess and cleared by the first notifyShowAd, so repeated show
     * callbacks for one load are reported once.
     */
    private boolean canReportShow = false;//是否可以上报show

    /**
     * Stored in seconds; zero means no show is waiting for a close, and notifyCloseAd resets it to
     * zero after use.
     */
    private long intersShowTime = 0;//插屏展示时间

    /**
     * Once stopLoad sets this, startLoadInter marks the adapter STATE_FAIL and returns without
     * requesting; only the constructor clears it.
     */
    private boolean mStopLoad = false;//停止加载广告
    /**
     * finish sets this to null, so every callback checks it before use.
     */
    protected DAUInterstitialCoreListener coreListener;

    private FullScreenViewUtil fullScreenViewUtil = null;
    /**
     * Set by the first notifyCloseAd so later closes are ignored; addFullScreenView clears it for
     * the next show.
     */
    protected boolean isInterClose;

    /**
     * 插屏适配器
     *
     * @param ctx         the ctx
     * @param mAdaz       the mAdz
     * @param mAdPlatId   the mAdPlatId
     * @param coreAdsListener the mInterstitialCoreListener
     */
    public DAUInterstitialAdapter(Context ctx, DAUInterstitialConfig mAdaz, DAUAdPlatDistribConfig mAdPlatId,
                                  DAUInterstitialCoreListener coreAdsListener) {
        this.ctx = ctx;
        this.adzConfig = mAdaz;
        this.adPlatConfig = mAdPlatId;
        this.coreListener = coreAdsListener;
        // Bound to the main looper, so timeouts, delayed success or failure, and reloads all run
        // on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        mStopLoad = false;
    }

    @Override
    public abstract boolean isLoaded();

    /**
     * startRequestAd request ad data
     */
    public abstract boolean startRequestAd();

    /**
     * show ad data
     */
    @Override
    public abstract void startShowAd();

    @Override
    public void requestTimeOut() {

    }

    public boolean reLoadByConfigChang() {
        return false;
    }

    /**
     * Removing any pending reloadRunnable first means repeated calls leave one reload at the
     * latest delay; reloading stays true until the runnable starts the load or stopLoad clears it.
     */
    @Override
    public void reLoad(long delayTime) {
        if (mHandler != null) {
            reloading = true;
            mHandler.removeCallbacks(reloadRunnable);
            mHandler.postDelayed(reloadRunnable, delayTime);
        }
    }

    /**
     * Only the configs change; the next setNewConfig or startLoadInter reads the new values.
     */
    public void reSetConfig(DAUInterstitialConfig mAdaz, DAUAdPlatDistribConfig mAdPlatId) {
        this.adzConfig = mAdaz;
        this.adPlatConfig = mAdPlatId;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * The subclass cache is cleared before the listener is dropped; any handler callback still
     * pending will run but cannot reach a listener.
     */
    @Override
    public void finish() {
        onFinishClearCache();
        coreListener = null;
    }

    /**
     * finish adapter
     */
    public abstract void onFinishClearCache();


    /**
     * 竞价返回价格
     */
    public void notifyBidPrice(double bidPrice) {
        // Prices are ignored outside bidding or after either timer has fired, so a late price
        // cannot replace the zero price the timer already sent.
        if (!isBidding() || isBidTimeOut || isTimeOut) {
            return;
        }
        // For C2S the price answers the request, so both the bid timer and the load timer are
        // cancelled.
        if (getBiddingType() == AdsBidType.C2S) {//移除计时器
            mHandler.removeCallbacks(BidTimeDownRunnable);
            mHandler.removeCallbacks(TimeDownRunnable);
        }
        DAULogger.LogDByDebug(" Bidding 返回价格: " + bidPrice + " 底价: " + floorPrice);

        setBidAdPrice(bidPrice);
        if (bidPrice > 0) {
            notifyBidPriceRequestSuccess();
            // Example: bidPrice 0.8 against floorPrice 1.0 reports a loss at about 1.0 plus up to
            // 0.01 from Math.random()/100, then resets the price to 0 so onBidPrice carries 0.
            if (bidPrice < floorPrice) {// 如果此时小于底价，直接fail
                receiveBidResult(false, floorPrice + (Math.random() / 100), "wtf", new HashMap<>());
                setBidAdPrice(0);
            }
        } else {//竞价返回异常
            // A zero or negative price is reported as a failed bid and stored as 0.
            notifyReportBidPriceRequestFail("price 0");
            setBidAdPrice(0);
        }
        if (coreListener != null) {
            coreListener.onBidPrice(this);
        }
    }
    /**
     * 时间到了，没返回竞价结果，直接0出价
     */
    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Setting isBidTimeOut makes notifyBidPrice drop any price that arrives later.
            isBidTimeOut = true;
            DAULogger.LogDByDebug("TimeDownBideRequestRunnable run inter : " + adPlatConfig.platId);
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(DAUInterstitialAdapter.this);
            }
            recordAdReqInterReceiveMessage(false);
        }
    };
    /**
     * 时间到了，没有成功回调
     */
    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Armed by startLoadInter for getReqOutTime ms; notifyAdSuccess, delayFail, a false
            // startRequestAd, C2S notifyBidPrice and stopLoad cancel it.
            if (!isBidding()){
                recordAdReqInterReceiveMessage(false);
            }
            DAULogger.LogDByDebug("TimeDownRunnable run inter : " + adPlatConfig.platId);
            // A non-preload bid that has produced no price by now is answered with price 0.
            if (isBidding() && !isPreLoadBid()) {
                isTimeOut = true;
                setBidAdPrice(0);
                if (coreListener != null) {
                    coreListener.onBidPrice(DAUInterstitialAdapter.this);
                }
            }
            // If success or failure already moved the state, only the bidding step above takes
            // effect.
            if (mState != DAUAdsAdapter.STATE_REQUEST) {
                DAULogger.LogD(getClass().getSimpleName() + "inter notifyRequestAdFail 已触发过回调，不重复接收");
                return;
            }
            setLoadFail("time out");
            // C2S non-preload bids hand the timeout to requestC2STimeOut; all other types report a
            // timeout and a failure, and S2S adapters also finish, which drops the listener.
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {//竞价&&非预加载竞价 不去发送加载成功失败
                recordAdReqInterReceiveMessage(false);//竞价&&非预加载竞价发送此消息
                requestC2STimeOut();
            } else {
                reportTimeOutFail();//time out 上报
                if (coreListener != null) {
                    coreListener.onReceiveAdFailed(DAUInterstitialAdapter.this, "time out");
                }
                if (getBiddingType() == AdsBidType.S2S) {//s2s聚合场景下超时直接回收该请求
                    finish();
                }
            }
        }
    };

    /**
     * 通知请求失败
     */
    @Override
    public void notifyRequestAdFail(String reason) {
        long delayTime;
        // Example: a failure 200 ms after the request is posted 500 ms later, so it is delivered
        // about 700 ms after the request; after 500 ms it is posted with no delay.
        if (System.currentTimeMillis() - mFirstRequestTime < 500) {
            delayTime = 500;
        } else {
            delayTime = 0;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayFail(reason);
            }
        }, delayTime);
    }

    /**
     * 最低加载时长要求
     */
    private void delayFail(String reason) {
        // A timeout already set STATE_FAIL, and a success set STATE_SUCCESS, so a late failure is
        // dropped here.
        if (mState != DAUAdsAdapter.STATE_REQUEST) {
            DAULogger.LogD(getClass().getSimpleName() + "inter notifyRequestAdFail 已触发过回调，不重复接收");
            return;
        }
        mState = DAUAdsAdapter.STATE_FAIL;
        mHandler.removeCallbacks(TimeDownRunnable);
        DAULogger.LogD(getClass().getSimpleName() + " notifyRequestAdFail:" + reason);

        // For C2S non-preload bids a failure is expressed as a zero price rather than a
        // failed-load callback.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {//竞价&&非预加载竞价 不去发送加载成功失败
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(DAUInterstitialAdapter.this);
            }
            recordAdReqInterReceiveMessage(false);//竞价&&非预加载竞价发送此消息
        } else {
            reportRequestAdFail(reason);
            if (coreListener != null) {
                coreListener.onReceiveAdFailed(this, reason);
            }
        }
        if (!isBidding()){
            recordAdReqInterReceiveMessage(false);
        }
        }

    private void setLoadFail(String reason) {
        mState = DAUAdsAdapter.STATE_FAIL;

    }

    private Handler mHandler;

    /**
     * 通知请求成功并返回价格
     */
    public void notifyRequestAdSuccess(double bidPrice) {
        // Only the bid price path runs; mState and onReceiveAdSuccess are left to
        // notifyRequestAdSuccess().
        notifyBidPrice(bidPrice);
    }


    /**
     * 通知请求成功
     */
    @Override
    public void notifyRequestAdSuccess() {
        // Uses the same 500 ms floor from mFirstRequestTime as notifyRequestAdFail.
        long delayTime;
        if (System.currentTimeMillis() - mFirstRequestTime < 500) {
            delayTime = 500;
        } else {
            delayTime = 0;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delaySuccess();
            }
        }, delayTime);
    }

    /**
     * 通知请求成功
     */

    private void delaySuccess() {
        // Unlike delayFail, a bidding adapter is accepted even after the state left STATE_REQUEST,
        // for example after a timeout set STATE_FAIL.
        if (mState != DAUAdsAdapter.STATE_REQUEST && !isBidding()) {
            DAULogger.LogD(getClass().getSimpleName() + "inter notifyRequestAdSuccess 已触发过回调，不重复接收");
            return;
        }
        notifyAdSuccess();
    }

    public void notifyWFRequestAdSuccessWithTimeOut() {
        // Example: with getReqOutTime 10000 ms, success at 4000 ms takes the normal delayed path,
        // while success at 12000 ms calls notifyAdSuccess with no state check, on the main thread
        // directly or posted to it.
        if (System.currentTimeMillis() - mFirstRequestTime < getReqOutTime()) {
            notifyRequestAdSuccess();
        } else {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                delaySuccessWithStateFail();
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        delaySuccessWithStateFail();
                    }
                });
            }
        }

    }

    /**
     * 超时后仍通知请求成功
     */
    private void delaySuccessWithStateFail() {
        notifyAdSuccess();
    }

    /**
     * 通知请求成功
     */
    private void notifyAdSuccess() {
        // The timer is cancelled here so a success that arrives before the timeout stops the
        // timeout from overwriting STATE_SUCCESS.
        mState = DAUAdsAdapter.STATE_SUCCESS;
        mHandler.removeCallbacks(TimeDownRunnable);
        DAULogger.LogD(getClass().getSimpleName() + " notifyRequestAdSuccess");
        if (coreListener != null) {
            coreListener.onReceiveAdSuccess(this);
        }
        reportRequestAdScucess();
        canReportShow = true;

        // For WTF the count set to 0 when the request started becomes 1 on success.
        if (getBiddingType() == AdsBidType.WTF) {
            setNumCount(1);
            recordAdReqInterReceiveMessage(true);
        }
    }

    protected Bidder preLoadBid() {
        return null;
    }

    public void notifyShowAd(String desc, int code) {
        DAULogger.LogD(getClass().getSimpleName() + " notifyShowAd");
        if (!canReportShow) {
            return;
        }
        canReportShow = false;
        // Stored in seconds so notifyCloseAd can compute the shown time.
        intersShowTime = System.currentTimeMillis() / 1000;
        if (coreListener != null) {
            coreListener.onShowAd(this);
        }

        reportShowAd(desc, code);
    }

    @Override
    public void notifyShowAd() {
        notifyShowAd(null, 0);
    }

    /**
     * 触发广告点击回调
     */
    @Override
    public void notifyClickAd() {
        DAULogger.LogD(getClass().getSimpleName() + " notifyClickAd");
        reportClickAd();
        if (coreListener != null) {
            coreListener.onClickAd(this);
        }
    }

    /**
     * 触发广告关闭回调
     */
    public void notifyCloseAd() {
        if (isInterClose) {
            return;
        }
        isInterClose = true;
        if (fullScreenViewUtil != null) {
            fullScreenViewUtil.removeFullScreenView();
        }

        // Example: shown at 1000 s and closed at 1045 s reports 45; values above 3600 are capped
        // at 3600, and nothing is reported if no show was recorded or the clock went backwards.
        long current = System.currentTimeMillis() / 1000;
        int interTime = (int) (current - intersShowTime);
        if (intersShowTime != 0 && interTime >= 0) {
            intersShowTime = 0;

            if (interTime >= 3600) {
                interTime = 3600;
            }
            reportIntersClose(interTime);
        }
        adsOnInsertCloseNewEvent();

        // Returning to STATE_START lets the adapter be loaded again after the close.
        mState = DAUAdsAdapter.STATE_START;
        DAULogger.LogD(getClass().getSimpleName() + " notifyCloseAd");
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }

    /**
     * 广告展示失败会触发
     */
    @Override
    public void notifyShowAdError(int code, String error) {
        reportShowAdError(code, error);
    }


    @Override
    public boolean handle(int value) {
        // For C2S non-preload bids handleBidder has already started the load, so this only reports
        // the request and a success; other types start a fresh load. It returns false in every
        // case.
        setNewConfig();
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            reportRequestAd();
            notifyRequestAdSuccess();
        } else {
            startLoadInter();
        }
        return false;
    }

    @Override
    public Bidder handleBidder() {
        // Bid flags and price are reset so results from the previous round cannot leak into this
        // one.
        isBidTimeOut = false;
        isTimeOut = false;
        setBidAdPrice(0);
        Bidder bidder = preLoadBid();
        if (bidder != null){
            notifyBidPriceRequest();
        }
        if (getBiddingType() == AdsBidType.C2S) {
            if (isPreLoadBid()) {
                // With no bidder the delay is 0, so price 0 is reported on the next handler pass.
                int timeDown = 0;
                if (bidder != null) {
                    timeDown = getReqOutTime();
                }
                mHandler.postDelayed(BidTimeDownRunnable, timeDown);
            } else {
                // Non-preload C2S loads directly; the price then arrives through
                // notifyRequestAdSuccess(double) or TimeDownRunnable.
                startLoadInter();
            }
        }
        return bidder;
    }

    public void startLoadInter() {
        mState = DAUAdsAdapter.STATE_START;
        // The checks run in order: stopped adapter, then the non-bidding request limit, then the
        // WTF show limit; each rejection leaves the timer unarmed.
        if (mStopLoad) {
            mState = DAUAdsAdapter.STATE_FAIL;
            return;
        }

        if (!isBidding() && !canReqInterAd()) {
            notifyOnReceiveAdFailed("canReqInterAd false");
            return;
        }

        if (!canShowFourLimit() && getBiddingType() == AdsBidType.WTF) {
            notifyOnReceiveAdFailed("show four limit");
            return;
        }
        // The time and state are set before the timer and the async task so that any callback sees
        // STATE_REQUEST.
        mFirstRequestTime = System.currentTimeMillis();
        mState = DAUAdsAdapter.STATE_REQUEST;
        mHandler.postDelayed(TimeDownRunnable, getReqOutTime());
        AdsCommonHelper.getInstance().startAsyncTask(new Runnable() {
            @Override
            public void run() {
                // startRequestAd runs off the main thread. On false the timer is cancelled and the
                // state set to STATE_FAIL, with onBidPrice sent for C2S and a failure callback otherwise.
                if (startRequestAd()) {
                    // A started C2S non-preload request marks a price request as pending; a WTF
                    // request resets its count to 0 until notifyAdSuccess sets it to 1.
                    if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                        notifyBidPriceRequest();
                    } else if (isCacheRequest()) {
                        reportRequestAd();// 该ID上报请求
                    }
                    if (getBiddingType() == AdsBidType.WTF) {
                        setNumCount(0);
                    }
                } else {
                    if (getBiddingType() == AdsBidType.C2S) {
                        if (coreListener != null) {
                            coreListener.onBidPrice(DAUInterstitialAdapter.this);
                        }
                    } else {
                        notifyOnReceiveAdFailed("startRequestAd false");
                    }
                    mHandler.removeCallbacks(TimeDownRunnable);
                    mState = DAUAdsAdapter.STATE_FAIL;
                }

            }
        });
    }

    /**
     * 延迟通知请求失败
     */
    private void notifyOnReceiveAdFailed(String message) {
        // The failure arrives after 300 ms on the main thread and sets STATE_FAIL without checking
        // the current state, so until then the early rejections in startLoadInter leave the state
        // at STATE_START.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mState = DAUAdsAdapter.STATE_FAIL;
                if (coreListener != null) {
                    coreListener.onReceiveAdFailed(DAUInterstitialAdapter.this, message);
                }
            }
        }, 300);
    }

    /**
     * 加载开始
     */
    public Runnable reloadRunnable = new Runnable() {

        @Override
        public void run() {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // ctx is cast to Activity, so a reload needs an Activity context; the config
                    // is refreshed before the load starts, and reloading is cleared afterwards.
                    setNewConfig();
                    startLoadInter();
                    reloading = false;
                }
            });
        }
    };


    /**
     * @param isBidWinner the isBidWinner
     * @param secondPrice the secondPrice
     * @param reason      the reason
     * @param extReasons  the ext reasons
     */
    @Override
    public void receiveBidResult(boolean isBidWinner, double secondPrice, String reason, Map<String, Object> extReasons) {
        // The flag lets checkReceiveBidResult skip a result that was already delivered, such as
        // the floor-price loss sent by notifyBidPrice.
        isReceiveBidResult = true;
        super.receiveBidResult(isBidWinner, secondPrice, reason, extReasons);
    }

    @Override
    public void checkReceiveBidResult(boolean isBidWinner, double secondPrice, String reason, Map<String, Object> extReasons) {
        if (!isReceiveBidResult) {
            receiveBidResult(isBidWinner, secondPrice, reason, extReasons);
        }
    }

    @Override
    public void stopLoad() {
        // Clearing every pending callback drops both timers, any queued reload and any delayed
        // success or failure notice.
        mStopLoad = true;
        reloading = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getAdGroupId() {
        return adPlatConfig.groupId;
    }

    @Override
    public void addFullScreenView() {
        // The close flag is reset so that the next close, from the network or from a touch on the
        // overlay, is reported once.
        isInterClose = false;
        if (fullScreenViewUtil == null) {
            fullScreenViewUtil = new FullScreenViewUtil(ctx);
        }
        fullScreenViewUtil.addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
            @Override
            public void onTouchCloseAd() {
                DAULogger.LogDByDebug("notifyCloseAd int 蒙层 通知关闭");
                notifyCloseAd();
            }
        });
    }

    /**
     * 获取每个平台分配的频次比率
     *
     * @return
     */
    @Override
    public double getAdPercent() {
        return adPlatConfig.percent;
    }

    /**
     * 获取平台的优先级
     *
     * @return
     */
    @Override
    public int getAdPriority() {
        return adPlatConfig.priority;
    }

    /**
     * 获取平台的优先级 + 百分比
     *
     * @return
     */
    @Override
    public double getAdPriorityPercent() {
        // Gives one sortable value with platId as a small tie-breaker; example: priority 3,
        // percent 0.25, platId 123 gives 300 + 25 + 0.000123 = 325.000123.
        double priority = adPlatConfig.priority * 100;
        double percent = adPlatConfig.percent * 100;
        double platid = (double) adPlatConfig.platId / 1000000;
        return priority + percent + platid;
    }

    /**
     * 获取实际的平台占比
     *
     * @return
     */
    @Override
    public Double getShowNumPercent() {
        double percent = adPlatConfig.percent;
        DAULogger.LogDByDebug("adPlatConfig.percent : " + percent);
        // The count stored under adzId_platId_2 is divided by the configured percent; example:
        // count 5 with percent 0.5 gives 10.0, while percent 0 gives an infinite or NaN double.
        double percentNow = NumUtil.getInstance().getNumCount(adzConfig.adzId + "_"
                + adPlatConfig.platId + "_" + 2) / percent;
        return percentNow;
    }
}
