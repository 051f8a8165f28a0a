/*
 * Tests the given-gift provider against a local GivenGiftServer that serves and edits a JSON file
 * of gifts keyed by device id. setUp writes two gifts for this device and one under another key,
 * starts the server on a free port and puts its URL in the pay.server.url property. It also uses
 * reflection to replace the online config manager's configMap with a map that has given_gift set
 * to 1. tearDown stops the server, clears the property and puts the saved map back. Queries answer
 * asynchronously and are polled with main-looper idles; reported orders are confirmed by waiting
 * for the server file to lose them.
 */
package com.common.third.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.UserAppHelper;
import com.common.route.givengift.GivenGiftProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import router.core.RouteRegistry;
import server.GivenGiftServer;

/**
 * Given gifts come from the pay server (a loopback stand-in) and are confirmed back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class GivenGiftProviderImpTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private GivenGiftServer server;
    private File giftsFile;
    private String deviceId;

    @Before
    public void setUp() throws Exception {
        // The id the provider sends is the gift file's key, so the two gifts under it are this
        // device's and the entry under other must stay untouched.
        deviceId = UserAppHelper.getNetworkInfo(false);
        giftsFile = tmp.newFile("gifts.json");
        Files.write(giftsFile.toPath(), ("{\"" + deviceId + "\":[{\"id\":\"o1\",\"prodId\":\"coin\",\"prodNum\":100},"
                + "{\"id\":\"o2\",\"prodId\":\"gem\",\"prodNum\":3}],\"other\":[{\"id\":\"x\",\"prodId\":\"coin\",\"prodNum\":1}]}")
                .getBytes(StandardCharsets.UTF_8));
        server = new GivenGiftServer(giftsFile);
        // start(0) lets the server pick a free port and returns it, so the URL points at this
        // run's server.
        System.setProperty("pay.server.url", "http://127.0.0.1:" + server.start(0));
        // The online parameters as a config sync leaves them: given_gift switched on.
        Map<String, String> online = new ConcurrentHashMap<>();
        online.put("given_gift", "1");
        // Saved here and restored in tearDown, so the replaced map does not remain for later tests
        // in the same process.
        savedOnlineParams = onlineParams().get(OnlineConfigManagerAccess.instance());
        onlineParams().set(OnlineConfigManagerAccess.instance(), online);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        System.clearProperty("pay.server.url");
        onlineParams().set(OnlineConfigManagerAccess.instance(), savedOnlineParams);
    }

    private Object savedOnlineParams;

    /**
     * Makes the manager's configMap field accessible so the test can read and replace it.
     */
    private static Field onlineParams() throws Exception {
        Field f = OnlineConfigManagerAccess.type().getDeclaredField("configMap");
        f.setAccessible(true);
        return f;
    }

    /** The config manager is package-private; it is reached as the facade reaches it. */
    private static class OnlineConfigManagerAccess {
        static Class<?> type() throws ClassNotFoundException {
            return Class.forName("app.onlineconfig.OnlineConfigManager");
        }

        /**
         * Calls the manager's static getInstance by reflection, because the class cannot be
         * referenced from this package.
         */
        static Object instance() throws Exception {
            Method getInstance = type().getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            return getInstance.invoke(null);
        }
    }

    /**
     * Polls up to 500 rounds of 10 ms, about 5 s, idling the main looper so a callback posted
     * there can run; returns null if no answer arrived.
     */
    private static List<Map<String, String>> query(GivenGiftProvider provider) throws InterruptedException {
        AtomicReference<List<Map<String, String>>> result = new AtomicReference<>();
        provider.getQryGivenGift(result::set);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    private String serverFile() throws Exception {
        return new String(Files.readAllBytes(giftsFile.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void giftsReachTheGameAndAReportedOneIsRemoved() throws Exception {
        GivenGiftProvider provider = RouteRegistry.getInstance().getSingleRoute(GivenGiftProvider.class);

        List<Map<String, String>> gifts = query(provider);
        assertEquals(2, gifts.size());
        assertEquals("o1", gifts.get(0).get("orderNo"));
        assertEquals("coin", gifts.get(0).get("prodId"));
        assertEquals("100", gifts.get(0).get("quantity"));
        // Each gift map has exactly three keys: the server's id, prodId and prodNum come out as
        // orderNo, prodId and quantity, with prodNum 100 as the string "100".
        assertEquals(3, gifts.get(0).size());

        provider.upSendGivenGiftResult("o1");
        // Waits up to about 5 s for the server to remove o1 from its file after the report.
        for (int i = 0; i < 500 && serverFile().contains("\"o1\""); i++) {
            Thread.sleep(10);
        }

        // A fresh provider is used because the first one has already had its one successful query.
        List<Map<String, String>> left = query(new GivenGiftProviderImp());
        assertEquals(1, left.size());
        assertEquals("o2", left.get(0).get("orderNo"));
        // The gift x under the other key is still in the server file.
        assertTrue(serverFile().contains("\"x\""));
    }

    @Test
    public void askedOnceOnlyAfterASuccessAndAgainAfterAFailure() throws Exception {
        GivenGiftProviderImp provider = new GivenGiftProviderImp();
        // With the server stopped, the first query cannot succeed.
        server.stop();

        // A failed query yields an empty list, not null, and does not use up the single successful
        // query.
        assertTrue(query(provider).isEmpty());

        server = new GivenGiftServer(giftsFile);
        System.setProperty("pay.server.url", "http://127.0.0.1:" + server.start(0));
        assertEquals(2, query(provider).size());
        // After one success the same provider returns an empty list, even though both gifts are
        // still on the server.
        assertTrue(query(provider).isEmpty());
    }

    @Test
    public void severalOrdersAreReportedTogether() throws Exception {
        GivenGiftProviderImp provider = new GivenGiftProviderImp();
        // Order numbers joined by a comma are reported in one call; the loop waits on o2, and then
        // both must be gone.
        provider.upSendGivenGiftResult("o1,o2");
        for (int i = 0; i < 500 && serverFile().contains("\"o2\""); i++) {
            Thread.sleep(10);
        }

        assertFalse(serverFile().contains("\"o1\""));
        assertFalse(serverFile().contains("\"o2\""));
        assertTrue(query(provider).isEmpty());
    }
}
