/*
 * Checks ForceUpdateManager's update dialog on a game activity, with online parameters seeded
 * through AgeVerifierTest.seedOnlineConfig. installStore registers a store activity with
 * Robolectric's package manager so that a market details intent for one app id resolves. check
 * starts the check and idles the main looper so the dialog is up. Assertions read the dialog
 * through ShadowDialog and the store page from the activity's next started intent.
 */
package app.popup;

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

import com.common.common.utils.AppUtils;
import com.common.game.MainGameAct;
import com.wedobest.dl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainGameAct.class).setup().get();
        // Clears dialogs from earlier tests; noDialogUnlessForceUpgradeIsOne relies on
        // getLatestDialog then returning null.
        ShadowDialog.reset();
    }

    /** A store app that takes this app id's page. */
    private void installStore(String appId) {
        String store = AppUtils.getStorePackage();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = store;
        info.activityInfo.name = store + ".Details";
        // The registered intent holds the action, the market URI and the store package, and
        // getNextStartedActivity below checks the same URI and package.
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)).setPackage(store);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, info);
    }

    private ForceUpdateManager check() {
        ForceUpdateManager manager = new ForceUpdateManager();
        manager.startCheck(activity);
        ShadowLooper.idleMainLooper();
        return manager;
    }

    private void assertStorePageOpened(String appId) {
        // getNextStartedActivity returns null if nothing was started, so the next line then fails
        // the test with a NullPointerException.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + appId), started.getData());
        assertEquals(AppUtils.getStorePackage(), started.getPackage());
    }

    @Test
    public void forceUpgradeShowsAnUncancellableDialogWhoseButtonOpensTheStore() throws Exception {
        AgeVerifierTest.seedOnlineConfig("{\"ForceUpgrade\":\"1\"}");
        installStore(activity.getPackageName());
        ForceUpdateManager manager = check();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(manager.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // Back press is sent straight to the dialog; it must stay open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Without UpgradeColse the close icon stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.age_iv_close).getVisibility());

        dialog.findViewById(R.id.fore_update_update).performClick();

        assertStorePageOpened(activity.getPackageName());
        // The dialog stays open after the store opens, so the user can't get past it.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void closeIconReportsTheDismissAndOpensTheConfiguredApp() throws Exception {
        // UpgradeColse (spelled as the key is) turns on the close icon, and UpgradeAppID picks the
        // app whose store page the icon opens.
        AgeVerifierTest.seedOnlineConfig("{\"ForceUpgrade\":\"1\",\"UpgradeColse\":\"1\",\"UpgradeAppID\":\"com.other.game\"}");
        installStore("com.other.game");
        ForceUpdateManager manager = check();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.age_iv_close).performClick();
        // Lets the posted dismissal run before isShowing is read.
        ShadowLooper.idleMainLooper();

        assertFalse(manager.isShowing());
        assertStorePageOpened("com.other.game");
    }

    @Test
    public void noDialogUnlessForceUpgradeIsOne() throws Exception {
        AgeVerifierTest.seedOnlineConfig("{\"ForceUpgrade\":\"0\"}");
        // With "0" no dialog is ever created.
        ForceUpdateManager manager = check();

        assertFalse(manager.isShowing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
