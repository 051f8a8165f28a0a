/*
 * Checks that InAppReview.reviewToGooglePlay shows the review flow over the activity attached to
 * UserAppHelper, by counting ReviewManager log entries after the main looper is idled. A live
 * activity yields one entry, while an activity finished before it is attached yields none.
 */
package com.common.third.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.common.common.UserAppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The in-app review is asked for and then shown over the current activity.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppReviewTest {

    @Test
    public void reviewFlowIsShownOverTheCurrentActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserAppHelper.getInstance().attachContext(activity);

        InAppReview.reviewToGooglePlay();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShadowLog.getLogsForTag("ReviewManager").size());
    }

    @Test
    public void nothingIsShownOverAFinishingActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // finish is called before attaching, so the review code finds a finishing activity.
        activity.finish();
        UserAppHelper.getInstance().attachContext(activity);

        InAppReview.reviewToGooglePlay();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ShadowLog.getLogsForTag("ReviewManager").size());
    }
}
