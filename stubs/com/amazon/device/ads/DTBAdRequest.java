// Stand-in for the APS bid request (com.amazon.device.ads.DTBAdRequest): once the app is
// registered, a load for a slot answers a bid on the main thread (price point in CPM), or a
// failure when there is no slot or no registration.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public static final String PRICE_POINT = "1800";
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public DTBAdRequest(Context context, DTBAdNetworkInfo networkInfo) {
    }

    static boolean isFill() {
        return AdRegistration.isInitialized();
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(final DTBAdCallback callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                String slot = sizes.length > 0 ? sizes[0].getSlotUUID() : null;
                if (isFill() && slot != null && !slot.isEmpty()) {
                    callback.onSuccess(new DTBAdResponse("crid-" + slot, PRICE_POINT, "bid-" + slot));
                } else {
                    callback.onFailure(new AdError());
                }
            }
        });
    }
}
