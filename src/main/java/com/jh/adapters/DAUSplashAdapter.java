/*
 * Adapts one ad platform's splash ads to the shared request, bidding and callback flow. Subclasses
 * start the platform request in startRequestAd and report results through the notify methods,
 * which log, report and forward them to the core listener. For client-side (C2S) bidding, the load
 * is either run during handleBidder, with handle then only reporting success, or tracked by a
 * main-thread timeout that forces a zero price. The timeout flags stop late callbacks from
 * reaching the listener.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUSplashCoreListener;
import com.jh.utils.DAULogger;
import com.utils.AdsBidType;

import java.util.HashMap;

public abstract class DAUSplashAdapter extends DAUAdsAdapter {

    protected ViewGroup rootView;
    /**
     * Bound to the main looper, so the bid timeout runnable always runs on the main thread.
     */
    private Handler mHandler;

    public DAUSplashAdapter(ViewGroup rootView, Context ctx, DAUSplashConfig adzConfig,
                            DAUAdPlatDistribConfig adPlatConfig, DAUSplashCoreListener coreListener) {
        this.ctx = ctx;
        this.rootView = rootView;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
        mHandler =new Handler(Looper.getMainLooper());
    }

    protected DAUSplashCoreListener coreListener;

    /*
     * 控制开始广告调用平台的各自的请求广告
     * */
    @Override
    public boolean handle(int code) {
        // A non-preloaded C2S adapter already started loading in handleBidder, so this only
        // records the request and success.
        if(getBiddingType() == AdsBidType.C2S && !isPreLoadBid()){
            reportRequestAd();
            notifyRequestAdSuccess();
            return true;
        }
        return starLoadSplash();
    }

    /**
     * The request timer starts before the platform call so that a slow platform still times out.
     */
    private boolean starLoadSplash() {
        startTimer();
        boolean isRequest = startRequestAd();
        if (isRequest) {
            if(getBiddingType() == AdsBidType.C2S && !isPreLoadBid()){
                notifyBidPriceRequest();
            }else if(isCacheRequest()){
                reportRequestAd();
            }
        }else{
            stopTimer();
            if(getBiddingType() == AdsBidType.C2S){
                if(coreListener!=null){
                    coreListener.onBidPrice(this);
                }
            }
        }
        return isRequest;
    }

    /*
     * 抽象请求广告
     * */
    public abstract boolean startRequestAd();


    /**
     * Fires when a preloaded C2S bid gets no price in time; it marks the bid timed out, zeroes the
     * price and reports to the listener.
     */
    private Runnable BidTimeDownRunnable = new Runnable() {

        @Override
        public void run() {
            isBidTimeOut = true;
            DAULogger.LogDByDebug("TimeDownBideRequestRunnable run banner : " + adPlatConfig.platId);
            setBidAdPrice(0);
            if(coreListener!=null){
                coreListener.onBidPrice(DAUSplashAdapter.this);
            }
        }
    };

    @Override
    public void finish() {
        onFinishClearCache();
        // References are dropped after clearing the cache, and every notify method checks the
        // listener for null, so later callbacks are not forwarded.
        coreListener = null;
        rootView = null;
        ctx = null;
    }

    /*
     * 恢复广告
     * */
    @Override
    public void onResume() {
    }

    /*
     * 暂停广告
     * */
    @Override
    public void onPause() {
    }

    @Override
    public Bidder handleBidder() {
        // Clears the previous round's timeout flag and price before a new bid.
        isBidTimeOut = false;
        setBidAdPrice(0);
        Bidder bidder = preLoadBid();
        if(bidder!=null){
            notifyBidPriceRequest();
        }
        if(getBiddingType() == AdsBidType.C2S){
            if(isPreLoadBid()){
                // Without a bidder the delay is 0, so the timeout runnable runs on the next
                // main-loop pass and reports a zero price.
                int time = bidder != null ? getReqOutTime() : 0;
                mHandler.postDelayed(BidTimeDownRunnable, time);
            } else {
                starLoadSplash();
            }
        }
        return bidder;
    }

    /*
     * 预加载Bidder
     * */
    protected Bidder preLoadBid() {
        return null;
    }

    public void notifyCloseAd() {
        DAULogger.LogD(getClass().getSimpleName()+" notifyCloseAd");
        if(coreListener!=null){
            coreListener.onCloseAd(this);
        }
    }

    @Override
    public void notifyClickAd() {
        DAULogger.LogD(getClass().getSimpleName()+" notifyClickAd");
        reportClickAd();
        if(coreListener!=null){
            coreListener.onClickAd(this);
        }
    }

    @Override
    public void notifyShowAd() {
        // A show arriving after the request timed out is neither reported nor forwarded.
        if(isTimeOut){
            return;
        }
        DAULogger.LogD(getClass().getSimpleName()+" notifyShowAd");
        reportShowAd(null,0);
        if(coreListener!=null){
            coreListener.onShowAd(this);
        }
    }

    @Override
    public void notifyRequestAdFail(String err) {
        // After a timeout only the "requestTimeOut" failure still passes, so the timeout itself is
        // reported once.
        if(isTimeOut && !"requestTimeOut".equals(err) ){
            return;
        }
        DAULogger.LogD(getClass().getSimpleName()+" notifyRequestAdFail:"+err);
        stopTimer();
        // A non-preloaded C2S failure counts as a zero bid rather than a request failure report.
        if(getBiddingType() == AdsBidType.C2S && !isPreLoadBid()){
            setBidAdPrice(0);
            if(coreListener!=null){
                coreListener.onBidPrice(this);
            }
        }else{
            reportRequestAdFail(err);
        }
        if(coreListener!=null){
            coreListener.onReceiveAdFailed(this, err);
        }
    }

    @Override
    public void notifyRequestAdSuccess() {
        if(isTimeOut ){
            return;
        }
        if (AdsBidType.WTF == getBiddingType()){
            setNumCount(1);
        }
        DAULogger.LogD(getClass().getSimpleName()+" notifyRequestAdSuccess");
        stopTimer();
        // Cache and bidding loads use the request success report; other loads use the waterfall
        // success report.
        if(isCacheRequest() || isBidding()){
            reportRequestAdScucess();
        }else{
            reportWaterFallSuccess();
        }
        if(coreListener!=null){
            coreListener.onReceiveAdSuccess(this);
        }
    }

    public void notifyPriceSuccess(double price){
        if (isTimeOut){
            return;
        }
        stopTimer();
        DAULogger.LogD(getClass().getSimpleName()+" notifyRequestAdSuccess price");
        notifyBidPrice(price);
    }

    public void notifyBidPrice(double price){
        // Ignored unless bidding and neither timeout has fired; the C2S timeout runnable is
        // cancelled so it cannot overwrite this price.
        if(isBidding() && !isBidTimeOut && !isTimeOut){
            if(getBiddingType() == AdsBidType.C2S){
                mHandler.removeCallbacks(BidTimeDownRunnable);
            }
            DAULogger.LogDByDebug(" Bidding 返回价格: "+price+" 底价: "+floorPrice);
            setBidAdPrice(price);
            if(price > 0.00) {
                notifyBidPriceRequestSuccess();
                // A price below the floor is reported as lost: with price 1.2 and floor 1.5 the
                // loss is sent at 1.5 plus a random amount under 0.01, and the bid price is reset
                // to 0.
                if(price < floorPrice) {
                    receiveBidResult(false, floorPrice + Math.random() / 100, "wtf", new HashMap<String, Object>());
                    setBidAdPrice(0);
                }
            }else{
                notifyReportBidPriceRequestFail("price 0");
                setBidAdPrice(0);
            }
            if(coreListener!=null){
                coreListener.onBidPrice(this);
            }
        }
    }

    @Override
    public void notifyShowAdError(final int code, final String msg) {
        reportShowAdError(code,msg);
    }

    /*
     * 清除当前持有的缓存实例
     * */
    public abstract void onFinishClearCache();

}
