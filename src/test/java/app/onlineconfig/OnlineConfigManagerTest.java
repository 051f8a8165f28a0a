/*
 * Runs the remote-config sync against a loopback ConfigServer that serves params.json from a temp
 * folder; the volley host properties send both config and CDN requests to it. The app's start has
 * already begun a sync, so each test first waits for it, stops the scheduler loop and clears
 * recorded game calls. It then drives syncs with resync() or a SyncTask of its own. Afterwards the
 * params file is restored and the singleton is nulled by reflection. Replies arrive on the main
 * looper, which await and settle keep idling.
 */
package app.onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import analytics.EventHub;
import com.android.volley.VolleySingleton;
import com.common.common.AppConfig;
import com.common.common.AppType;
import com.common.common.BaseGameHelper;
import com.common.common.utils.ChannelInfo;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.UserGameHelperImp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The remote-config sync as the app's start runs it, against the loopback config server, and the
 * branches it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigManagerTest {
    /**
     * Baseline params file; tests overwrite it, so reset() writes it back after each one.
     */
    private static final String TWO_PARAMS = "{\"zoneTime\":\"+08:00\",\"paramValueMap\":{\"alpha\":\"1\",\"beta\":\"2\"}}";
    private static Path paramFile;
    private static ConfigServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        paramFile = Files.createTempDirectory("configserver").resolve("params.json");
        writeParams(TWO_PARAMS);
        server = new ConfigServer(paramFile);
        // Set once before any sync request is built and cleared when the class finishes.
        System.setProperty("volley.host.remotecfg", server.getBaseUrl());
        System.setProperty("volley.host.cdn", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("volley.host.remotecfg");
        System.clearProperty("volley.host.cdn");
    }

    @Before
    public void waitForStartSync() throws Exception {
        // The app's start has begun a sync with the two-parameter file; let it finish, then stop
        // its loop so each test drives the next sync itself.
        await(() -> OnlineConfigManager.getInstance().isSynced());
        stopLoop();
        // Clears recorded game calls so loadStates() sees only callbacks from this test.
        UserGameHelperImp.clear();
    }

    @After
    public void reset() throws Exception {
        stopLoop();
        writeParams(TWO_PARAMS);
        // Nulling the private static "instance" makes the next getInstance() build a new manager,
        // so no scheduler or sync state leaks into the next test.
        Field instance = OnlineConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void syncFromAppStartServesParamsTimeAndZone() throws Exception {
        // The ads have not started: the app id comes from the ad config file.
        assertEquals("1001", JsonParser.parseString(server.obtainRequests().get(0)).getAsJsonObject().get("_ad_id").getAsString());
        // Both read paths, RemoteConfigHelper.getOnlineParam and
        // BaseGameHelper.getOnlineConfigParams, serve the same values; an unknown name gives "".
        assertEquals("1", RemoteConfigHelper.getOnlineParam("alpha"));
        assertEquals("2", BaseGameHelper.getOnlineConfigParams("beta"));
        assertEquals("", RemoteConfigHelper.getOnlineParam("unknown"));
        assertEquals("+08:00", RemoteConfigHelper.getInstance().getServerTimeZone());
        // The sync stores server time under "DBT_ServerTimeKey"; both it and getServerTimeMillis
        // must be within a minute of local time.
        long savedTime = SharedPreferencesUtil.getInstance().getLong(RuntimeEnvironment.getApplication(), "DBT_ServerTimeKey", 0);
        assertTrue(Math.abs(System.currentTimeMillis() - savedTime) < 60_000);
        assertTrue(Math.abs(RemoteConfigHelper.getServerTimeMillis() - savedTime) < 60_000);

        // A server that answers another code leaves the cached values in place.
        writeParams("{\"code\":\"1001\",\"paramValueMap\":{\"alpha\":\"9\"}}");
        resync();
        assertEquals("1", RemoteConfigHelper.getOnlineParam("alpha"));
        assertEquals("2", RemoteConfigHelper.getOnlineParam("beta"));
        assertEquals("+08:00", RemoteConfigHelper.getInstance().getServerTimeZone());
    }

    @Test
    public void unchangedParamsComeBackAsSameAndKeepTheCache() throws Exception {
        // fetchConfig first, so the hash matches the stored params; the next request must carry it
        // as cache_code. The load-state callback then gets 1 and 2, and no 0, while the cache
        // stays.
        RemoteConfigHelper.getInstance().fetchConfig();
        String hash = RemoteConfigHelper.getParamHashCode();
        resync();

        JsonObject request = lastObtainRequest();
        assertEquals(hash, request.get("cache_code").getAsString());
        assertEquals("1", RemoteConfigHelper.getOnlineParam("alpha"));
        assertEquals("2", RemoteConfigHelper.getOnlineParam("beta"));
        assertEquals(Arrays.asList("onlineParamLoadStateCallBack(1)", "onlineParamLoadStateCallBack(2)"), loadStates());
    }

    @Test
    public void ossFileBecomesTheParamAndSetsTheEventFilter() throws Exception {
        // The "oss" folder beside params.json is served as files. ossUrlParam names the param
        // whose value is a file path, so the sync fetches /oss/filter.json and stores its contents
        // as the value.
        Files.createDirectories(paramFile.resolveSibling("oss"));
        Files.write(paramFile.resolveSibling("oss/filter.json"), "[\"remotecfg\"]".getBytes(StandardCharsets.UTF_8));
        writeParams("{\"paramValueMap\":{\"alpha\":\"1\",\"nds_event_filter\":\"/oss/filter.json\"},"
                + "\"ossUrlParam\":[\"nds_event_filter\"]}");
        // "remotecfg" passes the event filter before this sync; once the fetched list holds it,
        // EventHub blocks it.
        assertTrue(EventHub.getInstance().isAllowed("remotecfg"));
        resync();

        assertEquals("/oss/filter.json", server.fileRequests().get(server.fileRequests().size() - 1));
        assertEquals("[\"remotecfg\"]", RemoteConfigHelper.getOnlineParam("nds_event_filter"));
        assertFalse(EventHub.getInstance().isAllowed("remotecfg"));
    }

    @Test
    public void tenFailuresReportStateZeroOnceThenCountAgain() throws Exception {
        // A reply with code "1001" counts as a failed sync here, so each run of the task below is
        // one failure.
        writeParams("{\"code\":\"1001\",\"paramValueMap\":{}}");
        RemoteConfigHelper.getInstance().fetchConfig();
        OnlineConfigManager manager = OnlineConfigManager.getInstance();
        // A loop of the test's own, so it can see the task shut down the loop it was given.
        ScheduledExecutorService loop = Executors.newSingleThreadScheduledExecutor();
        OnlineConfigManager.SyncTask task = manager.new SyncTask(loop, RuntimeEnvironment.getApplication(),
                VolleySingleton.getRequestQueue(), new HashMap<>());

        // Nine failures report no state 0 and leave the loop running. The tenth reports 0 once,
        // shuts the loop and gives the manager a new scheduler. The count restarts after that, so
        // nine more failures add no second 0.
        runTimes(task, 9);
        assertFalse(loadStates().contains("onlineParamLoadStateCallBack(0)"));
        assertFalse(loop.isShutdown());

        runTimes(task, 1);
        assertEquals(1, Collections.frequency(loadStates(), "onlineParamLoadStateCallBack(0)"));
        assertTrue(loop.isShutdown());
        assertNotEquals(loop, manager.scheduler);

        runTimes(task, 9);
        assertEquals(1, Collections.frequency(loadStates(), "onlineParamLoadStateCallBack(0)"));

        // A refresh replaces the loop waiting its 30 minutes instead of adding a second one.
        ScheduledExecutorService waiting = manager.scheduler;
        RemoteConfigHelper.getInstance().refresh();
        assertTrue(waiting.isShutdown());
    }

    @Test
    public void sdkAppsAskAsProxyWithTheirDbtId() throws Exception {
        assertFalse(lastObtainRequest().has("proxy"));
        AppType appType = AppConfig.appType;
        // Switched only around this resync and restored in finally, so other tests keep the
        // original app type.
        AppConfig.appType = AppType.SDK;
        try {
            resync();
        } finally {
            AppConfig.appType = appType;
        }
        JsonObject request = lastObtainRequest();
        // An SDK app sends proxy "1" and its dbt id; the request checked before the switch, from
        // the default app type, had no proxy field.
        assertEquals("1", request.get("proxy").getAsString());
        assertEquals(ChannelInfo.getDbtId(RuntimeEnvironment.getApplication()), request.get("_dbt_id").getAsString());
    }

    @Test
    public void exposureCallbackIsSentOnFirstReadAndRetriedThreeTimes() throws Exception {
        // Reading a param that has an abValueMap entry sends its value ("exp-a") as an exposure
        // callback. With callbackCode "1001" each callback fails and is retried three times, for
        // four requests in all. Each retry falls due as 10 s of looper time pass. A later read of
        // the same param sends no more.
        writeParams("{\"paramValueMap\":{\"alpha\":\"1\",\"beta\":\"2\"},"
                + "\"abValueMap\":{\"alpha\":\"exp-a\",\"beta\":\"exp-b\"},\"callbackCode\":\"1001\"}");
        resync();

        RemoteConfigHelper.getOnlineParam("alpha");
        await(() -> server.callbackRequests().size() == 1);
        for (int sent = 2; sent <= 4; sent++) {
            final int expected = sent;
            await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                return server.callbackRequests().size() == expected;
            });
        }
        settle();
        assertEquals(Collections.nCopies(4, "exp-a"), server.callbackRequests());
        RemoteConfigHelper.getOnlineParam("alpha");
        settle();
        assertEquals(4, server.callbackRequests().size());

        // A callback the server accepts is sent once.
        writeParams("{\"paramValueMap\":{\"alpha\":\"1\",\"beta\":\"2\"},"
                + "\"abValueMap\":{\"alpha\":\"exp-a\",\"beta\":\"exp-b\"}}");
        // Without callbackCode the callback is accepted: reading "beta" sends "exp-b" once, and a
        // second read sends nothing, leaving five requests in all.
        BaseGameHelper.getOnlineConfigParams("beta");
        await(() -> server.callbackRequests().size() == 5);
        settle();
        BaseGameHelper.getOnlineConfigParams("beta");
        settle();
        assertEquals("exp-b", server.callbackRequests().get(4));
        assertEquals(5, server.callbackRequests().size());
    }

    private static void writeParams(String json) throws Exception {
        Files.write(paramFile, json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Parses the body of the latest request sent to the obtain endpoint.
     */
    private static JsonObject lastObtainRequest() {
        return JsonParser.parseString(server.obtainRequests().get(server.obtainRequests().size() - 1)).getAsJsonObject();
    }

    /**
     * Keeps only load-state callbacks from the recorded game calls, in the order they were made.
     */
    private static List<String> loadStates() {
        List<String> states = new ArrayList<>();
        for (String call : UserGameHelperImp.calls()) {
            if (call.startsWith("onlineParamLoadStateCallBack")) {
                states.add(call);
            }
        }
        return states;
    }

    /** Starts a sync as the game's refresh does and waits until its first request is answered. */
    private static void resync() throws Exception {
        int before = server.obtainRequests().size();
        RemoteConfigHelper.getInstance().refresh();
        // Waits for both a new request and the end of the sync, so the assertions see its stored
        // results. stopLoop then keeps the next scheduled run from starting during the test.
        await(() -> server.obtainRequests().size() > before && !OnlineConfigManager.getInstance().syncing);
        stopLoop();
    }

    private static void runTimes(Runnable task, int times) throws Exception {
        // The task runs on a worker thread while await idles the main looper, where replies are
        // delivered.
        Thread worker = new Thread(() -> {
            for (int i = 0; i < times; i++) {
                task.run();
            }
        });
        worker.start();
        await(() -> !worker.isAlive());
    }

    private static void stopLoop() throws InterruptedException {
        ScheduledExecutorService loop = OnlineConfigManager.getInstance().scheduler;
        if (loop != null) {
            loop.shutdownNow();
            // Waits up to 15 s so a run already in progress ends before the test goes on.
            loop.awaitTermination(15, TimeUnit.SECONDS);
        }
    }

    /** Lets replies in flight arrive and any retry fall due. */
    private static void settle() throws InterruptedException {
        // Five rounds of 40 ms of wall time for network replies to arrive, each followed by 10 s
        // of looper time so timed retries fall due.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
    }

    /** Runs the main looper (where replies are delivered) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 20 s wall-clock limit; past it the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
