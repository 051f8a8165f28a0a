/*
 * Static privacy entry points. The routed PrivacyBaseProvider is fetched through getProvider and
 * kept in a static field once found. shouldShowPrivacy and the two JavaScript-exposed navigation
 * methods delegate to it, and without a provider they do nothing or return false. Recall goes
 * through GdprHelper instead: canRecall checks the GDPR state code, and openPrivacyRecallAct
 * reopens the in-app GDPR form. The remaining methods return fixed values or have empty bodies.
 */
package app.privacy;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.common.common.managers.PrivacyDelegate;
import com.common.common.utils.Logger;
import com.common.route.privacy.PrivacyBaseProvider;

import router.core.RouteRegistry;

public class PrivacyHelper {
    private static PrivacyBaseProvider provider = null;
    public static boolean isPrivacyCheckSkipped() {
        return false;
    }

    public static void showPrivacy(Context context, PrivacyDelegate privacyDelegate) {
    }

    private static PrivacyBaseProvider getProvider() {
        // A null lookup is not remembered, so the registry is queried again on each call until a
        // provider is found.
        if (provider == null) {
            provider = RouteRegistry.getInstance().getSingleRoute(PrivacyBaseProvider.class);
        }
        return provider;
    }

    public static boolean shouldShowPrivacy(Context context) {
        Logger.LogD("COM-PrivacyHelper", "method isShowPrivacy");
        PrivacyBaseProvider provider = getProvider();
        if (provider != null) {
            return provider.isShowPrivacy(context);
        }
        return false;
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic(Activity activity) {
        Logger.LogD("COM-PrivacyHelper", "method gotoPrivacyPolicyStatic");
        PrivacyBaseProvider provider = getProvider();
        if (provider != null) {
            provider.gotoPrivacyPolicy(activity);
        }
    }

    @JavascriptInterface
    public static void gotoTermsServiceStatic(Activity activity) {
        Logger.LogD("COM-PrivacyHelper", "method gotoTermsServiceStatic");
        PrivacyBaseProvider provider = getProvider();
        if (provider != null) {
            provider.gotoTermsService(activity);
        }
    }

    /**
     * The player may take back the consent once it was given (GDPR state 3, obtained).
     */
    public static boolean canRecall() {
        // Without a GDPRProvider the state code is 0, so this returns false.
        return GdprHelper.getGdprStateCode(com.common.common.UserAppHelper.getApplication()) == 3;
    }

    /**
     * Opens the consent form again over the top activity, where the consent is changed or taken
     * back.
     */
    public static void openPrivacyRecallAct() {
        final Activity activity = com.common.common.UserApp.getTopAct();
        // When there is no top activity, nothing is shown.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passes type 1, an empty title and no delegate, so the outcome is not
                    // reported to any caller.
                    GdprHelper.showGdprInApp(activity, 1, "", null);
                }
            });
        }
    }

    public static boolean isPrivacyEnabled() {
        return true;
    }

    public static void initPrivacy(Context context, PrivacyDelegate privacyDelegate) {
    }

    public static void dismissPrivacy() {
    }
}
