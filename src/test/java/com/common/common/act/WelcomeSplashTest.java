package com.common.common.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.common.game.MainGameAct;
import com.common.route.WelcomeActRoute;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The welcome screen asks the ad system for the shipped SPLASH zone (MAX app-open) and moves on
 * to the game when the splash closes, or when it fails, before its own timer runs out.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeSplashTest {
    /** These are found by name at run time; naming them here gets them built. */
    static final Class<?>[] ADAPTERS = {com.jh.adapters.MaxSplashAdapter.class, com.common.route.WelcomeActImp.class};

    private MainActivity runWelcome() throws InterruptedException {
        MainActivity welcome = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start-up tasks end (as the online-config sync reports it): the splash task starts.
        WelcomeActRoute.getInstance().welcomeInitSuccess();
        for (int t = 0; t < 2000; t += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the welcome screen opened the game before its timer", next);
        assertEquals(MainGameAct.class.getName(), next.getComponent().getClassName());
        return welcome;
    }

    @After
    public void fill() {
        AppLovinSdk.setFill(true);
    }

    @Test
    public void splashShownAndClosedOpensTheGame() throws Exception {
        runWelcome();
    }

    @Test
    public void splashFailingOpensTheGame() throws Exception {
        AppLovinSdk.setFill(false);
        runWelcome();
    }
}
