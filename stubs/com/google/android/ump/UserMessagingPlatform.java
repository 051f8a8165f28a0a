/*
 * Stand-in for Google's User Messaging Platform entry point. The consent form is not drawn: the
 * user answers it at once, agreeing to all purposes unless the system property "ump.consent" is
 * "0" (then none). The answer is stored under the IAB TCF keys in the default SharedPreferences.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        // One per application (a test run may start a new one).
        if (consentInformation == null || consentInformation.context != context.getApplicationContext()) {
            consentInformation = new ConsentInformation(context);
        }
        return consentInformation;
    }

    /** Shows the form only while consent is required; the listener hears back later on the main thread. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            answerForm(info, listener);
        } else {
            post(listener, null);
        }
    }

    /** The form where a user in the EEA changes or takes back the consent given. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.getPrivacyOptionsRequirementStatus() != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            post(listener, new FormError(1, "Privacy options form is not required."));
            return;
        }
        answerForm(info, listener);
    }

    private static void answerForm(ConsentInformation info, ConsentForm.OnConsentFormDismissedListener listener) {
        boolean agree = !"0".equals(System.getProperty("ump.consent", "1"));
        info.prefs().edit().putString(ConsentInformation.KEY_PURPOSE_CONSENTS, agree ? "1111111111" : "0000000000").apply();
        info.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        post(listener, null);
    }

    private static void post(final ConsentForm.OnConsentFormDismissedListener listener, final FormError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormDismissed(error);
            }
        });
    }
}
