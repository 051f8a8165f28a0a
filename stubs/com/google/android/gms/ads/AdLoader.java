// Stand-in for the Google Mobile Ads SDK (AdMob): only the members the project calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads one native ad for the ad unit from the ad inventory file named by the system property
 * "gms.ads.inventory": a JSON object whose entry for the ad unit id gives "headline", "body",
 * "callToAction", "images" (a count, 1 when absent) and "video" (false when absent). The ad is
 * delivered on the main thread; its impression and clicks go to the AdListener. No file or no entry
 * is no fill.
 */
public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private static int served;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    /**
     * The request is ignored and the ad comes from the local inventory file, while the real SDK
     * fetches it over the network.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject assets = findAd(adUnitId);
                if (assets == null) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
                    }
                    return;
                }
                served++;
                if (nativeListener != null) {
                    nativeListener.onNativeAdLoaded(new ServedAd(assets, adUnitId + "-" + served, adListener));
                }
            }
        });
    }

    private static JSONObject findAd(String adUnitId) {
        String path = System.getProperty("gms.ads.inventory");
        if (path == null || adUnitId == null) {
            return null;
        }
        try {
            String json = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            return new JSONObject(json).optJSONObject(adUnitId);
        } catch (Exception e) {
            return null;
        }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * Options are dropped, whereas the real builder applies them to the loaded ad.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static class ServedAd extends NativeAd {
        private final JSONObject assets;
        private final String responseId;
        private final AdListener listener;

        ServedAd(JSONObject assets, String responseId, AdListener listener) {
            this.assets = assets;
            this.responseId = responseId;
            this.listener = listener;
        }

        private String text(String key) {
            return assets.has(key) ? assets.optString(key) : null;
        }

        @Override
        public String getHeadline() {
            return text("headline");
        }

        @Override
        public String getBody() {
            return text("body");
        }

        @Override
        public String getCallToAction() {
            return text("callToAction");
        }

        @Override
        public Image getIcon() {
            // Always null, even where the real SDK would return the ad's icon.
            return null;
        }

        @Override
        public List<Image> getImages() {
            List<Image> images = new ArrayList<>();
            for (int i = assets.optInt("images", 1); i > 0; i--) {
                images.add(new Image() {
                    @Override
                    public Drawable getDrawable() {
                        // Each image is a plain blue drawable, not the creative's own image as the
                        // real SDK returns.
                        return new ColorDrawable(Color.BLUE);
                    }
                });
            }
            return images;
        }

        @Override
        public MediaContent getMediaContent() {
            return new MediaContent(assets.optBoolean("video", false));
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return new ResponseInfo(responseId);
        }

        @Override
        public void recordImpression() {
            if (listener != null) {
                listener.onAdImpression();
            }
        }

        @Override
        public void performClick() {
            if (listener != null) {
                listener.onAdClicked();
                listener.onAdOpened();
            }
        }
    }
}
