package gdpr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.common.common.UserAppHelper;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.jh.utils.AdsCommonHelper;

/**
 * GDPR consent through Google's UMP. The state code is UMP's consent status (0 unknown, 1 not
 * required, 2 required, 3 obtained). Delegates hear (requestType, 1, msg) when the flow ended and
 * (requestType, 0, msg) when it failed; the launcher flow passes requestType -1. The answers are
 * read from the IAB TCF purpose consents UMP stores.
 */
public class GDPRProviderImp implements GDPRProvider {
    private static final String TAG = "COM-GDPRProviderImp";
    private UmpResultListener umpResultListener;

    private ConsentInformation consentInformation(Context context) {
        if (context == null) {
            context = UserAppHelper.getApplication();
        }
        return context == null ? null : UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Asks UMP for the user's consent state, then runs next (with the activity the form needs), or
     * reports the failure to the delegate.
     */
    private void requestConsentInfo(final Context context, final int requestType, final NewGDPRDelegate delegate, final Runnable next) {
        if (!(context instanceof Activity)) {
            finish(context, requestType, 0, "GDPR需要Activity", delegate);
            return;
        }
        consentInformation(context).requestConsentInfoUpdate((Activity) context, new ConsentRequestParameters.Builder().build(),
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        next.run();
                    }
                }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        finish(context, requestType, 0, formError.getMessage(), delegate);
                    }
                });
    }

    private ConsentForm.OnConsentFormDismissedListener dismissed(final Context context, final int requestType, final NewGDPRDelegate delegate) {
        return new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(FormError formError) {
                if (formError != null) {
                    finish(context, requestType, 0, formError.getMessage(), delegate);
                } else {
                    finish(context, requestType, 1, "GDPR完成", delegate);
                }
            }
        };
    }

    /**
     * Keeps the consent where the ad adapters read it, then tells the UMP listener and the
     * delegate.
     */
    private void finish(Context context, int requestType, int code, String msg, NewGDPRDelegate delegate) {
        Logger.LogD(TAG, "finish requestType:" + requestType + ",code:" + code + ",msg:" + msg);
        SharedPreferencesUtil.getInstance().setBoolean(AdsCommonHelper.KEY_LOCATION_EEA, locationInEeaOrUnknown());
        SharedPreferencesUtil.getInstance().setBoolean(AdsCommonHelper.KEY_ALLOW_PERSONAL_ADS, isAllowShowPersonalAds(context));
        if (umpResultListener != null) {
            umpResultListener.onResult(getGDPRStateCode(context));
        }
        if (delegate != null) {
            delegate.onComplete(requestType, code, msg);
        }
    }

    /** True when the user agreed to every one of the given TCF purposes (1-based). */
    private boolean hasPurposeConsents(Context context, int... purposes) {
        Context app = context != null ? context.getApplicationContext() : UserAppHelper.getApplication();
        if (app == null) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        String consents = prefs.getString("IABTCF_PurposeConsents", "");
        for (int purpose : purposes) {
            if (consents.length() < purpose || consents.charAt(purpose - 1) != '1') {
                return false;
            }
        }
        return true;
    }

    @Override
    public void showGDPRInLauncher(final Context context, final NewGDPRDelegate newGDPRDelegate) {
        requestConsentInfo(context, -1, newGDPRDelegate, new Runnable() {
            @Override
            public void run() {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) context, dismissed(context, -1, newGDPRDelegate));
            }
        });
    }

    @Override
    public void init(final Context context) {
        requestConsentInfo(context, -1, null, new Runnable() {
            @Override
            public void run() {
                finish(context, -1, 1, "GDPR状态已更新", null);
            }
        });
    }

    @Override
    public boolean canCollectDataInEEA(Context context) {
        return !locationInEeaOrUnknown() || hasPurposeConsents(context, 1);
    }

    @Override
    public void setUmpResultListener(UmpResultListener umpResultListener) {
        this.umpResultListener = umpResultListener;
    }

    @Override
    public int getGDPRStateCode(Context context) {
        ConsentInformation info = consentInformation(context);
        return info == null ? ConsentInformation.ConsentStatus.UNKNOWN : info.getConsentStatus();
    }

    @Override
    public boolean isSatisfiedGDPREngagement() {
        int state = getGDPRStateCode(null);
        return state == ConsentInformation.ConsentStatus.NOT_REQUIRED || state == ConsentInformation.ConsentStatus.OBTAINED;
    }

    @Override
    public boolean isUseUmp() {
        return true;
    }

    /**
     * The in-app form lets a user in the EEA change the consent given; elsewhere there is nothing
     * to show and the flow ends at once.
     */
    @Override
    public void showGDPRInApp(final Context context, final int type, String title, final NewGDPRDelegate newGDPRDelegate) {
        requestConsentInfo(context, type, newGDPRDelegate, new Runnable() {
            @Override
            public void run() {
                ConsentInformation info = consentInformation(context);
                if (info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) context, dismissed(context, type, newGDPRDelegate));
                } else if (info.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                    UserMessagingPlatform.showPrivacyOptionsForm((Activity) context, dismissed(context, type, newGDPRDelegate));
                } else {
                    finish(context, type, 1, "不需要GDPR", newGDPRDelegate);
                }
            }
        });
    }

    /** Personalised ads need TCF purposes 1, 3 and 4 in the EEA. */
    @Override
    public boolean isAllowShowPersonalAds(Context context) {
        return !locationInEeaOrUnknown() || hasPurposeConsents(context, 1, 3, 4);
    }

    /** Unknown until UMP has answered once; then true for users who need consent. */
    @Override
    public boolean locationInEeaOrUnknown() {
        return getGDPRStateCode(null) != ConsentInformation.ConsentStatus.NOT_REQUIRED;
    }
}
