/*
 * Loads the AdMob native banner custom event through the mediation host against a local inventory
 * file of three units. It then checks the host listener's events, the rendered texts and the
 * NumUtil counters. setUp writes the inventory and points the "gms.ads.inventory" property at it.
 * It also maps every unit to one child config "b1", so all counts land under the same key.
 * tearDown clears the property and the counters so tests share no state.
 */
package app.admob.nativebanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.CustomEventBannerHost;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.NumUtil;
import com.jh.view.NativeBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The AdMob native banner custom event, loaded by class name as AdMob mediation does it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobNativeBannerAdTest {
    private static final String CLASS_NAME = AdmobNativeBannerAd.class.getName();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity activity;
    /**
     * Host callbacks in order of arrival; tests compare its toString, so both order and repeats
     * matter.
     */
    private final List<String> events = new ArrayList<>();
    private final AdListener hostListener = new AdListener() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailedToLoad(LoadAdError error) { events.add("failed:" + error.getMessage()); }
        public void onAdImpression() { events.add("impression"); }
        public void onAdClicked() { events.add("click"); }
    };

    @Before
    public void setUp() throws Exception {
        File inventory = folder.newFile("admob.json");
        Files.write(inventory.toPath(), ("{\"unit-ok\":{\"headline\":\"Great game\",\"body\":\"Play now\",\"callToAction\":\"Install\"},"
                + "\"unit-nohead\":{\"body\":\"Play now\",\"callToAction\":\"Install\"},"
                + "\"unit-video\":{\"headline\":\"H\",\"callToAction\":\"Install\",\"video\":true}}").getBytes(StandardCharsets.UTF_8));
        // Must be set before any load(), since the inventory is read when an ad loads.
        System.setProperty("gms.ads.inventory", inventory.getPath());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NumUtil.getInstance().initUtil(RuntimeEnvironment.getApplication());
        DAUAdmobChildConfig child = new DAUAdmobChildConfig();
        child.adzId = "b1";
        child.adzCode = "BANNER";
        child.timesLimit = "9,9,9,9";
        // One child config for all three units, so every unit's reports count under "b1".
        for (String unit : new String[]{"unit-ok", "unit-nohead", "unit-video"}) {
            DAUAdzManager.getInstance().admobChildConfigs.put(unit, child);
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("gms.ads.inventory");
        NumUtil.getInstance().clear();
    }

    /**
     * Loads the ad the way mediation does: "parameter" in the server bundle names the inventory
     * unit. The main looper is idled so callbacks posted there reach events before the method
     * returns.
     */
    private MediationBannerAd load(String unit) throws Exception {
        Bundle server = new Bundle();
        server.putString("parameter", unit);
        Bundle extras = new Bundle();
        extras.putString("admobUnionId", "BANNER");
        MediationBannerAd ad = CustomEventBannerHost.loadBannerAd(CLASS_NAME,
                new MediationBannerAdConfiguration(activity, server, extras), hostListener);
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    /**
     * Counter for report type upType in child "b1": upType 1 reads "0_b1_all_0" and 4 reads
     * "0_b1_all_3". The success test reads 1 and 2 after the load, 3 after the impression and 4
     * after the clicks.
     */
    private static int count(int upType) {
        return (int) NumUtil.getInstance().getNumCount("0_b1_all_" + (upType - 1));
    }

    @Test
    public void rendersNativeBannerAndReportsLoadShowAndOneClick() throws Exception {
        MediationBannerAd ad = load("unit-ok");

        assertEquals("[loaded]", events.toString());
        NativeBannerView banner = (NativeBannerView) ad.getView();
        List<String> texts = new ArrayList<>();
        collectTexts(banner, texts);
        assertEquals("[Great game, Play now, Install]", texts.toString());
        assertEquals(1, count(1));
        assertEquals(1, count(2));

        // The impression is absent from events until the banner is attached to the window and the
        // looper runs.
        activity.addContentView(banner, new ViewGroup.LayoutParams(-1, -2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, impression]", events.toString());
        assertEquals(1, count(3));

        View cta = findText(banner, "Install");
        // Two clicks, yet only one click event and a count(4) of 1: repeat clicks on the same ad
        // are reported once.
        cta.performClick();
        cta.performClick();
        assertEquals("[loaded, impression, click]", events.toString());
        assertEquals(1, count(4));
    }

    @Test
    public void adWithoutHeadlineOrWithVideoFails() throws Exception {
        // The failures are expected in this order: a missing headline, video content, a unit
        // absent from the inventory ("No fill.") and an empty unit with an empty message. count(2)
        // staying 0 shows that no failed load reaches that report.
        assertEquals(null, load("unit-nohead").getView());
        load("unit-video");
        load("unit-missing");
        load("");

        assertEquals("[failed:requestNativeAds unifiedNativeAd.getHeadline() is null, failed:mediaView getMediaContent true, "
                + "failed:No fill., failed:]", events.toString());
        assertEquals(0, count(2));
    }

    /**
     * Depth-first walk, so texts come in view-tree order, e.g. headline, body, call to action.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first TextView, depth-first, whose text equals the given text, or null when none
     * matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
