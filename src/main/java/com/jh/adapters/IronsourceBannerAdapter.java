/*
 * Shows an IronSource demand-only banner for one instance id through the DAUBannerAdapter
 * contract. startRequestAd splits adIdVals into an app key and an instance id; if the SDK is not
 * yet initialized it starts initialization and reports this attempt as failed. Otherwise it
 * destroys the banner instance previously recorded in IronsourceInitManager, records the new
 * instance id there, and loads a new banner on the UI thread. The listener forwards load, failure,
 * click and shown events to the base notify methods, startShowAd adds the loaded view through
 * addAdView, and onFinishClearCache detaches the view from rootView and drops both the listener
 * and the view.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;

public class IronsourceBannerAdapter extends DAUBannerAdapter {
    /**
     * 联盟id
     */
    public static final int ADPLAT_ID = 647; // 平台id
    private String appKey;
    private static final String INSTANCE_ID = "instance_id";
    private String mInstanceID;

    ISDemandOnlyBannerLayout bannerView;

    public IronsourceBannerAdapter(ViewGroup viewGroup,
                             Context context,
                             DAUBannerConfig adzConfig,
                             DAUAdPlatDistribConfig adPlatConfig,
                             DAUBannerCoreListener listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }

    ISDemandOnlyBannerListener isDemandOnlyBannerListener = new ISDemandOnlyBannerListener() {
        @Override
        public void onBannerAdLoaded(String instanceId) {
            // Logs the instance id stored on the adapter rather than the callback argument.
            log("instanceId :" + mInstanceID);
            notifyRequestAdSuccess();
        }

        @Override
        public void onBannerAdLoadFailed(String instanceId, IronSourceError error) {
            // The same text, holding the instance id, the SDK message and the error code, is both
            // logged and reported as the failure reason.
            String errorMessage = "onBannerAdLoadFailed:" + instanceId
                    + " error:" + error.getErrorMessage() + " ErrorCode：" + error.getErrorCode();
            log(errorMessage);
            notifyRequestAdFail(errorMessage);
        }

        @Override
        public void onBannerAdClicked(String instanceId) {
            log("onBannerAdClicked :" + instanceId);
            notifyClickAd();
        }

        @Override
        public void onBannerAdShown(String instanceId) {
            log("onBannerAdShown :" + instanceId);
            notifyShowAd();
        }

        @Override
        public void onBannerAdLeftApplication(String instanceId) {
            log("onBannerAdLeftApplication :" + instanceId);
        }
    };

    private void load() {
        // The banner is built for the hosting Activity at the standard BANNER size, and the
        // listener is attached before loading so the load result reaches it.
        bannerView = IronSource.createBannerForDemandOnly((Activity) ctx, ISBannerSize.BANNER);
        bannerView.setBannerDemandOnlyListener(isDemandOnlyBannerListener);
        if (bannerView != null) {
            log("开始加载");
            IronSource.loadISDemandOnlyBanner((Activity) ctx, bannerView, mInstanceID);
        }
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + "------Ironsource  Banner "+ msg);
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (isDemandOnlyBannerListener != null) {
            isDemandOnlyBannerListener = null;
        }
        if (bannerView != null) {
            // The view is removed from its parent before its children are cleared and its listener
            // is unhooked.
            if (rootView != null) {
                rootView.removeView(bannerView);
            }
            bannerView.removeAllViews();
            bannerView.setBannerDemandOnlyListener(null);
            bannerView = null;
        }
    }

    @Override
    public void onPause() {
        // Lifecycle events are forwarded to IronSource, which needs ctx to be an Activity.
        IronSource.onPause((Activity) ctx);
    }

    @Override
    public void onResume() {
        IronSource.onResume((Activity) ctx);
    }

    @Override
    public boolean startRequestAd() {
        // Expected as "appKey,instanceId"; for example "k1,7" gives appKey "k1" and mInstanceID
        // "7", while a value with no comma returns false.
        String[] pidAndSkey = adPlatConfig.adIdVals.split(",");
        if (pidAndSkey.length < 2) {
            return false;
        }
        appKey = pidAndSkey[0];
        mInstanceID = pidAndSkey[1];

        log("广告开始 pid : " + mInstanceID+ ", appKey : "+appKey);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(mInstanceID)) {
            return false;
        }
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // When the SDK is not yet initialized, init starts with no listener and this attempt
        // returns false; a later request after init has finished goes on to load.
        if (!IronsourceInitManager.getInstance().isInit()) {
            IronsourceInitManager.getInstance().initSDK(ctx, appKey, null);
            return false;
        }
        // The manager tracks one banner instance id at a time, so the previous banner is destroyed
        // before the new id is recorded.
        String bannerInstanceId=IronsourceInitManager.getInstance().getBannerInstanceId();
        if(bannerInstanceId!=null){
            IronSource.destroyISDemandOnlyBanner(bannerInstanceId);
        }
        IronsourceInitManager.getInstance().setBannerInstanceId(mInstanceID);

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // bannerView is null if loading never ran or the cache was cleared, and then
                // nothing is added.
                if (bannerView != null) {
                    addAdView(bannerView);
                }
            }
        });

    }

    @Override
    public boolean canShowOrCacheLoad() {
        return false;
    }
}
