/*
 * Shows a Mintegral banner through the host's banner slot. startRequestAd needs adIdVals with at
 * least three comma-separated parts: app id, app key and unit id. If the Mintegral SDK is not
 * initialised yet, it starts init and fails this request; otherwise it builds and loads an
 * MBBannerView on the UI thread. Banner listener callbacks map to the host's request, click,
 * impression and close notifications. startShowAd attaches the loaded view, and onFinishClearCache
 * detaches and releases it.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.UserAppHelper;
import com.common.common.BaseGameHelper;
import com.common.common.utils.AppUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

public class MintegralBannerAdapter extends DAUBannerAdapter {
    // 固定标记ID
    public final static int ADPLAT_ID = 661;
    /**
     * log replaces this with the configured platId, so the constant ADPLAT_ID appears only until
     * the first log call.
     */
    private static String TAG = ADPLAT_ID + "------Mintegral Banner ";

    private MBBannerView mMBBannerView;

    public MintegralBannerAdapter(ViewGroup rootView, Context ctx,
                                  DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener listener) {
        super(rootView, ctx, adzConfig, adPlatConfig, listener);
    }

    /**
     * 加载广告
     */
    private void loadAd(final String unitId) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Orientation is judged from the current screen size, so landscape means width
                // greater than height.
                boolean isLandscape = AppUtils.getScreenWidth(UserAppHelper.getApplication()) > AppUtils.getScreenHeight(UserAppHelper.getApplication());
                mMBBannerView = new MBBannerView(ctx);

                RelativeLayout.LayoutParams layoutParams = null;
                // Landscape uses a centred 320x50 dp box; portrait spans the parent's width at 56
                // dp high.
                if (isLandscape) {
                    layoutParams = new RelativeLayout.LayoutParams(AppUtils.dip2px(UserAppHelper.getApplication(),
                            320), AppUtils.dip2px(UserAppHelper.getApplication(), 50));
                } else {
                    layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            AppUtils.dip2px(UserAppHelper.getApplication(), 56));
                }
                // -1 is the value RelativeLayout treats as true for a verb-only rule such as
                // CENTER_IN_PARENT.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                mMBBannerView.setLayoutParams(layoutParams);
                if (isLandscape) {
                    mMBBannerView.init(new BannerSize(4, 320, 50), "", unitId); // init 需要放在load之前
                } else {
                    mMBBannerView.init(new BannerSize(5,
                            BaseGameHelper.getScreenWidth(UserAppHelper.getApplication()),
                            AppUtils.dip2px(UserAppHelper.getApplication(), 56)), "", unitId); // init 需要放在load之前
                }
                mMBBannerView.setAllowShowCloseBtn(false); // 不显示关闭按钮
                mMBBannerView.setRefreshTime(0);// 0 关闭自动刷新
                // The listener is set before load() so the load result reaches mBannerAdListener.
                mMBBannerView.setBannerAdListener(mBannerAdListener);
                mMBBannerView.load();
            }
        });
    }

    /**
     * 输出日志
     */
    private void log(String msg) {
        TAG = adPlatConfig.platId + "------Mintegral Banner ";
        DAULogger.LogDByDebug(TAG + msg);
    }

    // 横幅广告监听
    BannerAdListener mBannerAdListener = new BannerAdListener() {
        @Override
        public void closeFullScreen(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " ==showFullScreen==");

        }

        // 用户点击了广告
        @Override
        public void onClick(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " onAdClicked 点击广告");
            notifyClickAd();
        }

        // 广告关闭
        @Override
        public void onCloseBanner(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " onAdDismissed 关闭广告");
            notifyCloseAd();
        }

        @Override
        public void onLeaveApp(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " ==onLeaveApp==");
        }

        // 广告加载失败
        @Override
        public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
            String log = "id: " + mBridgeIds + " onAdLoadFailed 请求失败 " + " msg:" + msg ;
            log(log);
            notifyRequestAdFail(log);
        }

        // 广告加载成功
        @Override
        public void onLoadSuccessed(MBridgeIds mBridgeIds) {
            // If the view was already released by onFinishClearCache, a late success is dropped.
            if (mMBBannerView == null) {
                return;
            }
            log("id: " + mBridgeIds + " onAdLoadSuccess 请求成功");

            // The banner's request id is reported as the creative id.
            String creativeId = mMBBannerView.getRequestId();
            log("creativeId:" + creativeId);
            setCreativeId(creativeId);
            notifyRequestAdSuccess();
        }

        // 当广告显示到屏幕上时会触发该回调
        @Override
        public void onLogImpression(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " ==onLogImpression==");
            // The impression, not startShowAd, is what reports the banner as shown.
            notifyShowAd();
        }

        @Override
        public void showFullScreen(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " ==showFullScreen==");

        }
    };

    @Override
    public void onFinishClearCache() {
        if (mBannerAdListener != null) {
            mBannerAdListener = null;
        }
        // The view is removed from the root before release so no released view stays in the
        // layout.
        if (null != rootView && null != mMBBannerView) {
            rootView.removeView(mMBBannerView);
        }

        if (mMBBannerView != null) {
            mMBBannerView.setBannerAdListener(null);
            mMBBannerView.release();
            mMBBannerView = null;
        }
    }


    @Override
    public void onPause() {
        if (mMBBannerView != null) {
            mMBBannerView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mMBBannerView != null) {
            mMBBannerView.onResume();
        }
    }

    /**
     * 请求广告
     *
     * @return true 广告请求成功，false 广告请求失败
     */
    @Override
    public boolean startRequestAd() {
        String adUnitId = adPlatConfig.adIdVals;
        String[] ids = adUnitId.split(",");
        // Fewer than three parts fails the request; the app key is not checked for emptiness.
        if (ids.length < 3) {
            return false;
        }
        String appId = ids[0];
        String appKey = ids[1];
        String unitId = ids[2];
        log(" unitid: " + unitId);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            return false;
        }
        if (ctx != null && !((Activity) ctx).isFinishing()) {

            // The first request before init only triggers initSDK with the full id string and
            // returns false; a later request loads once init has finished.
            if (!MintegralInitManager.getInstance().isInit()) {
                // 广告初始化接口   需要 appID ， appKey 。
                MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
                return false;
            }
            // True means the load was posted to the UI thread; success or failure comes through
            // mBannerAdListener.
            loadAd(unitId);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 开始展示广告
     */
    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // If no view was loaded or it was already released, nothing is added.
                    if (mMBBannerView != null) {
                        addAdView(mMBBannerView);
                    }
                }
            });
        }
    }

}
