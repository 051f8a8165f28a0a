/*
 * Tests the API ad adapters for plat 528 against a local ApiAdServer that serves ads from a JSON
 * file keyed by kind and id, here video/v528 and itst/i528. Each test builds a config string with
 * one zone and one plat entry, parses it with AdzConfigParser, and hands it either to a
 * DAUVideoController or straight to an AdvApiInterstitialAdapter. Callbacks land in the shared
 * VideoCalls list. A shown ad is the last child of the activity's content view: clicking its child
 * 0 counts as an ad click and clicking child 1 closes it. setUp initialises NumUtil, which keeps
 * the show counts, and tearDown clears it so counts do not carry over between tests.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static server.AdTests.run;

import android.app.Activity;
import android.view.ViewGroup;

import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.dau.controllers.DAUVideoController;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.VideoCalls;
import com.jh.utils.NumUtil;
import com.self.api.server.ApiAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The own API ads (plat 528) loaded from the loopback API ad server: video through the video
 * controller, interstitial through its adapter as a controller drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvApiAdaptersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiAdServer server;
    private Activity activity;
    private final VideoCalls calls = new VideoCalls();

    /**
     * Records each interstitial callback in the same calls list, so a test can compare the whole
     * sequence as one string; the bid price callback is ignored.
     */
    private final DAUInterstitialCoreListener interListener = new DAUInterstitialCoreListener() {
        public void onBidPrice(DAUInterstitialAdapter adapter) { }
        public void onReceiveAdSuccess(DAUInterstitialAdapter adapter) { calls.add("loaded"); }
        public void onReceiveAdFailed(DAUInterstitialAdapter adapter, String error) { calls.add("failed"); }
        public void onShowAd(DAUInterstitialAdapter adapter) { calls.add("show"); }
        public void onClickAd(DAUInterstitialAdapter adapter) { calls.add("click"); }
        public void onCloseAd(DAUInterstitialAdapter adapter) { calls.add("closed"); }
    };

    @Before
    public void setUp() throws Exception {
        File ads = folder.newFile("api_ads.json");
        Files.write(ads.toPath(), ("{\"video/v528\":{\"creativeId\":\"cv\",\"title\":\"Video\",\"duration\":5},"
                + "\"itst/i528\":{\"creativeId\":\"ci\",\"title\":\"Inter\"}}").getBytes(StandardCharsets.UTF_8));
        server = new ApiAdServer(ads);
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NumUtil.getInstance().initUtil(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        NumUtil.getInstance().clear();
    }

    /** One zone with one API plat entry (plat 528, adzPlat 1) and the given limits and price rule. */
    private static String config(String zkey, int zoneType, String pid, double price, String timesLimit, String outlierValue) {
        // The rule is itself a JSON string inside the outer JSON, hence the doubly escaped quotes.
        String rule = outlierValue == null ? "" : "\"1\":\"{\\\"rate\\\":1,\\\"outlierList\\\":[{\\\"operator\\\":7,\\\"value\\\":\\\""
                + outlierValue + "\\\"}]}\"";
        // The zone-level timesLimit is fixed at 0,0,0,0, while the plat entry takes the caller's
        // limit; the daily-limit test passes 0,0,1,0.
        return "{\"appId\":\"1001\",\"cfgVer\":\"1\",\"adzs\":[{\"adzId\":\"a1\",\"zkey\":\"" + zkey + "\",\"zoneType\":" + zoneType
                + ",\"reqTimeout\":300,\"rotaTimeout\":60,\"reqInterTime\":5,\"timesLimit\":\"0,0,0,0\",\"rotaId\":1,"
                + "\"outlierRuleMap\":{" + rule + "},\"idsInfo\":[{\"platformId\":528,\"adzPlat\":1,\"idVals\":\"" + pid
                + "\",\"priority\":1,\"percent\":1.0,\"groupId\":1,\"ensure\":0,\"price\":" + price
                + ",\"rotaTimeout\":5,\"reqInter\":0,\"timesLimit\":\"" + timesLimit + "\"}]}]}";
    }

    /**
     * Returns the parsed zone config for zkey, or null when the parsed map has no entry for it.
     */
    private static DAUAdzBaseConfig parse(String json, String zkey) {
        return AdzConfigParser.getInstance().jsonBeanToConfig(json).get(zkey);
    }

    /**
     * The ad view is taken as the child added last to the content frame.
     */
    private ViewGroup shownAd() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Builds a video controller from the parsed VIDEO zone, starts loading and runs 3 s of pending
     * work so the server's answer can arrive.
     */
    private DAUVideoController loadVideo(String json) throws InterruptedException {
        DAUVideoController controller = new DAUVideoController((DAUVideoConfig) parse(json, "VIDEO"), activity, calls);
        controller.load();
        run(3000);
        return controller;
    }

    @Test
    public void apiVideoLoadsFromAdServerAndShowsClicksRewardsCloses() throws Exception {
        DAUVideoController controller = loadVideo(config("VIDEO", 4, "v528", 0.5, "0,0,0,0", null));
        assertEquals(AdvApiVideoAdapter.class, controller.getAdapterClass(52801));
        assertTrue(controller.isLoaded());
        // Load callbacks are cleared so that only the play sequence is compared.
        calls.clear();

        controller.show();
        run(500);
        shownAd().getChildAt(0).performClick();
        // Five seconds of run time covers the served duration of 5, so completed and rewarded
        // arrive before the close click.
        run(5000);
        shownAd().getChildAt(1).performClick();
        run(500);
        // loaded/failed are the controller's ready-state updates to the game; the rest is the play.
        calls.removeAll(Arrays.asList("loaded", "failed"));
        assertEquals("[started, click, completed, rewarded, closed]", calls.toString());
    }

    /**
     * Shows the video and closes it through child 1 without clicking the ad.
     */
    private void showAndClose(DAUVideoController controller) throws InterruptedException {
        controller.show();
        run(500);
        shownAd().getChildAt(1).performClick();
        run(500);
    }

    /** The logged parameters of the events named eventId, oldest first. */
    private static List<String> events(String eventId) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("COM-Event")) {
            if (item.msg.startsWith("event " + eventId + " ")) {
                found.add(item.msg);
            }
        }
        return found;
    }

    @Test
    public void revenueOfShownAdIsReportedUnlessThePriceFilterRejectsIt() throws Exception {
        // Logging is switched on so events reach the log that events reads; the finally turns it
        // off again even if a show throws.
        Logger.setShowLog(true);
        try {
            // The outlier range is 0.5,0.7: price 0.5 falls inside it and price 0.4 on the next
            // line does not.
            showAndClose(loadVideo(config("VIDEO", 4, "v528", 0.5, "0,0,0,0", "0.5,0.7")));
            showAndClose(loadVideo(config("VIDEO", 4, "v528", 0.4, "0,0,0,0", "0.5,0.7")));
        } finally {
            Logger.setShowLog(false);
        }
        List<String> revenue = events("ads_revenue");
        assertEquals(2, revenue.size());
        // The filtered show reports revenue 0 along with outlier=0.5.
        assertTrue(revenue.get(0), revenue.get(0).matches(".*[{ ]revenue=0[,}].*") && revenue.get(0).contains("outlier=0.5"));
        // The unfiltered show reports its price 0.4 and carries no outlier field.
        assertTrue(revenue.get(1), revenue.get(1).matches(".*[{ ]revenue=0.4[,}].*") && !revenue.get(1).contains("outlier"));
        List<String> counted = events("ad_impression");
        // Only the unfiltered show counts as an ad_impression, with value 0.4.
        assertEquals(1, counted.size());
        assertTrue(counted.get(0), counted.get(0).contains("value=0.4"));
    }

    @Test
    public void dailyShowLimitStopsTheNextRequestUntilTheDayChanges() throws Exception {
        DAUVideoController controller = loadVideo(config("VIDEO", 4, "v528", 0.5, "0,0,1,0", null));
        showAndClose(controller);
        run(3000);
        // The count under 4_a1_528_2 must be exactly 1 after the single show; the delta is 0.
        assertEquals(1, NumUtil.getInstance().getNumCount("4_a1_528_2"), 0);
        // The load that follows the show is refused by the limit, so nothing is loaded.
        assertFalse(controller.isLoaded());

        // Backdating key_day and re-initialising NumUtil makes it treat the day as changed and
        // reset its counts, which may happen asynchronously, hence up to 100 polls of 20 ms.
        SharedPreferencesUtil.getInstance().setString("key_day", "2000-01-01");
        NumUtil.getInstance().clear();
        NumUtil.getInstance().initUtil(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && NumUtil.getInstance().getNumCount("4_a1_528_2") != 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, NumUtil.getInstance().getNumCount("4_a1_528_2"), 0);
        // With the count back at 0, a new load succeeds.
        controller.load();
        run(3000);
        assertTrue(controller.isLoaded());
    }

    @Test
    public void apiInterstitialLoadsFromAdServerAndShowsClicksCloses() throws Exception {
        // The same zkey INTERSTITAL is used to build the config and to look it up, so the two
        // strings must match.
        DAUInterstitialConfig cfg = (DAUInterstitialConfig) parse(config("INTERSTITAL", 1, "i528", 0.5, "0,0,0,0", null), "INTERSTITAL");
        AdvApiInterstitialAdapter adapter = new AdvApiInterstitialAdapter(activity, cfg, cfg.adPlatDistribConfigs.get(0), interListener);
        adapter.handle(0);
        run(3000);
        assertEquals("[loaded]", calls.toString());
        assertTrue(adapter.isLoaded());

        adapter.startShowAd();
        run(500);
        shownAd().getChildAt(0).performClick();
        shownAd().getChildAt(1).performClick();
        run(500);
        assertEquals("[loaded, show, click, closed]", calls.toString());
        // After it closes, the adapter no longer reports a loaded ad.
        assertFalse(adapter.isLoaded());
    }

    @Test
    public void apiInterstitialWithoutFillFails() throws Exception {
        // The pid none has no entry in the server file, so the request gets no fill and only
        // failed is recorded.
        DAUInterstitialConfig cfg = (DAUInterstitialConfig) parse(config("INTERSTITAL", 1, "none", 0.5, "0,0,0,0", null), "INTERSTITAL");
        AdvApiInterstitialAdapter adapter = new AdvApiInterstitialAdapter(activity, cfg, cfg.adPlatDistribConfigs.get(0), interListener);
        adapter.handle(0);
        run(3000);
        assertEquals("[failed]", calls.toString());
        assertFalse(adapter.isLoaded());
    }
}
