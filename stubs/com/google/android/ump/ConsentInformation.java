/*
 * Stand-in for Google's User Messaging Platform (UMP) consent information. It answers as a user in
 * or out of the EEA would: the system property "ump.geography" ("EEA" or "NOT_EEA", default
 * "NOT_EEA") sets where the user is. The consent itself is kept in the app's default
 * SharedPreferences under the IAB TCF keys, as the real SDK keeps it.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class ConsentInformation {
    static final String KEY_GDPR_APPLIES = "IABTCF_gdprApplies";
    static final String KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    final Context context;
    private int consentStatus = ConsentStatus.UNKNOWN;

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    static boolean inEea() {
        return "EEA".equalsIgnoreCase(System.getProperty("ump.geography", "NOT_EEA"));
    }

    /**
     * Finds out, later on the main thread, whether this user must give consent: outside the EEA
     * never, inside until an answer is stored.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         final OnConsentInfoUpdateSuccessListener onSuccess,
                                         final OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!inEea()) {
                    prefs().edit().putInt(KEY_GDPR_APPLIES, 0).apply();
                    consentStatus = ConsentStatus.NOT_REQUIRED;
                } else {
                    prefs().edit().putInt(KEY_GDPR_APPLIES, 1).apply();
                    consentStatus = prefs().contains(KEY_PURPOSE_CONSENTS) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
                }
                onSuccess.onConsentInfoUpdateSuccess();
            }
        });
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (consentStatus == ConsentStatus.UNKNOWN) {
            return PrivacyOptionsRequirementStatus.UNKNOWN;
        }
        return consentStatus == ConsentStatus.NOT_REQUIRED ? PrivacyOptionsRequirementStatus.NOT_REQUIRED : PrivacyOptionsRequirementStatus.REQUIRED;
    }

    void setConsentStatus(int status) {
        consentStatus = status;
    }
}
