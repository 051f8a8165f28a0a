// Stand-in for the Google Mobile Ads SDK (AdMob): only the members the project calls.
package com.google.android.gms.ads.mediation;

/** Legacy custom-event banner adapter. */
public interface MediationBannerAdapter {
}
