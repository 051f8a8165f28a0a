package com.self.api.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.self.api.server.ApiAdServer;
import com.self.api.utils.AdvDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiAdViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiAdServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    private final AdvDelegate delegate = new AdvDelegate() {
        public void onRecieveSuccess(View view, String creativeId) { events.add("success:" + creativeId); }
        public void onRecieveFailed(View view, String error) { events.add("failed"); }
        public void onClicked(View view) { events.add("click"); }
        public void onClosedAd(View view) { events.add("close"); }
        public void onSpreadPrepareClosed() { }
        public void onDisplayed(View view) { events.add("show"); }
        public void onCompleted(View view) { events.add("complete"); }
    };

    @Before
    public void setUp() throws Exception {
        File ads = folder.newFile("api_ads.json");
        Files.write(ads.toPath(), ("{\"itst/p1\":{\"creativeId\":\"c1\",\"title\":\"T\"},"
                + "\"video/v1\":{\"creativeId\":\"c2\",\"title\":\"V\",\"duration\":5}}").getBytes(StandardCharsets.UTF_8));
        server = new ApiAdServer(ads);
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void awaitEvents(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void interstitialLoadsShowsClicksAndCloses() throws Exception {
        ApiInterstitialView view = new ApiInterstitialView(activity, 28, "1", "p1", delegate);
        view.load();
        awaitEvents(1);
        assertEquals("success:c1", events.get(0));
        assertTrue(view.isLoadAds());
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        view.show();
        assertFalse(view.isLoadAds());
        view.getChildAt(0).performClick();
        view.getChildAt(1).performClick();
        assertEquals("[success:c1, show, click, close]", events.toString());
        assertNull(view.getParent());
    }

    @Test
    public void videoCompletesAfterItsDurationThenCloses() throws Exception {
        ApiVideoView view = new ApiVideoView(activity, 21, "1", "v1", delegate);
        view.load();
        awaitEvents(1);
        view.show();
        view.onPause();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals("[success:c2, show]", events.toString());
        view.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        view.getChildAt(1).performClick();
        assertEquals("[success:c2, show, complete, close]", events.toString());
    }

    @Test
    public void unknownPlacementFailsToLoad() throws Exception {
        ApiInterstitialView view = new ApiInterstitialView(activity, 28, "1", "nope", delegate);
        view.load();
        awaitEvents(1);
        assertEquals("[failed]", events.toString());
        assertFalse(view.isLoadAds());
    }
}
