/*
 * Runs rewarded video ads for one exploratory price group on GroupExploratoryController, creating
 * adapters from the "video" class list. Adapter events arrive through DAUVideoCoreListener.
 * Playback events go to the app's DAUVideoListener, while load, bid and close outcomes also go to
 * a DAUExploratoryAdListener, which setVideoStateCallBack notifies of each state change. When a
 * group request round ends, notifyGroupRequestEnd records success or picks a retry policy from the
 * group type and try count, then reports the result upward. A close restarts requests only when
 * the status is default and the ad was not shown early. Both show and the early-show path arm the
 * show timeout that onVideoStarted cancels.
 */
package com.jh.dau.controllers;

import android.content.Context;
import android.content.Intent;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUVideoAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUExploratoryAdListener;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.listenser.DAUVideoListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;
import com.utils.ExploratoryPriceRequestStatus;

import java.lang.reflect.Constructor;
import java.util.List;

public class VideoExploratoryController extends GroupExploratoryController implements DAUVideoCoreListener {

    private DAUVideoListener callbackListener;
    private Context ctx;
    private String TAG = "DAUVideoExploratoryController";
    private DAUExploratoryAdListener dauExploratoryAdListener;
    /**
     * Initialised at construction, so a click within the first second of the controller's life is
     * filtered as well.
     */
    private long lastReportPlatformClickTime = System.currentTimeMillis();

    public VideoExploratoryController(DAUVideoConfig videoConfig, Context ctx,
                                      DAUVideoListener videoListener,
                                      DAUExploratoryAdListener dauExploratoryAdListener) {
        config = videoConfig;
        this.ctx = ctx;
        this.callbackListener = videoListener;
        this.dauExploratoryAdListener = dauExploratoryAdListener;
        AdType = "video";
        adapters = (List) DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        super.init(ctx);
        initBid(ctx);
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + "-" + AdType + "-" + msg);
    }

    /**
     * Delivers a close with a null adapter, so the app and exploratory listener get the normal
     * close handling when show cannot play anything. Posting through mHandler defers it until the
     * caller has returned.
     */
    private void notifyExploratoryVideoAdClosed() {
        log("notifyExploratoryOnCloseAdOnce 提前展示：" + isOutAdvanceShowController());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onVideoAdClosed(null);
            }
        });
    }


    @Override
    public void close() {
        super.close();
    }

    /**
     * The early-show path shows an ad ahead of the normal show call. On failure it pushes a state
     * callback and clears the early-show flag, so the next close is handled as an ordinary one. On
     * success it arms the show timeout.
     */
    protected void exploratoryAdvanceShow() {
        log("try advance show ");
        tryExploratoryAdvanceShow(new ShowCallback() {
            @Override
            public void onAdFailedToShow(String errMsg) {
                log("提前展示失败 error " + errMsg);
                setVideoStateCallBack();
                setOutAdvanceShowController(false);
            }

            @Override
            public void onAdSuccessShow() {
                log("提前展示动作成功发起 onAdSuccessShow ");
                mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
            }
        });
    }


    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> aclass, DAUAdPlatDistribConfig config) {
        try {
            Constructor<?> constructor = aclass.getConstructor(Context.class,
                    DAUVideoConfig.class,
                    DAUAdPlatDistribConfig.class,
                    DAUVideoCoreListener.class);
            // this.config is the video config shared by every adapter; config is the per-platform
            // distribution config for this one.
            DAUVideoAdapter ormaAdapter = (DAUVideoAdapter) constructor.newInstance(ctx,
                    this.config,
                    config,
                    this);
            return ormaAdapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void notifyGroupRequestEnd() {
        log("notifyGroupRequestEnd AdState " + AdState + " adzCode：" + config.adzCode
                + " " + getExploratoryPriceMode() + " groupType " + config.groupType
                + " isCanStartRetryRequest " + isCanStartRetryRequest() + " isMinimumExploratoryPriceGroup " + isMinimumExploratoryPriceGroup()
                + " getCurrentTryTimes " + getCurrentTryTimes() + " getExploratoryPriceRequestStatus " + getExploratoryPriceRequestStatus());
        // The round counts as successful when a bid is held or an ad is loaded. The try counter is
        // reset so later failures start their retry count afresh.
        if (isLoadBidStatus() || isLoaded()) {//请求成功
            log("1 notifyGroupRequestEnd load true bestPrice " + getBestPrice());
            resetCurrentTryTimes();
            setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST_SUCCESS);
            if (dauExploratoryAdListener != null) {
                dauExploratoryAdListener.onAdLoadSuccess(this);
            }
        } else {//请求结束请求失败
            // The counter is raised before the branch choice. If it reads 3 after this call, a
            // groupType 1 group waits 3 × 30000 = 90000 ms, and any other group can no longer take
            // the immediate-retry branch.
            addCurrentTryTimes();
            // For groupType 1, every failure schedules another attempt and the delay grows
            // linearly with the try count; this branch has no cap.
            if (config.groupType == 1) {
                setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
                int time = getCurrentTryTimes() * 30000;
                log("2 notifyGroupRequestEnd load false nextRequestTime " + time);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestAdapters();
                    }
                }, time);
            } else if (isCanStartRetryRequest()
                    && (getCurrentTryTimes() <= 2)) {
                log("4 notifyGroupRequestEnd load false");
                setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestAdapters();
                    }
                });
            } else if (isMinimumExploratoryPriceGroup()) {
                log("5 最底层探价组 重请求失败需间隔30s继续请求 ");
                setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestAdapters();
                    }
                }, 30000L);
            } else {
                // Gives up: a DEFAULT status lets the next ad close restart requests through
                // onVideoAdClosed.
                log("6 notifyGroupRequestEnd load false 请求结束 getCurrentTryTimes " + getCurrentTryTimes());
                setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.DEFAULT);
            }
            //失败回调
            if (dauExploratoryAdListener != null) {
                // The failure is reported for every failed round, including rounds where a retry
                // has just been scheduled.
                dauExploratoryAdListener.onAdLoadFail("load error", this);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBidPrice(DAUVideoAdapter ad) {
        super.onAdBidPrice(ad);
        // A bid price triggers a state callback only when the adapter reports isRequestAndLoad.
        if (ad != null && ad.isRequestAndLoad()) {
            setVideoStateCallBack();
        }
    }

    @Override
    public void onVideoAdClicked(DAUVideoAdapter ad) {
        callbackListener.onVideoAdClick();
    }

    @Override
    public void onVideoAdClosed(DAUVideoAdapter ad) {
        log("onVideoAdClosed 提前展示：" + isOutAdvanceShowController());
        // Order: waterfall bookkeeping, then the app, then the exploratory listener, then a
        // possible restart. ad may be null when the close came from
        // notifyExploratoryVideoAdClosed.
        super.onAdClosed(ad);
        callbackListener.onVideoAdClosed();
        if (dauExploratoryAdListener != null) {
            dauExploratoryAdListener.onAdClose(this);
        }
        //关闭处理
        if (isExploratoryPriceRequestDefault() && !isOutAdvanceShowController()) {//没有提前展示
            setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
            requestAdapters();
        }
        // The early-show flag is cleared on every close, whichever branch ran.
        setOutAdvanceShowController(false);
    }

    @Override
    public void onVideoAdFailedToLoad(DAUVideoAdapter ad, String error) {
        super.onAdFailedToLoad(ad, error);
        // A failure triggers a state callback only for a bidding adapter.
        if (ad.isBidding()) {
            setVideoStateCallBack();
        }

    }

    @Override
    public void onVideoAdLoaded(DAUVideoAdapter ad) {
        if (ad != null) {
            log("video onVideoAdLoaded  adapter getAdPrice " + ad.getAdPrice() + " plat：" + ad.getAdPlatId());
        }
        super.onAdLoaded(ad);
        // Every successful load pushes a state callback so the exploratory listener can
        // re-evaluate.
        setVideoStateCallBack();

    }

    @Override
    public void onVideoCompleted(DAUVideoAdapter ad) {
        callbackListener.onVideoCompleted();
    }

    @Override
    public void onVideoRewarded(DAUVideoAdapter ad, String extraInfo) {
        callbackListener.onVideoRewarded(extraInfo);
    }

    @Override
    public void onVideoStarted(DAUVideoAdapter ad) {
        if (ad != null) {
            log("video show onVideoStarted  adapter getAdPrice " + ad.getAdPrice() + " plat：" + ad.getAdPlatId());
        }
        callbackListener.onVideoStarted();
        // Playback started, so the pending show timeout is cancelled.
        if (mHandler != null)
            mHandler.removeCallbacks(TimeShowRunnable);
    }

    @Override
    public void pause() {
        super.pause();
    }

    public void reportVideoBack() {
        if (config == null) {
            return;
        }
        super.reportPlatformBack();
    }

    public void reportVideoClick() {

        //过滤点击 1s
        if (config != null && System.currentTimeMillis() - lastReportPlatformClickTime >= 1000) {
            log("DAUVideoExploratoryController reportVideoClick 点击上报");
            lastReportPlatformClickTime = System.currentTimeMillis();
            super.reportPlatformClick();
        } else {
            log("DAUVideoExploratoryController reportVideoClick 过滤点击");
        }

    }

    public void reportVideoRequest() {
        if (config == null) {
            return;
        }
        super.reportPlatformRequest();
    }

    @Override
    public void resume() {
        super.resume();
    }


    @Override
    public void setVideoStateCallBack() {
        if (dauExploratoryAdListener != null) {
            dauExploratoryAdListener.onVideoStateCallBack();
        }

    }

    /**
     * Unlike the splash controllers, this does not check for a null config. Both failure paths
     * post the synthetic close and push a state callback, so the app receives onVideoAdClosed even
     * when nothing played.
     */
    public void show() {
        if (isLoaded()) {
            log(" show ");
            super.show(new ShowCallback() {
                @Override
                public void onAdFailedToShow(String errMsg) {
                    notifyExploratoryVideoAdClosed();
                    log("onAdFailedToShow error " + errMsg);
                    setVideoStateCallBack();
                }

                @Override
                public void onAdSuccessShow() {
                    // Arms the show timeout; onVideoStarted removes it when playback begins.
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }
            });
        } else {
            log(" show false to load ");
            notifyExploratoryVideoAdClosed();
            setVideoStateCallBack();
        }
    }
}
