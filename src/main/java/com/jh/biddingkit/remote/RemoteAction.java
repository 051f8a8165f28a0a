/*
 * Runs a server-side auction over a set of bidders and hands the answer to a listener on a pool
 * thread. Both start methods call answer, which logs and schedules auction on the AdsThreadUtils
 * pool; the listener always receives a list, which may be empty. auction POSTs the bid type and
 * the comma-joined bidder keys to the URL from the system property plus "/auction". It uses
 * timeOut seconds as both the connect and the read timeout, and parses the JSON array reply into
 * Result objects.
 */
package com.jh.biddingkit.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.utils.DAULogger;
import com.utils.AdsBidType;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A remote (server-side) auction over the given bidders, run by the auction server at the system
 * property {@link #KEY_BID_URL}: it answers the bidders that priced, highest first. Without the
 * property, or when the server fails, the auction ends with no result. Off the caller's thread.
 */
public class RemoteAction {
    public static final String KEY_BID_URL = "ads.bid.url";
    /**
     * Only the keys are sent to the server; the Bidder values are never read here.
     */
    private final ConcurrentHashMap<Integer, Bidder> bidders;
    private final AdsBidType bidType;
    /**
     * In seconds; auction converts it to milliseconds.
     */
    private final double timeOut;

    public RemoteAction(ConcurrentHashMap<Integer, Bidder> bidders, AdsBidType bidType, double timeOut) {
        this.bidders = bidders;
        this.bidType = bidType;
        this.timeOut = timeOut;
    }

    public void startRemoteAction(final RemoteResListener listener) {
        answer(listener);
    }

    public void startBKSRemoteAction(final RemoteResListener listener) {
        answer(listener);
    }

    private void answer(final RemoteResListener listener) {
        DAULogger.LogDByBiddingDebug("RemoteAction " + bidType + " bidders " + bidders.keySet());
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // The listener is called on the pool thread, not the caller's thread, so any UI
                // work must switch threads itself.
                listener.onAuctionBack(auction());
            }
        });
    }

    private List<ResultBidder> auction() {
        List<ResultBidder> results = new ArrayList<ResultBidder>();
        String base = System.getProperty(KEY_BID_URL);
        if (TextUtils.isEmpty(base)) {
            // A missing or empty property returns the empty list without making any request.
            return results;
        }
        HttpURLConnection conn = null;
        try {
            // For keys 3 and 7 the body is "type=<bidType>&bidders=3%2C7", with the keys in map
            // iteration order; the bid type itself is not URL-encoded.
            String body = "type=" + bidType + "&bidders=" + URLEncoder.encode(TextUtils.join(",", bidders.keySet()), "UTF-8");
            conn = (HttpURLConnection) new URL(base + "/auction").openConnection();
            // A timeOut of 1.5 gives 1500 ms. The cast truncates, so 0.0005 gives 0, which
            // HttpURLConnection treats as no timeout at all.
            int ms = (int) (timeOut * 1000);
            conn.setConnectTimeout(ms);
            conn.setReadTimeout(ms);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes(StandardCharsets.UTF_8));
            os.close();
            // Gson maps each JSON object's platformId and price fields onto a Result; an empty
            // body yields null.
            Result[] answer = new Gson().fromJson(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8), Result[].class);
            if (answer != null) {
                results.addAll(Arrays.asList(answer));
            }
        } catch (Exception e) {
            // Any failure here, such as a network error, an HTTP error status or bad JSON, is only
            // logged. The list returned is then empty, because addAll has not yet run.
            DAULogger.LogDByBiddingDebug("RemoteAction " + bidType + " failed " + e);
        } finally {
            if (conn != null) {
                // Runs in finally, so the connection is released on success and on failure alike.
                conn.disconnect();
            }
        }
        return results;
    }

    /**
     * Gson fills these fields by reflection, so they are not final and there is no constructor.
     */
    private static class Result implements ResultBidder {
        String platformId;
        double price;

        @Override
        public String getPlatformId() {
            return platformId;
        }

        @Override
        public double getPrice() {
            return price;
        }

        @Override
        public String toString() {
            // Gives, for example, "3:1.25" when results are logged.
            return platformId + ":" + price;
        }
    }
}
