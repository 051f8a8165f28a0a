/*
 * Base class for hot-splash ad adapters: subclasses implement startRequestAd, isLoaded,
 * startShowAd and onFinishClearCache, and report back through the notify methods, which this class
 * turns into state changes, reports and callbacks on the core listener. Loading starts from handle
 * or, for non-preloaded C2S bidding, from handleBidder; startLoadHotSplash moves mState from
 * STATE_START to STATE_REQUEST, arms a timeout on a main-looper handler and runs startRequestAd on
 * a helper async task. Outcomes pass through delaySuccess and delayFail, which check mState so a
 * late or repeated outcome is dropped (a success still goes through while bidding). Bid prices
 * arrive through notifyBidPrice, which cancels the C2S timeouts and hands the price to onBidPrice.
 * stopLoad cancels all pending handler work.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUHotSplashCoreListener;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.DAULogger;
import com.jh.utils.FullScreenViewUtil;
import com.jh.utils.NumUtil;
import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Map;

//adapter基类
public abstract class DAUHotSplashAdapter extends DAUAdsAdapter {
    protected ViewGroup rootView;
    protected DAUHotSplashCoreListener coreListener;
    /**
     * Bound to the main looper; timeouts and delayed notify callbacks are all posted here, so they
     * run on the UI thread and stopLoad can cancel them together.
     */
    private Handler mHandler;
    protected boolean isHotSplashClose;
    /**
     * Set when a request is sent; notifyRequestAdSuccess and notifyRequestAdFail use it to hold
     * back a result that arrives within 500 ms.
     */
    private long mFirstRequestTime;
    /**
     * Once true, every later startLoadHotSplash ends in STATE_FAIL; nothing in this class sets it
     * back to false.
     */
    private boolean mStopLoad = false;
    private FullScreenViewUtil fullScreenViewUtil = null;

    //瀑布流请求超时线程
    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            //没有触发过上报，超时后再次触发上报
            if (!isBidding()) {
                recordAdReqInterReceiveMessage(false);
            }
            DAULogger.LogDByDebug("TimeDownRunnable run inter : " + adPlatConfig.platId);
            // For real-time bids the price is forced to 0 and sent to the listener, so the auction
            // does not wait on this adapter.
            if (isBidding() && !isPreLoadBid()) {
                isTimeOut = true;
                setBidAdPrice(0);
                if (coreListener != null) {
                    coreListener.onBidPrice(DAUHotSplashAdapter.this);
                }
            }
            // If a success or failure already came, only the bid handling above applies.
            if (mState != STATE_REQUEST) {
                DAULogger.LogD(getClass().getSimpleName() + "splash notifyRequestAdFail 已触发过回调，不重复接收");
                return;
            }
            mState = STATE_FAIL;
            // Non-preloaded C2S takes its own timeout path and returns, skipping onReceiveAdFailed
            // and reportTimeOutFail.
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                recordAdReqInterReceiveMessage(false);
                requestC2STimeOut();
                return;
            } else if (coreListener != null) {
                coreListener.onReceiveAdFailed(DAUHotSplashAdapter.this, "time out");
            }
            reportTimeOutFail();
        }
    };
    /**
     * Armed by handleBidder for preloaded C2S bids; if no price comes first it sends a zero price,
     * and isBidTimeOut then makes notifyBidPrice ignore any later price.
     */
    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            isBidTimeOut = true;
            DAULogger.LogDByDebug("TimeDownBideRequestRunnable run inter : " + adPlatConfig.platId);
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(DAUHotSplashAdapter.this);
            }
            recordAdReqInterReceiveMessage(false);
        }
    };

    public DAUHotSplashAdapter(ViewGroup rootView, Context ctx, DAUSplashConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUHotSplashCoreListener listener) {
        this.ctx = ctx;
        this.rootView = rootView;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        // The handler uses the main looper whatever thread builds the adapter.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.coreListener = listener;
    }

    private void delayFail(String s) {
        //如果已经回调过，就没必要再回调了。
        if (mState != STATE_REQUEST) {
            DAULogger.LogD(getClass().getSimpleName() + "inter notifyRequestAdFail 已触发过回调，不重复接收");
            return;
        }
        mState = STATE_FAIL;
        mHandler.removeCallbacks(TimeDownRunnable);
        DAULogger.LogD(getClass().getSimpleName() + " notifyRequestAdFail:" + s);
        // For non-preloaded C2S a failure is expressed as a zero bid price, not as
        // onReceiveAdFailed or a request-fail report.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(this);
            }
            recordAdReqInterReceiveMessage(false);
        } else {
            reportRequestAdFail(s);
            if (coreListener != null) {
                coreListener.onReceiveAdFailed(this, s);
            }
        }
        if (!isBidding()) {
            recordAdReqInterReceiveMessage(false);
        }
        setLoadFail("fail");
    }

    private void delaySuccess() {
        //如果已经回调过，就没必要再回调了。
        if (mState != STATE_REQUEST && !isBidding()) {
            DAULogger.LogD(getClass().getSimpleName() + "inter notifyRequestAdSuccess 已触发过回调，不重复接收");
            return;
        }
        mState = STATE_SUCCESS;
        mHandler.removeCallbacks(TimeDownRunnable);
        DAULogger.LogD(getClass().getSimpleName() + " notifyRequestAdSuccess");
        if (null != coreListener) {
            coreListener.onReceiveAdSuccess(this);
        }
        reportRequestAdScucess();
        // For WTF the count is 0 while a request is in flight (set in startLoadHotSplash) and
        // becomes 1 on success.
        if (getBiddingType() == AdsBidType.WTF) {
            setNumCount(1);
            recordAdReqInterReceiveMessage(true);
        }
    }

    private void setLoadFail(String s) {
        mState = STATE_FAIL;
    }

    /**
     * adzConfig must be a DAUInterstitialConfig at runtime or the cast throws; a negative
     * countDown falls back to 5, e.g. -1 gives 5.0 while 3 stays 3.0.
     */
    public double getCountDown() {
        double countDown = ((DAUInterstitialConfig) adzConfig).countDown;
        if (countDown < 0) {
            countDown = 5;
        }
        return countDown;
    }

    @Override
    public void addFullScreenView() {
        // Reset so the next notifyCloseAd, from the overlay touch or the ad SDK, runs once for
        // this showing.
        isHotSplashClose = false;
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

    @Override
    public boolean handle(int index) {
        setNewConfig();
        // Non-preloaded C2S loading already began in handleBidder via startLoadHotSplash, so here
        // only the request and success are reported; false is returned on both paths.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            reportRequestAd();
            notifyRequestAdSuccess();
            return false;
        }
        startLoadHotSplash();
        return false;
    }

    public void startLoadHotSplash() {
        mState = STATE_START;
        // ctx is cast to Activity; a null or finishing activity leaves STATE_FAIL with no listener
        // callback.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            if (mStopLoad) {
                mState = STATE_FAIL;
                return;
            }

            // canReqInterAd is checked only without bidding, and the four-show limit only for WTF;
            // both failures reach the listener 300 ms later.
            if (!isBidding() && !canReqInterAd()) {//没有开启bid的时候判断
                notifyOnReceiveAdFailed("canReqInterAd false");
                return;
            }
            if (!canShowFourLimit() && getBiddingType() == AdsBidType.WTF) {
                notifyOnReceiveAdFailed("show four limit");
                return;
            }
            mFirstRequestTime = System.currentTimeMillis();
            mState = STATE_REQUEST;
            // Armed before the async task so a startRequestAd that never reports back still ends
            // in a timeout.
            mHandler.postDelayed(TimeDownRunnable, getReqOutTime());
            AdsCommonHelper.getInstance().startAsyncTask(new Runnable() {
                @Override
                public void run() {
                    // startRequestAd must return synchronously; true means the request was sent
                    // and the result will come later through the notify methods.
                    if (startRequestAd()) {
                        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                            notifyBidPriceRequest();
                        } else if (isCacheRequest()) {
                            reportRequestAd();
                        }
                        if (getBiddingType() == AdsBidType.WTF) {
                            setNumCount(0);
                        }
                    } else {
                        // For C2S a failed start is reported as onBidPrice with the current price,
                        // which handleBidder has already reset to 0.
                        if (getBiddingType() == AdsBidType.C2S) {
                            if (coreListener != null) {
                                coreListener.onBidPrice(DAUHotSplashAdapter.this);
                            }
                        } else {
                            notifyOnReceiveAdFailed("startRequestAd false");
                        }
                        mHandler.removeCallbacks(TimeDownRunnable);
                        mState = STATE_FAIL;
                    }
                }
            });

        } else {
            mState = STATE_FAIL;
        }
    }

    /**
     * Posted 300 ms later on the main handler; it sets STATE_FAIL and calls the listener but sends
     * no request-fail report.
     */
    private void notifyOnReceiveAdFailed(final String s) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mState = STATE_FAIL;
                if (coreListener != null) {
                    coreListener.onReceiveAdFailed(DAUHotSplashAdapter.this, s);
                }
            }
        }, 300);

    }

    /***
     * 开始请求广告
     * @return 返回true代表请求成功，返回false代表appid 之类的参数有误，必须是同步返回
     */
    public abstract boolean startRequestAd();

    @Override
    public abstract boolean isLoaded();

    @Override
    public void checkReceiveBidResult(boolean isWin, double price, String winnerAdPlatId, Map<String, Object> extraFields) {
        // Only the first bid result is forwarded, since receiveBidResult sets isReceiveBidResult.
        if (!isReceiveBidResult) {
            receiveBidResult(isWin, price, winnerAdPlatId, extraFields);
        }
    }

    @Override
    public abstract void startShowAd();

    @Override
    public void finish() {
        // Subclass cache is cleared first; with the listener nulled, later notify calls skip all
        // listener callbacks.
        onFinishClearCache();
        coreListener = null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public abstract void onFinishClearCache();

    protected Bidder preLoadBid() {
        return null;
    }

    @Override
    public Bidder handleBidder() {
        // Flags and price are reset before each auction so earlier timeouts do not block the new
        // price.
        isBidTimeOut = false;
        isTimeOut = false;
        setBidAdPrice(0);
        Bidder bidder = preLoadBid();
        if (bidder != null) {
            notifyBidPriceRequest();
        }
        if (getBiddingType() == AdsBidType.C2S) {
            if (isPreLoadBid()) {
                // With no preloaded bidder the delay is 0, so a zero price is sent at once;
                // otherwise the bid gets the normal request timeout.
                mHandler.postDelayed(BidTimeDownRunnable, bidder != null ? getReqOutTime() : 0);
            } else {
                startLoadHotSplash();
            }
        }
        return bidder;
    }

    @Override
    public void receiveBidResult(boolean isWin, double myPrice, String winnerAdPlatId, Map<String, Object> extraFields) {
        isReceiveBidResult = true;
        super.receiveBidResult(isWin, myPrice, winnerAdPlatId, extraFields);
    }

    public void notifyRequestAdSuccess(double prince) {
        notifyBidPrice(prince);
    }

    public void notifyBidPrice(double prince) {
        // Ignored unless bidding and neither timeout has fired.
        if (isBidding() && !isBidTimeOut && !isTimeOut) {
            if (getBiddingType() == AdsBidType.C2S) {
                mHandler.removeCallbacks(BidTimeDownRunnable);
                mHandler.removeCallbacks(TimeDownRunnable);
            }
            DAULogger.LogDByDebug(" Bidding 返回价格: " + prince + " 底价: " + floorPrice);
            setBidAdPrice(prince);
            if (prince > 0) {
                notifyBidPriceRequestSuccess();
                // A price under the floor loses at once, reported with the floor plus a random
                // amount in [0, 0.01): floor 1.0 and price 0.8 give a result price of 1.00x, and
                // the own price is reset to 0 before onBidPrice.
                if (prince < floorPrice) {
                    double price = floorPrice + Math.random() / 100;

                    receiveBidResult(false, price, "wtf", new HashMap<String, Object>());
                    setBidAdPrice(0);
                }
            } else {
                notifyReportBidPriceRequestFail("price 0");
                setBidAdPrice(0);
            }
            if (coreListener != null) {
                coreListener.onBidPrice(this);
            }
        }
    }

    @Override
    public void notifyShowAd() {
        DAULogger.LogD(getClass().getSimpleName() + " notifyShowAd");
        // After a waterfall timeout the show is neither passed to the listener nor reported.
        if (isTimeOut) {
            return;
        }
        notifyShowAd(null, 0);
    }

    public void notifyShowAd(String winnerAdPlatId, int winEcpm) {
        DAULogger.LogD(getClass().getSimpleName() + " notifyShowAd");
        if (coreListener != null) {
            coreListener.onShowAd(this);
        }
        reportShowAd(winnerAdPlatId, winEcpm);
    }

    @Override
    public void notifyShowAdError(int errorCode, String msg) {
        reportShowAdError(errorCode, msg);
    }

    public void notifyCloseAd() {
        DAULogger.LogD(getClass().getSimpleName() + " notifyCloseAd");
        // Guards against a second close from the overlay and the SDK both firing.
        if (isHotSplashClose) return;
        isHotSplashClose = true;
        if (fullScreenViewUtil != null) {
            fullScreenViewUtil.removeFullScreenView();
        }
        adsOnInsertCloseNewEvent();
        // Back to STATE_START so the adapter can be loaded again.
        mState = STATE_START;
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }

    @Override
    public void notifyClickAd() {
        DAULogger.LogD(getClass().getSimpleName() + " notifyClickAd");
        reportClickAd();
        if (coreListener != null) {
            coreListener.onClickAd(this);
        }
    }

    @Override
    public Double getShowNumPercent() {
        DAULogger.LogDByDebug("adPlatConfig.percent : " + adPlatConfig.percent);
        Double count = NumUtil.getInstance().getNumCount(adzConfig.adzId + "_" + adPlatConfig.platId + "_2");
        // Stored count for key adzId_platId_2 divided by the platform percent, e.g. a count of 3
        // with percent 10 gives 0.3.
        return count / adPlatConfig.percent;
    }

    @Override
    public void notifyRequestAdFail(String errorMsg) {
        // A result within 500 ms of the request is delayed a full 500 ms, not the remainder: a
        // failure at 200 ms is delivered at about 700 ms.
        long delayTime = (System.currentTimeMillis() - mFirstRequestTime) >= 500 ? 0 : 500;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayFail(errorMsg);
            }
        }, delayTime);
    }

    @Override
    public void notifyRequestAdSuccess() {
        long delayTime = (System.currentTimeMillis() - mFirstRequestTime) >= 500 ? 0 : 500;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delaySuccess();
            }
        }, delayTime);

    }

    @Override
    public void stopLoad() {
        mStopLoad = true;
        // Removes every pending runnable on the handler, timeouts and delayed notifies alike; a
        // startRequestAd already running on the async task goes on.
        mHandler.removeCallbacksAndMessages(null);
    }
}
