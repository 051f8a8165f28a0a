/*
 * Checks that a MAX banner adapter kept across rounds answers each new request, both when its
 * entry is in the out-list and when it sits in the plain waterfall. A helper builds the adapter
 * from a one-entry BANNER zone and sends it one start-up request. A second helper then sends two
 * real requests and counts success callbacks in a field shared with the listener. Simulated time
 * on the main looper is what lets each request finish.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.jh.config.DAUBannerConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.listenser.DAUBannerCoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The banner controller keeps the MAX out-list adapter and asks it again each round (it keeps its
 * view): every request must be answered. So must a kept MAX adapter outside the out-list.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdapterReuseTest {
    /**
     * One BANNER zone with a single entry for platform 760; its "ensure":1 marks the out-list
     * case, and maxAdapter swaps it to 0 for the waterfall case.
     */
    static final String CONFIG = "{\"appId\":\"1001\",\"cfgVer\":\"1\",\"adzs\":[{\"adzId\":\"b1\",\"zkey\":\"BANNER\",\"zoneType\":0,"
            + "\"reqTimeout\":300,\"rotaTimeout\":5,\"banRefreshTime\":3,\"timesLimit\":\"0,0,0,0\",\"rotaId\":1,\"idsInfo\":["
            + "{\"platformId\":760,\"idVals\":\"max_banner\",\"priority\":1,\"percent\":1.0,\"groupId\":1,\"price\":0.3,\"ensure\":1,\"timesLimit\":\"0,0,0,0\"}]}]}";

    /**
     * Success callbacks seen so far; JUnit builds a new instance per test, so each test starts at
     * 0.
     */
    private int loaded;
    private final DAUBannerCoreListener listener = new DAUBannerCoreListener() {
        public void onBidPrice(DAUBannerAdapter adapter) { }
        // Only success is counted; the other callbacks are left empty so they cannot change the
        // total.
        public void onReceiveAdSuccess(DAUBannerAdapter adapter) { loaded++; }
        public void onReceiveAdFailed(DAUBannerAdapter adapter, String error) { }
        public void onShowAd(DAUBannerAdapter adapter) { }
        public void onClickAd(DAUBannerAdapter adapter) { }
        public void onCloseAd(DAUBannerAdapter adapter) { }
    };

    /**
     * Advances the main looper by ms of simulated time, running every task that falls due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private DAUBannerAdapter maxAdapter(boolean outList) {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        String json = outList ? CONFIG : CONFIG.replace("\"ensure\":1", "\"ensure\":0");
        DAUBannerConfig cfg = (DAUBannerConfig) AdzConfigParser.getInstance().jsonBeanToConfig(json).get("BANNER");
        // The entry is taken from outAdPlatDistribConfigs when ensure is 1 and from
        // adPlatDistribConfigs otherwise; get(0) throws if that list is empty.
        DAUBannerAdapter adapter = new MaxBannerAdapter(new RelativeLayout(act), act, cfg,
                (outList ? cfg.outAdPlatDistribConfigs : cfg.adPlatDistribConfigs).get(0), listener);
        // The first request only starts the network's SDK.
        adapter.handle(0);
        // Lets the start-up work posted to the main looper run before the test's own requests.
        idle(100);
        return adapter;
    }

    @Test
    public void maxOutListBannerAnswersEveryRequestOfItsView() throws Exception {
        answersTwoRequests(maxAdapter(true));
    }

    // Outside the out-list (no auto-refresh) the view is kept too, and a second request is answered.
    @Test
    public void maxWaterfallBannerAnswersARequestAfterTheFirst() throws Exception {
        answersTwoRequests(maxAdapter(false));
    }

    private void answersTwoRequests(DAUBannerAdapter adapter) {
        adapter.handle(0);
        idle(1000);
        adapter.handle(0);
        idle(1000);
        // Two requests give 2; a success from the start-up request would make it 3, so this also
        // checks that request reports nothing.
        assertEquals(2, loaded);
    }
}
