package com.adv.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.common.common.helper.AdsManagerHelper;
import com.common.route.UserGameHelperImp;
import com.jh.configmanager.AdzConfigParser;
import com.jh.listenser.DAUVideoListener;
import com.jh.manager.DAUAdsManager;
import com.jh.sdk.DAUAdzReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import server.AdReportServer;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    /** The adapters are found by name at run time; naming them here gets them built. */
    static final Class<?>[] ADAPTERS = {com.jh.adapters.UnityVideoAdapter.class, com.jh.adapters.InmobiVideoAdapter.class};

    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static boolean has(List<String> reports, String platformId, String upType) {
        for (String r : reports) {
            if (r.contains("platformId=" + platformId + "&") && r.contains("upType=" + upType)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void gameGetsRewardedVideoThroughRouteAndReportsReachServer() throws Exception {
        AdReportServer server = new AdReportServer();
        System.setProperty(DAUAdzReport.KEY_REPORT_URL, server.url());
        try {
            Activity act = Robolectric.buildActivity(Activity.class).setup().get();
            UserGameHelperImp.clear();
            AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(act);
            run(3000);
            assertTrue(AdsManagerHelper.getInstance().isVideoReady());

            AdsManagerHelper.getInstance().showVideo(7, "");
            run(1500);
            assertTrue(UserGameHelperImp.calls().toString(), UserGameHelperImp.calls().contains("afterVideo(7, 0)"));
            Thread.sleep(500);
            List<String> reports = server.reports();
            assertTrue(has(reports, "642", "2&") && has(reports, "106", "2&"));
            assertTrue(has(reports, "642", "3&") && has(reports, "642", "16") && has(reports, "642", "13&"));
            assertTrue(server.events().toString().contains("\"upType\":3"));
        } finally {
            System.clearProperty(DAUAdzReport.KEY_REPORT_URL);
            server.stop();
        }
    }

    @Test
    public void emptyConfigGivesNoAdsAndNoCrash() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        DAUAdsManager manager = new DAUAdsManager();
        manager.startZones(AdzConfigParser.getInstance().jsonBeanToConfig(""), act, (DAUVideoListener) null);
        run(500);
        assertFalse(manager.isVideoReady());
        manager.showVideo("");
        manager.reportVideoRequest();
    }
}
