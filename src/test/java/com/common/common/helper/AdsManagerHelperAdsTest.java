package com.common.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adv.core.AdsManager;
import com.common.route.UserGameHelperImp;
import com.jh.view.BannerCantiner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerHelperAdsTest {
    /** The adapters are found by name at run time; naming them here gets them built. */
    static final Class<?>[] ADAPTERS = {com.jh.adapters.ApplovinInterstitialAdapter.class, com.jh.adapters.LevelplayInterstitialAdapter.class,
            com.jh.adapters.ApplovinBannerAdapter.class, com.jh.adapters.MintegralBannerAdapter.class};

    /** Lets the main looper and the ad threads run for about ms. */
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The ad core starts once per process; each test starts it again from its own activity. */
    @Before
    @After
    public void restartAdCore() throws Exception {
        Field instance = AdsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static BannerCantiner findBanner(View view) {
        if (view instanceof BannerCantiner) {
            return (BannerCantiner) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BannerCantiner found = findBanner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void gameShowsInterstitialAndBannerFromShippedConfig() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        UserGameHelperImp.clear();
        AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(act);
        run(4000);

        assertTrue(AdsManagerHelper.getInstance().interstitialIsReady("", "0"));
        assertTrue(AdsManagerHelper.getInstance().showInterstitialResult("", "", "0"));
        run(1000);
        assertTrue(UserGameHelperImp.calls().toString(), UserGameHelperImp.calls().contains("showInterstitialResultCallback(1)"));
        assertTrue(UserGameHelperImp.calls().contains("showInterstitialCloseCallback()"));
        assertTrue(UserGameHelperImp.calls().indexOf("showInterstitialResultCallback(1)")
                < UserGameHelperImp.calls().indexOf("showInterstitialCloseCallback()"));
        // Both networks loaded: the second one is still there after the first was shown.
        assertTrue(AdsManagerHelper.getInstance().showInterstitialResult("", "", "0"));
        run(1000);
        assertEquals(2, Collections.frequency(UserGameHelperImp.calls(), "showInterstitialCloseCallback()"));

        AdsManagerHelper.getInstance().showBanner(0, false);
        run(1000);
        BannerCantiner banner = findBanner(act.getWindow().getDecorView());
        assertEquals(1, banner.getChildCount());
        View first = banner.getChildAt(0);

        run(10500);
        assertEquals(1, banner.getChildCount());
        assertNotSame(first, banner.getChildAt(0));

        AdsManagerHelper.getInstance().hideBanner();
        run(500);
        assertNull(findBanner(act.getWindow().getDecorView()));
        assertEquals(0, banner.getChildCount());
    }
}
