package com.jh.biddingkit.remote;

import static org.junit.Assert.assertEquals;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.utils.AdsBidType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.BidAuctionServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteActionTest {

    @Test
    public void remoteAuctionRanksTheSentBiddersHighestFirst() throws Exception {
        BidAuctionServer server = new BidAuctionServer();
        System.setProperty(RemoteAction.KEY_BID_URL, server.url());
        try {
            server.price(235, 0.02);
            server.price(242, 0.05);
            server.price(111, 0.9);
            ConcurrentHashMap<Integer, Bidder> bidders = new ConcurrentHashMap<>();
            bidders.put(235, new Bidder());
            bidders.put(242, new Bidder());
            bidders.put(859, new Bidder());
            final List<String> got = new ArrayList<>();
            final CountDownLatch done = new CountDownLatch(1);
            new RemoteAction(bidders, AdsBidType.S2S, 2).startRemoteAction(new RemoteResListener() {
                @Override
                public void onAuctionBack(List<ResultBidder> results) {
                    for (ResultBidder r : results) {
                        got.add(r.getPlatformId() + "@" + r.getPrice());
                    }
                    done.countDown();
                }
            });
            done.await(5, TimeUnit.SECONDS);
            assertEquals("[242@0.05, 235@0.02]", got.toString());
        } finally {
            System.clearProperty(RemoteAction.KEY_BID_URL);
            server.stop();
        }
    }
}
