/*
 * Tests the Firebase provider both through the app's real startup path and by direct calls. The
 * first test writes a Remote Config values file, points the firebase.remoteconfig.file property at
 * it, and starts the welcome activity with push extras. It then lets the splash time run out,
 * opens the game activity that was started, and checks what GameActHelper exposes; it then repeats
 * the push through the messaging service the manifest declares. Other tests check analytics lines
 * under the FA tag, the silent state before init, and the five-second retry after a failed fetch.
 * tearDown clears the property so no test reads another test's file.
 */
package com.common.third.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.common.common.act.MainActivity;
import com.common.common.act.WelcomeActHelper;
import com.common.game.GameActHelper;
import com.common.game.MainGameAct;
import com.common.route.statistic.firebase.FirebaseProvider;

import org.junit.After;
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
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import router.core.RouteRegistry;

/**
 * Firebase analytics events, Remote Config values and pushes, through the Firebase stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseProviderImpTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("firebase.remoteconfig.file");
    }

    /**
     * Returns the newest FA log message, or an empty string when nothing was logged under that
     * tag.
     */
    private static String lastAnalyticsLine() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FA");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    /** Lets the fetch thread finish and its listener run on the main thread. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 10 ms sleep followed by a main-looper idle give the background fetch
        // about 200 ms; a slower fetch would leave values unset and the asserts would fail.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void gameScreenStartsRemoteConfigAndPushesReachTheGame() throws Exception {
        File values = tmp.newFile("rc.json");
        Files.write(values.toPath(), "{\"skin\":\"#red\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.remoteconfig.file", values.getPath());
        // A push tapped while the app was not running comes as the launcher's extras.
        Intent tapped = new Intent().putExtra("google.message_id", "m1").putExtra("CM_TYPE", "page").putExtra("CM_ACTION", "shop");
        MainActivity welcome = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        // Advancing the main looper by the default splash time lets the welcome screen start its
        // next activity, which is then taken from the shadow and launched as the game activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomeActHelper.DEFAULT_SPLASH_TIME));
        Robolectric.buildActivity(MainGameAct.class, shadowOf(welcome).getNextStartedActivity()).setup();
        settle();

        // The file holds #red but the game gets red, so the leading # is removed before
        // getFireConfigValue returns the value.
        assertEquals("red", GameActHelper.getFireConfigValue("skin"));
        // Only the CM_ extras reach the game, as a JSON object; google.message_id is not part of
        // it.
        assertEquals("{\"CM_TYPE\":\"page\",\"CM_ACTION\":\"shop\"}", GameActHelper.getGlobeIntent());

        // A push while the app runs goes to the messaging service that the manifest registers.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(welcome.getPackageName());
        // The service class is resolved from the manifest for the MESSAGING_EVENT action, so the
        // test follows whichever class is registered there.
        String service = welcome.getPackageManager().resolveService(push, 0).serviceInfo.name;
        Robolectric.buildService(Class.forName(service).asSubclass(Service.class), push.putExtra("google.message_id", "m2").putExtra("CM_TYPE", "gift"))
                .create().startCommand(0, 1);
        // The running-app push replaces the stored intent entirely; CM_ACTION from the earlier
        // push is gone.
        assertEquals("{\"CM_TYPE\":\"gift\"}", GameActHelper.getGlobeIntent());
    }

    @Test
    public void eventKeysLoseLeadingUnderscore() {
        FirebaseProvider provider = RouteRegistry.getInstance().getSingleRoute(FirebaseProvider.class);
        provider.firebaseInit(RuntimeEnvironment.getApplication());
        Map<String, Object> params = new HashMap<>();
        params.put("_level", 3);
        params.put("mode", "hard");
        // The null value is dropped and _level loses its leading underscore, as the expected log
        // line shows.
        params.put("gone", null);
        provider.onEventMap("level_end", params);

        assertEquals("Logging event: name=level_end, params={level=3, mode=hard}", lastAnalyticsLine());
    }

    @Test
    public void nothingIsSentOrReadBeforeInit() {
        // Built directly and never given firebaseInit, so neither analytics nor config has been
        // initialised.
        FirebaseProviderImp provider = new FirebaseProviderImp();
        ShadowLog.clear();
        provider.onEventMap("early", new HashMap<>());

        assertTrue(ShadowLog.getLogsForTag("FA").isEmpty());
        // Before init, a config lookup returns an empty string rather than null.
        assertEquals("", provider.getFireConfigValue("skin"));
    }

    @Test
    public void aFailedFetchIsRetriedFiveSecondsLater() throws Exception {
        FirebaseProviderImp provider = new FirebaseProviderImp();
        // No values file property is set at this point, so this first fetch fails and the key
        // reads as empty.
        provider.fireConfigInit();
        settle();
        assertEquals("", provider.getFireConfigValue("hat"));

        File values = tmp.newFile("rc.json");
        Files.write(values.toPath(), "{\"hat\":\"#green\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.remoteconfig.file", values.getPath());
        // Advancing the main looper by five seconds fires the retry scheduled after the failure,
        // and that retry now finds the file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();

        assertEquals("green", provider.getFireConfigValue("hat"));
    }
}
