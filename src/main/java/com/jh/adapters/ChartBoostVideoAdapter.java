/*
 * Wraps a Chartboost SDK rewarded video ad in the DAUVideoAdapter contract. startRequestAd reads
 * the app id, signature and placement from the comma-separated config and starts SDK init through
 * ChartBoostInitManager. When init succeeds, it creates and caches a Rewarded ad bound to the
 * shared callback. The callback turns SDK events into notify calls on the base class, using four
 * flags to drop repeated callbacks and to tell a load error during playback from a request
 * failure. startRequestAd and onFinishClearCache both reset the flags, so one request-and-show
 * cycle must finish before the next begins.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;

public class ChartBoostVideoAdapter extends DAUVideoAdapter {
    public static final int ADPLAT_ID = 709;
    private static String TAG = ADPLAT_ID + "------ChartBoost Video ";
    /**
     * Created only after SDK init succeeds, so it stays null until then and isLoaded reports
     * false.
     */
    private Rewarded rewarded;
    private String pid;

    /**
     * Set by the first dismiss, so later dismiss callbacks do not send a second close
     * notification.
     */
    private boolean isNotifyClose = false;
    /**
     * Set once the ad has shown without error; it gates the reward and turns later cache errors
     * into a close notification.
     */
    private boolean isStartVideo = false;
    /**
     * Marks the first successful cache callback, so a repeated one does not report success again.
     */
    private boolean isRequest = false;
    /**
     * Ensures completion and reward are each notified at most once per request.
     */
    private boolean isCompleteReward = false;

    public ChartBoostVideoAdapter(Context ctx, DAUVideoConfig dauVideoConfig,
                                  DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener listener) {
        super(ctx, dauVideoConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        // TAG is rebuilt from the configured platform id on every call, so logs use that id rather
        // than ADPLAT_ID.
        TAG = adPlatConfig.platId + " ------ChartBoost video ";
        DAULogger.LogDByDebug(TAG + msg);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean isLoaded() {
        // Before init succeeds no ad object exists; after that, readiness comes straight from the
        // SDK cache state.
        if (rewarded == null) return false;
        log("isLoad: " + rewarded.isCached());
        return rewarded.isCached();
    }

    @Override
    public void onFinishClearCache() {
        // ctx is cast to Activity here and in the other methods, so the adapter needs an Activity
        // context; a finishing Activity leaves the flags untouched.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        log(" onFinishClearCache");
        isStartVideo = false;
        isRequest = false;
        isNotifyClose = false;
        isCompleteReward = false;
    }

    @Override
    public void requestTimeOut() {
        log(" 请求超时");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" 开始请求广告");
        // adIdVals is read as "appId,signature,placement": for example "a,b,c" yields pid "c",
        // while "a,b" has only two parts and the request fails at once.
        String keys[] = adPlatConfig.adIdVals.split(",");
        // Flags are reset before validation, so a rejected request also leaves a clean state.
        isNotifyClose = false;
        isStartVideo = false;
        isRequest = false;
        isCompleteReward = false;
        if (keys.length < 3) {
            return false;
        }
        String app_id = keys[0];
        String app_signature = keys[1];
        pid = keys[2];

        log("appid : " + app_id);
        log("appSignature : " + app_signature);
        log(" pid : " + pid);

        if (TextUtils.isEmpty(app_id) || TextUtils.isEmpty(app_signature) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // The whole config string goes to the init manager, and caching starts only in
        // onInitSucceed; an init failure sends no notification from here.
        ChartBoostInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object wrapperObj) {
                rewarded = new Rewarded(pid, rewardedCallback, null);
                rewarded.cache();
            }

            @Override
            public void onInitFail(Object wrapperObj) {
            }
        });


        // True means the request was started, not that an ad loaded; the outcome arrives later
        // through onAdLoaded.
        return true;
    }

    @Override
    public void startShowAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        log(" startShowAd");

        ((Activity) ctx).runOnUiThread(() -> {
            if (rewarded != null) {
                rewarded.show();
            }
        });

    }

    /**
     * One callback instance is shared by every Rewarded created in startRequestAd.
     */
    private RewardedCallback rewardedCallback = new RewardedCallback() {
        @Override
        public void onAdRequestedToShow(@NonNull ShowEvent showEvent) {
        }

        @Override
        public void onAdClicked(@NonNull ClickEvent clickEvent, @Nullable ClickError clickError) {
            log(" 点击广告");
            notifyClickAd();
        }

        @Override
        public void onAdDismiss(@NonNull DismissEvent dismissEvent) {
            if (isNotifyClose) return;
            log(" 关闭广告");
            isNotifyClose = true;
            notifyCloseVideoAd();
        }

        @Override
        public void onAdLoaded(@NonNull CacheEvent cacheEvent, @Nullable CacheError cacheError) {
            log("onAdLoaded " + cacheEvent+" "+cacheError);
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            // The creative id is recorded for both success and error results before branching.
            String creativeId = cacheEvent.getAdID();
            log("creativeId:" + creativeId);
            setCreativeId(creativeId);
            if (cacheError == null) {
                if (isRequest) {
                    log("请求成功 重复回调..");
                    return;
                }
                isRequest = true;
                log("请求成功");

                notifyRequestAdSuccess();
            } else {
                log("请求失败 load error:" + cacheError);
                // A cache error after playback began is reported as a close, because the request
                // had already succeeded.
                if (isStartVideo) {
                    notifyCloseVideoAd();
                    log("播放失败 ... 播放时无网络....");

                } else {
                    notifyRequestAdFail("error:" + cacheError);
                }
            }
        }

        @Override
        public void onAdShown(@NonNull ShowEvent showEvent, @Nullable ShowError showError) {
            log("onAdShown :"+showEvent+" "+showError);
            // Show errors are reported with code 0 and the error text; isStartVideo stays false,
            // so no reward can follow.
            if (showError != null) {
                String msg = showError.toString();
                notifyShowAdError(0, msg);
            } else {
                String creativeId = showEvent.getAdID();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
                isStartVideo = true;
                notifyVideoStarted();
            }
        }

        @Override
        public void onImpressionRecorded(@NonNull ImpressionEvent impressionEvent) {
            log(" onImpressionRecorded");
        }

        @Override
        public void onRewardEarned(@NonNull RewardEvent rewardEvent) {
            // Rewards that arrive before a successful show are ignored, and only the first one per
            // request notifies completion and then reward, in that order.
            if (!isStartVideo) {
                log(" 未开始播放, 不触发奖励！");
                return;
            }

            if (isCompleteReward) {
                return;
            }
            isCompleteReward = true;
            log(" 播放完成");
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }
    };
}
