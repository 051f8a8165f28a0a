/*
 * Loads a Bigo native ad and shows it as a full-screen interstitial whose layout is built by hand.
 * startRequestAd splits the configured ids into an app id and a slot id, starts the SDK through
 * BigoInitManager, and then loads a NativeAd with the shared listener field. That listener stores
 * the ad, wires its click and impression callbacks, and reports success (with a price when
 * bidding) or failure to the base adapter. startShowAd moves to the UI thread and calls
 * renderInterView, which lays a dimmed overlay over the activity, builds the ad card, starts a
 * countdown and registers the clickable views; the close button removes the overlay, destroys the
 * ad and reports the close. ctx is cast to Activity throughout, so it must be an Activity.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.common.utils.AppUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.DAULogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;

/**
 * Adapter state lives in instance fields shared between the load callbacks, the render runnable
 * and the countdown timer, so one instance handles one ad at a time.
 */
public class BigoNativeInterAdapter extends DAUInterstitialAdapter {

    /**
     * Set only by onAdLoaded and cleared by onFinishClearCache, and read by isLoaded, startShowAd
     * and receiveBidResult.
     */
    private NativeAd mNativeAd;
    private TextView countdownView;
    /**
     * Starts at 5 and is only ever decremented, by the timer runnable posted in renderInterView.
     */
    private int countdown = 5;
    /**
     * Created in renderInterView while on the UI thread, so the countdown runnables run on the
     * main looper.
     */
    private Handler handler;

    public static final int ADPLAT_ID = 238;
    public static final int ADPLAT_C2S_ID = 239;

    public BigoNativeInterAdapter(Context ctx, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
        super(ctx,adzConfig,adPlatConfig,listener);
    }
    /**
     * The prefix carries the C2S label only when this adapter runs in bidding mode.
     */
    private void log(String msg) {
        DAULogger.LogDByDebug((isBidding() ? adPlatConfig.platId+"------Bigo C2S NativeInter " : adPlatConfig.platId+"------Bigo NativeInter ") + msg);
    }

    @Override
    public boolean isLoaded() {
        // A held ad that the SDK reports as expired counts as not loaded.
        return mNativeAd != null && !mNativeAd.isExpired();
    }





    /**
     * One listener object serves every loader built in startRequestAd. Its callbacks do nothing
     * useful once the request has timed out or the activity is finishing.
     */
    AdLoadListener<NativeAd> listener = new AdLoadListener<NativeAd>() {
        @Override
        public void onError(@NonNull AdError adError) {
            log("onError : " + adError.getMessage());
            // A failure is reported only while the request is still live; after a timeout
            // requestTimeOut has already finished this adapter, so a second report is skipped.
            if (!isTimeOut && ctx != null && !((Activity)ctx).isFinishing())
            {

                notifyRequestAdFail("onError");
            }

        }

        @Override
        public void onAdLoaded(@NonNull NativeAd nativeAd) {
            // A late ad is dropped before it is stored, so mNativeAd never holds an ad that
            // arrived after the timeout.
            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing())
            {
                return;
            }
            if (nativeAd == null) {
                notifyRequestAdFail("nativeAd null");
                return;
            }

            log("onAdLoaded");
            mNativeAd = nativeAd;

            String creative_id = mNativeAd.getCreativeId();
            log("creativeId:"+creative_id);
            setCreativeId(creative_id);

            // Only clicks and impressions are forwarded to the base adapter; close, error and open
            // are just logged, because closing is driven by the overlay's own close button.
            mNativeAd.setAdInteractionListener(new AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    log("onAdClicked ");
                    notifyClickAd();
                }

                @Override
                public void onAdClosed() {
                    log("onAdClosed ");
                }

                @Override
                public void onAdError(@NonNull AdError adError) {
                    log("onAdError " + adError.getMessage());
                }

                @Override
                public void onAdImpression() {
                    log("onAdImpression ");
                    notifyShowAd();
                }

                @Override
                public void onAdOpened() {
                    log("onAdOpened ");
                }
            });

            if (isBidding())
            {

                // In bidding mode a loaded ad with no bid or a zero price is still reported as a
                // failed request.
                if (mNativeAd.getBid() != null && mNativeAd.getBid().getPrice() > 0)
                {
                    // Divides the Bigo price by 1000, e.g. 2500 becomes 2.5; receiveBidResult
                    // multiplies by 1000 to convert back.
                    double price = mNativeAd.getBid().getPrice() / 1000.0f;
                    notifyRequestAdSuccess(price);
                }
                else
                {
                    notifyRequestAdFail("bidding price null");
                }

            }
            else
            {
                notifyRequestAdSuccess();
            }

        }
    };



    @Override
    public void startShowAd() {
        log(" startShowAd");
        // The Activity cast below needs a live Activity, so nothing is posted once it is
        // finishing.
        if (ctx == null || ((Activity) ctx).isFinishing())
        {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the ad may have been cleared or have
                // expired between the call and the UI-thread run.
                if (mNativeAd == null || mNativeAd.isExpired())
                {
                    return;
                }

                renderInterView();

            }
        });

    }
    // 渲染插屏视图
    private void renderInterView() {
        // Timeout and activity state are checked again here, since renderInterView posts its own
        // runnable after the one in startShowAd.
        if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing())
        {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                log("getCreativeType " + mNativeAd.getCreativeType());
                log("getTitle " + mNativeAd.getTitle());
                log("getDescription " + mNativeAd.getDescription());
                log("getCallToAction " + mNativeAd.getCallToAction());
                log("getAdvertiser " + mNativeAd.getAdvertiser());
                log("getWarning " + mNativeAd.getWarning());
                log("hasIcon " + mNativeAd.hasIcon());

                // A fresh Handler is made on each render and bound to the current (UI) looper.
                handler = new Handler();

                RelativeLayout mFullscreenAdContainer = new RelativeLayout(ctx);
                // -1 is MATCH_PARENT, so the overlay covers the whole content area.
                RelativeLayout.LayoutParams fullscreenAdparams = new RelativeLayout.LayoutParams(-1, -1);
                // Semi-transparent dark backdrop behind the ad card.
                mFullscreenAdContainer.setBackgroundColor(Color.argb((int)180, (int)30, (int)30, (int)30));

                // Returning true consumes every touch on the backdrop, so taps outside the card
                // never reach the activity's views underneath.
                mFullscreenAdContainer.setOnTouchListener(new android.view.View.OnTouchListener() {
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }

                });
                ((Activity)ctx).addContentView(mFullscreenAdContainer, fullscreenAdparams);

                RelativeLayout mBigoAdView = new RelativeLayout(ctx);//bigo
                // The card is 90% of the screen width in portrait and a third in landscape, e.g.
                // 1080 px gives 972 px in portrait and 360 px in landscape.
                int fullParentWidth = AppUtils.getScreenWidth(ctx) * 9 / 10;
                Configuration configuration = ctx.getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    fullParentWidth = AppUtils.getScreenWidth(ctx) / 3;
                }
                mBigoAdView.setBackgroundColor(-1);
                RelativeLayout.LayoutParams fullParentparams = new RelativeLayout.LayoutParams(fullParentWidth, -2);
                // Rule 13 is CENTER_IN_PARENT and -1 is RelativeLayout.TRUE, so the card sits
                // centred on the backdrop with its height wrapping its content.
                fullParentparams.addRule(13, -1);
                mFullscreenAdContainer.addView(mBigoAdView, fullParentparams);
                // The close view comes from AdsCommonHelper and is shown at once, independent of
                // the countdown.
                View closeButton = AdsCommonHelper.getInstance().getGoogleBt(ctx, false);
                closeButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        log("closeButton onClick");
                        // The parent check makes the close run once; after the overlay is
                        // detached, later clicks skip the cleanup and the close notification.
                        if (mFullscreenAdContainer.getParent() != null) {
                            mFullscreenAdContainer.removeAllViews();
                            ((ViewGroup)mFullscreenAdContainer.getParent()).removeView(mFullscreenAdContainer);
                            log("onClose");
                            // The ad is destroyed before the close is reported, so isLoaded is
                            // already false when listeners hear of the close.
                            onFinishClearCache();
                            notifyCloseAd();

                        }
                    }
                });
                RelativeLayout.LayoutParams buttonparams = new RelativeLayout.LayoutParams(AppUtils.dip2px(ctx, 20), AppUtils.dip2px(ctx, 20));
                // Rules 10 and 11 pin the button to the card's top-right corner, inset 10dp from
                // the top and right.
                buttonparams.addRule(10, -1);
                buttonparams.addRule(11, -1);
                buttonparams.setMargins(0, AppUtils.dip2px(ctx, 10), AppUtils.dip2px(ctx, 10), 0);
                mBigoAdView.addView(closeButton, buttonparams);

                countdownView = new TextView(ctx);
                // The fixed ids 99 to 103 let each later view be placed below the previous one
                // with rule 3 (BELOW).
                countdownView.setId(99);
                countdownView.setVisibility(View.VISIBLE);
                countdownView.setGravity(Gravity.CENTER);
                countdownView.setTextColor(android.graphics.Color.WHITE);
                GradientDrawable circleShape = new GradientDrawable();
                circleShape.setShape(GradientDrawable.OVAL);
                circleShape.setColor(android.graphics.Color.GRAY); // 默认颜色

                // With no alignment rules the countdown circle sits in the card's top-left corner,
                // 10dp in from each edge.
                ViewGroup.MarginLayoutParams countdownLayoutParams = new RelativeLayout.LayoutParams(AppUtils.dip2px(ctx, 20), AppUtils.dip2px(ctx, 20));
                countdownLayoutParams.setMargins(AppUtils.dip2px(ctx, 10), AppUtils.dip2px(ctx, 10), 0, 0);

                countdownView.setBackground(circleShape);
                countdownView.setLayoutParams(countdownLayoutParams);

                mBigoAdView.addView(countdownView);

                // Runs at once and then every second: it shows 5, 4, 3, 2, 1, 0, hides the circle
                // at 0, and makes one last pass at -1 before it stops reposting. The runnable is
                // not removed when the ad is closed, so it can outlive the overlay for those few
                // seconds.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateCountdown();
                        if ((countdown >= 0)) {
                            handler.postDelayed(this, 1000);
                            countdown--;
                        }
                    }
                }, 0);

                TextView adTitleView = new TextView(ctx);
                adTitleView.setId(100);
                adTitleView.setTag( (int)2);
                // An empty or missing title leaves the title view blank rather than showing
                // "null".
                String titleStr = "";
                if (!TextUtils.isEmpty(mNativeAd.getTitle()))
                {
                    titleStr = mNativeAd.getTitle();
                }
                adTitleView.setText(titleStr);
                adTitleView.setSingleLine();
                TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
                adTitleView.setEllipsize(ellipsize);
                int adtitleColor = Color.argb((int)180, (int)0, (int)0, (int)0);
                adTitleView.setTextSize(18);
                adTitleView.setTextColor(adtitleColor);
                RelativeLayout.LayoutParams adTitlepparams = new RelativeLayout.LayoutParams(-2, -2);
                adTitlepparams.addRule(3, countdownView.getId());
                adTitlepparams.setMargins(AppUtils.dip2px(ctx, 10), AppUtils.dip2px(ctx, 8), AppUtils.dip2px(ctx, 10), 0);
                mBigoAdView.addView(adTitleView, adTitlepparams);


                MediaView mediaView = new MediaView(ctx);
                mediaView.setId(101);
                // The media area is three quarters of the screen width tall in portrait, e.g. 810
                // px for a 1080 px screen, and half the screen height in landscape.
                int height = AppUtils.getScreenWidth(ctx) * 3 / 4;
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    height = (int)(AppUtils.getScreenHeight(ctx) * 0.5f);
                }
                RelativeLayout.LayoutParams mediaViewparams = new RelativeLayout.LayoutParams(-1, height);
                mediaViewparams.setMargins(AppUtils.dip2px(ctx, 8), AppUtils.dip2px(ctx, 8), AppUtils.dip2px(ctx, 8), 0);
                mediaViewparams.addRule(3, adTitleView.getId());
                mBigoAdView.addView(mediaView, mediaViewparams);

                TextView adDescriptionView = new TextView(ctx);
                adDescriptionView.setId(102);
                adDescriptionView.setTag((int)6);
                // The description view falls back to the title when the ad has no description.
                adDescriptionView.setText(!TextUtils.isEmpty(mNativeAd.getDescription()) ? mNativeAd.getDescription() : mNativeAd.getTitle());
                adDescriptionView.setTextSize(14);
                adDescriptionView.setTextColor(Color.argb((int)120, (int)0, (int)0, (int)0));
                RelativeLayout.LayoutParams adDescrptionlayoutParams = new RelativeLayout.LayoutParams(-2, -2);
                adDescrptionlayoutParams.setMargins(AppUtils.dip2px(ctx, 8), AppUtils.dip2px(ctx, 8), AppUtils.dip2px(ctx, 8), 0);
                adDescrptionlayoutParams.addRule(3, mediaView.getId());
                mBigoAdView.addView(adDescriptionView, adDescrptionlayoutParams);


                TextView adCallToActionView = new TextView(ctx);
                adCallToActionView.setId(103);
                adCallToActionView.setTag( (int)7);
                GradientDrawable bottomrect = new GradientDrawable();
                bottomrect.setColor(android.graphics.Color.BLACK);
                bottomrect.setCornerRadius(10);
                adCallToActionView.setBackground(bottomrect);
                adCallToActionView.setGravity(Gravity.CENTER);
                // "install" is shown when the ad supplies no call-to-action text.
                String title = "install";
                if (!TextUtils.isEmpty(mNativeAd.getCallToAction())) {
                    title = mNativeAd.getCallToAction();
                }
                adCallToActionView.setText(title);
                adCallToActionView.setTextColor(android.graphics.Color.WHITE);
                adCallToActionView.setSingleLine();
                adCallToActionView.setEllipsize(ellipsize);
                adCallToActionView.setTextSize(16);
                RelativeLayout.LayoutParams adCallToActionlayoutParams = new RelativeLayout.LayoutParams(-1, AppUtils.dip2px(ctx, 30));
                adCallToActionlayoutParams.setMargins(AppUtils.dip2px(ctx, 8), AppUtils.dip2px(ctx, 8), AppUtils.dip2px(ctx, 8), 0);
                adCallToActionlayoutParams.addRule(3, adDescriptionView.getId());
                // Rule 14 is CENTER_HORIZONTAL, applied together with placing the button below the
                // description.
                adCallToActionlayoutParams.addRule(14, -1);
                mBigoAdView.addView(adCallToActionView, adCallToActionlayoutParams);

                TextView adLabelView = new TextView(ctx);
                adLabelView.setBackgroundColor(Color.argb(180, 30, 30, 30));
                int hasTitle = Color.rgb(180, 180, 180);
                adLabelView.setTextColor(hasTitle);
                adLabelView.setTextSize(10);
                adLabelView.setText("AD");
                adLabelView.setPadding(5, 0, 5, 0);
                RelativeLayout.LayoutParams adLabellayoutParams = new RelativeLayout.LayoutParams(-2, -2);
                // The "AD" label goes below the call-to-action button and is aligned to the card's
                // right edge.
                adLabellayoutParams.addRule(3, adCallToActionView.getId());
                adLabellayoutParams.addRule(11, -1);
                adLabellayoutParams.setMargins(0, AppUtils.dip2px(ctx, 8), AppUtils.dip2px(ctx, 5), AppUtils.dip2px(ctx, 5));
                mBigoAdView.addView(adLabelView, adLabellayoutParams);


                // Only the title, description and call-to-action are passed as clickable views;
                // the close button and countdown are not in this list.
                List<View> clickViews = new ArrayList  < View > ();
                clickViews.add(adTitleView);
                clickViews.add(adDescriptionView);
                clickViews.add(adCallToActionView);

                // Registration happens last, after every view has been added to the card; the card
                // is the ad container and mediaView carries the creative.
                mNativeAd.registerViewForInteraction(mBigoAdView, mediaView, null, null, clickViews);
            }
        });

    }
    /**
     * Hides the circle once the count reaches zero or below; a null view, before any render, is
     * skipped.
     */
    private void updateCountdown() {
        if (countdownView != null) {
            countdownView.setText(String.valueOf(countdown));
            if ((countdown <= 0)) {
                countdownView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean startRequestAd() {

        log(" startRequestAd 广告开始");
        boolean ret = false;

        // adIdVals must hold "appId,slotId"; "a,b" gives app id a and slot b, extra parts are
        // ignored, and fewer than two parts ends the request with false.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return ret;
        }

        String appId = ids[0];
        String pid = ids[1];

        log("pid : " + pid);
        if (TextUtils.isEmpty(appId) || pid == null) {
            return ret;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return ret;
        }
        // SDK start-up is asynchronous and the ad is loaded only from its success callback; a
        // failed init is only logged and sends no fail notification.
        BigoInitManager.getInstance().initSDK(ctx, appId, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitFail(Object o) {
                log("初始化失败");
            }
            @Override
            public void onInitSucceed(Object o) {
                NativeAdRequest nativeAdRequest = new NativeAdRequest.Builder()
                        .withSlotId(pid)
                        .build();

                NativeAdLoader loader = new NativeAdLoader.Builder()
                        .withAdLoadListener(listener)
                        .build();

                loader.loadAd(nativeAdRequest);


            }
        });
        // Returns true once the init is requested, before any load result is known; the outcome
        // arrives later through the listener.
        ret = true;

        return ret;
    }


    @Override
    public void onFinishClearCache() {

        // Destroying and nulling the ad makes isLoaded false and stops renderInterView from
        // reusing it.
        if (mNativeAd != null)
        {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }
    @Override
    public void receiveBidResult(boolean isWin, double outSidePrice, String lossInfo, Map<String, Object> ext) {
        // The base class handles the bid result first; the Bigo-side notice below is sent only in
        // bidding mode and only while the ad and its bid are still held.
        super.receiveBidResult(isWin, outSidePrice, lossInfo, ext);
        if (isBidding())
        {
            if (mNativeAd != null)
            {
                if (mNativeAd.getBid() != null)
                {
                    AdBid bid = mNativeAd.getBid();

                    if (isWin)
                    {
                        // A win is reported to the bid with 0 and an empty string.
                        bid.notifyWin(0, "");
                    }
                    else
                    {
                        int lossReason = 101;
                        // Converts the outside price back to Bigo units, e.g. 2.5 becomes 2500,
                        // and passes it with loss reason 101.
                        double winPrice = outSidePrice * 1000.0f;

                        bid.notifyLoss(winPrice, "", lossReason);
                    }
                }
            }
        }
    }



    @Override
    public void requestTimeOut() {
        // On timeout the adapter is finished; the load callbacks check isTimeOut, so a result
        // arriving later is not reported.
        log(" requestTimeOut");
        finish();
    }
}
