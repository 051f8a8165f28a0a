// Stand-in for the maker's pay server, given-gift part (/PayServer/givenGift/*), on 127.0.0.1.
// Gifts are kept per device in a JSON file {"<deviceId>":[{"id":..,"prodId":..,"prodNum":..}]}.
// qryGivenGift answers the device's gifts; upSendGivenGiftResult removes the reported ids and
// writes the file back. Point the SDK at it with the system property
// "pay.server.url" = "http://127.0.0.1:<port>".
package server;

import com.common.common.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

public class GivenGiftServer {
    private final File giftsFile;
    private HttpServer server;

    public GivenGiftServer(File giftsFile) {
        this.giftsFile = giftsFile;
    }

    /** Starts on the given port (0 = any free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/PayServer/givenGift/qryGivenGift", ex -> handle(ex, false));
        server.createContext("/PayServer/givenGift/upSendGivenGiftResult", ex -> handle(ex, true));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex, boolean report) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            JsonObject request = JsonParser.parseString(new String(FileUtils.readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            String deviceId = request.get("deviceId").getAsString();
            JsonObject all = giftsFile.exists()
                    ? JsonParser.parseString(new String(Files.readAllBytes(giftsFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject()
                    : new JsonObject();
            JsonArray gifts = all.has(deviceId) ? all.getAsJsonArray(deviceId) : new JsonArray();
            if (report) {
                Set<String> done = new HashSet<>();
                for (JsonElement e : request.getAsJsonArray("upSendGiftResList")) {
                    done.add(e.getAsJsonObject().get("id").getAsString());
                }
                JsonArray left = new JsonArray();
                for (JsonElement gift : gifts) {
                    if (!done.contains(gift.getAsJsonObject().get("id").getAsString())) {
                        left.add(gift);
                    }
                }
                all.add(deviceId, left);
                Files.write(giftsFile.toPath(), new Gson().toJson(all).getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject data = new JsonObject();
                data.add("giftList", gifts);
                answer.add("data", data);
            }
            answer.addProperty("code", "0000");
            answer.addProperty("msg", "success");
        } catch (RuntimeException e) {
            answer.addProperty("code", "1001");
            answer.addProperty("msg", "bad request: " + e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
