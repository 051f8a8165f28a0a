/*
 * Starts a video zone with price ladder rule 777 through the ad manager, lets it load, checks the
 * price it stores and then shows the ad. Unity at 0.2 is the start entry and InMobi at 0.8 the
 * next step. After filling, the ladder is expected to have saved the higher price in shared
 * preferences and the best ad must play with a reward.
 */
package com.jh.dau.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.AdTests.run;

import android.app.Activity;

import com.common.common.utils.SharedPreferencesUtil;
import com.jh.configmanager.AdzConfigParser;
import com.jh.listenser.VideoCalls;
import com.jh.manager.DAUAdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The 777 price ladder of a video zone, started and shown by the ad manager: Unity (642) at 0.2, the default start (initBidGroup), and
 * InMobi (106) at 0.8 one step up.
 */
@RunWith(RobolectricTestRunner.class)
public class DAUClusterControllerTest {
    /**
     * Reuses the Unity and InMobi adapter classes of the video controller tests.
     */
    static final Class<?>[] ADAPTERS = DAUVideoControllerTest.ADAPTERS;

    static final String CONFIG = "{\"appId\":\"1001\",\"cfgVer\":\"1\",\"adzs\":[{\"adzId\":\"v1\",\"zkey\":\"VIDEO\",\"zoneType\":4,"
            + "\"jhType\":0,\"reqOpzRule\":777,\"reqTimeout\":300,\"rotaTimeout\":60,\"reqInterTime\":5,\"timesLimit\":\"0,0,0,0\",\"rotaId\":1,\"idsInfo\":["
            + "{\"platformId\":642,\"idVals\":\"4001,rewardedVideo\",\"priority\":1,\"groupId\":1,\"price\":0.2,\"initBidGroup\":1,\"timesLimit\":\"0,0,0,0\"},"
            + "{\"platformId\":106,\"idVals\":\"key,1500000001\",\"priority\":2,\"groupId\":1,\"price\":0.8,\"timesLimit\":\"0,0,0,0\"}]}]}";

    /**
     * Records the game's video callbacks in order.
     */
    private final VideoCalls listener = new VideoCalls();

    @Test
    public void ladderRaisesItsStoredPriceAfterFillsAndShowsItsBest() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        DAUAdsManager manager = new DAUAdsManager();
        manager.startZones(AdzConfigParser.getInstance().jsonBeanToConfig(CONFIG), act, listener);
        // A long span so the ladder can load the start entry and then move up a step.
        run(15000);
        assertTrue(manager.isVideoReady());
        // The default "0" makes this fail if no price was stored; "0.8" is InMobi's price, one
        // step above Unity's 0.2.
        assertEquals("0.8", SharedPreferencesUtil.getInstance().getString("videonew_exploratory_price", "0"));
        manager.showVideo("");
        run(1000);
        // Started and rewarded must both appear; the message shows the whole call list on failure.
        assertTrue(listener.toString(), listener.contains("started") && listener.contains("rewarded"));
    }
}
