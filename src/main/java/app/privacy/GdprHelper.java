/*
 * Static facade over the routed GDPRProvider. Each method looks the provider up in RouteRegistry
 * on every call, without caching it, and delegates when one is registered. With no provider, fixed
 * answers apply: data collection, UMP and personal ads report true, the state code is 0, and
 * engagement and EEA location report false. In that case init and the listener setter do nothing,
 * and both show methods complete a non-null delegate at once with -1, 1 and a fixed message.
 */
package app.privacy;

import android.content.Context;

import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;

import router.core.RouteRegistry;

public class GdprHelper {
    public static void showGdprInLauncher(Context context, NewGDPRDelegate newGDPRDelegate) {
        GDPRProvider provider = RouteRegistry.getInstance().getSingleRoute(GDPRProvider.class);
        // With no provider, a non-null delegate is completed immediately with the same values
        // showGdprInApp uses, while a null delegate receives nothing.
        if (provider == null) {
            if (newGDPRDelegate != null) {
                newGDPRDelegate.onComplete(-1, 1, "默认不需要GDPR");
            }
        } else {
            provider.showGDPRInLauncher(context, newGDPRDelegate);
        }
    }

    public static void initGdpr(Context context) {
        GDPRProvider provider = RouteRegistry.getInstance().getSingleRoute(GDPRProvider.class);
        if (provider != null) {
            provider.init(context);
        }
    }

    public static boolean canCollectDataInEea(Context context) {
        GDPRProvider provider = RouteRegistry.getInstance().getSingleRoute(GDPRProvider.class);
        if (provider == null) {
            return true;
        }
        return provider.canCollectDataInEEA(context);
    }

    public static void setUmpResultListener(UmpResultListener umpResultListener) {
        GDPRProvider provider = RouteRegistry.getInstance().getSingleRoute(GDPRProvider.class);
        if (provider != null) {
            provider.setUmpResultListener(umpResultListener);
        }
    }

    public static int getGdprStateCode(Context context) {
        GDPRProvider provider = RouteRegistry.getInstance().getSingleRoute(GDPRProvider.class);
        // 0 is the fallback state; PrivacyHelper.canRecall compares this code with 3, so having no
        // provider means recall is unavailable.
        if (provider == null) {
            return 0;
        }
        return provider.getGDPRStateCode(context);
    }

    public static boolean isGdprEngagementSatisfied() {
        GDPRProvider provider = RouteRegistry.getInstance().getSingleRoute(GDPRProvider.class);
        if (provider == null) {
            return false;
        }
        return provider.isSatisfiedGDPREngagement();
    }

    public static boolean isUseUmp() {
        GDPRProvider provider = RouteRegistry.getInstance().getSingleRoute(GDPRProvider.class);
        if (provider == null) {
            return true;
        }
        return provider.isUseUmp();
    }

    public static void showGdprInApp(Context context, int type, String title, NewGDPRDelegate delegate) {
        GDPRProvider provider = RouteRegistry.getInstance().getSingleRoute(GDPRProvider.class);
        // Type and title are passed through only to a provider; without one they are ignored.
        if (provider == null) {
            if (delegate != null) {
                delegate.onComplete(-1, 1, "默认不需要GDPR");
            }
        } else {
            provider.showGDPRInApp(context, type, title, delegate);
        }
    }

    public static boolean isAllowPersonalAds(Context context) {
        GDPRProvider provider = RouteRegistry.getInstance().getSingleRoute(GDPRProvider.class);
        if (provider == null) {
            return true;
        }
        return provider.isAllowShowPersonalAds(context);
    }

    public static boolean isLocationInEeaOrUnknown() {
        GDPRProvider provider = RouteRegistry.getInstance().getSingleRoute(GDPRProvider.class);
        if (provider == null) {
            return false;
        }
        return provider.locationInEeaOrUnknown();
    }
}
