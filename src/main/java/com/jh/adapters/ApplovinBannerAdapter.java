/*
 * Loads and shows an AppLovin banner for one ad slot, and reports load, show and click events back
 * through the base adapter's notify methods. startRequestAd takes the first comma-separated id
 * from the platform config and checks the age gate and the SDK state. loadAd then builds an
 * AppLovinAdView on the UI thread, attaches its listeners and starts the load. startShowAd later
 * places that view, centred, into rootView. The bannerView field is shared by all of these
 * methods, so onPause, onResume and onFinishClearCache act on whichever view the last load
 * created.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.common.common.UserAppHelper;
import com.common.common.utils.AppUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.DAULogger;

public class ApplovinBannerAdapter extends DAUBannerAdapter {
    /**
     * Platform ids this adapter answers to; the interstitial adapter declares the same three
     * values.
     */
    public final static int ADPLAT_ID = 657;
    public final static int ADPLAT_ID2 = 658;
    public final static int ADPLAT_ID3 = 659;
    /**
     * Replaced by each loadAd run on the UI thread and null until the first load; show, pause,
     * resume and cache clearing all read it.
     */
    private AppLovinAdView bannerView ;

    /**
     * Zone id for the banner view, taken from the first entry of adIdVals.
     */
    private String mPid ;
    public ApplovinBannerAdapter(ViewGroup viewGroup, Context context, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {

        // Only the first value is used: "abc,def" gives "abc". An input of "," splits to an empty
        // array, which the length check rejects. An empty string gives one empty element, which
        // the isEmpty check below rejects.
        String[] pid_vas = adPlatConfig.adIdVals.split(",");
        if (pid_vas.length < 1) return false;
        mPid = pid_vas[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) return false;
        // ctx is cast to Activity here and in every UI step, so the adapter must be built with an
        // Activity context.
        if (ctx == null || ((Activity) ctx).isFinishing()) return false;
        // Calls canInit(2) in the manager, which returns false for some age values; in that case
        // no request is made.
        if (!ApplovinInitManager.getInstance().InitAtRequest()) {//根据用户年龄判断是否可以拉取
            return false;
        }


        //初始化后 ，加载
        if (!ApplovinInitManager.getInstance().isInit()) {
            // If the SDK is not initialised yet, initialisation starts with no listener and this
            // request reports failure. A later request can go on to loadAd once isInit reports
            // true.
            ApplovinInitManager.getInstance().initSDK(ctx, "", null);
            return false;
        }

        // Returning true only means loading has started; the outcome arrives later through the
        // load listener.
        loadAd();

        return true;
    }


    @Override
    public void startShowAd() {
        log(" startShowAd ");

        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Width is fixed at 320 dp and height comes from the SDK's BANNER size, and
                    // both are converted to pixels.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(UserAppHelper.getApplication(),320.0f), AppUtils.dpToPx(UserAppHelper.getApplication(),AppLovinAdSize.BANNER.getHeight()));
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (rootView != null) {
                        // The container is emptied before adding, so only this banner shows in it.
                        // notifyShowAd fires only when a banner view exists to add.
                        rootView.removeAllViews();

                        if (bannerView != null) {
                            rootView.addView(bannerView, params);
                            notifyShowAd();
                        }
                    }
                }
            });
        }

    }


    @Override
    public void onFinishClearCache() {

        // The view is detached from its container before it is destroyed, so the container no
        // longer holds it.
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        if (bannerView != null) {
            // The load listener is cleared before destroy so that a late load result cannot notify
            // after the cache is cleared.
            bannerView.setAdLoadListener(null);
            bannerView.destroy();
        }
    }

    @Override
    public void onPause() {
        if (bannerView != null) {
            // Pause and resume are forwarded only when a view has been created.
            bannerView.pause();
        }
    }

    @Override
    public void onResume() {
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    private void loadAd() {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each load builds a new view with the BANNER size and mPid as zone id, replacing
                // whatever bannerView held.
                bannerView = new AppLovinAdView(AppLovinAdSize.BANNER, mPid, ctx);
                bannerView.setAdClickListener(new AppLovinAdClickListener() {
                    @Override
                    public void adClicked(AppLovinAd ad) {
                        log("adClicked");
                        notifyClickAd();
                    }
                });

                bannerView.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd ad) {
                        log( "adDisplayed");
                    }

                    @Override
                    public void adHidden(AppLovinAd ad) {
                        log( "adHidden");
                    }
                });
                // Only load results drive the success and failure notifications; the display
                // callbacks above only log.
                bannerView.setAdLoadListener(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        log("adReceived");
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void failedToReceiveAd(int statusCode) {

                        log("failedToReceiveAd:" + statusCode);
                        // After reporting the failure, the view is removed from any parent on the
                        // UI thread, so a failed banner does not stay in the container.
                        notifyRequestAdFail(String.valueOf(statusCode));
                        if (ctx != null && !((Activity) ctx).isFinishing()) {

                            ((Activity) ctx).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bannerView != null && bannerView.getParent() != null) {
                                        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                                    }
                                }
                            });

                        }
                    }
                });

                // Listeners are attached before loadNextAd, so no callback can be missed. The load
                // call itself is handed to AdsCommonHelper's startAsyncTask.
                AdsCommonHelper.getInstance().startAsyncTask(new Runnable() {
                    @Override
                    public void run() {
                        if (bannerView != null) {
                            bannerView.loadNextAd();
                        }

                    }
                });
            }
        });
    }


    private void log(String msg) {
        // Prefixes every message with the platform id so logs from different placements can be
        // told apart.
        String tag = adPlatConfig.platId + "------Applovin Banner ";
        DAULogger.LogDByDebug( tag+ msg);
    }

}
