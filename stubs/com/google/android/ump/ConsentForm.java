/*
 * Stand-in for Google's UMP consent form (see ConsentInformation): only its dismiss listener.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
