/*
 * Drives an MBBannerView wired to MintegralBannerForwarder and checks what reaches AdMob's legacy
 * MediationBannerListener and the NumUtil counters for child "m1". load() follows the adapter's
 * order: it sets the forwarder and reports the request through ReportManager, then loads the
 * banner. The view starts GONE so the test can see the forwarder make it visible.
 */
package app.mediation.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.report.ReportManager;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.NumUtil;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The Mintegral banner events forwarded to AdMob's legacy banner listener, with the child reports,
 * as the Mintegral custom-event adapter wires it: it reports the request, then loads the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class MintegralBannerForwarderTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Has no behaviour of its own; it is passed through only so listener calls have an adapter
     * argument.
     */
    private final MediationBannerAdapter adapter = new MediationBannerAdapter() { };
    private final MediationBannerListener listener = new MediationBannerListener() {
        public void onAdLoaded(MediationBannerAdapter a) { events.add("loaded"); }
        public void onAdFailedToLoad(MediationBannerAdapter a, int errorCode) { events.add("failed:" + errorCode); }
        public void onAdOpened(MediationBannerAdapter a) { events.add("opened"); }
        public void onAdClosed(MediationBannerAdapter a) { events.add("closed"); }
        public void onAdClicked(MediationBannerAdapter a) { events.add("click"); }
        public void onAdLeftApplication(MediationBannerAdapter a) { events.add("left"); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NumUtil.getInstance().initUtil(RuntimeEnvironment.getApplication());
        DAUAdmobChildConfig child = new DAUAdmobChildConfig();
        child.adzId = "m1";
        child.timesLimit = "9,9,9,9";
        // Keyed by placement "mb-place", the id given to the forwarder and to reportRequestAd, so
        // counts land under "0_m1_all_*".
        DAUAdzManager.getInstance().admobChildConfigs.put("mb-place", child);
    }

    @After
    public void tearDown() {
        NumUtil.getInstance().clear();
    }

    private MBBannerView load(String unitId) {
        MBBannerView view = new MBBannerView(activity);
        view.init(new BannerSize(4, 320, 50), "mb-place", unitId);
        view.setVisibility(View.GONE);
        view.setBannerAdListener(new MintegralBannerForwarder(listener, view, adapter, "mb-place", "BANNER"));
        ReportManager.getInstance().reportRequestAd("mb-place", "BANNER");
        view.load();
        // Idling the main looper delivers the load callbacks posted there before the assertions
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Counter for report type upType, e.g. upType 2 reads "0_m1_all_1".
     */
    private static int count(int upType) {
        return (int) NumUtil.getInstance().getNumCount("0_m1_all_" + (upType - 1));
    }

    @Test
    public void loadedBannerIsForwardedShownAndClickedWithReports() {
        MBBannerView view = load("unit-1");
        assertEquals(View.VISIBLE, view.getVisibility());
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();

        // A loaded, shown and clicked banner yields only loaded then click, with no opened, closed
        // or left events, and counts 2, 3 and 4 of one each.
        assertEquals("[loaded, click]", events.toString());
        assertEquals(1, count(2));
        assertEquals(1, count(3));
        assertEquals(1, count(4));
    }

    @Test
    public void failedLoadReachesMediationAsNoFill() {
        // An empty unit id fails to load; the forwarder passes this on as
        // AdRequest.ERROR_CODE_NO_FILL, and count(2) stays 0.
        load("");
        assertEquals("[failed:" + AdRequest.ERROR_CODE_NO_FILL + "]", events.toString());
        assertEquals(0, count(2));
    }
}
