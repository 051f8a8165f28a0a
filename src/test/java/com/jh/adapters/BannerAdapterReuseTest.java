package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.listenser.DAUBannerCoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A banner adapter is asked again after its banner was used (the controllers keep the out-list
 * ones, and the networks keep their views): every request must be answered.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdapterReuseTest {
    static final String CONFIG = "{\"appId\":\"1001\",\"cfgVer\":\"1\",\"adzs\":[{\"adzId\":\"b1\",\"zkey\":\"BANNER\",\"zoneType\":0,"
            + "\"reqTimeout\":300,\"rotaTimeout\":5,\"banRefreshTime\":3,\"timesLimit\":\"0,0,0,0\",\"rotaId\":1,\"idsInfo\":["
            + "{\"platformId\":760,\"idVals\":\"max_banner\",\"priority\":1,\"percent\":1.0,\"groupId\":1,\"price\":0.3,\"timesLimit\":\"0,0,0,0\"},"
            + "{\"platformId\":661,\"idVals\":\"mtg-app,mtg-key,banner_unit\",\"priority\":2,\"percent\":1.0,\"groupId\":1,\"price\":0.2,\"timesLimit\":\"0,0,0,0\"}]}]}";

    private int loaded;
    private final DAUBannerCoreListener listener = new DAUBannerCoreListener() {
        public void onBidPrice(DAUBannerAdapter adapter) { }
        public void onReceiveAdSuccess(DAUBannerAdapter adapter) { loaded++; }
        public void onReceiveAdFailed(DAUBannerAdapter adapter, String error) { }
        public void onShowAd(DAUBannerAdapter adapter) { }
        public void onClickAd(DAUBannerAdapter adapter) { }
        public void onCloseAd(DAUBannerAdapter adapter) { }
    };

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private DAUBannerAdapter adapter(Class<? extends DAUBannerAdapter> cls, int platId) throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        DAUBannerConfig cfg = (DAUBannerConfig) AdzConfigParser.getInstance().jsonBeanToConfig(CONFIG).get("BANNER");
        DAUAdPlatDistribConfig plat = null;
        for (DAUAdPlatDistribConfig c : cfg.adPlatDistribConfigs) {
            if (c.platId == platId) {
                plat = c;
            }
        }
        DAUBannerAdapter adapter = cls.getConstructor(android.view.ViewGroup.class, android.content.Context.class, DAUBannerConfig.class,
                DAUAdPlatDistribConfig.class, DAUBannerCoreListener.class).newInstance(new RelativeLayout(act), act, cfg, plat, listener);
        // The first request only starts the network's SDK.
        adapter.handle(0);
        idle(100);
        return adapter;
    }

    @Test
    public void maxBannerAnswersEveryRequestOfItsView() throws Exception {
        DAUBannerAdapter adapter = adapter(MaxBannerAdapter.class, 760);
        adapter.handle(0);
        idle(1000);
        adapter.handle(0);
        idle(1000);
        assertEquals(2, loaded);
    }

    @Test
    public void mintegralBannerAnswersAfterItsCacheWasCleared() throws Exception {
        DAUBannerAdapter adapter = adapter(MintegralBannerAdapter.class, 661);
        adapter.handle(0);
        idle(1000);
        adapter.finish();
        adapter.handle(0);
        idle(1000);
        assertEquals(2, loaded);
    }
}
