/*
 * Base for video ad adapters that drives one ad network's load and show cycle through mState
 * (start, request, success, fail). A main-looper Handler runs the timeouts and the delayed result
 * callbacks, and a DAUVideoCoreListener receives load, bid, start, reward, close and click events.
 * startloadVideo checks its guards, arms TimeDownRunnable and runs the subclass's startRequestAd
 * on a background task. The subclass then reports back through notifyRequestAdSuccess,
 * notifyRequestAdFail or notifyBidPrice, which hop to the main thread and check mState so that a
 * result and a timeout are not both delivered in the non-bidding case. After a close,
 * notifyCloseVideoAd reports the viewing time and may schedule reLoad, and the bidding type (C2S,
 * S2S, WTF) decides which listener callback each path fires.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.common.common.utils.ConfigUtils;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.DAULogger;
import com.jh.utils.FullScreenViewUtil;
import com.jh.utils.NumUtil;
import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Map;

public abstract class DAUVideoAdapter extends DAUAdsAdapter{
    protected DAUVideoCoreListener coreListener;
    private Handler mHandler;
    /**
     * Consecutive load failures, reset to 0 on success; startloadVideo refuses once this exceeds
     * mMaxReqFailTimes, so with a limit of 3 loads stop after the fourth counted failure.
     */
    private int mFailTime = 0;
    /**
     * Effectively unlimited unless adPlatConfig.maxReqFailTimes is positive.
     */
    private double mMaxReqFailTimes = 9999999;
    private boolean mStopLoad = false;
    /**
     * Show start in seconds; 0 means no start is pending a close report.
     */
    private long videoShowTime = 0;
    protected boolean isVideoClose;
    /**
     * Start of the current request, used by the 500ms result delay and by the timeout window in
     * notifyWFRequestAdSuccessWithTimeOut.
     */
    private long mFirstRequestTime;
    private FullScreenViewUtil fullScreenViewUtil = null;

    public DAUVideoAdapter(Context ctx, DAUVideoConfig videoConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener listener) {
        this.ctx = ctx;
        this.adzConfig = videoConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = listener;
        // A main-looper handler, so timers and listener callbacks run on the UI thread whatever
        // thread the SDK reports from.
        mHandler = new Handler(Looper.getMainLooper());
        if (adPlatConfig.maxReqFailTimes > 0) {
            mMaxReqFailTimes = adPlatConfig.maxReqFailTimes;
        }
        mStopLoad = false;
    }

    @Override
    public boolean handle(int type) {
        // Refreshes config first; when isRequestAndLoad is true the ad counts as already available
        // and success is reported without a new request, otherwise a real load starts; false is
        // returned either way.
        setNewConfig();
        if (isRequestAndLoad()) {
            reportRequestAd();
            notifyRequestAdSuccess();
            return false;
        } else {
            startloadVideo();
            return false;
        }
    }

    @Override
    public Bidder handleBidder() {
        // Clears timeout flags and price so a new bid round starts clean.
        isBidTimeOut = false;
        isTimeOut = false;
        setBidAdPrice(0);
        Bidder bidder = preLoadBid();
        if (bidder != null) {
            notifyBidPriceRequest();
        }
        // For C2S preload bids the bid timer fires after the request timeout if a bidder exists,
        // or at once (price 0) if none; a non-preload C2S bid starts a real load instead.
        if (getBiddingType() == AdsBidType.C2S) {
            if (isPreLoadBid()) {
                int reqOutTime = getReqOutTime();
                mHandler.postDelayed(BidTimeDownRunnable, bidder != null ? reqOutTime : 0);
            } else {
                startloadVideo();
            }
        }
        return bidder;
    }

    @Override
    public abstract boolean isLoaded();

    protected boolean isNewGroup() {
        // When this is true, closing the ad does not trigger the automatic reload.
        return adzConfig.reqOpzRule == 777 ||adzConfig.reqOpzRule ==  666 ||adzConfig.adzCode.contains("VIDEO8");
    }

    @Override
    public abstract void startShowAd();

    /**
     * No bidder by default; subclasses that bid return one.
     */
    protected Bidder preLoadBid() {
        return null;
    }
    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void notifyShowAd() {

    }

    @Override
    public void onPause() {

    }


    @Override
    public void notifyRequestAdSuccess() {
        // results arriving within 500ms of the request are delayed
        long delay = (System.currentTimeMillis() - mFirstRequestTime) >= 500 ? 0 : 500;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delaySuccess();
            }
        }, delay);
    }

    @Override
    public void notifyRequestAdFail(String msg) {
        // results arriving within 500ms of the request are delayed
        long delay = (System.currentTimeMillis() - mFirstRequestTime) >= 500 ? 0 : 500;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayFail(msg);
            }
        }, delay);
    }


    @Override
    public void notifyShowAdError(int code, String msg) {
        reportShowAdError(code, msg);
    }

    @Override
    public void finish() {
        // Dropping the listener means timers or results still posted afterwards reach nobody.
        onFinishClearCache();
        coreListener = null;
    }

    @Override
    public void addFullScreenView() {
        // Re-arms close handling for this show; a touch on the overlay closes the ad through the
        // same path as the SDK's close.
        isVideoClose = false;
        if (fullScreenViewUtil == null) {
            fullScreenViewUtil = new FullScreenViewUtil(ctx);
        }
        fullScreenViewUtil.addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
            @Override
            public void onTouchCloseAd() {
                DAULogger.LogDByDebug("notifyCloseVideoAd 蒙层 通知关闭");
                notifyCloseVideoAd();
            }
        });
    }

    public void startloadVideo() {
        mState = STATE_START;
        // ctx must be an Activity; a finished activity, too many failures or a stopLoad call end
        // the load here without a listener callback.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            mState = STATE_FAIL;
            return;
        }
        if (mFailTime > mMaxReqFailTimes) {
            mState = STATE_FAIL;
            return;
        }
        if (mStopLoad) {
            mState = STATE_FAIL;
            return;
        }

        // Non-bidding loads need canReqInterAd and WTF loads need canShowFourLimit; these refusals
        // go through the 300ms failure path and do not add to mFailTime.
        if(!isBidding() && !canReqInterAd()) {//需要加载的时候
            notifyOnVideoAdFailedToLoad("canReqInterAd false");
            return;
        }
        if (!canShowFourLimit() && getBiddingType() == AdsBidType.WTF) {//需要加载的时候
            notifyOnVideoAdFailedToLoad("show four limit");
            return;
        }
        //展示间隔和次数已则开始准备加载
        mFirstRequestTime = System.currentTimeMillis();
        mState = STATE_REQUEST;
        // Removing first keeps a repeated load from leaving two timers running.
        mHandler.removeCallbacks(TimeDownRunnable);
        mHandler.postDelayed(TimeDownRunnable, getReqOutTime());
        AdsCommonHelper.getInstance().startAsyncTask(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; true only means the request was issued, and the
                // outcome arrives later through the notify methods. On false, C2S reports its bid
                // with the current price while other types get a load failure.
                if (startRequestAd()){
                    if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()){
                        notifyBidPriceRequest();
                    } else if (isCacheRequest()) {
                        reportRequestAd();
                    }
                    if (getBiddingType() == AdsBidType.WTF) {
                        setNumCount(0);
                    }

                } else {
                    if (getBiddingType() == AdsBidType.C2S) {
                        if (coreListener != null){
                            coreListener.onBidPrice(DAUVideoAdapter.this);
                        }
                    } else {
                        notifyOnVideoAdFailedToLoad("startRequestAd false");
                    }
                    mHandler.removeCallbacks(TimeDownRunnable);
                    mState = STATE_FAIL;
                }
            }
        });
    }

    public abstract boolean startRequestAd();

    /**
     * Fires when no result arrived within getReqOutTime. For non-preload bidding it ends the bid
     * at price 0 even if the state was already settled; the load timeout itself applies only while
     * still requesting.
     */
    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isBidding()) {
                recordAdReqInterReceiveMessage(false);
            }
            DAULogger.LogDByDebug("TimeDownRunnable run video : " + adPlatConfig.platId);

            if (isBidding() && !isPreLoadBid()) {
                isTimeOut = true;
                setBidAdPrice(0);
                if (coreListener != null) {
                    coreListener.onBidPrice(DAUVideoAdapter.this);
                }
            }
            if (mState != STATE_REQUEST) {//已触发过回调，不重复接收
                DAULogger.LogD(getClass().getSimpleName() + "video time out 已触发过回调，不重复接收");
                return;
            }
            // Counts toward mFailTime; C2S non-preload hands off to requestC2STimeOut, other types
            // report a load failure, and S2S also drops the listener through finish.
            setLoadFail("time out");
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                recordAdReqInterReceiveMessage(false);
                requestC2STimeOut();
            } else {
                reportTimeOutFail();
                if (coreListener != null) {
                    coreListener.onVideoAdFailedToLoad(DAUVideoAdapter.this, "time out");
                }

                if (getBiddingType() == AdsBidType.S2S) {
                    finish();
                }
            }
        }
    };

    /**
     * Marks the load failed and increments the failure count checked by startloadVideo.
     */
    private void setLoadFail(String msg) {
        mState = STATE_FAIL;
        mFailTime++;
    }

    private void delayFail(String msg) {
        // A failure after a timeout or success is ignored, so the listener hears only once.
        if (mState != STATE_REQUEST) {//已触发过回调，不重复接收
            DAULogger.LogD(getClass().getSimpleName() + "video notifyRequestVideoAdFail 已触发过回调，不重复接收");
            return;
        }
        DAULogger.LogD(getClass().getSimpleName() + " notifyRequestVideoAdFail:" + msg);
        mHandler.removeCallbacks(TimeDownRunnable);
        setLoadFail("fail");
        // A non-preload C2S failure is reported as a price-0 bid instead of a load failure.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(DAUVideoAdapter.this);
            }
            recordAdReqInterReceiveMessage(false);
        }else {
            reportRequestAdFail(msg);
            if (coreListener != null) {
                coreListener.onVideoAdFailedToLoad(DAUVideoAdapter.this, msg);
            }
        }
        if (!isBidding()) {
            recordAdReqInterReceiveMessage(false);
        }

    }

    /**
     * Skips the state check, so a late success is still delivered.
     */
    private void delaySuccessWithStateFail() {
        notifyAdSuccess();
    }

    private void delaySuccess() {
        // Bidding adapters skip this guard, so their success is delivered even after a timeout.
        if (mState != STATE_REQUEST && !isBidding()) {//已触发过回调，不重复接收
            DAULogger.LogD(getClass().getSimpleName() + "video notifyRequestVideoAdSuccess 已触发过回调，不重复接收");
            return;
        }
        notifyAdSuccess();

    }

    private void notifyAdSuccess() {
        DAULogger.LogD(getClass().getSimpleName() + " notifyRequestVideoAdSuccess");
        // Success clears the failure count and cancels the load timer; WTF loads also record count
        // 1.
        mFailTime = 0;
        mState = STATE_SUCCESS;
        mHandler.removeCallbacks(TimeDownRunnable);
        reportRequestAdScucess();
        if (getBiddingType() == AdsBidType.WTF) {
            setNumCount(1);
            recordAdReqInterReceiveMessage(true);
        }
        if (coreListener != null) {
            coreListener.onVideoAdLoaded(DAUVideoAdapter.this);
        }
    }

    /**
     * Inside the timeout window the normal delayed path is used; beyond it (e.g. timeout 10000ms,
     * success at 12000ms) success is still delivered, directly on the main thread or posted to it.
     */
    public void notifyWFRequestAdSuccessWithTimeOut() {
        long time = System.currentTimeMillis() - mFirstRequestTime;
        if (time < getReqOutTime()) {  //在超时时间内
            notifyRequestAdSuccess();
            return;
        }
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

    /**
     * Reported after 300ms without touching mFailTime or the request-fail report.
     */
    private void notifyOnVideoAdFailedToLoad(final String msg) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mState = STATE_FAIL;
                if (coreListener != null) {
                    coreListener.onVideoAdFailedToLoad(DAUVideoAdapter.this, msg);
                }
            }
        }, 300);
    }

    @Override
    public double getAdPriorityPercent() {
        // Example: priority 1, percent 2, platId 664 gives 300 + 0.000664 = 300.000664, so platId
        // only breaks ties.
        return (adPlatConfig.priority + adPlatConfig.percent) * 100 + adPlatConfig.platId / (1000 * 1000.0);
    }

    @Override
    public Double getShowNumPercent() {
        DAULogger.LogDByDebug("adPlatConfig.percent : "+adPlatConfig.percent);
        // Show count stored under the key adzId_platId_2, scaled by this platform's percent.
        return NumUtil.getInstance().getNumCount(adzConfig.adzId + "_" + adPlatConfig.platId + "_2") / adPlatConfig.percent;
    }

    public void notifyVideoStarted() {
        notifyVideoStarted(null, 0);
    }

    public void notifyVideoStarted(String placementName, int reward) {
        DAULogger.LogD(getClass().getSimpleName() + " notifyVideoStarted");
        // Stored in seconds to match closeTime.
        videoShowTime = System.currentTimeMillis() / 1000;
        reportShowAd(placementName, reward);
        if (coreListener != null) {
            coreListener.onVideoStarted(DAUVideoAdapter.this);
        }
    }

    public void notifyVideoRewarded(String s) {
        DAULogger.LogD(getClass().getSimpleName() + " notifyVideoRewarded");
        if (coreListener != null) {
            coreListener.onVideoRewarded(DAUVideoAdapter.this, s);
        }
    }

    @Override
    public void requestTimeOut() {

    }

    @Override
    public void resetBidShowNumCount() {

    }

    public void notifyCloseVideoAd() {
        // A repeated close is otherwise ignored, so an SDK close and an overlay touch report once;
        // it can only trigger the hidden reload.
        if(isVideoClose) {
            if (needOnHiddenReLoad && !isBidding() && !isNewGroup()){

                DAULogger.LogDByDebug("needOnHiddenReLoad true " + adPlatConfig.platId);
                reLoad(0);
            }  else {
                return;
            }
            return;
        }
        isVideoClose = true;

        if (fullScreenViewUtil != null) {
            fullScreenViewUtil.removeFullScreenView();
        }
        DAULogger.LogD(getClass().getSimpleName() + " notifyCloseVideoAd");
        // Seconds on screen, capped at 3600: started at 1000s and closed at 1045s gives 45. It is
        // reported only if a start was recorded, and then videoShowTime is reset.
        int closeTime = ConfigUtils.toInt(System.currentTimeMillis() /1000 - videoShowTime, 0);
        if (closeTime > 60 * 60) closeTime = 60*60;
        DAULogger.LogD(getClass().getSimpleName() + " closeTime : " + closeTime);
        DAULogger.LogD(getClass().getSimpleName() + " videoShowTime : " + videoShowTime);
        DAULogger.LogDByDebug("canReportData " + canReportData);
        if (videoShowTime != 0 && closeTime >= 0) {
            videoShowTime = 0;
            reportIntersClose(closeTime);
        }

        // Returns to START so the next load is not blocked by the old state.
        mState = STATE_START;
        if (coreListener != null) {
            coreListener.onVideoAdClosed(DAUVideoAdapter.this);
        }
        // Non-bidding, non-new-group adapters reload immediately while the activity is alive.
        if (ctx != null && !((Activity) ctx).isFinishing() && !isBidding() && !isNewGroup()) {
            reLoad(0);
        }
    }

    public void notifyVideoCompleted() {
        DAULogger.LogD(getClass().getSimpleName() + " notifyVideoCompleted");
        reportVideoCompletedAd();
        if (coreListener != null) {
            coreListener.onVideoCompleted(DAUVideoAdapter.this);
        }
    }

    @Override
    public void notifyClickAd() {
        DAULogger.LogD(getClass().getSimpleName() + " notifyClickAd");
        reportClickAd();
        if (coreListener != null) {
            coreListener.onVideoAdClicked(DAUVideoAdapter.this);
        }
    }

    @Override
    public void stopLoad() {
        // mStopLoad is set only here and cleared only in the constructor; every pending timer,
        // result and reload posted on mHandler is dropped.
        mStopLoad = true;
        reloading = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setNeedOnHiddenReLoad(boolean needOnHiddenReLoad) {
        this.needOnHiddenReLoad = needOnHiddenReLoad;
    }

    private volatile boolean needOnHiddenReLoad = false;

    /**
     * Swaps configs only; mMaxReqFailTimes keeps the value from construction.
     */
    public void reSetConfig(DAUVideoConfig p, DAUAdPlatDistribConfig sp) {
        this.adzConfig = p;
        this.adPlatConfig = sp;
    }

    @Override
    public void reLoad(long delay) {
        // reloading stays true until the reload runs or stopLoad clears it; a second call replaces
        // the pending reload.
        if (mHandler != null) {
            reloading = true;
            mHandler.removeCallbacks(reloadRunnable);
            mHandler.postDelayed(reloadRunnable, delay);
        }
    }

    /**
     * Goes through Activity.runOnUiThread, so ctx must be an Activity; config is refreshed before
     * loading.
     */
    public Runnable reloadRunnable = new Runnable() {

        @Override
        public void run() {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setNewConfig();
                    startloadVideo();
                    reloading = false;
                }
            });
        }
    };

    @Override
    public void checkReceiveBidResult(boolean isWin, double newPrice, String winAdnName, Map<String, Object> extra) {
        DAULogger.LogDByDebug("win " + isWin + " winnerPrice " + newPrice + " loseReason " + winAdnName + " pladId " + adPlatConfig.platId + " isReceiveBidResult " + isReceiveBidResult);
        // isReceiveBidResult, set in receiveBidResult, makes the bid result apply once.
        if (!isReceiveBidResult) {
            receiveBidResult(isWin, newPrice, winAdnName, extra);
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double newPrice, String winAdnName, Map<String, Object> extra) {
        isReceiveBidResult = true;
        super.receiveBidResult(isWin, newPrice, winAdnName, extra);
    }

    /**
     * Routes a priced success into the bid path, not the load-success path.
     */
    public void notifyRequestAdSuccess(double price) {
        notifyBidPrice(price);
    }

    public void notifyBidPrice(double price) {
        // Prices arriving outside bidding or after a bid or load timeout are dropped.
        if (!isBidding() || isBidTimeOut || isTimeOut) {
            return;
        }
        if (getBiddingType() == AdsBidType.C2S){
            mHandler.removeCallbacks(BidTimeDownRunnable);
            mHandler.removeCallbacks(TimeDownRunnable);
        }
        DAULogger.LogDByDebug( " Bidding 返回价格: " + price + " 底价: " + floorPrice);
        setBidAdPrice(price);
        // A price below the floor is reported as a loss at the floor plus up to 0.01 and then
        // zeroed: floor 1.0 and price 0.8 yields a loss at 1.0–1.01 and price 0.
        if (price > 0) {
            notifyBidPriceRequestSuccess();
            double finalFloorPrice = floorPrice;
            if (price < finalFloorPrice) {
                receiveBidResult(false, finalFloorPrice + Math.random() / 100, "wtf", new HashMap<String, Object>());
                setBidAdPrice(0);
            }
        } else {
            notifyReportBidPriceRequestFail("price 0");
            setBidAdPrice(0);
        }

        if (coreListener != null) {
            coreListener.onBidPrice(DAUVideoAdapter.this);
        }
    }

    /**
     * Ends a preload bid at price 0 when no price came within the timeout.
     */
    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            isBidTimeOut = true;
            DAULogger.LogDByDebug("TimeDownBideRequestRunnable run video : " + adPlatConfig.platId);
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(DAUVideoAdapter.this);
            }
            recordAdReqInterReceiveMessage(false);
        }
    };

    /**
     * Called from finish before the listener is dropped.
     */
    public abstract void onFinishClearCache();
}
