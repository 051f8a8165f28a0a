/*
 * Runs a client-side bid between LevelPlay and MAX in one video zone and checks what is reported
 * about the loser. Two local servers stand in for the report endpoint and the auction's notice
 * endpoint. The report URL reaches the SDK through a system property set before the controller is
 * built. After loading, the loser is told who won, the winner is shown, and the test reads the
 * show report and the loss ping.
 */
package com.jh.dau.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.AdTests.run;

import android.app.Activity;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUVideoConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.listenser.VideoCalls;
import com.jh.sdk.DAUAdzReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AdReportServer;
import server.BidAuctionServer;

/**
 * C2S bidding of a video zone: LevelPlay (235, revenue 0.012) against MAX (242, revenue 0.015).
 * The loser is reported with the winner's show (losePlat/losePrice) and by its loss ping.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseBidControllerTest {
    static final Class<?>[] ADAPTERS = {com.jh.adapters.LevelplayC2SVideoAdapter.class, com.jh.adapters.MaxVideoInterstitialAdapter.class};

    private final VideoCalls calls = new VideoCalls();

    /**
     * No waterfall entries; both platforms come only from bidIdsInfos, each with a 0.001 floor.
     */
    static final String CONFIG = "{\"appId\":\"1001\",\"cfgVer\":\"1\",\"adzs\":[{\"adzId\":\"v1\",\"zkey\":\"VIDEO\",\"zoneType\":4,"
            + "\"reqTimeout\":300,\"rotaTimeout\":60,\"reqInterTime\":5,\"timesLimit\":\"0,0,0,0\",\"rotaId\":1,\"bidTime0ut\":3,\"idsInfo\":[],"
            + "\"bidIdsInfos\":[{\"platformId\":235,\"idVals\":\"appKey,unit1\",\"floorPrice\":\"0.001\",\"timesLimit\":\"0,0,0,0\"},"
            + "{\"platformId\":242,\"idVals\":\"maxUnit\",\"floorPrice\":\"0.001\",\"timesLimit\":\"0,0,0,0\"}]}]}";

    @Test
    public void higherC2SBidLoadsAndShowReportsTheLoser() throws Exception {
        AdReportServer server = new AdReportServer();
        BidAuctionServer auction = new BidAuctionServer();
        // Set before the controller exists, so its reports go to the local server.
        System.setProperty(DAUAdzReport.KEY_REPORT_URL, server.url());
        try {
            Activity act = Robolectric.buildActivity(Activity.class).setup().get();
            DAUVideoConfig cfg = (DAUVideoConfig) AdzConfigParser.getInstance().jsonBeanToConfig(CONFIG).get("VIDEO");
            DAUVideoController controller = new DAUVideoController(cfg, act, calls);
            controller.load();
            run(3000);
            assertTrue(controller.isLoaded());
            // MAX at 0.015 outbids LevelPlay at 0.012.
            assertEquals(242, controller.getBidWinAdapter().getAdPlatId());
            // Index 1 is taken as the loser, with the winner first.
            DAUAdsAdapter loser = controller.sortedAdapters.get(1);
            // The seat macro is given "242" and the price macro 0.015; the loss ping below shows
            // them filled in as seat=242 and price=15.0, which is 0.015 times 1000.
            loser.notifyDisplayWinner(false, auction.url() + "/win", auction.url() + "/loss?seat=${AUCTION_SEAT_ID}&price=${AUCTION_PRICE}", 0.015, "242");
            controller.show();
            run(1000);
            assertTrue(calls.toString(), calls.contains("started"));
            // Waits in real time so reports sent from other threads can reach the server.
            Thread.sleep(500);
            String show = null;
            // Keeps the last report with upType=3, the show report checked below.
            for (String r : server.reports()) {
                if (r.contains("upType=3&")) {
                    show = r;
                }
            }
            // The loser's 0.012 is written with eight decimals as 0.01200000, followed by its
            // platform 235.
            assertTrue(String.valueOf(show), show != null && show.contains("losePrice=0.01200000&losePlat=235"));
            // Only the loss URL is pinged; the win URL passed in never appears.
            assertEquals("[/loss?seat=242&price=15.0]", auction.pings().toString());
        } finally {
            // Cleared in finally so a failing assertion does not leave later tests reporting to a
            // stopped server.
            System.clearProperty(DAUAdzReport.KEY_REPORT_URL);
            server.stop();
            auction.stop();
        }
    }
}
