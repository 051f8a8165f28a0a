/*
 * Drives the shipped ad zones through AdsManagerHelper in a Robolectric activity while network
 * fill flags are switched off, then counts the reports a local server received per zone and
 * adzType. Each test gets a fresh report server and ad core, and the fill flags, report URL
 * property and server are reset afterwards. The ad core must be initialised and given time to run
 * before a banner is shown or the app leaves.
 */
package com.common.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AdTests.count;
import static server.AdTests.run;

import android.app.Activity;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.common.game.GameActHelper;
import com.ironsource.mediationsdk.IronSource;
import com.jh.sdk.DAUAdzReport;
import com.mbridge.msdk.out.MBBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.AdReportServer;

/**
 * The shipped zones when networks fail, started and shown as the game does it: a banner falls to
 * the next network; with none filling, nothing shows and the networks are asked again; and the
 * hot splash (SPLASH2) shows when the app comes back after its spaceTime.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerHelperZonesTest {
    static final Class<?>[] ADAPTERS = {com.jh.adapters.ApplovinInterstitialAdapter.class, com.jh.adapters.LevelplayInterstitialAdapter.class,
            com.jh.adapters.ApplovinBannerAdapter.class, com.jh.adapters.MintegralBannerAdapter.class,
            com.jh.adapters.VungleHotSplashAdapter.class, com.jh.adapters.VungleApp.class};

    private AdReportServer server;
    private ActivityController<Activity> act;

    @Before
    public void start() throws Exception {
        server = new AdReportServer();
        System.setProperty(DAUAdzReport.KEY_REPORT_URL, server.url());
        new AdsManagerHelperAdsTest().restartAdCore();
        act = Robolectric.buildActivity(Activity.class).setup();
    }

    /**
     * Turns every fill flag back on, since the tests set them statically and later tests expect
     * the networks to fill.
     */
    @After
    public void stop() {
        AppLovinSdk.setFill(true);
        MBBannerView.setFill(true);
        IronSource.setFill(true);
        System.clearProperty(DAUAdzReport.KEY_REPORT_URL);
        server.stop();
    }

    /**
     * Waits 4000 ms after init so the zones are set up before slot 0 is asked for, then 1000 ms
     * for the request to report.
     */
    private void showBanner() throws Exception {
        AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(act.get());
        run(4000);
        AdsManagerHelper.getInstance().showBanner(0, false);
        run(1000);
    }

    @Test
    public void failingFirstNetworkLeavesTheBannerToTheNext() throws Exception {
        AppLovinSdk.setFill(false);
        showBanner();
        assertEquals(0, count(server, "657&adzType=0", 3));
        assertEquals(1, count(server, "661&adzType=0", 3));
    }

    @Test
    public void noNetworkFillingShowsNothingAndAsksAgain() throws Exception {
        AppLovinSdk.setFill(false);
        MBBannerView.setFill(false);
        IronSource.setFill(false);
        showBanner();
        assertFalse(AdsManagerHelper.getInstance().showInterstitialResult("", "", "0"));
        // This baseline is taken after startup, so the later comparison proves new requests in the
        // 6000 ms that follow, not the first round.
        int asked = count(server, "657&adzType=0", 1);
        run(6000);
        assertTrue(count(server, "657&adzType=0", 1) > asked);
        assertEquals(0, count(server, "661&adzType=0", 3) + count(server, "734&adzType=1", 3));
    }

    /** The app goes to the background for the given time and comes back. */
    private void away(long ms) throws Exception {
        act.pause().stop();
        // Lets ms pass on the main looper while the activity is stopped, so the return sees that
        // gap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        act.restart().resume();
        run(1000);
    }

    @Test
    public void hotSplashShowsWhenTheAppComesBackAfterItsSpaceTime() throws Exception {
        AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(act.get());
        run(2000);
        // Too short a stay; the exact count of 1 at the end would fail if this return had shown
        // the splash too.
        away(2000);
        // Away long enough, but back from the game centre: none either.
        GameActHelper.openOppoGameCenterStatic();
        away(30000);
        assertEquals(0, count(server, "111&adzType=2", 3));
        away(30000);
        // Only this second long absence, with no game centre visit before it, shows the hot
        // splash.
        assertEquals(1, count(server, "111&adzType=2", 3));
    }
}
