// Stand-in for the Google Mobile Ads SDK (AdMob): only the members the project calls.
package com.google.android.gms.ads;

public class MediaContent {
    private final boolean video;

    public MediaContent(boolean video) {
        this.video = video;
    }

    public boolean hasVideoContent() {
        return video;
    }
}
