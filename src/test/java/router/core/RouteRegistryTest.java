/*
 * Exercises the RouteRegistry singleton, which maps a RouteProvider interface either to one
 * single-route instance or to an ordered list of multi routes. The first test checks the
 * implementation class registered for each interface across the app's modules. The others call
 * addSingleRoute and addMultiRoute directly, with the nested test types, to see what the registry
 * refuses, ignores and keeps. All three tests share the one registry returned by getInstance.
 */
package router.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adv.core.AdsManagerImp;
import com.common.common.LogCaptureProviderImp;
import com.common.common.UserApp;
import com.common.common.permission.PermissionRequestProviderImp;
import com.common.route.ads.AdsManagerProvider;
import com.common.route.age.AgeProvider;
import com.common.route.announcement.AnnouncementProvider;
import com.common.route.banhao.BanhaoProvider;
import com.common.route.deviceinfo.DeviceInfoProvider;
import com.common.route.feedback.FeedBackProvider;
import com.common.route.gaid.GaidProvider;
import com.common.route.givengift.GivenGiftProvider;
import com.common.route.installreferrer.InstallReferrerProvider;
import com.common.route.log.LogCaptureProvider;
import com.common.route.log.LogRecordProvider;
import com.common.route.logcat.LogcatProvider;
import com.common.route.permission.PermissionRequestProvider;
import com.common.route.photopick.PhotoPickProvider;
import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.rate.RateProvider;
import com.common.route.report.ReportAppPurchaseProvider;
import com.common.route.sensitiveword.SensitiveWordProvider;
import com.common.route.share.ShareProvider;
import com.common.route.statistic.af.AppsFlyerProvider;
import com.common.route.statistic.bugly.BuglyProvider;
import com.common.route.statistic.firebase.FirebaseProvider;
import com.common.route.task.TaskProvider;
import com.common.route.upgrade.ForceUpdateProvider;
import com.common.tasks.manager.TaskProviderImpl;
import com.common.third.manager.AnnouncementProviderImp;
import com.common.third.manager.AppsFlyerProviderImp;
import com.common.third.manager.BuglyProviderImp;
import com.common.third.manager.DeviceInfoProviderImp;
import com.common.third.manager.FirebaseProviderImp;
import com.common.third.manager.GaidProviderImp;
import com.common.third.manager.GivenGiftProviderImp;
import com.common.third.manager.LogRecordProviderImp;
import com.common.third.manager.LogcatProviderImp;
import com.common.third.manager.PhotoPickProviderImp;
import com.jh.utils.PlatformVersionInfo;
import com.utils.PurchaseRevenueReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.popup.AgeVerifier;
import app.popup.ForceUpdateManager;
import feedback.FeedBackProviderImp;
import gdpr.GDPRProviderImp;
import privacy.PrivacyBaseProviderImp;
import provider.RouteProvider;
import rate.RateProviderImp;
import referrer.InstallReferrerProviderImp;
import social.SensitiveWordProviderImp;
import social.ShareProviderImp;

@RunWith(RobolectricTestRunner.class)
@Config(application = UserApp.class)
public class RouteRegistryTest {

    /**
     * An interface that receives only a null registration, used to see how the registry answers
     * for a key with nothing stored.
     */
    interface Unregistered extends RouteProvider {
    }

    /**
     * The key under which the multi-route test adds its implementations.
     */
    interface Plugin extends RouteProvider {
    }

    /**
     * First.Impl and Second.Impl are different classes with the same simple name, Impl, which lets
     * the multi-route test reach the registry's check on simple names; OtherImpl has a distinct
     * simple name.
     */
    static class First {
        static class Impl implements Plugin {
        }
    }

    static class Second {
        static class Impl implements Plugin {
        }
    }

    static class OtherImpl implements Plugin {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void everyProviderOfBothModulesIsFoundByItsInterface() {
        // Maps each interface to its expected implementation class; LinkedHashMap keeps the checks
        // in insertion order.
        Map<Class<? extends RouteProvider>, Class<?>> singles = new LinkedHashMap<>();
        singles.put(AdsManagerProvider.class, AdsManagerImp.class);
        singles.put(GDPRProvider.class, GDPRProviderImp.class);
        singles.put(LogCaptureProvider.class, LogCaptureProviderImp.class);
        singles.put(PermissionRequestProvider.class, PermissionRequestProviderImp.class);
        singles.put(SensitiveWordProvider.class, SensitiveWordProviderImp.class);
        singles.put(ShareProvider.class, ShareProviderImp.class);
        singles.put(FeedBackProvider.class, FeedBackProviderImp.class);
        singles.put(InstallReferrerProvider.class, InstallReferrerProviderImp.class);
        singles.put(PrivacyBaseProvider.class, PrivacyBaseProviderImp.class);
        singles.put(TaskProvider.class, TaskProviderImpl.class);
        singles.put(AnnouncementProvider.class, AnnouncementProviderImp.class);
        singles.put(AppsFlyerProvider.class, AppsFlyerProviderImp.class);
        singles.put(DeviceInfoProvider.class, DeviceInfoProviderImp.class);
        singles.put(FirebaseProvider.class, FirebaseProviderImp.class);
        singles.put(GaidProvider.class, GaidProviderImp.class);
        singles.put(GivenGiftProvider.class, GivenGiftProviderImp.class);
        singles.put(LogcatProvider.class, LogcatProviderImp.class);
        singles.put(LogRecordProvider.class, LogRecordProviderImp.class);
        singles.put(PhotoPickProvider.class, PhotoPickProviderImp.class);
        singles.put(AgeProvider.class, AgeVerifier.class);
        singles.put(ForceUpdateProvider.class, ForceUpdateManager.class);
        singles.put(RateProvider.class, RateProviderImp.class);
        singles.put(ReportAppPurchaseProvider.class, PurchaseRevenueReport.class);

        RouteRegistry registry = RouteRegistry.getInstance();
        for (Map.Entry<Class<? extends RouteProvider>, Class<?>> e : singles.entrySet()) {
            // The raw cast lets a wildcard key reach the generic getSingleRoute. The interface
            // name is the failure message, so a mismatch says which route is wrong.
            assertEquals(e.getKey().getName(), e.getValue(), registry.getSingleRoute((Class) e.getKey()).getClass());
        }
        // Registered only by the Logger module.
        assertEquals("com.fendarel.routes.Router$$BanhaoProviderImp$$module_dl",
                registry.getSingleRoute(BanhaoProvider.class).getClass().getName());
        // Like the line above, this is compared through getName against the generated Router class
        // name, since the expected class is given here only as a string.
        assertEquals("com.fendarel.routes.Router$$PlatformVersionInfoImp$$module_dl",
                registry.getSingleRoute(PlatformVersionInfo.class).getClass().getName());
        // Bugly is a multi route only.
        List<BuglyProvider> bugly = registry.getMultiRoutes(BuglyProvider.class);
        // Bugly is registered as exactly one multi route.
        assertEquals(1, bugly.size());
        assertTrue(bugly.get(0) instanceof BuglyProviderImp);
        // getSingleRoute does not fall back to the multi list: it gives null even though a Bugly
        // route exists.
        assertNull(registry.getSingleRoute(BuglyProvider.class));
    }

    // A second registration and a class that is not an interface are refused; a null
    // implementation is ignored; an unregistered interface gives null and no routes.
    @Test
    public void registrationRules() {
        RouteRegistry registry = RouteRegistry.getInstance();
        // Kept so the test can show that the refused registration below leaves the first instance
        // in place.
        ShareProvider share = registry.getSingleRoute(ShareProvider.class);
        try {
            // The interface already has a single route, so a second one throws
            // IllegalArgumentException rather than replacing it.
            registry.addSingleRoute(ShareProvider.class, new ShareProviderImp());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertSame(share, registry.getSingleRoute(ShareProvider.class));
        try {
            // ShareProviderImp is a class, not an interface, so a lookup by it is refused with
            // IllegalArgumentException.
            registry.getSingleRoute(ShareProviderImp.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // A null implementation is accepted without error and stores nothing.
        registry.addSingleRoute(Unregistered.class, null);
        assertNull(registry.getSingleRoute(Unregistered.class));
        assertTrue(registry.getMultiRoutes(Unregistered.class).isEmpty());
    }

    @Test
    public void multiRoutesKeepOrderAndRefuseASecondSimpleName() {
        RouteRegistry registry = RouteRegistry.getInstance();
        First.Impl first = new First.Impl();
        OtherImpl other = new OtherImpl();
        // Two implementations with different simple names are both accepted, in this order.
        registry.addMultiRoute(Plugin.class, first);
        registry.addMultiRoute(Plugin.class, other);
        try {
            // Second.Impl has the simple name Impl, already taken by First.Impl under this
            // interface, so it is refused although it is another class.
            registry.addMultiRoute(Plugin.class, new Second.Impl());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The list holds the routes in insertion order, without the refused one.
        List<Plugin> plugins = registry.getMultiRoutes(Plugin.class);
        assertEquals(2, plugins.size());
        assertSame(first, plugins.get(0));
        assertSame(other, plugins.get(1));
        // A multi route is not a single route, and a provided route stands in for a multi one.
        assertNull(registry.getSingleRoute(Plugin.class));
        // The reverse does hold: an interface with a single route gives that same instance as the
        // first entry of getMultiRoutes.
        assertSame(registry.getSingleRoute(BanhaoProvider.class), registry.getMultiRoutes(BanhaoProvider.class).get(0));
    }
}
