package com.jh.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.common.game.GameActHelper;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUIconConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUIconListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.sdk.DAUAdzManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The shipped ad config's hot splash (Vungle), icon (Vungle) and collapsible banner (MAX) zones,
 * run by the ad manager.
 */
@RunWith(RobolectricTestRunner.class)
public class DAUAdsManagerZonesTest {
    /** The adapters are found by name at run time; naming them here gets them built. */
    static final Class<?>[] ADAPTERS = {com.jh.adapters.VungleHotSplashAdapter.class, com.jh.adapters.VungleIconAdapter.class,
            com.jh.adapters.MaxCollaspBannerAdapter.class, com.jh.adapters.VungleApp.class};

    private final List<String> calls = new ArrayList<>();
    private final Listener listener = new Listener();
    private DAUAdsManager manager;
    private ActivityController<Activity> act;

    private class Listener implements DAUSplashListener, DAUIconListener, DAUBannerListener {
        public void onReceiveAdSuccess() { calls.add("loaded"); }
        public void onReceiveAdFailed(String error) { calls.add("failed"); }
        public void onShowAdError(String error) { calls.add("showError"); }
        public void onShowAd() { calls.add("shown"); }
        public void onClickAd() { calls.add("click"); }
        public void onCloseAd() { calls.add("closed"); }
    }

    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Before
    public void start() {
        manager = new DAUAdsManager();
        manager.initAdsSdk(RuntimeEnvironment.getApplication());
        act = Robolectric.buildActivity(Activity.class).setup();
    }

    /** The app goes to the background for the given time and comes back. */
    private void away(long ms) throws InterruptedException {
        act.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        act.restart().resume();
        run(1000);
    }

    @Test
    public void hotSplashShowsWhenTheAppComesBackAfterItsSpaceTime() throws Exception {
        DAUSplashConfig config = (DAUSplashConfig) DAUAdzManager.getInstance().adzConfigs.get("SPLASH2");
        manager.initAndLoadHotSplash(null, config, act.get(), listener);
        run(2000);
        assertTrue(calls.toString(), calls.contains("loaded"));
        away(2000);
        // Away long enough, but back from the game centre: none either.
        GameActHelper.openOppoGameCenterStatic();
        away(config.spaceTime * 1000L);
        assertFalse(calls.toString(), calls.contains("shown"));
        away(config.spaceTime * 1000L);
        assertTrue(calls.toString(), calls.contains("shown") && calls.contains("closed"));
    }

    @Test
    public void iconLoadsAndShows() throws Exception {
        manager.initIcon((DAUIconConfig) DAUAdzManager.getInstance().adzConfigs.get("ICON"), act.get(), listener);
        manager.loadIconAds();
        run(2000);
        assertTrue(manager.isIconReady());
        manager.showIconAds();
        run(1000);
        assertTrue(calls.toString(), calls.contains("shown") && calls.indexOf("shown") < calls.indexOf("closed"));
    }

    @Test
    public void collaspBannerLoadsAndShows() throws Exception {
        manager.initCollaspBanner((DAUBannerConfig) DAUAdzManager.getInstance().adzConfigs.get("BANNER2"), act.get(), listener, null);
        manager.loadCollaspBanner();
        run(2000);
        assertTrue(manager.isCollaspBannerReady());
        manager.showCollaspBanner(0, true, 0);
        run(1000);
        assertTrue(calls.toString(), calls.contains("shown"));
    }
}
