/*
 * Drives a video zone with Unity and InMobi entries through the video controller, one config
 * builder varying group, price and reqInter per test. Tests cover loading from both, choosing the
 * best price, moving on to the next group after a no-fill or a refused request, showing with
 * nothing loaded, and the wait before a failed network is asked again. Fill is switched off per
 * test through static switches on the two SDK classes, and reset after each one.
 */
package com.jh.dau.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static server.AdTests.run;

import android.app.Activity;

import com.inmobi.ads.InMobiInterstitial;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUVideoConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.listenser.VideoCalls;
import com.jh.utils.AdsUtil;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DAUVideoControllerTest {
    private final VideoCalls calls = new VideoCalls();

    /** Unity (642) and InMobi (106) entries; group, priority and price per entry. */
    static String config(int unityGroup, double unityPrice, int inmobiGroup, double inmobiPrice, int reqInter) {
        // Each %s takes a double as Double.toString prints it, so 0.5 becomes "price":0.5.
        String entry = "{\"platformId\":%d,\"idVals\":\"%s\",\"priority\":%d,\"percent\":1.0,\"groupId\":%d,"
                + "\"ensure\":0,\"price\":%s,\"rotaTimeout\":5,\"reqInter\":%d,\"timesLimit\":\"0,0,0,0\"}";
        // Unity always has priority 1 and InMobi priority 2; only group, price and reqInter change
        // between calls.
        return "{\"appId\":\"1001\",\"cfgVer\":\"1\",\"adzs\":[{\"adzId\":\"v1\",\"zkey\":\"VIDEO\",\"zoneType\":4,"
                + "\"reqTimeout\":300,\"rotaTimeout\":60,\"reqInterTime\":5,\"timesLimit\":\"0,0,0,0\",\"rotaId\":1,\"idsInfo\":["
                + String.format(entry, 642, "4001,rewardedVideo", 1, unityGroup, unityPrice, reqInter) + ","
                + String.format(entry, 106, "key,1500000001", 2, inmobiGroup, inmobiPrice, reqInter) + "]}]}";
    }

    /** The adapters are found by name at run time; naming them here gets them built. */
    static final Class<?>[] ADAPTERS = {com.jh.adapters.UnityVideoAdapter.class, com.jh.adapters.InmobiVideoAdapter.class};

    /**
     * Builds the controller on a fresh activity, starts loading and gives it 3000 through run
     * before the test checks anything.
     */
    private DAUVideoController start(String json) throws InterruptedException {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        DAUVideoConfig cfg = (DAUVideoConfig) AdzConfigParser.getInstance().jsonBeanToConfig(json).get("VIDEO");
        DAUVideoController controller = new DAUVideoController(cfg, act, calls);
        controller.load();
        run(3000);
        return controller;
    }

    /**
     * The fill switches are static; turning them back on keeps one test's no-fill out of the next.
     */
    @After
    public void fill() {
        UnityAds.setFill(true);
        InMobiInterstitial.setFill(true);
    }

    @Test
    public void videoLoadsFromBothNetworksAndShowRewards() throws Exception {
        DAUVideoController controller = start(config(1, 0.5, 1, 0.4, 0));
        assertTrue(controller.isLoaded());
        // Both entries share group 1, so both load and neither waits on the other.
        assertEquals(2, controller.loadedAdapters.size());
        calls.clear();
        controller.show();
        run(1000);
        assertEquals("started", calls.get(0));
        assertTrue(calls.toString(), calls.containsAll(java.util.Arrays.asList("completed", "rewarded", "closed")));
        // The reward must come before the close, not just appear.
        assertTrue(calls.indexOf("rewarded") < calls.indexOf("closed"));
    }

    @Test
    public void bestPriceIsShownFirst() throws Exception {
        DAUVideoController controller = start(config(1, 0.2, 1, 0.9, 0));
        // InMobi at 0.9 beats Unity at 0.2 even though Unity has the higher priority.
        assertEquals(106, controller.getWfReadyBestPriceAdapter().getAdPlatId());
    }

    @Test
    public void failingNetworkMovesWaterfallToNextGroup() throws Exception {
        UnityAds.setFill(false);
        // Unity alone in group 1 fails, so loading goes on to InMobi in group 2.
        DAUVideoController controller = start(config(1, 0.5, 2, 0.4, 0));
        assertTrue(controller.isLoaded());
        List<DAUAdsAdapter> loaded = new ArrayList<>(controller.loadedAdapters.values());
        assertEquals(1, loaded.size());
        assertEquals(106, loaded.get(0).getAdPlatId());
    }

    // Unity without a placement id refuses to start the request: the group still ends at once.
    @Test
    public void refusedNetworkMovesWaterfallToNextGroup() throws Exception {
        DAUVideoController controller = start(config(1, 0.5, 2, 0.4, 0).replace("4001,rewardedVideo", "4001"));
        assertTrue(controller.isLoaded());
        // iterator().next() throws if nothing loaded, so this also needs one loaded adapter.
        assertEquals(106, controller.loadedAdapters.values().iterator().next().getAdPlatId());
    }

    @Test
    public void allNetworksFailingGivesClosedThenFailedOnShow() throws Exception {
        UnityAds.setFill(false);
        InMobiInterstitial.setFill(false);
        DAUVideoController controller = start(config(1, 0.5, 2, 0.4, 0));
        assertFalse(controller.isLoaded());
        calls.clear();
        controller.show();
        // Checked right after show without running the looper, so both callbacks are sent during
        // the show call, closed before failed.
        assertEquals(java.util.Arrays.asList("closed", "failed"), calls);
    }

    @Test
    public void failedNetworkWaitsReqInterBeforeAskingAgain() throws Exception {
        UnityAds.setFill(false);
        // reqInter is 60 here, so a failed network must wait before being asked again.
        start(config(1, 0.5, 2, 0.4, 60));
        // The arguments are Unity's platform, then the zone's type, id and reqInter as in the
        // config.
        assertFalse(AdsUtil.getInstance().canReqInterAd(642, 4, "v1", 60));
        // InMobi loaded rather than failed, so it is not held back.
        assertTrue(AdsUtil.getInstance().canReqInterAd(106, 4, "v1", 60));
    }
}
