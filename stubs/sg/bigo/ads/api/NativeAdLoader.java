// Stand-in for sg.bigo.ads.api.NativeAdLoader: once the SDK is started, a load answers a native ad
// (with a bid) on the main thread, or an error when there is no fill.
package sg.bigo.ads.api;

import sg.bigo.ads.BigoAdSdk;

public class NativeAdLoader {
    public static final double BID_PRICE = 2200;
    private final AdLoadListener<NativeAd> listener;

    private NativeAdLoader(AdLoadListener<NativeAd> listener) {
        this.listener = listener;
    }

    public void loadAd(final NativeAdRequest request) {
        BigoAdSdk.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (BigoAdSdk.isFill() && request.slotId != null && !request.slotId.isEmpty()) {
                    listener.onAdLoaded(new NativeAd(request.slotId, new AdBid(BID_PRICE)));
                } else {
                    listener.onError(new AdError("no fill"));
                }
            }
        });
    }

    public static class Builder {
        private AdLoadListener<NativeAd> listener;

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
