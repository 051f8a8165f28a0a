/*
 * Runs the consent flow at launch and from inside the app against a simulated consent form, and
 * checks the ad and data flags it leaves behind. The ump.geography and ump.consent system
 * properties choose the user's region and answer for each run. Each callback is recorded as
 * "type,code", and the main looper is idled so posted steps finish before checking. Properties are
 * cleared after each test so one answer cannot reach the next.
 */
package gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.privacy.GdprHelper;
import app.privacy.PrivacyHelper;

import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.MainGameAct;
import com.jh.utils.AdsCommonHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDPRProviderImpTest {
    private Activity activity;
    private final List<String> completed = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainGameAct.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("ump.geography");
        System.clearProperty("ump.consent");
    }

    private void launch() {
        // The launcher flow reports type -1 to this callback.
        GdprHelper.showGdprInLauncher(activity, (type, code, msg) -> completed.add(type + "," + code));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void userInEeaWhoRefusesGetsNoPersonalAdsAndCanChangeItInApp() {
        System.setProperty("ump.geography", "EEA");
        System.setProperty("ump.consent", "0");
        launch();

        assertFalse(GdprHelper.isAllowPersonalAds(activity));
        assertFalse(GdprHelper.canCollectDataInEea(activity));
        // The default is true, so false here means the refusal was stored.
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean(AdsCommonHelper.KEY_ALLOW_PERSONAL_ADS, true));

        // The user now accepts when asked again inside the app.
        System.setProperty("ump.consent", "1");
        // Passes type 5, which comes back in the callback as its type.
        GdprHelper.showGdprInApp(activity, 5, "", (type, code, msg) -> completed.add(type + "," + code));
        ShadowLooper.idleMainLooper();

        // One entry per flow: launcher -1 and in-app 5, each with code 1.
        assertEquals("[-1,1, 5,1]", completed.toString());
        assertTrue(GdprHelper.isAllowPersonalAds(activity));
        assertTrue(GdprHelper.canCollectDataInEea(activity));
        assertEquals(3, GdprHelper.getGdprStateCode(activity));
        assertTrue(GdprHelper.isLocationInEeaOrUnknown());
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean(AdsCommonHelper.KEY_LOCATION_EEA, false));
        assertTrue(PrivacyHelper.canRecall());
    }

    @Test
    public void userOutsideEeaNeedsNoConsent() {
        // No properties set, so the region is not the EEA.
        launch();

        assertEquals("[-1,1]", completed.toString());
        assertEquals(1, GdprHelper.getGdprStateCode(activity));
        assertFalse(GdprHelper.isLocationInEeaOrUnknown());
        assertTrue(GdprHelper.isAllowPersonalAds(activity));
        // Outside the EEA there is no consent choice to change later.
        assertFalse(PrivacyHelper.canRecall());
    }
}
