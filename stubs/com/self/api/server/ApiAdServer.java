// Stand-in for the own API ad server (the maker's): a loopback HTTP server that serves ads from a
// JSON file. Started, it sets the "self.api.server" system property the client reads.
package com.self.api.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * GET /api/ad?type=itst|video&apiId=..&appId=..&pid=.. answers the ad object stored in the file
 * under the key "type/pid" (e.g. "video/p1"), or 204 when there is none. The file is read on every
 * request.
 */
public class ApiAdServer {
    private final HttpServer server;
    private final File adsFile;

    public ApiAdServer(File adsFile) throws IOException {
        this.adsFile = adsFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/ad", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public String start() {
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("self.api.server", url);
        return url;
    }

    public void stop() {
        System.clearProperty("self.api.server");
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String type = null;
        String pid = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i < 0) {
                    continue;
                }
                String value = URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                if (pair.startsWith("type=")) {
                    type = value;
                } else if (pair.startsWith("pid=")) {
                    pid = value;
                }
            }
        }
        JSONObject ad = null;
        try {
            JSONObject ads = new JSONObject(new String(Files.readAllBytes(adsFile.toPath()), StandardCharsets.UTF_8));
            ad = ads.optJSONObject(type + "/" + pid);
        } catch (Exception e) {
            ad = null;
        }
        if (ad == null) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        byte[] body = ad.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
