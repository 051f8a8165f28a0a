/*
 * Loads the exploratory video zone VIDEO81 from the app's bundled config with a MAX adapter and
 * checks that exactly one load success is reported. Config text comes from the content provider
 * and is parsed like the other tests' JSON. The game's video listener does nothing; the
 * exploratory listener records load, fail and close by name.
 */
package com.jh.dau.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.AdTests.run;

import android.app.Activity;

import com.jh.config.DAUVideoConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.configmanager.ConfigContentProvider;
import com.jh.listenser.DAUExploratoryAdListener;
import com.jh.listenser.DAUVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The shipped 888 exploratory video zone (VIDEO81, MAX 760).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoExploratoryControllerTest {
    /**
     * Names the MAX video adapter class the zone needs.
     */
    static final Class<?>[] ADAPTERS = {com.jh.adapters.MaxVideoAdapter.class};

    /**
     * Filled only by the exploratory listener, in callback order.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * No-op game listener; this test checks only the exploratory callbacks.
     */
    private final DAUVideoListener videoListener = new DAUVideoListener() {
        public void onVideoStarted() { }
        public void onVideoAdClick() { }
        public void onVideoCompleted() { }
        public void onVideoRewarded(String s) { }
        public void onVideoAdClosed() { }
        public void onVideoAdLoaded() { }
        public void onVideoAdFailedToLoad(String s) { }
    };
    private final DAUExploratoryAdListener listener = new DAUExploratoryAdListener() {
        // Records the zone code of the controller that loaded, so the check below ties success to
        // VIDEO81.
        public void onAdLoadSuccess(GroupExploratoryController controller) { calls.add("loaded " + controller.config.adzCode); }
        public void onAdLoadFail(String error, GroupExploratoryController controller) { calls.add("failed"); }
        public void onAdClose(GroupExploratoryController controller) { calls.add("closed"); }
        public void onVideoStateCallBack() { }
    };

    @Test
    public void exploratoryVideoReportsLoadSuccess() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's own config rather than JSON written in the test.
        String json = ConfigContentProvider.getInstance().getConfigContant(act);
        DAUVideoConfig cfg = (DAUVideoConfig) AdzConfigParser.getInstance().jsonBeanToConfig(json).get("VIDEO81");
        VideoExploratoryController controller = new VideoExploratoryController(cfg, act, videoListener, listener);
        controller.load();
        run(5000);
        assertTrue(controller.isLoaded());
        // An exact match, so a second load, a failure or a close would also fail the test.
        assertEquals("[loaded VIDEO81]", calls.toString());
    }
}
