/*
 * Drives AgeVerifier's age dialog on a Robolectric game activity and checks what each path leaves
 * behind: the callback pairs of age code and flag, the age option listener's results, the stored
 * IS_AGE_ABOVE_13 value and the privacy state of the ad SDK classes. Each test first seeds the
 * online parameters with seedOnlineConfig, then calls show, which wires both listeners and runs
 * the main looper so the dialog gets laid out. Views are found by walking the decor view for a
 * string resource's text. Each tap is followed by half a second of looper time so the dialog's
 * fade can finish before the assertions.
 */
package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.MainGameAct;
import com.facebook.ads.AdSettings;
import com.jh.adapters.ApplovinInitManager;
import com.jh.adapters.FacebookApp;
import com.jh.adapters.VungleApp;
import com.jh.utils.UserAgeUtil;
import com.vungle.ads.VunglePrivacySettings;
import com.wedobest.dl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgeVerifierTest {
    private Activity activity;
    /**
     * Each entry is "age,result" from the showAge callback, so comparing the list's toString to
     * "[1,true]" also proves there was exactly one call.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Holds each value the age option listener receives, in order.
     */
    private final List<Boolean> optionResults = new ArrayList<>();

    /** Puts the online parameters in the config cache and lets the config reload it, as at start. */
    public static void seedOnlineConfig(String json) throws Exception {
        // The JSON is written under tag "onlineSp2" and key "onlineJson2", where the config is
        // expected to read it once its parsed map is gone.
        SharedPreferencesUtil.getInstance().setStringWithTag("onlineSp2", "onlineJson2", json);
        Class<?> type = Class.forName("app.onlineconfig.OnlineConfigManager");
        Method getInstance = type.getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        Field configMap = type.getDeclaredField("configMap");
        configMap.setAccessible(true);
        // invoke(null) works because getInstance is static; the field is then set to null on the
        // instance it returns.
        configMap.set(getInstance.invoke(null), null);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainGameAct.class).setup().get();
    }

    /**
     * Each call builds a new verifier, but the answers and optionResults lists are shared across
     * calls within one test.
     */
    private AgeVerifier show(String control) {
        AgeVerifier verifier = new AgeVerifier();
        verifier.setAgeOptionListener(optionResults::add);
        verifier.showAge(activity, control, (age, result) -> answers.add(age + "," + result));
        ShadowLooper.idleMainLooper();
        return verifier;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or null
     * when none matches; the null result is what the tests use to assert that the dialog is gone.
     */
    private TextView findText(View view, CharSequence text) {
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private TextView onScreen(int stringId) {
        // getText keeps any styling from the resource, and only its string content is compared.
        return findText(activity.getWindow().getDecorView(), activity.getText(stringId));
    }

    private void tapAndFade(View view) {
        view.performClick();
        // Advances the main looper's clock by 500 ms, so delayed work posted by the click runs
        // too.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aboveStoresTheAnswerAndCallsBack() throws Exception {
        seedOnlineConfig("{\"age_control\":\"1\"}");
        AgeVerifier verifier = show("1");

        // The close icon shows only when the online switch asks for it.
        assertEquals(View.GONE, ((ViewGroup) onScreen(R.string.age_select_name).getParent()).getChildAt(1).getVisibility());
        assertNotNull(onScreen(R.string.age_description));
        assertNotNull(onScreen(R.string.age_below_combine));
        TextView above = onScreen(R.string.age_above);
        // The dialog has already stored "4" before any tap;
        // unansweredAgeWaitsADayWhenDialogIntervalIsOn seeds the same value for an age with no
        // answer.
        assertEquals("4", SharedPreferencesUtil.getInstance().getString("IS_AGE_ABOVE_13", "0"));

        // The tap goes to the text's parent, the view that takes the click.
        tapAndFade((View) above.getParent());

        assertEquals("[1,true]", answers.toString());
        assertEquals("[true]", optionResults.toString());
        assertEquals("1", SharedPreferencesUtil.getInstance().getString("IS_AGE_ABOVE_13", "0"));
        assertEquals("1", verifier.getAgeValue());
        // After the fade the dialog's views are no longer in the window.
        assertNull(onScreen(R.string.age_above));
    }

    @Test
    public void closeIconAnswersThree() throws Exception {
        seedOnlineConfig("{\"age_control\":\"1\",\"age_view_close\":\"1\"}");
        show("1");
        TextView title = onScreen(R.string.age_select_name);
        View close = ((ViewGroup) title.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, close.getVisibility());

        // The close icon counts as an answer: it gives age 3 with true and stores "3".
        tapAndFade(close);

        assertEquals("[3,true]", answers.toString());
        assertEquals("3", SharedPreferencesUtil.getInstance().getString("IS_AGE_ABOVE_13", "0"));
    }

    /** With age mode 1, a "below" answer holds MAX back and tells Vungle and Audience Network of a child. */
    @Test
    public void belowAnswerMakesTheAdNetworksTreatTheUserAsAChild() throws Exception {
        seedOnlineConfig("{\"age_control\":\"1\",\"max_init_config\":\"1\"}");
        show("1");
        // The "below" text sits two levels under the view that takes the click.
        tapAndFade((View) onScreen(R.string.age_below_combine).getParent().getParent());

        assertTrue(UserAgeUtil.isAgeRestrictedUser());
        // MAX is not set to start at request time once the user is age-restricted.
        assertFalse(ApplovinInitManager.getInstance().InitAtRequest());
        VungleApp vungle = new VungleApp();
        // The SDKs are started after the answer, so their setup sees the restricted user.
        vungle.initAdsSdk(activity.getApplication(), "vungle-app");
        new FacebookApp().initAdsSdk(activity.getApplication(), "fb-app");
        // Runs any work the SDK setup posted to the main thread before the state is read.
        ShadowLooper.idleMainLooper();
        vungle.returnAge();
        assertEquals(true, stateOf(VunglePrivacySettings.class, "coppa"));
        assertEquals(true, stateOf(AdSettings.class, "mixedAudience"));
    }

    /**
     * Reads a static field by reflection; get(null) only works on a static field.
     */
    private static Object stateOf(Class<?> stub, String field) throws Exception {
        Field kept = stub.getDeclaredField(field);
        kept.setAccessible(true);
        return kept.get(null);
    }

    @Test
    public void otherControlValueAnswersAtOnceWithoutDialog() throws Exception {
        seedOnlineConfig("{\"age_control\":\"2\"}");
        // show is still passed "1". Only the seeded age_control of "2" differs from the other
        // tests, and the stored "3" comes back at once with false.
        SharedPreferencesUtil.getInstance().setString("IS_AGE_ABOVE_13", "3");
        show("1");

        assertEquals("[3,false]", answers.toString());
        assertNull(onScreen(R.string.age_above));
    }

    @Test
    public void answeredAgeWaitsForItsRetryInterval() throws Exception {
        seedOnlineConfig("{\"age_control\":\"1\",\"adult_retry_interval\":\"2\"}");
        SharedPreferencesUtil.getInstance().setString("IS_AGE_ABOVE_13", "1");
        // 24 × 60 × 60 × 1000 = 86,400,000 ms.
        long day = 24L * 60 * 60 * 1000;
        // Last shown one day ago with an adult_retry_interval of 2, so the stored "1" is answered
        // with false and no dialog.
        SharedPreferencesUtil.getInstance().setLong("show_dialog_time", System.currentTimeMillis() - day);
        show("1");
        assertEquals("[1,false]", answers.toString());

        // Three days ago is past the 2-day interval, so this second show opens the dialog again.
        SharedPreferencesUtil.getInstance().setLong("show_dialog_time", System.currentTimeMillis() - 3 * day);
        show("1");
        assertTrue(onScreen(R.string.age_above) != null);
    }

    @Test
    public void unansweredAgeWaitsADayWhenDialogIntervalIsOn() throws Exception {
        seedOnlineConfig("{\"age_control\":\"1\",\"age_dialog_interval\":\"1\"}");
        SharedPreferencesUtil.getInstance().setString("IS_AGE_ABOVE_13", "4");
        // Shown just now with age_dialog_interval on, so the unanswered "4" is returned with false
        // instead of a new dialog.
        SharedPreferencesUtil.getInstance().setLong("show_dialog_time", System.currentTimeMillis());
        show("1");
        assertEquals("[4,false]", answers.toString());
    }
}
