// Stand-in for the Vungle SDK's ad base (com.vungle.ads.BaseAd): the placement and the creative
// id of a loaded ad.
package com.vungle.ads;

import android.content.Context;

public abstract class BaseAd {
    protected final String placementId;
    protected String creativeId;

    protected BaseAd(Context context, String placementId, AdConfig adConfig) {
        this.placementId = placementId;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
