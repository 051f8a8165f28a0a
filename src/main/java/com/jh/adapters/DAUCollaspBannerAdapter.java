/*
 * An abstract base adapter for collapsible banner ads that moves one ad request through the states
 * START, REQUEST, SUCCESS and FAIL in mState and relays each outcome to a
 * DAUCollaspBannerCoreListener. A request enters through handle or handleBidder.
 * startLoadHotSplash checks its guards, arms a timeout on a main-looper Handler and then runs the
 * subclass's startRequestAd on a background task. The subclass answers through the notify methods;
 * success and failure are deferred so that at least 500 ms pass after the request starts. The
 * timeout runnables settle requests that never answer, and the isTimeOut and isBidTimeOut flags,
 * cleared in handleBidder, make late results get dropped.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.utils.AppUtils;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUCollaspBannerCoreListener;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.DAULogger;
import com.jh.utils.NumUtil;
import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Map;

/**
 * @功能：折叠横幅适配器抽象类
 **/
public abstract class DAUCollaspBannerAdapter extends DAUAdsAdapter {

    /**
     * Set by stopLoad and never cleared in this class, so every later startLoadHotSplash fails at
     * once.
     */
    private boolean mStopLoad = false;
    /**
     * All timeouts and deferred callbacks are posted here, so stopLoad can cancel every one of
     * them with a single call.
     */
    private Handler mHandler = null;
    protected ViewGroup rootView;
    protected DAUCollaspBannerCoreListener coreListener;

    public DAUCollaspBannerAdapter(ViewGroup rootView, Context context, DAUBannerConfig adsConfig,
                                   DAUAdPlatDistribConfig adPlatConfig, DAUCollaspBannerCoreListener coreListener) {
        ctx = context;
        this.rootView = rootView;
        this.adzConfig = adsConfig;
        this.adPlatConfig = adPlatConfig;
        // Binding to the main looper makes the runnables run on the UI thread, even when
        // startLoadHotSplash is called from another thread.
        mHandler = new Handler(Looper.getMainLooper());
        this.coreListener = coreListener;
    }

    /**
     * A subclass returning a Bidder makes handleBidder call notifyBidPriceRequest and wait
     * getReqOutTime for the price. With null, a C2S pre-load adapter's bid timeout fires at once.
     */
    protected Bidder preLoadBid() {
        return null;
    }

    /**
     * @功能：开始请求广告
     **/
    public abstract boolean startRequestAd();

    /**
     * 是否加载过
     **/
    @Override
    public abstract boolean isLoaded();

    @Override
    public abstract void startShowAd();


    /**
     * Negative values fall back to 5, so -1 gives 5, while 0 or 3.5 come back unchanged.
     */
    public double getCountDown() {
        double countDown = ((DAUInterstitialConfig) adzConfig).countDown;
        if (countDown < 0)
            return 5;
        return countDown;
    }

    @Override
    public void stopLoad() {
        mStopLoad = true;
        // Passing null removes every pending runnable, including deferred success and fail
        // callbacks, so a stopped adapter reports nothing further through them.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public abstract void onFinishClearCache();

    @Override
    public void finish() {
        onFinishClearCache();
    }

    /**
     * Request timeout. For a bidding adapter without preload, it sets isTimeOut and sends a zero
     * price. Until the next bid round, notifyShowAd, addAdView and notifyBidPrice ignore late results.
     */
    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Non-bidding adapters record a failed receive as soon as the timeout fires.
            if (!isBidding()) {
                recordAdReqInterReceiveMessage(false);
            }
            DAULogger.LogDByDebug("TimeDownRunnable run inter : " + adPlatConfig.platId);
            // A C2S adapter without pre-load submits a zero price, so the auction stops waiting on
            // it.
            if (isBidding() && !isPreLoadBid()) {
                isTimeOut = true;
                setBidAdPrice(0);
                //竞价返回了
                if (coreListener != null) {
                    coreListener.onBidPrice(DAUCollaspBannerAdapter.this);
                }
            }

            //已经触发了失败回调
            if (mState != STATE_REQUEST) {
                DAULogger.LogD(getClass().getSimpleName() + "splash notifyRequestAdFail 已触发过回调，不重复接收");
                return;
            }

            mState = STATE_FAIL;
            // For C2S without pre-load, the failure already went out as a zero bid, so only the
            // receive failure is recorded.
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                recordAdReqInterReceiveMessage(false);
            } else {
                reportTimeOutFail();
            }
        }
    };

    /**
     * Runs after getReqOutTime, or immediately when preLoadBid gave null. It sets isBidTimeOut so
     * that notifyBidPrice drops later prices, then submits zero.
     */
    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            isBidTimeOut = true;
            DAULogger.LogDByDebug("TimeDownBideRequestRunnable run inter : " + adPlatConfig.platId);
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(DAUCollaspBannerAdapter.this);
            }
            recordAdReqInterReceiveMessage(false);

        }
    };


    @Override
    public void notifyShowAd() {
        DAULogger.LogD(getClass().getSimpleName() + " notifyShowAd");
        // Only this overload drops a show after a timeout; the two-argument overload has no such
        // guard.
        if (isTimeOut) {
            return;
        }
        notifyShowAd(null, 0);
    }

    @Override
    public void notifyShowAdError(int errorCode, String errorMsg) {
        reportShowAdError(errorCode, errorMsg);
    }

    public void notifyShowAd(String requestId, int errorCode) {
        DAULogger.LogD(getClass().getSimpleName() + " notifyShowAd");
        if (coreListener != null) {
            coreListener.onShowAd(DAUCollaspBannerAdapter.this);
        }
        reportShowAd(requestId, errorCode);

    }

    @Override
    public void notifyClickAd() {
        DAULogger.LogD(getClass().getSimpleName() + " notifyClickAd");
        reportClickAd();
        if (coreListener != null) {
            coreListener.onClickAd(DAUCollaspBannerAdapter.this);
        }
    }

    /**
     * Returning to START lets the adapter be requested again after the ad closes.
     */
    public void notifyCloseAd() {
        DAULogger.LogD(getClass().getSimpleName() + " notifyCloseAd");
        adsOnInsertCloseNewEvent();
        mState = STATE_START;
        if (coreListener != null) {
            coreListener.onCloseAd(DAUCollaspBannerAdapter.this);
        }

    }

    @Override
    public void notifyRequestAdFail(final String msg) {
        // The delay is a fixed 500 ms, not the remaining time. A failure at 200 ms runs at about
        // 700 ms; one at 600 ms runs at once.
        long delayTime = System.currentTimeMillis() - mFirstRequestTime >= 500 ? 0L : 500L;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayFail(msg);
            }
        }, delayTime);
    }

    /**
     * Set just before the state becomes REQUEST. While it is still 0, the difference is large and
     * no delay applies.
     */
    private long mFirstRequestTime;


    private void delayFail(String msg) {
        if (mState != STATE_REQUEST) {
            DAULogger.LogD(getClass().getSimpleName() + "inter notifyRequestAdFail 已触发过回调，不重复接收");
            return;
        }

        mState = STATE_FAIL;
        // Cancelling the timeout keeps TimeDownRunnable from reporting this request a second time.
        mHandler.removeCallbacks(TimeDownRunnable);
        DAULogger.LogD(getClass().getSimpleName() + " notifyRequestAdFail:" + msg);

        // For C2S without pre-load, the failure reaches the listener as a zero bid price, not as
        // onReceiveAdFailed.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(DAUCollaspBannerAdapter.this);
            }
            recordAdReqInterReceiveMessage(false);
        } else {
            reportRequestAdFail(msg);
            if (coreListener != null) {
                coreListener.onReceiveAdFailed(DAUCollaspBannerAdapter.this, msg);
            }
        }

        if (!isBidding()) {
            recordAdReqInterReceiveMessage(false);
        }

        setLoadFail("fail");
    }

    public void notifyRequestAdSuccess(double price) {
        notifyBidPrice(price);
    }

    public void notifyBidPrice(double price) {
        //对于超时的不处理
        if (!isBidding() || isBidTimeOut || isTimeOut) {
            return;
        }
        if (getBiddingType() == AdsBidType.C2S) {
            // For C2S, a price arriving cancels both timeouts, so neither can override it with
            // zero.
            mHandler.removeCallbacks(BidTimeDownRunnable);
            mHandler.removeCallbacks(TimeDownRunnable);
        }

        DAULogger.LogDByDebug(" Bidding 返回价格: " + price + " 底价: " + floorPrice);
        setBidAdPrice(price);
        // A positive price below floorPrice is reported as lost, at floor plus a random amount
        // below 0.01, and then zeroed. With floor 2.0 and price 1.5, the loss goes out near 2.004
        // and the listener gets 0. A zero or negative price is reported as a failure.
        if (price > 0) {
            notifyBidPriceRequestSuccess();
            if (price < floorPrice) {
                Map<String, Object> extMap = new HashMap<String, Object>();
                receiveBidResult(false, floorPrice + Math.random() / 100, "wtf", extMap);
                setBidAdPrice(0);
            }
        } else {
            notifyReportBidPriceRequestFail("price 0");
            setBidAdPrice(0);
        }
        if (coreListener != null) {
            coreListener.onBidPrice(DAUCollaspBannerAdapter.this);
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String failUrl, Map<String, Object> extMap) {
        // Set before super, so that checkReceiveBidResult will not send a second result.
        isReceiveBidResult = true;
        super.receiveBidResult(isWin, secondPrice, failUrl, extMap);
    }

    public void addAdView(View adView){
        // The default layout is full width, 50 dp tall and centered in the parent.
        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dp2px(ctx, 50));
        adViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addAdView(adView, adViewLayoutParams);
    }

    public void addAdView(final View adView, final RelativeLayout.LayoutParams adViewLayoutParams) {
        // A view that arrives after the request timed out is discarded.
        if (isTimeOut) {
            DAULogger.LogDByDebug("请求超时 舍弃 不加载");
            return;
        }
        if (adView == null) {
            DAULogger.LogDByDebug(getClass().getSimpleName() + "addAdView adView is null");
            return;
        }
        if (rootView == null) {
            DAULogger.LogDByDebug(getClass().getSimpleName() + "addAdView rootView is null");
            return;
        }
        //主线程中
        if (Looper.myLooper() == Looper.getMainLooper()) { // UI线程
            rootView.removeAllViews();
            rootView.addView(adView, adViewLayoutParams);
        } else {
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rootView.removeAllViews();
                        rootView.addView(adView, adViewLayoutParams);
                    }
                });
            }
        }
    }

    @Override
    public void checkReceiveBidResult(boolean isWin, double secondPrice, String failUrl, Map<String, Object> extMap) {
        // A result is forwarded only if none has been received yet.
        if (!isReceiveBidResult) {
            receiveBidResult(isWin, secondPrice, failUrl, extMap);
        }
    }

    private void notifyOnReceiveAdFailed(final String message) {
        // 延迟回调失败，避免在请求流程中同步触发
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mState = STATE_FAIL;
                if (coreListener != null) {
                    coreListener.onReceiveAdFailed(DAUCollaspBannerAdapter.this, message);
                }
            }
        }, 300L);
    }

    public void startLoadHotSplash() {
        mState = STATE_START;

        // The guards run in order: context, stop flag, request permission, show limit. Each early
        // exit leaves the state at FAIL, the last two only after the 300 ms delay.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            mState = STATE_FAIL;
            return;
        }

        if (mStopLoad) {
            mState = STATE_FAIL;
            return;
        }

        // Non-bidding adapters are gated by canReqInterAd, and the WTF type by canShowFourLimit.
        if (!isBidding() && !canReqInterAd()) {
            //不用竞价
            notifyOnReceiveAdFailed("canReqInterAd false");
            return;
        }
        if (!canShowFourLimit() && getBiddingType() == AdsBidType.WTF) {
            notifyOnReceiveAdFailed("show four limit");
            return;
        }

        mFirstRequestTime = System.currentTimeMillis();

        mState = STATE_REQUEST;

        // The timeout is armed before the background task, so it also covers a startRequestAd that
        // hangs.
        mHandler.postDelayed(TimeDownRunnable, getReqOutTime());

        AdsCommonHelper.getInstance().startAsyncTask(new Runnable() {
            @Override
            public void run() {
                // startRequestAd runs off the main thread, and its results come back later through
                // the notify methods.
                boolean isStart = startRequestAd();
                if (isStart) {
                    if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                        notifyBidPriceRequest();
                    } else if (isCacheRequest()) {
                        reportRequestAd();
                    }
                    if (getBiddingType() == AdsBidType.WTF) { // 瀑布流改变为0
                        // The WTF count is 0 while loading and set to 1 in delaySuccess.
                        setNumCount(0);
                    }
                } else {
                    //启动失败了
                    if (getBiddingType() == AdsBidType.C2S) {
                        // A C2S start failure sends the price last set, which handleBidder resets
                        // to zero.
                        if (coreListener != null) {
                            coreListener.onBidPrice(DAUCollaspBannerAdapter.this);
                        }
                    } else {
                        notifyOnReceiveAdFailed("startRequestAd false");
                    }
                    mHandler.removeCallbacks(TimeDownRunnable);
                    mState = STATE_FAIL;
                }
            }
        });
    }

    @Override
    public boolean handle(int requestOutTime) {
        //先去拉取配置
        setNewConfig();
        // A C2S adapter without pre-load already loaded during handleBidder, so here it only
        // reports the request and success. The method always returns false.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            reportRequestAd();
            notifyRequestAdSuccess();
        } else {
            startLoadHotSplash();
        }
        return false;
    }

    @Override
    public Bidder handleBidder() {
        // Each bid round starts with both flags cleared and the price at zero.
        isBidTimeOut = false;
        isTimeOut = false;
        setBidAdPrice(0);
        Bidder bidder = preLoadBid();
        if (bidder != null) {
            notifyBidPriceRequest();
        }
        // C2S with pre-load waits on the bid timeout. C2S without pre-load starts a full load now
        // and delivers its price through notifyBidPrice. Other types do nothing here.
        if (getBiddingType() == AdsBidType.C2S) {
            if (isPreLoadBid()) {
                int reqOutTime = getReqOutTime();
                // 没有预加载竞价对象时立即超时
                mHandler.postDelayed(BidTimeDownRunnable, bidder != null ? reqOutTime : 0);
            } else {
                startLoadHotSplash();
            }
        }
        return bidder;
    }

    @Override
    public void notifyRequestAdSuccess() {
        long delayTime = System.currentTimeMillis() - mFirstRequestTime >= 500 ? 0L : 500L;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delaySuccess();
            }
        }, delayTime);
    }

    private void setLoadFail(String msg) {
        mState = STATE_FAIL;
    }


    private void delaySuccess() {
        //已经触发了回调
        if (mState != STATE_REQUEST && !isBidding()) {
            DAULogger.LogD(getClass().getSimpleName() + "inter notifyRequestAdSuccess 已触发过回调，不重复接收");
            return;
        }
        mState = STATE_SUCCESS;

        mHandler.removeCallbacks(TimeDownRunnable);

        DAULogger.LogD(getClass().getSimpleName() + " notifyRequestAdSuccess");
        if (coreListener != null) {
            coreListener.onReceiveAdSuccess(DAUCollaspBannerAdapter.this);
        }

        reportRequestAdScucess();

        // Only the WTF type marks a success in the count and records the receive.
        if (getBiddingType() == AdsBidType.WTF) {
            setNumCount(1);
            recordAdReqInterReceiveMessage(true);

        }
    }

    @Override
    public Double getShowNumPercent() {
        DAULogger.LogDByDebug("adPlatConfig.percent : " + adPlatConfig.percent);
        // The count stored under adzId_platId_2 is divided by percent, so a count of 3 with
        // percent 1.5 gives 2.0.
        return NumUtil.getInstance().getNumCount(adzConfig.adzId + "_" + adPlatConfig.platId + "_2")
                / adPlatConfig.percent;
    }
}
