// Stand-in for the ad maker's remote (S2S/BKS) auction server, on 127.0.0.1. POST /auction with
// "type=<S2S|BKS>&bidders=<platformId>,<platformId>..." runs the auction among the bidders it got:
// each bidder's price is what its demand partner answers (set with price(platformId, price)), and
// the answer is the JSON list [{"platformId":"..","price":..}] of the bidders that priced, highest
// first. GET /win and /loss keep the win/loss pings (their query strings).
// Point the SDK at it with the system property RemoteAction.KEY_BID_URL = url().
package server;

import com.common.common.utils.FileUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BidAuctionServer {
    private final HttpServer server;
    private final Map<String, Double> prices = new ConcurrentHashMap<>();
    private final List<String> pings = new ArrayList<>();

    public BidAuctionServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/auction", exchange -> answer(exchange, auction(new String(FileUtils.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8))));
        server.createContext("/win", this::keepPing);
        server.createContext("/loss", this::keepPing);
        server.start();
    }

    /** The price the platform's demand partner bids. */
    public void price(int platformId, double price) {
        prices.put(String.valueOf(platformId), price);
    }

    private String auction(String form) throws IOException {
        List<String> bidders = new ArrayList<>();
        for (String pair : form.split("&")) {
            if (pair.startsWith("bidders=")) {
                for (String id : URLDecoder.decode(pair.substring(8), "UTF-8").split(",")) {
                    if (prices.containsKey(id) && prices.get(id) > 0) {
                        bidders.add(id);
                    }
                }
            }
        }
        bidders.sort((a, b) -> Double.compare(prices.get(b), prices.get(a)));
        JsonArray result = new JsonArray();
        for (String id : bidders) {
            JsonObject bid = new JsonObject();
            bid.addProperty("platformId", id);
            bid.addProperty("price", prices.get(id));
            result.add(bid);
        }
        return result.toString();
    }

    private void keepPing(HttpExchange exchange) throws IOException {
        synchronized (pings) {
            pings.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
        }
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The win/loss pings received so far, as "/win?query" or "/loss?query". */
    public List<String> pings() {
        synchronized (pings) {
            return new ArrayList<>(pings);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
