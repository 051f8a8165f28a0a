/*
 * Runs the ad core end to end under Robolectric. One test goes through AdsManagerHelper as the
 * game does, sending reports to a local AdReportServer and checking them with AdTests.count. The
 * other starts a DAUAdsManager on an empty config and passes if no call throws.
 */
package com.adv.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static server.AdTests.count;
import static server.AdTests.run;

import android.app.Activity;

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

import server.AdReportServer;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    /** The adapters are found by name at run time; naming them here gets them built. */
    static final Class<?>[] ADAPTERS = {com.jh.adapters.UnityVideoAdapter.class, com.jh.adapters.InmobiVideoAdapter.class};

    @Test
    public void gameGetsRewardedVideoThroughRouteAndReportsReachServer() throws Exception {
        AdReportServer server = new AdReportServer();
        // The report URL is set before the ads start and cleared in finally, so later tests don't
        // post to a server that has been stopped.
        System.setProperty(DAUAdzReport.KEY_REPORT_URL, server.url());
        try {
            Activity act = Robolectric.buildActivity(Activity.class).setup().get();
            // Empties the recorded game callbacks so the contains check below sees only this run.
            UserGameHelperImp.clear();
            AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(act);
            // run advances time so the zones can load a video.
            run(3000);
            assertTrue(AdsManagerHelper.getInstance().isVideoReady());

            AdsManagerHelper.getInstance().showVideo(7, "");
            run(1500);
            // The message prints all recorded calls on failure; the 7 in afterVideo is the id
            // passed to showVideo.
            assertTrue(UserGameHelperImp.calls().toString(), UserGameHelperImp.calls().contains("afterVideo(7, 0)"));
            assertTrue(count(server, "642", 2) > 0 && count(server, "106", 2) > 0);
            assertTrue(count(server, "642", 3) > 0 && count(server, "642", 16) > 0 && count(server, "642", 13) > 0);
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
        // An empty config string and a null listener; the zones must start without throwing.
        manager.startZones(AdzConfigParser.getInstance().jsonBeanToConfig(""), act, (DAUVideoListener) null);
        run(500);
        assertFalse(manager.isVideoReady());
        // Both calls on a manager with no video must return without throwing.
        manager.showVideo("");
        manager.reportVideoRequest();
    }
}
