/*
 * Drives the game's ad calls through AdsManagerHelper and GameActHelper over the shipped ad config
 * on a plain Robolectric activity. The AdsManager singleton is cleared by reflection before and
 * after every test, and the Unity, InMobi and AppLovin fill switches are set back to true. Each
 * test thus starts the core from its own activity with ads available unless it turns them off.
 * startAds clears the recorded game callbacks, starts the ads and advances time with run, and the
 * banner is found by walking the decor view for a BannerCantiner. Results are read from
 * UserGameHelperImp's call log and, where a report server is set, from its reports.
 */
package com.common.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static server.AdTests.count;
import static server.AdTests.run;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adv.core.AdsManager;
import com.amazon.device.ads.DTBAdView;
import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinSdk;
import com.common.game.GameActHelper;
import com.common.route.UserGameHelperImp;
import com.inmobi.ads.InMobiInterstitial;
import com.jh.sdk.DAUAdzReport;
import com.jh.view.BannerCantiner;
import com.self.api.server.ApiAdServer;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import server.AdReportServer;

/**
 * The game's ad calls over the shipped config: the interstitial on its 777 price ladder, the
 * banner (Amazon's client-side bid against the waterfall) after the collapsible banner, the video
 * with the own API platform and its daily cap, and the 888 exploratory video.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerHelperAdsTest {
    /**
     * Holds the own-API ad file; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity act;

    /** The ad core starts once per process; each test starts it again from its own activity. */
    @Before
    @After
    public void restartAdCore() throws Exception {
        Field instance = AdsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the next initInGameFirstSceneLoadEnd builds a new core.
        instance.set(null, null);
        // Running this as @After as well leaves fill on for test classes that run later.
        UnityAds.setFill(true);
        InMobiInterstitial.setFill(true);
        AppLovinSdk.setFill(true);
    }

    private void startAds(long ms) throws InterruptedException {
        // The activity is kept in act for the banner search and for its display metrics.
        act = Robolectric.buildActivity(Activity.class).setup().get();
        UserGameHelperImp.clear();
        AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(act);
        run(ms);
    }

    private BannerCantiner shownBanner() {
        return findBanner(act.getWindow().getDecorView());
    }

    /**
     * Returns the first BannerCantiner in depth-first order, or null when none is attached; the
     * null is how the tests see a hidden banner.
     */
    private static BannerCantiner findBanner(View view) {
        if (view instanceof BannerCantiner) {
            return (BannerCantiner) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BannerCantiner found = findBanner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void gameShowsInterstitialAndBannerFromShippedConfig() throws Exception {
        // The ladder starts at its default price 7 s after the start.
        startAds(9000);
        // A 9000 ms run leaves about 2 s after the ladder's 7 s start for it to load.
        assertTrue(AdsManagerHelper.getInstance().interstitialIsReady("", "0"));
        assertTrue(AdsManagerHelper.getInstance().showInterstitialResult("", "", "0"));
        assertTrue(AdsManagerHelper.getInstance().interstitialIsShow());
        run(1000);
        // Showing right after the show call and no longer after 1000 ms means the ad closed within
        // that second.
        assertFalse(AdsManagerHelper.getInstance().interstitialIsShow());
        assertTrue(UserGameHelperImp.calls().toString(), UserGameHelperImp.calls().contains("showInterstitialResultCallback(1)"));
        // The result callback is recorded before the close callback.
        assertTrue(UserGameHelperImp.calls().indexOf("showInterstitialResultCallback(1)")
                < UserGameHelperImp.calls().indexOf("showInterstitialCloseCallback()"));
        // The game closes the next one itself.
        run(2000);
        // Two more seconds are enough for the next interstitial to be ready.
        assertTrue(AdsManagerHelper.getInstance().showInterstitialResult("", "", "0"));
        GameActHelper.closeInterstitialStatic();
        // A close from the game side clears the showing flag at once.
        assertFalse(AdsManagerHelper.getInstance().interstitialIsShow());
        run(1000);
        // Two close callbacks: the game-driven close is reported like the ad's own close.
        assertEquals(2, Collections.frequency(UserGameHelperImp.calls(), "showInterstitialCloseCallback()"));

        // The collapsible banner first, the zone's banner once it has collapsed.
        AdsManagerHelper.getInstance().showBanner(0, false);
        // One second for the collapsible banner to be attached.
        run(1000);
        BannerCantiner collasp = shownBanner();
        assertEquals(1, collasp.getChildCount());
        // After 10.5 s the collapsible banner has been replaced by a different container.
        run(10500);
        BannerCantiner banner = shownBanner();
        assertNotSame(collasp, banner);
        assertEquals(1, banner.getChildCount());
        // Amazon's bid or the MAX waterfall banner, whichever settles first on the machine.
        View first = banner.getChildAt(0);
        assertTrue(first.getClass().getName(), first instanceof DTBAdView || first instanceof AppLovinAdView);

        // Another 10.5 s keeps one child in the same container but swaps in a new view.
        run(10500);
        assertEquals(1, banner.getChildCount());
        assertNotSame(first, banner.getChildAt(0));

        AdsManagerHelper.getInstance().hideBanner();
        run(500);
        assertNull(shownBanner());
        // Hiding both detaches the container and empties it.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void gameMovesTheBannerAndReadsItsSize() throws Exception {
        startAds(3000);
        GameActHelper.showBannerStatic(0);
        run(500);
        View shown = shownBanner();
        // Position 0 docks the banner at the bottom.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) shown.getLayoutParams()).gravity);
        GameActHelper.showBannerStatic(1);
        run(500);
        // Position 1 moves it to the top.
        assertEquals(0, shown.getTop());
        GameActHelper.setBannerDstYStatic(120);
        run(500);
        // setBannerDstYStatic sets the banner's top to the given y, here 120.
        assertEquals(120, shown.getTop());
        assertEquals(50, shown.getHeight());
        assertEquals(50, GameActHelper.getBannerHeightStatic());
        // The scale is banner height over screen height in pixels; on an 800-pixel-high screen 50
        // / 800 = 0.0625.
        assertEquals(50f / act.getResources().getDisplayMetrics().heightPixels, GameActHelper.getBannerSizeScale(0), 1e-6);
    }
    @Test
    public void removedAdsTakeTheBannerAwayAndRefuseInterstitials() throws Exception {
        startAds(9000);
        GameActHelper.showBannerStatic(0);
        run(500);
        assertTrue(shownBanner() != null && GameActHelper.interstitialIsReadyStatic(""));
        // Ads are restored in finally so a failure can't leave later tests ad-free.
        GameActHelper.setRemoveAdsStatic();
        try {
            // Neither the banner shown nor the one that would follow it comes back.
            run(11000);
            assertNull(shownBanner());
            assertFalse(GameActHelper.interstitialIsReadyStatic(""));
            // A refused show still calls back with result 0.
            assertFalse(GameActHelper.showInterstitialResult("", ""));
            assertTrue(UserGameHelperImp.calls().toString(), UserGameHelperImp.calls().contains("showInterstitialResultCallback(0)"));
        } finally {
            GameActHelper.setRestoreAdsStatic();
        }
    }

    @Test
    public void withoutVideoTheGameGetsAnInterstitialAndAsksForVideoAgain() throws Exception {
        UnityAds.setFill(false);
        InMobiInterstitial.setFill(false);
        // With all three networks unfilled, the zone has no video.
        AppLovinSdk.setFill(false);
        // The ladder's MAX interstitial fails; LevelPlay's follows it.
        startAds(12000);
        assertFalse(GameActHelper.isVideoReadyStatic());
        // Passing false gives no fallback: no interstitial result is recorded.
        assertFalse(GameActHelper.playVideoStatic(false, ""));
        assertFalse(UserGameHelperImp.calls().toString().contains("showInterstitialResultCallback"));
        // Passing true still returns false, but an interstitial takes the video's place a second
        // later.
        assertFalse(GameActHelper.playVideoStatic(true, ""));
        run(1000);
        assertTrue(UserGameHelperImp.calls().toString(), UserGameHelperImp.calls().contains("showInterstitialResultCallback(1)"));

        UnityAds.setFill(true);
        // Only Unity is filled again before the new request.
        GameActHelper.requestVideoAdsStatic();
        // The zone asks its networks again at once, one a second, not after its retry interval.
        run(2500);
        assertTrue(GameActHelper.isVideoReadyStatic());
    }

    @Test
    public void exploratoryVideoPlaysWhenTheZoneHasNone() throws Exception {
        // AppLovin keeps its fill, so only the 888 exploratory video can fill in for the zone.
        UnityAds.setFill(false);
        InMobiInterstitial.setFill(false);
        startAds(3000);
        assertTrue(GameActHelper.isVideoReadyStatic());
        GameActHelper.showVideoStatic(7);
        run(1500);
        assertTrue(UserGameHelperImp.calls().toString(), UserGameHelperImp.calls().contains("afterVideo(7, 0)"));
    }

    @Test
    public void ownApiVideoShowsUntilItsDailyCap() throws Exception {
        // The API server serves one 5-second video creative under the key "video/v528".
        File ads = folder.newFile("api_ads.json");
        Files.write(ads.toPath(), "{\"video/v528\":{\"creativeId\":\"cv\",\"title\":\"Video\",\"duration\":5}}"
                .getBytes(StandardCharsets.UTF_8));
        ApiAdServer api = new ApiAdServer(ads);
        api.start();
        AdReportServer server = new AdReportServer();
        System.setProperty(DAUAdzReport.KEY_REPORT_URL, server.url());
        try {
            startAds(3000);
            GameActHelper.showVideoStatic(7);
            run(500);
            // Clicks child 1 of the last view added to the content frame, then waits 3000 ms
            // before the second show.
            ViewGroup content = act.findViewById(android.R.id.content);
            ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(1).performClick();
            run(3000);
            GameActHelper.showVideoStatic(8);
            run(1500);
            // After two shows each count is exactly 1, so the second show added neither report.
            assertEquals(server.reports().toString(), 1, count(server, "528", 3));
            assertEquals(1, count(server, "642", 3));
        } finally {
            System.clearProperty(DAUAdzReport.KEY_REPORT_URL);
            server.stop();
            api.stop();
        }
    }

    @Test
    public void videoPointReachesTheReportServer() throws Exception {
        AdReportServer server = new AdReportServer();
        System.setProperty(DAUAdzReport.KEY_REPORT_URL, server.url());
        try {
            // No ad core is started; the tracking point is sent directly.
            GameActHelper.trackVideoStatic(3, "shop");
            // Polls up to 50 × 50 ms = 2.5 s, stopping as soon as the server has an event, since
            // the report is not sent on the test thread.
            for (int i = 0; i < 50 && server.events().isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertTrue(server.events().toString(), server.events().toString().contains("\"trackVideo\":3"));
        } finally {
            System.clearProperty(DAUAdzReport.KEY_REPORT_URL);
            server.stop();
        }
    }
}
