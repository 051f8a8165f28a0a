/*
 * Wires concrete service implementations into RouteRegistry, keying each object by the provider
 * interface it serves. One method makes one registry call per interface and creates every
 * implementation eagerly with new, so constructors run during registration rather than on first
 * use. Every key except BuglyProvider goes through addSingleRoute. FeedBackProvider and
 * SensitiveWordProvider also receive instances from registerCoreProviders via registerProvider, so
 * the two registration methods overlap on those interfaces.
 */
package com.fendarel.routes;

import com.adv.core.AdsManagerImp;
import com.common.common.LogCaptureProviderImp;
import com.common.common.permission.PermissionRequestProviderImp;
import com.common.route.ads.AdsManagerProvider;
import com.common.route.age.AgeProvider;
import com.common.route.announcement.AnnouncementProvider;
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
import com.utils.PurchaseRevenueReport;

import app.popup.AgeVerifier;
import app.popup.ForceUpdateManager;

import feedback.FeedBackProviderImp;

import gdpr.GDPRProviderImp;

import privacy.PrivacyBaseProviderImp;

import rate.RateProviderImp;

import referrer.InstallReferrerProviderImp;

import router.core.RouteRegistry;

import social.SensitiveWordProviderImp;
import social.ShareProviderImp;

public final class Router$$Route$$module_dl {

  /**
   * Lookups can find these objects only after this has run. Nothing catches exceptions here, so a
   * constructor that throws stops every registration after it.
   */
  public void registerAllProviders() {
    // The interface class is the key and the new object the value; implementations come from many
    // packages, so trace a service by its interface name.
    RouteRegistry.getInstance().addSingleRoute(AdsManagerProvider.class, new AdsManagerImp());
    RouteRegistry.getInstance().addSingleRoute(GDPRProvider.class, new GDPRProviderImp());
    RouteRegistry.getInstance().addSingleRoute(LogCaptureProvider.class, new LogCaptureProviderImp());
    RouteRegistry.getInstance().addSingleRoute(PermissionRequestProvider.class, new PermissionRequestProviderImp());
    // The empty stub is also registered for this key in registerCoreProviders via
    // registerProvider; how RouteRegistry resolves registerProvider against addSingleRoute decides
    // which one callers get.
    RouteRegistry.getInstance().addSingleRoute(SensitiveWordProvider.class, new SensitiveWordProviderImp());
    RouteRegistry.getInstance().addSingleRoute(ShareProvider.class, new ShareProviderImp());
    // FeedBackProvider likewise gets a second registration in registerCoreProviders, so a change
    // to either class means checking both.
    RouteRegistry.getInstance().addSingleRoute(FeedBackProvider.class, new FeedBackProviderImp());
    RouteRegistry.getInstance().addSingleRoute(InstallReferrerProvider.class, new InstallReferrerProviderImp());
    RouteRegistry.getInstance().addSingleRoute(PrivacyBaseProvider.class, new PrivacyBaseProviderImp());
    RouteRegistry.getInstance().addSingleRoute(TaskProvider.class, new TaskProviderImpl());
    RouteRegistry.getInstance().addSingleRoute(AnnouncementProvider.class, new AnnouncementProviderImp());
    RouteRegistry.getInstance().addSingleRoute(AppsFlyerProvider.class, new AppsFlyerProviderImp());
    RouteRegistry.getInstance().addSingleRoute(DeviceInfoProvider.class, new DeviceInfoProviderImp());
    RouteRegistry.getInstance().addSingleRoute(FirebaseProvider.class, new FirebaseProviderImp());
    RouteRegistry.getInstance().addSingleRoute(GaidProvider.class, new GaidProviderImp());
    RouteRegistry.getInstance().addSingleRoute(GivenGiftProvider.class, new GivenGiftProviderImp());
    RouteRegistry.getInstance().addSingleRoute(LogcatProvider.class, new LogcatProviderImp());
    RouteRegistry.getInstance().addSingleRoute(LogRecordProvider.class, new LogRecordProviderImp());
    RouteRegistry.getInstance().addSingleRoute(PhotoPickProvider.class, new PhotoPickProviderImp());
    // AgeVerifier, ForceUpdateManager and PurchaseRevenueReport do not follow the ...Imp naming,
    // so search by interface when tracing them.
    RouteRegistry.getInstance().addSingleRoute(AgeProvider.class, new AgeVerifier());
    RouteRegistry.getInstance().addSingleRoute(ForceUpdateProvider.class, new ForceUpdateManager());
    RouteRegistry.getInstance().addSingleRoute(RateProvider.class, new RateProviderImp());
    RouteRegistry.getInstance().addSingleRoute(ReportAppPurchaseProvider.class, new PurchaseRevenueReport());
    // This is the only addMultiRoute call, which puts BuglyProvider on a different registry path
    // from every other key here.
    RouteRegistry.getInstance().addMultiRoute(BuglyProvider.class, new BuglyProviderImp());
  }
}
