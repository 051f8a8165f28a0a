package com.jh.dau.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.ironsource.mediationsdk.IronSource;
import com.jh.config.DAUInterstitialConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.listenser.DAUInterstitialListener;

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
public class DAUInterstitialControllerTest {
    /** The adapters are found by name at run time; naming them here gets them built. */
    static final Class<?>[] ADAPTERS = {com.jh.adapters.ApplovinInterstitialAdapter.class, com.jh.adapters.LevelplayInterstitialAdapter.class};

    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final DAUInterstitialListener listener = new DAUInterstitialListener() {
        public void onReceiveAdSuccess() { calls.add("loaded"); }
        public void onReceiveAdFailed(String error) { calls.add("failed"); }
        public void onShowAd() { calls.add("show"); }
        public void onClickAd() { calls.add("click"); }
        public void onCloseAd() { calls.add("close"); }
    };

    /** AppLovin (657) then LevelPlay (734) in one group; a new round 5 s after a failed one. */
    static final String CONFIG = "{\"appId\":\"1001\",\"cfgVer\":\"1\",\"adzs\":[{\"adzId\":\"i1\",\"zkey\":\"INTERSTITAL\",\"zoneType\":1,"
            + "\"reqTimeout\":300,\"rotaTimeout\":60,\"reqInterTime\":5,\"timesLimit\":\"0,0,0,0\",\"rotaId\":1,\"idsInfo\":["
            + "{\"platformId\":657,\"idVals\":\"inter_zone\",\"priority\":1,\"percent\":1.0,\"groupId\":1,\"price\":0.6,\"rotaTimeout\":5,\"timesLimit\":\"0,0,0,0\"},"
            + "{\"platformId\":734,\"idVals\":\"irs-app-key,inter_unit\",\"priority\":2,\"percent\":1.0,\"groupId\":1,\"price\":0.5,\"rotaTimeout\":5,\"timesLimit\":\"0,0,0,0\"}]}]}";

    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @After
    public void fill() {
        AppLovinSdk.setFill(true);
        IronSource.setFill(true);
    }

    @Test
    public void allNetworksFailingShowNothingAndAskAgainAfterTheInterval() throws Exception {
        AppLovinSdk.setFill(false);
        IronSource.setFill(false);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        DAUInterstitialConfig cfg = (DAUInterstitialConfig) AdzConfigParser.getInstance().jsonBeanToConfig(CONFIG).get("INTERSTITAL");
        DAUInterstitialController controller = new DAUInterstitialController(cfg, act, listener);
        controller.load();
        run(4000);
        assertFalse(controller.isLoaded());
        assertEquals(2, Collections.frequency(calls, "failed"));

        calls.clear();
        controller.show();
        assertEquals(Collections.singletonList("close"), calls);

        run(6000);
        assertTrue(calls.toString(), Collections.frequency(calls, "failed") >= 2);
        assertFalse(calls.contains("show"));
    }
}
