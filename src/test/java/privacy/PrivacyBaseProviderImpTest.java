/*
 * Starts MainGameAct under Robolectric and checks that the privacy and terms links each start an
 * ACTION_VIEW intent for the expected page. The privacy URL is set on Constant, and the agreement
 * URL comes from a seeded online config.
 */
package privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.popup.AgeVerifierTest;
import app.privacy.PrivacyHelper;

import com.common.game.MainGameAct;
import com.sdk.common.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyBaseProviderImpTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainGameAct.class).setup().get();
    }

    @After
    public void tearDown() {
        // Constant.PrivacyPolicyUrl is static, so it is emptied here to keep this URL out of later
        // tests.
        Constant.PrivacyPolicyUrl = "";
    }

    /**
     * Pops the next started activity from the shadow, so successive calls check the launches in
     * order. If nothing was launched, started is null and the assertion fails with a
     * NullPointerException.
     */
    private void assertOpened(String url) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(url), started.getData());
    }

    @Test
    public void privacyAndTermsLinksOpenTheirPages() throws Exception {
        Constant.PrivacyPolicyUrl = "http://127.0.0.1/privacy.html";
        // Seeds the online config with PolicyUrl, which supplies the agreement page.
        AgeVerifierTest.seedOnlineConfig("{\"PolicyUrl\":\"http://127.0.0.1/agreement.html\"}");

        assertTrue(PrivacyHelper.shouldShowPrivacy(activity));
        PrivacyHelper.gotoPrivacyPolicyStatic(activity);
        assertOpened("http://127.0.0.1/privacy.html");

        // no TermsServiceUrl in this build: the app's agreement page
        PrivacyHelper.gotoTermsServiceStatic(activity);
        assertOpened("http://127.0.0.1/agreement.html");
    }
}
