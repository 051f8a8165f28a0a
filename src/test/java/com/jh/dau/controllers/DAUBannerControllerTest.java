/*
 * Checks that a banner zone whose only network never fills still retries within half a minute
 * after a long run of failed rounds. Mintegral's static fill switch makes every request fail, and
 * the listener counts failures. The test forces a high fail count on the controller, notes the
 * failure total, advances the looper 30 s and expects more failures.
 */
package com.jh.dau.controllers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AdTests.run;

import android.app.Activity;
import android.os.Looper;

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

@RunWith(RobolectricTestRunner.class)
public class DAUBannerControllerTest {
    /**
     * Names the one adapter class this zone uses.
     */
    static final Class<?>[] ADAPTERS = {com.jh.adapters.MintegralBannerAdapter.class};

    /**
     * Count of onReceiveAdFailed calls.
     */
    private int failed;

    /**
     * The fill switch is static, so it is reset after each test to keep later tests filling.
     */
    @After
    public void fill() {
        MBBannerView.setFill(true);
    }

    // After many rounds in which every network failed, the next round still comes within 30 s.
    @Test
    public void retryAfterManyFailedRoundsWaitsAtMostHalfAMinute() throws Exception {
        MBBannerView.setFill(false);
        // One BANNER zone, one Mintegral entry with a 10 s banner refresh and reqInter 0, so the
        // network is not held back between rounds.
        String json = "{\"appId\":\"1001\",\"cfgVer\":\"1\",\"adzs\":[{\"adzId\":\"b1\",\"zkey\":\"BANNER\",\"zoneType\":0,"
                + "\"reqTimeout\":300,\"rotaTimeout\":5,\"reqInterTime\":5,\"timesLimit\":\"0,0,0,0\",\"rotaId\":1,"
                + "\"banRefreshTime\":10,\"idsInfo\":[{\"platformId\":661,\"idVals\":\"mtg-app,mtg-key,banner_unit\","
                + "\"priority\":1,\"percent\":1.0,\"groupId\":1,\"ensure\":0,\"price\":0.2,\"rotaTimeout\":5,"
                + "\"reqInter\":0,\"timesLimit\":\"0,0,0,0\"}]}]}";
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        DAUBannerConfig cfg = (DAUBannerConfig) AdzConfigParser.getInstance().jsonBeanToConfig(json).get("BANNER");
        DAUBannerController controller = new DAUBannerController(cfg, act, new DAUBannerListener() {
            @Override public void onReceiveAdSuccess() {}
            @Override public void onReceiveAdFailed(String error) { failed++; }
            @Override public void onShowAd() {}
            @Override public void onClickAd() {}
            @Override public void onCloseAd() {}
        });
        controller.load();
        run(3000);
        // Pretends 20 rounds have failed, so the next wait is the one used after many failures.
        controller.setAllRequestFailCount(20);
        run(6000);
        // Failures so far; the check below needs at least one more.
        int before = failed;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        run(3000);
        // A new failure means another round ran within the 30 s of looper time plus the 3000 given
        // to run.
        assertTrue(failed > before);
    }
}
