/*
 * Starts the program as the Android host does under Robolectric: the application object, the
 * welcome activity with EEA geography so it asks for consent, then the game activity built from
 * the intent the welcome screen started. describe flattens each screen's view tree into one line
 * that is printed and searched. A second test checks how UserAppHelper combines the launch
 * intent's extras with the user id it already has.
 */
package com.common.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.privacy.GdprHelper;

import com.common.common.act.MainActivity;
import com.common.common.act.WelcomeActHelper;
import com.common.game.MainGameAct;
import com.common.route.statistic.bugly.BuglyProvider;
import com.google.android.ump.ConsentInformation;
import com.sdk.common.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import router.core.RouteRegistry;

/**
 * The program's start as the Android host does it: the manifest's Application, the launcher
 * (welcome) screen, then the game screen. Also the README's start command: it prints what each
 * screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsWelcomeScreenThenGame() {
        UserApp app = (UserApp) RuntimeEnvironment.getApplication();
        // The running application is the same instance the helper hands out.
        assertSame(app, UserAppHelper.getApplication());

        // A user in the EEA: the launcher asks for consent, which the UMP stand-in gives.
        System.setProperty("ump.geography", "EEA");
        // The geography property is set just above, so it is in place before setup runs the
        // launcher's onCreate.
        MainActivity welcome = Robolectric.buildActivity(MainActivity.class).setup().get();
        String screen = describe(welcome.getWindow().getDecorView());
        System.out.println("welcome screen: " + screen);
        // describe renders a TextView as its class name followed by its quoted text.
        assertTrue(screen, screen.contains("TextView\"Game SDK\""));

        // Idles the looper for the splash time so the welcome timer fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomeActHelper.DEFAULT_SPLASH_TIME));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the welcome screen opens the game", next);
        assertEquals(MainGameAct.class.getName(), next.getComponent().getClassName());
        // The welcome screen finishes itself after starting the game.
        assertTrue(welcome.isFinishing());
        System.clearProperty("ump.geography");
        // The property is cleared first; the consent state still reads OBTAINED.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, GdprHelper.getGdprStateCode(welcome));

        // Built from the started intent, so the game sees the same extras.
        MainGameAct game = Robolectric.buildActivity(MainGameAct.class, next).setup().get();
        System.out.println("game screen: " + describe(game.getWindow().getDecorView()));
        // Once set up, the game activity is the app context the helper hands out.
        assertSame(game, UserAppHelper.getInstance().getAppContext());
        assertNotNull(game.getGameGLSurfaceView());

        // The game screen started crash reports: a caught exception reaches the Bugly stand-in.
        RouteRegistry.getInstance().getMultiRoutes(BuglyProvider.class).get(0).postCatchedException(new IllegalStateException("caught"));
        // Takes the newest log entry under the tag CrashReport, which should be the report just
        // posted.
        String report = ShadowLog.getLogsForTag("CrashReport").get(ShadowLog.getLogsForTag("CrashReport").size() - 1).msg;
        assertTrue(report, report.startsWith("report appId=" + Constant.BUGLY_ID) && report.contains("message=caught"));
    }

    // The game's own user id stays when the launching intent carries one; its login token is taken.
    @Test
    public void launchExtrasGiveTheLoginTokenButKeepTheGamesUserId() {
        UserAppHelper.setUserId("player-1");
        // The "other" userId extra is ignored, and only the token is taken.
        UserAppHelper.handleIntent(new Intent().putExtra("loginToken", "token-1").putExtra("userId", "other"));
        assertEquals("token-1", UserAppHelper.getLoginToken());
        assertEquals("player-1", UserAppHelper.getCacheMap("app").get("userId"));
    }

    /**
     * Output is the simple class name, quoted text for TextViews and children in brackets joined
     * by ", "; a FrameLayout holding one TextView "Hi" gives FrameLayout[TextView"Hi"].
     */
    private static String describe(View view) {
        StringBuilder sb = new StringBuilder(view.getClass().getSimpleName());
        if (view instanceof android.widget.TextView) {
            sb.append("\"").append(((android.widget.TextView) view).getText()).append("\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            sb.append("[");
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(i > 0 ? ", " : "").append(describe(group.getChildAt(i)));
            }
            sb.append("]");
        }
        return sb.toString();
    }
}
