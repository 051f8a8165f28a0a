package com.jh.dau.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.jh.config.DAUBannerConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.listenser.DAUBannerListener;
import com.mbridge.msdk.out.MBBannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DAUBannerControllerTest {
    /** The adapters are found by name at run time; naming them here gets them built. */
    static final Class<?>[] ADAPTERS = {com.jh.adapters.ApplovinBannerAdapter.class, com.jh.adapters.MintegralBannerAdapter.class};

    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final DAUBannerListener listener = new DAUBannerListener() {
        public void onReceiveAdSuccess() { calls.add("loaded"); }
        public void onReceiveAdFailed(String error) { calls.add("failed"); }
        public void onShowAd() { calls.add("show"); }
        public void onClickAd() { calls.add("click"); }
        public void onCloseAd() { calls.add("close"); }
    };

    /** AppLovin (657) first, Mintegral (661) second; banners refresh every 3 s. */
    static final String CONFIG = "{\"appId\":\"1001\",\"cfgVer\":\"1\",\"adzs\":[{\"adzId\":\"b1\",\"zkey\":\"BANNER\",\"zoneType\":0,"
            + "\"reqTimeout\":300,\"rotaTimeout\":5,\"banRefreshTime\":3,\"timesLimit\":\"0,0,0,0\",\"rotaId\":1,\"idsInfo\":["
            + "{\"platformId\":657,\"idVals\":\"banner_zone\",\"priority\":1,\"percent\":1.0,\"groupId\":1,\"price\":0.3,\"timesLimit\":\"0,0,0,0\"},"
            + "{\"platformId\":661,\"idVals\":\"mtg-app,mtg-key,banner_unit\",\"priority\":2,\"percent\":1.0,\"groupId\":1,\"price\":0.2,\"timesLimit\":\"0,0,0,0\"}]}]}";

    /** The banner rounds run on their own threads in real time: half the looper's time passes for real. */
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private DAUBannerController show() throws InterruptedException {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        DAUBannerConfig cfg = (DAUBannerConfig) AdzConfigParser.getInstance().jsonBeanToConfig(CONFIG).get("BANNER");
        DAUBannerController controller = new DAUBannerController(cfg, act, listener);
        act.addContentView(controller.getAdView(), new android.view.ViewGroup.LayoutParams(-1, -2));
        controller.show();
        return controller;
    }

    @After
    public void fill() {
        AppLovinSdk.setFill(true);
        MBBannerView.setFill(true);
    }

    @Test
    public void failingFirstNetworkLeavesBannerToTheNext() throws Exception {
        AppLovinSdk.setFill(false);
        DAUBannerController controller = show();
        run(6000);
        assertEquals(1, controller.getAdView().getChildCount());
        assertTrue(controller.getAdView().getChildAt(0) instanceof MBBannerView);
        assertTrue(calls.toString(), calls.indexOf("failed") < calls.indexOf("show"));
    }

    @Test
    public void allNetworksFailingShowNothingAndAskAgainLater() throws Exception {
        AppLovinSdk.setFill(false);
        MBBannerView.setFill(false);
        DAUBannerController controller = show();
        run(5000);
        int failures = Collections.frequency(calls, "failed");
        assertTrue(failures > 0);
        run(6000);
        assertTrue(Collections.frequency(calls, "failed") > failures);
        assertEquals(0, controller.getAdView().getChildCount());
        assertTrue(!calls.contains("show"));
    }

    /** A shown banner is finished when the next one shows; the next round asks a new adapter. */
    @Test
    public void shownBannerIsReplacedByANewOneAtEachRefresh() throws Exception {
        AppLovinSdk.setFill(false);
        DAUBannerController controller = show();
        run(3000);
        android.view.View first = controller.getAdView().getChildAt(0);
        run(6000);
        assertTrue(calls.toString(), Collections.frequency(calls, "show") >= 2);
        assertEquals(1, controller.getAdView().getChildCount());
        assertTrue(controller.getAdView().getChildAt(0) != first);
    }

    @Test
    public void hiddenBannerIsNotRefreshedBack() throws Exception {
        DAUBannerController controller = show();
        run(4000);
        assertEquals(1, controller.getAdView().getChildCount());
        controller.hideBanner();
        run(5000);
        assertEquals(0, controller.getAdView().getChildCount());
        assertEquals(null, controller.getAdView().getParent());
        assertEquals(1, Collections.frequency(calls, "show"));
    }
}
