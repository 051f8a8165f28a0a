/*
 * Drives the rating dialog of MainGameAct under Robolectric. GameActHelper.showEvaluate posts the
 * dialog, and the tests click its stars and buttons, found by resource name. They then check what
 * was started, what SharedPreferences holds and which hooks UserGameHelperImp recorded. Five stars
 * lead to the store, or to the in-app review under certain Constant settings, and fewer stars lead
 * to a mail feedback page. Pressing next time or finishing a rating keeps the dialog from showing
 * again.
 */
package rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.common.common.BaseGameHelper;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.GameActHelper;
import com.common.game.MainGameAct;
import com.common.route.UserGameHelperImp;
import com.sdk.common.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class RateProviderImpTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainGameAct.class).setup().get();
        // Clears the last dialog, so a later null from getLatestDialog means no new dialog was
        // shown.
        ShadowDialog.reset();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "com.android.vending.Details";
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, info);
        // Empties the recorded hook calls, so the contains checks see only this test's calls.
        UserGameHelperImp.clear();
    }

    @After
    public void tearDown() {
        // These Constant fields are static and shared by every test, so the in-app review settings
        // are reset here.
        Constant.AppLocation = 0;
        Constant.CommentType = 0;
        Constant.GooglePlayCommentType = 0;
    }

    private Dialog showEvaluate() {
        GameActHelper.showEvaluate();
        // The dialog is posted to the main looper, so it exists only after idling.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private View view(Dialog dialog, String name) {
        // Resolves the view id from its resource name in the app's package.
        return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private void rate(Dialog dialog, int stars) {
        view(dialog, "feed_star_" + stars).performClick();
        view(dialog, "feed_score_confirm").performClick();
        // Idles so that work posted by the confirm click runs before the test checks its effects.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fiveStarsOpenTheStore() {
        Dialog dialog = showEvaluate();
        assertTrue(dialog.isShowing());

        rate(dialog, 5);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), started.getData());
        assertFalse(dialog.isShowing());
        // A five-star rating stores 3 under ALLOW_SHOW_RATE_INT, as a three-star rating does
        // below.
        assertEquals(3, SharedPreferencesUtil.getInstance().getInt("ALLOW_SHOW_RATE_INT", 0));
        assertTrue(UserGameHelperImp.calls().contains("afterComment()"));
    }

    @Test
    public void fiveStarsStartTheInAppReviewWhenBuildAndConfigAskForIt() {
        Constant.AppLocation = 1;
        Constant.GooglePlayCommentType = 2;
        Constant.CommentType = 1;
        // With these three settings showComment returns false, yet it still leaves a dialog to
        // show once the looper idles, which the next line rates.
        assertFalse(BaseGameHelper.showComment(activity));
        ShadowLooper.idleMainLooper();

        rate(ShadowDialog.getLatestDialog(), 5);

        // The in-app review is seen only through log lines under the ReviewManager tag, and no
        // store page is started.
        assertFalse(ShadowLog.getLogsForTag("ReviewManager").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(UserGameHelperImp.calls().contains("afterComment()"));
    }

    @Test
    public void fewerStarsOpenTheFeedbackPage() {
        Dialog dialog = showEvaluate();
        view(dialog, "feed_star_3").performClick();
        // Picking three stars shows the cancel row and hides the next-time button before anything
        // is confirmed.
        assertEquals(View.VISIBLE, view(dialog, "feed_ll_cancel").getVisibility());
        assertEquals(View.GONE, view(dialog, "feed_score_next_time").getVisibility());

        view(dialog, "feed_score_confirm").performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // Low ratings send feedback by mail: an ACTION_SENDTO intent with a mailto uri.
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("mailto", started.getData().getScheme());
        assertEquals(3, SharedPreferencesUtil.getInstance().getInt("ALLOW_SHOW_RATE_INT", 0));
    }

    @Test
    public void nextTimeStoresItsTimeAndWaitsADay() {
        Dialog dialog = showEvaluate();
        long before = System.currentTimeMillis();

        view(dialog, "feed_score_next_time").performClick();

        assertFalse(dialog.isShowing());
        // The click stores the current time, so the stored value is at least the time taken just
        // before it.
        assertTrue(SharedPreferencesUtil.getInstance().getLong("LAST_TIME_SHOW_FEED", 0L) >= before);
        ShadowDialog.reset();
        // Asked again at once, showEvaluate shows no dialog because of the time just stored; the
        // reset above makes null mean exactly that.
        assertNull(showEvaluate());
    }

    @Test
    public void rateDialogIsNotShownAgainAfterARating() {
        // A one-star rating is enough to stop later requests: afterwards neither a dialog nor any
        // activity start follows.
        rate(showEvaluate(), 1);
        ShadowDialog.reset();
        // Drops the feedback launch from the first rating, so the null below concerns only the
        // second request.
        shadowOf(activity).clearNextStartedActivities();

        assertNull(showEvaluate());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
