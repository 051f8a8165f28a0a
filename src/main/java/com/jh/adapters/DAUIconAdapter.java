/*
 * Base adapter for icon ads that drives one ad platform through request, bid, show, click and
 * close, and reports each step to a core listener. A load goes from handle() or handleBidder()
 * into startLoadInter(), which arms a timeout on the main-looper handler and hands the platform
 * request to the subclass through startRequestAd(). The subclass answers with
 * notifyRequestAdSuccess/Fail or notifyBidPrice. The shared mState field is set to STATE_REQUEST
 * while a request is pending, and it makes the timeout, success and failure paths act only once.
 * stopLoad() cancels every pending handler callback and blocks later loads.
 */
package com.jh.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.common.common.utils.ProcessManager;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUIconConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUIconCoreListener;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.DAULogger;
import com.jh.utils.FullScreenViewUtil;
import com.jh.utils.NumUtil;
import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Map;

public abstract class DAUIconAdapter extends DAUAdsAdapter {
    /**
     * Set false by addFullScreenView() and true by the first notifyCloseAd(), so an overlay touch
     * and a platform close for the same show report the close only once.
     */
    protected volatile boolean isInterClose;
    protected DAUIconCoreListener coreListener;

    /**
     * Bound to the main looper, so timeouts and delayed result callbacks run on the UI thread no
     * matter which thread posted them.
     */
    private Handler mHandler;

    protected boolean canReportShow = false;
    private static final String ICON_ADS_CLICK_EVENT = "ad_native_feed_entry_click";
    private long intersShowTime = 0;
    protected double mReqInter = 0;

    private final static String KEY_FAILED_LOAD_TIME = "key_failed_load_icon_time";
    /**
     * Time in milliseconds when startLoadInter() last sent a request; the result notifiers use it
     * to delay answers that come back within 500 ms.
     */
    private long mFirstRequestTime;
    /**
     * Once set by stopLoad(), it stays true for this adapter, because only the constructor clears
     * it.
     */
    private boolean mStopLoad = false;

    private FullScreenViewUtil fullScreenViewUtil = null;


    public DAUIconAdapter(Context ctx, DAUIconConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUIconCoreListener listener) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        coreListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
        mStopLoad = false;

    }

    @Override
    public abstract boolean isLoaded();

    public abstract void onFinishClearCache();

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public double getCountDown() {
        // A negative configured countdown falls back to 5.
        double ctd = ((DAUInterstitialConfig) adzConfig).countDown;
        if (ctd < 0) {
            ctd = 5;
        }
        return ctd;
    }

    @Override
    public int getAdPriority() {
        return adPlatConfig.priority;
    }

    @Override
    public double getAdPercent() {
        return adPlatConfig.percent;
    }

    @Override
    public double getAdPriorityPercent() {
        // Priority and percent give the main ordering, and the platform id adds a tiny fraction to
        // break ties. For example, priority 2, percent 0.5 and platId 123 give 250.000123.
        return (adPlatConfig.priority + adPlatConfig.percent) * 100 + adPlatConfig.platId / 1000000.0;
    }

    /**
     * 获取GroupId
     *
     * @return
     */
    @Override
    public int getAdGroupId() {
        return adPlatConfig.groupId;
    }

    @Override
    public Double getShowNumPercent() {
        DAULogger.LogDByDebug("adPlatConfig.percent : " + adPlatConfig.percent);
        // Divides the stored show count for this zone and platform by the configured share. For
        // example, a count of 3 with percent 0.5 gives 6.
        return NumUtil.getInstance().getNumCount(adzConfig.adzId + "_" + adPlatConfig.platId + "_2") / adPlatConfig.percent;
    }

    @Override
    public void finish() {
        // The listener is cleared after the subclass cache, so no later callback can reach the
        // controller.
        onFinishClearCache();
        coreListener = null;
    }

    @Override
    public boolean handle(int what) {
        setNewConfig();
        // For client-side bidding without preload, handleBidder() has already loaded the ad, so
        // this only reports the request and success instead of loading again.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            reportRequestAd();
            notifyRequestAdSuccess();
            return false;
        }
        startLoadInter();
        return false;
    }

    @Override
    public Bidder handleBidder() {
        // Clears the timeout flags and the price from any earlier round so that notifyBidPrice()
        // accepts this round's price.
        isBidTimeOut = false;
        isTimeOut = false;
        setBidAdPrice(0);

        Bidder bidder = preLoadBid();
        if (bidder != null) {
            notifyBidPriceRequest();
        }
        if (getBiddingType() == AdsBidType.C2S) {
            if (isPreLoadBid()) {
                int reqOutTime = getReqOutTime();
                if (bidder == null) {
                    // With no bidder there is no price to wait for, so the bid timeout fires at
                    // once and reports a zero price.
                    reqOutTime = 0;
                }
                mHandler.postDelayed(BidTimeDownRunnable, reqOutTime);
            } else {
                startLoadInter();
            }
        }
        return bidder;
    }

    /**
     * Hook for subclasses that bid before loading; returning null means no preload bidder.
     */
    protected Bidder preLoadBid() {
        return null;
    }

    @Override
    public void requestTimeOut() {

    }

    public void reSetConfig(DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig) {
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
    }

    public void notifyBidPrice(double bidPrice) {
        // Prices that arrive after either timeout has fired are dropped, because the listener has
        // already been told the result.
        if (!isBidding() || isBidTimeOut || isTimeOut) {
            return;
        }
        if (getBiddingType() == AdsBidType.C2S) {
            mHandler.removeCallbacks(BidTimeDownRunnable);
            mHandler.removeCallbacks(TimeDownRunnable);
        }
        DAULogger.LogDByDebug(" Bidding 返回价格: " + bidPrice + " 底价: " + floorPrice);
        setBidAdPrice(bidPrice);
        if (bidPrice > 0) {
            notifyBidPriceRequestSuccess();
            // 竞价成功，根据价格比较情况，如果返回的价格低于梯度最低价，直接返回最低价
            if (bidPrice < floorPrice) {
                // A price below the floor is reported as a lost bid at the floor plus a random
                // amount under 0.01, and this adapter's price is zeroed so it cannot win.
                receiveBidResult(false, floorPrice + Math.random() / 100, "wtf", new HashMap<String, Object>());
                setBidAdPrice(0);
            }
        } else {
            notifyReportBidPriceRequestFail("price 0");
            setBidAdPrice(0);
        }
        if (coreListener != null) {
            // The listener hears about the bid whatever the outcome, with the price as set above.
            coreListener.onBidPrice(this);
        }
    }

    /**
     * 拉去实时竞价最高价格接口回调 - 成功
     */
    public void notifyRequestAdSuccess(double price) {
        notifyBidPrice(price);
    }

    @Override
    public void checkReceiveBidResult(boolean isMaxId, double price,
                                      String personId, Map<String, Object> map) {
        // Only the first bid result is passed on, because receiveBidResult() sets
        // isReceiveBidResult.
        if (!isReceiveBidResult) {
            receiveBidResult(isMaxId, price, personId, map);
        }
    }

    @Override
    public void receiveBidResult(boolean isMaxId, final double price, final String personId, final Map<String, Object> realPeicesMap) {
        isReceiveBidResult = true;
        super.receiveBidResult(isMaxId, price, personId, realPeicesMap);

    }

    /**
     * 开始加载广告
     */
    public void startLoadInter() {
        mState = STATE_START;
        // After stopLoad() the state is moved to failed and no listener callback is made.
        if (mStopLoad) {
            mState = STATE_FAIL;
            return;
        }
        // Bidding requests skip this gate. For other requests the failure is reported about 300 ms
        // later through notifyOnReceiveAdFailed().
        if (!isBidding() && !canReqInterAd()) {
            notifyOnReceiveAdFailed("canReqInterAd false");
            return;
        }
        if (!canShowFourLimit() && getBiddingType() == AdsBidType.WTF) {
            notifyOnReceiveAdFailed("show four limit");
            return;
        }
        mFirstRequestTime = System.currentTimeMillis();
        mState = STATE_REQUEST;
        // The timeout is armed before the request starts, so a platform that never answers still
        // ends in TimeDownRunnable.
        mHandler.postDelayed(TimeDownRunnable, getReqOutTime());// 设置超时时间
        AdsCommonHelper.getInstance().startAsyncTask(new Runnable() {
            @Override
            public void run() {
                final boolean result = startRequestAd();
                if (result) {
                    if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {// 竞价广告
                        notifyBidPriceRequest();
                    } else if (isCacheRequest()) {
                        reportRequestAd();
                    }// 缓存广告
                    if (getBiddingType() == AdsBidType.WTF) {
                        // For waterfall requests the count is cleared when sending and set to 1 in
                        // delaySuccess().
                        setNumCount(0);
                    }
                } else {
                    // A client-side bid that could not be sent is reported to the listener as a
                    // bid with the current price, not as a load failure.
                    if (getBiddingType() == AdsBidType.C2S && coreListener != null) {
                        coreListener.onBidPrice(DAUIconAdapter.this);
                    } else if (getBiddingType() != AdsBidType.C2S) {
                        notifyOnReceiveAdFailed("startRequestAd false");
                    }
                    // The timeout is removed here because no result callback will follow a request
                    // that failed to start.
                    mHandler.removeCallbacks(TimeDownRunnable);// 移除请求超时回调
                    mState = STATE_FAIL;
                }
            }
        });
    }

    public abstract boolean startRequestAd();

    /**
     * 显示广告
     */
    @Override
    public abstract void startShowAd();


    public void notifyShowAd(String requestId, int price) {
        DAULogger.LogD(getClass().getSimpleName() + " notifyShowAd");
        // Stored in seconds; notifyCloseAd() subtracts it to get the show duration.
        intersShowTime = System.currentTimeMillis() / 1000;
        if (isCanReportControllerIconShow) {
            if (coreListener != null) {
                // The flag is cleared only when a listener is present, so a show with no listener
                // leaves the controller report open for the next show.
                isCanReportControllerIconShow = false;
                coreListener.onShowAd(DAUIconAdapter.this);
            }
        }
        reportShowAd(requestId, price);
    }

    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Marks the bid as timed out so that a later notifyBidPrice() is ignored.
            isBidTimeOut = true;
            DAULogger.LogDByDebug("TimeDownBideRequestRunnable run inter : " + adPlatConfig.platId);
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(DAUIconAdapter.this);
            }
            recordAdReqInterReceiveMessage(false);
        }
    };
    /**
     * 请求超时处理
     */
    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs even when the state check below returns early.
            if (!isBidding()) {
                recordAdReqInterReceiveMessage(false);
            }
            DAULogger.LogDByDebug("TimeDownRunnable run inter : " + adPlatConfig.platId);
            // Bidding without preload always reports a zero bid on timeout, before the state
            // check.
            if (isBidding() && !isPreLoadBid()) {
                isTimeOut = true;
                setBidAdPrice(0);
                if (coreListener != null) {
                    coreListener.onBidPrice(DAUIconAdapter.this);
                }
            }
            // A request that has already succeeded or failed ends here.
            if (mState != STATE_REQUEST) {
                DAULogger.LogD(getClass().getSimpleName() + "inter notifyRequestAdFail " + "已触发过回调，不重复接收");
                return;
            }
            String reason = "time out";

            setLoadFail(reason);// 设置请求失败

            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                recordAdReqInterReceiveMessage(false);
            } else {
                reportTimeOutFail();
                if (coreListener != null) {
                    coreListener.onReceiveAdFailed(DAUIconAdapter.this, reason);
                }
                if (getBiddingType() == AdsBidType.S2S) {
                    // Server-side bids are finished on timeout, which clears the subclass cache
                    // and drops the listener.
                    finish();
                }
            }
        }
    };

    @Override
    public void stopLoad() {
        mStopLoad = true;
        // Passing null removes every pending runnable, including timeouts and delayed success or
        // failure posts.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void notifyShowAd() {
        notifyShowAd(null, 0);
    }

    @Override
    public void notifyShowAdError(int errorCode, String errorMsg) {
        reportShowAdError(errorCode, errorMsg);
    }

    @Override
    public void notifyClickAd() {
        DAULogger.LogD(getClass().getSimpleName() + " notifyClickAd");
        reportClickAd();
        if (coreListener != null) {
            coreListener.onClickAd(this);
        }
    }

    public void notifyCloseAd() {
        if (isInterClose) {
            return;
        }
        isInterClose = true;
        if (fullScreenViewUtil != null) {
            fullScreenViewUtil.removeFullScreenView();
        }
        // The duration is in seconds. For example, shown at 1000 s and closed at 1045 s gives 45.
        // It is capped at one hour, and it is skipped when no show was recorded or the clock moved
        // backwards.
        int showTime = (int) (System.currentTimeMillis() / 1000 - intersShowTime);
        if (intersShowTime != 0 && showTime >= 0) {
            intersShowTime = 0;
            if (showTime >= 3600) {
                showTime = 3600;
            }
            reportIntersClose(showTime);
            reportIconCloseEvent();
        }
        // Returns to the start state so the adapter can be loaded again.
        mState = STATE_START;
        DAULogger.LogD(getClass().getSimpleName() + " notifyCloseAd");
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }

    @Override
    public void addFullScreenView() {
        isInterClose = false;
        if (fullScreenViewUtil == null) {
            // Created once and reused for later shows.
            fullScreenViewUtil = new FullScreenViewUtil(ctx);
        }
        fullScreenViewUtil.addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
            @Override
            public void onTouchCloseAd() {
                DAULogger.LogDByDebug("notifyCloseAd icon 蒙层 通知关闭");
                notifyCloseAd();
            }
        });
    }


    @Override
    public void notifyRequestAdFail(final String error) {
        long delayTime = 0;
        // An answer that comes within 500 ms of the request is held back a further 500 ms. For
        // example, a failure at 120 ms is delivered at about 620 ms; a failure at 700 ms is
        // delivered at once.
        if ((System.currentTimeMillis() - mFirstRequestTime) < 500) {
            delayTime = 500;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayFail(error);

            }
        }, delayTime);

    }

    @Override
    public void notifyRequestAdSuccess() {
        long delayTime = 0;
        if ((System.currentTimeMillis() - mFirstRequestTime) < 500) {
            delayTime = 500;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delaySuccess();

            }
        }, delayTime);

    }

    private void delayFail(String error) {
        // Only a pending request can fail, so a failure after the timeout or a success is dropped.
        if (mState != STATE_REQUEST) {
            DAULogger.LogD(getClass().getSimpleName() + "inter notifyRequestAdFail " + "已触发过回调，不重复接收");
            return;
        }
        mState = STATE_FAIL;
        mHandler.removeCallbacks(TimeDownRunnable);
        DAULogger.LogD(getClass().getSimpleName() + " notifyRequestAdFail:" + error);
        // For client-side bids without preload, failure means a zero bid reported through
        // onBidPrice, not a load failure.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(this);
            }
            recordAdReqInterReceiveMessage(false);
        } else {
            reportRequestAdFail(error);
            if (coreListener != null) {
                coreListener.onReceiveAdFailed(DAUIconAdapter.this, error);
            }
        }
        if (!isBidding()) {
            recordAdReqInterReceiveMessage(false);
        }
        setLoadFail("fail");
    }

    private void delaySuccess() {
        // Bidding adapters accept a success even after the state has left STATE_REQUEST, for
        // example after a bid timeout. Non-bidding adapters drop it.
        if (mState != STATE_REQUEST && !isBidding()) {
            DAULogger.LogD(getClass().getSimpleName() + "inter notifyRequestAdSuccess " + "已触发过回调，不重复接收");
            return;
        }
        mState = STATE_SUCCESS;
        mHandler.removeCallbacks(TimeDownRunnable);
        DAULogger.LogD(getClass().getSimpleName() + " notifyRequestAdSuccess");
        if (coreListener != null) {
            coreListener.onReceiveAdSuccess(this);
        }
        if (isCacheRequest() || isBidding()) {
            reportRequestAdScucess();
        }
        // Set once a load succeeds.
        canReportShow = true;
        if (getBiddingType() == AdsBidType.WTF) {
            setNumCount(1);
            recordAdReqInterReceiveMessage(true);
        }
    }

    private void notifyOnReceiveAdFailed(final String msg) {
        // The delay is fixed at 300 ms and the pending state is not checked. Posting on the
        // handler means stopLoad() can still cancel it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mState = STATE_FAIL;
                if (coreListener != null) {
                    coreListener.onReceiveAdFailed(DAUIconAdapter.this, msg);
                }
            }
        }, 300);
    }

    private void reportIconCloseEvent() {
        Map<String, Object> reportMap = new HashMap<String, Object>();
        reportMap.put("icon_event", "close");
        ProcessManager.reportEvent(ICON_ADS_CLICK_EVENT, reportMap, 1, 4);
        DAULogger.LogDByDebug("reportIconEvent: " + "close");
    }

    private void setLoadFail(String failMsg) {
        // The message is ignored; only the state changes.
        mState = STATE_FAIL;
    }

    /**
     * Set back to false after the controller hears of a show, so onShowAd is sent at most once
     * while it stays false.
     */
    protected boolean isCanReportControllerIconShow = true;
}
