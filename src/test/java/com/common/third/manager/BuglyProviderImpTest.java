/*
 * Drives the crash-report provider that the route registry returns, and reads each report back
 * from the CrashReport log tag. setUp swaps in a fixed app id and attaches an activity to
 * UserAppHelper before any test runs. tearDown restores the build's id so the changed static field
 * does not leak into other tests. The test initialises the provider, sets one game extra and posts
 * two caught exceptions, showing that the extra appears only in the report that follows it.
 */
package com.common.third.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.common.common.UserAppHelper;
import com.common.route.statistic.bugly.BuglyProvider;
import com.sdk.common.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import router.core.RouteRegistry;

/**
 * Caught exceptions go to the crash-report stand-in with the extras the game set.
 */
@RunWith(RobolectricTestRunner.class)
public class BuglyProviderImpTest {
    private String buildBuglyId;

    @Before
    public void setUp() {
        // The build's crash-report app id.
        buildBuglyId = Constant.BUGLY_ID;
        Constant.BUGLY_ID = "bugly-app-1";
        // The game's screen is up, as when the launcher has attached itself.
        UserAppHelper.getInstance().attachContext(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() {
        Constant.BUGLY_ID = buildBuglyId;
    }

    /**
     * Scans the CrashReport log from newest to oldest and returns the first message starting with
     * "report ", or an empty string when there is none, so the later contains checks fail with the
     * report as their message.
     */
    private static String lastReport() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CrashReport");
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.startsWith("report ")) {
                return logs.get(i).msg;
            }
        }
        return "";
    }

    @Test
    public void caughtExceptionIsReportedWithTheGameExtrasOfThatReportOnly() {
        BuglyProvider bugly = RouteRegistry.getInstance().getMultiRoutes(BuglyProvider.class).get(0);
        bugly.initBugly(RuntimeEnvironment.getApplication());
        bugly.setExceptionExtrasFromGameStatic("scene", "boss_fight");

        bugly.postCatchedException(new IllegalStateException("bad state"));

        String report = lastReport();
        assertTrue(report, report.contains("error=java.lang.IllegalStateException message=bad state"));
        // The extra's value is expected after a timestamp made of a four-digit year, two-digit
        // month, day, hour, minute and second, joined to the value by a colon.
        assertTrue(report, report.matches(".*scene=\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d:boss_fight.*"));
        assertTrue(report, report.contains("mode_level="));
        assertTrue(bugly.isHappenException());

        // This second report follows no new call to setExceptionExtrasFromGameStatic, so
        // boss_fight must be gone: the extra belongs only to the report it was set for.
        bugly.postCatchedException(new RuntimeException("second"));
        assertTrue(lastReport().contains("message=second"));
        assertFalse(lastReport().contains("boss_fight"));
    }
}
