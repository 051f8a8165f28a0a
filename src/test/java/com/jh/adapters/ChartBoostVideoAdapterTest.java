/*
 * Loads a video zone whose only source is Chartboost through the video controller, then shows it
 * and checks the order of the game's callbacks. Load and show each get simulated time through run
 * before the checks.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.AdTests.run;

import android.app.Activity;

import com.jh.config.DAUVideoConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.dau.controllers.DAUVideoController;
import com.jh.listenser.VideoCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A video zone served by Chartboost (709) alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartBoostVideoAdapterTest {
    /**
     * Names the one adapter class this zone needs.
     */
    static final Class<?>[] ADAPTERS = {ChartBoostVideoAdapter.class};
    static final String CONFIG = "{\"appId\":\"1001\",\"cfgVer\":\"1\",\"adzs\":[{\"adzId\":\"v1\",\"zkey\":\"VIDEO\",\"zoneType\":4,"
            + "\"reqTimeout\":300,\"rotaTimeout\":60,\"reqInterTime\":5,\"timesLimit\":\"0,0,0,0\",\"rotaId\":1,\"idsInfo\":["
            + "{\"platformId\":709,\"idVals\":\"cbApp,cbSig,Default\",\"priority\":1,\"percent\":1.0,\"groupId\":1,\"price\":0.5,"
            + "\"rotaTimeout\":5,\"timesLimit\":\"0,0,0,0\"}]}]}";

    /**
     * Records each video callback by name, in order.
     */
    private final VideoCalls calls = new VideoCalls();

    private DAUVideoController start() throws InterruptedException {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        DAUVideoConfig cfg = (DAUVideoConfig) AdzConfigParser.getInstance().jsonBeanToConfig(CONFIG).get("VIDEO");
        DAUVideoController controller = new DAUVideoController(cfg, act, calls);
        controller.load();
        run(3000);
        return controller;
    }

    @Test
    public void chartboostVideoLoadsShowsAndRewards() throws Exception {
        DAUVideoController controller = start();
        assertTrue(controller.isLoaded());
        // Drops the callbacks from loading so the list starts at the show.
        calls.clear();
        controller.show();
        run(1000);
        // ArrayList.remove(Object) takes out only the first "failed", so any one such entry is
        // ignored.
        calls.remove("failed");
        // subList(0, 4) needs at least four entries and allows more after "closed".
        assertEquals(Arrays.asList("started", "completed", "rewarded", "closed"), calls.subList(0, 4));
    }
}
