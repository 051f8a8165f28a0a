/*
 * Adapts a Google Mobile Ads native ad into a mediation banner. loadAd reads the ad unit from the
 * server parameter "parameter", initializes the SDK through AdmobInitManager and starts an
 * AdLoader that uses this object as both native-ad listener and event listener. When
 * onNativeAdLoaded receives an ad with a headline, a call to action, no video and at least one
 * image, it wraps the ad in a NativeAdView inside a NativeBannerView and renders it. Only a
 * successful render calls loadCallback.onSuccess, whose returned bannerCallback then carries click
 * and impression reports. Each outcome is also reported to ReportManager, keyed by the ad unit and
 * the union id from the mediation extras.
 */
package app.admob.nativebanner;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jh.adapters.AdmobInitManager;
import com.jh.adapters.AdmobManager;
import com.jh.adapters.AppBaseInitManager;
import com.jh.report.ReportManager;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;

import java.util.Iterator;

/**
 * Extends AdListener so one instance receives both the loader's lifecycle events and the loaded
 * native ad, and the same object is handed back to the mediation layer as the MediationBannerAd.
 */
public class AdmobNativeBannerAd extends AdListener implements MediationBannerAd, NativeAd.OnNativeAdLoadedListener {

    /**
     * Set in the constructor; failure paths call onFailure on it, and onRenderSuccess calls
     * onSuccess.
     */
    private MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;
    /**
     * Null until onRenderSuccess; click and impression forwarding checks for null, so events
     * before a successful render reach ReportManager only.
     */
    private MediationBannerAdCallback bannerCallback;
    private MediationBannerAdConfiguration adConfiguration;
    /**
     * Taken from the configuration in loadAd; onInitSucceed and onNativeAdLoaded stop silently
     * while it is null.
     */
    private Context context;

    private NativeAdView nativeAdView;
    // For native collasp
    private NativeBannerView bannerView = null;

    /**
     * Ad unit id read from the server parameters, also used as the key for every ReportManager
     * call.
     */
    private String serverParameter;
    /**
     * Read from the mediation extras key "admobUnionId"; it is null when that extra is absent.
     */
    private String unionId;

    /**
     * Set only after an ad passes the asset checks; click and impression reports read its response
     * id.
     */
    private NativeAd nativeAd;
    /**
     * Both onAdClicked and onAdOpened report a click, so this flag lets whichever fires first
     * count, until the next ad loads.
     */
    private boolean clickReported = false;

    public AdmobNativeBannerAd(
            @NonNull MediationBannerAdConfiguration adConfiguration,
            @NonNull
            MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback) {

        this.adConfiguration = adConfiguration;
        this.loadCallback = loadCallback;
        this.unionId = adConfiguration.getMediationExtras().getString("admobUnionId");

    }

    private AdRequest buildAdRequest(Context context) {
        return AdmobManager.getInstance().getRequest(context, null, "");
    }

    private void logDebug(String message){
        DAULogger.LogDByDebug( " AdmobCollaspBannerAdapter " + message);
    }

    /**
     * Nothing is requested until the SDK init callback fires.
     */
    public void loadAd() {
        context = adConfiguration.getContext();
        BaseBundle baseBundle = adConfiguration.getServerParameters();
        // Logs every server parameter for debugging; only "parameter" is used afterwards.
        Iterator<String> iteratorKey = baseBundle.keySet().iterator();
        String key = "";
        while (iteratorKey.hasNext()){
            key = iteratorKey.next();
            logDebug("key = " + key + " value = " + baseBundle.get(key));
        }
        serverParameter = baseBundle.getString("parameter");
        logDebug("parameter = " + serverParameter);
        // A missing or empty ad unit fails at once with code 0, before any SDK init.
        if (TextUtils.isEmpty(serverParameter)){
            loadCallback.onFailure(new AdError(0,"",""));
            return;
        }
        // onInitFail fails the load with code 0.
        AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // If the configuration supplied no context, the load ends here without calling
                // loadCallback.
                if (context == null){
                    return;
                }
                AdLoader.Builder builder = new AdLoader.Builder(context, serverParameter);
                // Registering this object for both roles routes a loaded ad to onNativeAdLoaded
                // and a failed request to onAdFailedToLoad.
                builder.forNativeAd(AdmobNativeBannerAd.this).
                        withAdListener(AdmobNativeBannerAd.this).
                        withNativeAdOptions(new NativeAdOptions.Builder().
                                setReturnUrlsForImageAssets(false).
                                setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE).//首选横向媒体内容
                                setRequestMultipleImages(true).
                                setAdChoicesPlacement(
                                        NativeAdOptions.ADCHOICES_TOP_LEFT).build());
                AdLoader adLoader = builder.build();
                adLoader.loadAd(buildAdRequest(context));
                // The request is reported as soon as it is issued, not when it returns.
                ReportManager.getInstance().reportRequestAd(serverParameter,unionId);

            }

            @Override
            public void onInitFail(Object o) {
                if (loadCallback != null){
                    loadCallback.onFailure(new AdError(0,"init fail",""));
                }
            }
        });

    }

    @Override
    @NonNull
    public View getView() {
        // Returns the view built in onNativeAdLoaded; it is null until then.
        return bannerView;
    }



    @Override
    public void onAdClicked() {
        logDebug("onAdClicked");
        if (!clickReported) {
            clickReported = true;
            if (bannerCallback != null) {
                bannerCallback.reportAdClicked();
            }

            // The response id stays empty when no ad has been accepted yet or the ad has no
            // response info.
            String responseId = "";
            if (nativeAd != null && nativeAd.getResponseInfo() != null)
                responseId = nativeAd.getResponseInfo().getResponseId();

            ReportManager.getInstance().reportClickAd(serverParameter, responseId, unionId);
        }
    }

    @Override
    public void onAdClosed() {
        logDebug("onAdClosed");

    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        logDebug("FailedToLoad = " + loadAdError.getCode());
        // The SDK's own code and message are reported, and the error is then forwarded unchanged
        // to the mediation callback.
        ReportManager.getInstance().reportRequestAdError(serverParameter,loadAdError.getCode(),loadAdError.getMessage(),unionId);

        if (loadCallback!=null){
            loadCallback.onFailure(loadAdError);
        }

    }

    @Override
    public void onAdImpression() {
        logDebug("onAdImpression");
        // Impressions are forwarded on every call with no once-only guard, unlike clicks.
        if (bannerCallback != null)
            bannerCallback.reportAdImpression();
        String responseId = "";
        if (nativeAd != null && nativeAd.getResponseInfo() != null)
            responseId = nativeAd.getResponseInfo().getResponseId();

        ReportManager.getInstance().reportShowAd(serverParameter, responseId, unionId);
    }

    @Override
    public void onAdLoaded() {
        logDebug("onAdLoaded");

    }

    @Override
    public void onAdOpened() {
        logDebug("Opened");
        // Uses the same click path as onAdClicked; because the flag is shared, an open that
        // follows a click is not counted again.
        if (!clickReported) {
            clickReported = true;
            if (bannerCallback != null) {
                bannerCallback.reportAdClicked();
            }

            String responseId = "";
            if (nativeAd != null && nativeAd.getResponseInfo() != null)
                responseId = nativeAd.getResponseInfo().getResponseId();

            ReportManager.getInstance().reportClickAd(serverParameter, responseId, unionId);
        }
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
        if (context == null) {
            logDebug("context == null");
            return;
        }
        logDebug("requestNativeAds unifiedNativeAd " + unifiedNativeAd);
        logDebug("requestNativeAds unifiedNativeAd.getImages() " + unifiedNativeAd.getImages());
        logDebug("requestNativeAds unifiedNativeAd.getHeadline() " + unifiedNativeAd.getHeadline());
        logDebug("requestNativeAds unifiedNativeAd.getIcon() " + unifiedNativeAd.getIcon());
        logDebug("requestNativeAds unifiedNativeAd.getCallToAction() " + unifiedNativeAd.getCallToAction());
        logDebug("requestNativeAds unifiedNativeAd.getBody() " + unifiedNativeAd.getBody());
        // The checks run in order, and the first one that fails ends the load with code 0; its
        // message is logged, passed to onFailure and reported.
        if (unifiedNativeAd.getHeadline() == null) {
            logDebug("requestNativeAds unifiedNativeAd.getHeadline() is null");
            loadCallback.onFailure(new AdError(0, "requestNativeAds unifiedNativeAd.getHeadline() is null", ""));
            ReportManager.getInstance().reportRequestAdError(serverParameter, 0, "requestNativeAds unifiedNativeAd.getHeadline() is null", unionId);
            return;
        } else if (unifiedNativeAd.getCallToAction() == null) {
            logDebug("requestNativeAds unifiedNativeAd.getCallToAction() is null");
            loadCallback.onFailure(new AdError(0, "requestNativeAds unifiedNativeAd.getCallToAction() is null", ""));
            ReportManager.getInstance().reportRequestAdError(serverParameter, 0, "requestNativeAds unifiedNativeAd.getCallToAction() is null", unionId);
            return;
        } else if (unifiedNativeAd.getMediaContent() != null && unifiedNativeAd.getMediaContent().hasVideoContent()) {
            logDebug("mediaView getMediaContent " + unifiedNativeAd.getMediaContent().hasVideoContent());
            loadCallback.onFailure(new AdError(0, "mediaView getMediaContent " + unifiedNativeAd.getMediaContent().hasVideoContent(), ""));
            ReportManager.getInstance().reportRequestAdError(serverParameter, 0, "mediaView getMediaContent " + unifiedNativeAd.getMediaContent().hasVideoContent(), unionId);
            return;
        }
        // At least one image is required because the banner's main drawable is taken from
        // images.get(0).
        if (unifiedNativeAd.getImages() == null || unifiedNativeAd.getImages().size() == 0) {
            logDebug("requestNativeAds unifiedNativeAd.getImages() is null");
            loadCallback.onFailure(new AdError(0, "requestNativeAds unifiedNativeAd.getImages() is null", ""));
            ReportManager.getInstance().reportRequestAdError(serverParameter, 0, "requestNativeAds unifiedNativeAd.getImages() is null", unionId);
            return;
        }

        logDebug("requestNativeAds success");
        nativeAd = unifiedNativeAd;

        // Reset so that the new ad's first click or open is reported.
        clickReported = false;

        // The media, headline, body and call-to-action views are registered on the NativeAdView
        // before NativeBannerView receives them for layout.
        this.nativeAdView = new NativeAdView(context);
        // Set other ad assets.
        MediaView mediaView = new MediaView(context);
        mediaView.setMediaContent(nativeAd.getMediaContent());
        nativeAdView.setMediaView(mediaView);

        TextView headlineView = new TextView(context);
        nativeAdView.setHeadlineView(headlineView);

        TextView bodyView = new TextView(context);
        nativeAdView.setBodyView(bodyView);

        TextView callToActionView = new TextView(context);
        nativeAdView.setCallToActionView(callToActionView);


        // Binds the ad to the registered asset views so the SDK can track clicks and impressions
        // on them.
        nativeAdView.setNativeAd(nativeAd);

        bannerView = new NativeBannerView
                .Builder()
                .setRenderType(1)
                .setNativeAdLayout(nativeAdView)
                .setMediaView(mediaView)
                .setTitle(nativeAd.getHeadline())
                .setTitleView(headlineView)
                .setDesc(!TextUtils.isEmpty(nativeAd.getBody()) ? nativeAd.getBody() : nativeAd.getHeadline())
                .setDescView(bodyView)
                .setCtaText(nativeAd.getCallToAction())
                .setActionView(callToActionView)
                .setMediaLayoutType(0)
                .setFixType(2)
                .setMainDrawable(((NativeAd.Image) nativeAd.getImages().get(0)).getDrawable())
                .setBannerType(1)
                .build(context);

        // Success reaches the mediation layer only from this callback, so a render failure still
        // ends as a load failure.
        bannerView.render(new NativeBannerView.OnRenderCallback() {
            @Override
            public void onRenderFail(String message) {
                logDebug("render fail");
                if (loadCallback != null){
                    loadCallback.onFailure(new AdError(0,"render fail", ""));
                }
                ReportManager.getInstance().reportRequestAdError(serverParameter,0,"render fail",unionId);
            }

            @Override
            public void onRenderSuccess(NativeBannerView bannerView) {
                logDebug("onRenderSuccess " + loadCallback);
                if (loadCallback != null){
                    // The callback returned by onSuccess is kept for the later click and
                    // impression reports.
                    bannerCallback = loadCallback.onSuccess(AdmobNativeBannerAd.this);
                    logDebug("bannerAdCallback " + bannerCallback);
                }
                ReportManager.getInstance().reportRequestAdScucess(serverParameter,unionId);
            }
        });


        
    }


}
