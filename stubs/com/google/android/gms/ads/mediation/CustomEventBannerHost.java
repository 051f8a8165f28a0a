// Stand-in for the Google Mobile Ads SDK (AdMob): the host side of banner custom events. AdMob
// builds a custom event from the class name set up in the mediation group and passes the outcome
// on to the app's AdListener; this does the same.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class CustomEventBannerHost {

    /**
     * Builds className with (configuration, load callback), calls its loadAd() and returns it. Load
     * success, failure, impressions and clicks reach listener.
     */
    public static MediationBannerAd loadBannerAd(String className, MediationBannerAdConfiguration configuration,
                                                 final AdListener listener) throws ReflectiveOperationException {
        MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback =
                new MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>() {
                    @Override
                    public MediationBannerAdCallback onSuccess(MediationBannerAd ad) {
                        listener.onAdLoaded();
                        return new MediationBannerAdCallback() {
                            @Override
                            public void reportAdClicked() {
                                listener.onAdClicked();
                            }

                            @Override
                            public void reportAdImpression() {
                                listener.onAdImpression();
                            }
                        };
                    }

                    @Override
                    public void onFailure(AdError error) {
                        listener.onAdFailedToLoad(new LoadAdError(error.getCode(), error.getMessage(), error.getDomain()));
                    }
                };
        Class<?> clazz = Class.forName(className);
        MediationBannerAd ad = (MediationBannerAd) clazz
                .getConstructor(MediationBannerAdConfiguration.class, MediationAdLoadCallback.class)
                .newInstance(configuration, callback);
        clazz.getMethod("loadAd").invoke(ad);
        return ad;
    }
}
