/*
 * Starts the ad core in a Robolectric activity the way the game does, asks for the icon ad, and
 * checks that a report for zone 111 with adzType 7 reached a local report server. The ad core
 * singleton is cleared around the test, and the report URL property points DAUAdzReport at that
 * server for the length of the test.
 */
package com.common.common.helper;

import static org.junit.Assert.assertTrue;
import static server.AdTests.count;
import static server.AdTests.run;

import android.app.Activity;

import com.adv.core.AdsManager;
import com.common.game.GameActHelper;
import com.jh.sdk.DAUAdzReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import server.AdReportServer;

/**
 * The game's icon ad call reaches the shipped ICON zone (Vungle, 111) over the ads route.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerHelperIconTest {
    static final Class<?>[] ADAPTERS = {com.jh.adapters.VungleIconAdapter.class, com.jh.adapters.VungleApp.class};

    @Before
    @After
    public void restartAdCore() throws Exception {
        // Nulls AdsManager's static instance by reflection, before and after each test, so no ad
        // core state carries over from one test to the next.
        Field instance = AdsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void gameShowsTheIconAd() throws Exception {
        AdReportServer server = new AdReportServer();
        System.setProperty(DAUAdzReport.KEY_REPORT_URL, server.url());
        try {
            Activity act = Robolectric.buildActivity(Activity.class).setup().get();
            AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(act);
            run(3000);
            GameActHelper.showIconAds();
            run(1000);
            assertTrue(server.reports().toString(), count(server, "111&adzType=7", 3) > 0);
        } finally {
            System.clearProperty(DAUAdzReport.KEY_REPORT_URL);
            server.stop();
        }
    }
}
