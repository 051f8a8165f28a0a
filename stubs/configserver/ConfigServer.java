// Stand-in for the maker's remote-config service and its CDN: a loopback HTTP server.
// It answers POST /DbtRemoteConfig/getParameter/obtain and .../callback the way OnlineConfigManager
// reads them (replies are Base64 of AES-128-CBC with the client's key and IV), and serves any
// other path as a file under the directory of its parameter file (the OSS files).
// The parameter file is JSON, read again for every request:
//   {"code": "0000", "zoneTime": "+08:00", "paramValueMap": {"name": "value", ...},
//    "abValueMap": {...}, "ossUrlParam": ["name", ...], "callbackCode": "0000"}
// Only "paramValueMap" is required; "code" and "callbackCode" default to "0000".
// Point the client at it with the system properties "volley.host.remotecfg" and
// "volley.host.cdn" set to getBaseUrl().
package configserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConfigServer {
    private static final String KEY = "AES_KEY_16_BYTES";
    private static final String IV = "0000000000000000";

    private final Path paramFile;
    private final HttpServer server;
    private final List<String> obtainRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> callbackRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> fileRequests = Collections.synchronizedList(new ArrayList<>());

    public ConfigServer(Path paramFile) throws IOException {
        this.paramFile = paramFile.toAbsolutePath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The decoded JSON of every obtain request so far, oldest first. */
    public List<String> obtainRequests() {
        synchronized (obtainRequests) {
            return new ArrayList<>(obtainRequests);
        }
    }

    /** The decoded JSON of every callback request so far, oldest first. */
    public List<String> callbackRequests() {
        synchronized (callbackRequests) {
            return new ArrayList<>(callbackRequests);
        }
    }

    /** The path of every file request so far, oldest first. */
    public List<String> fileRequests() {
        synchronized (fileRequests) {
            return new ArrayList<>(fileRequests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/DbtRemoteConfig/getParameter/obtain")) {
                String data = decodeQuery(exchange, obtainRequests);
                reply(exchange, 200, data == null ? encrypt(code("1001")) : encrypt(obtain(data)));
            } else if (path.equals("/DbtRemoteConfig/getParameter/callback")) {
                String data = decodeQuery(exchange, callbackRequests);
                String callbackCode = stringOr(readParams(), "callbackCode", "0000");
                reply(exchange, 200, encrypt(code(data == null ? "1001" : callbackCode)));
            } else {
                fileRequests.add(path);
                Path root = paramFile.getParent();
                Path file = root.resolve(path.substring(1)).normalize();
                if (file.startsWith(root) && Files.isRegularFile(file)) {
                    reply(exchange, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                } else {
                    reply(exchange, 404, "not found");
                }
            }
        } catch (Exception e) {
            reply(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private String obtain(String requestJson) throws Exception {
        JsonObject params = readParams();
        String code = stringOr(params, "code", "0000");
        if (!"0000".equals(code)) {
            return code(code);
        }
        JsonObject paramValueMap = params.getAsJsonObject("paramValueMap");
        String hash = md5(paramValueMap.toString());
        JsonObject request = JsonParser.parseString(requestJson).getAsJsonObject();
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("unixTimeStamp", System.currentTimeMillis());
        if (params.has("zoneTime")) {
            reply.add("zoneTime", params.get("zoneTime"));
        }
        if (request.has("cache_code") && hash.equals(request.get("cache_code").getAsString())) {
            JsonObject same = new JsonObject();
            same.addProperty("resultCache", "same");
            reply.add("paramValueMap", same);
        } else {
            reply.add("paramValueMap", paramValueMap);
            reply.addProperty("resultHashCode", hash);
            if (params.has("ossUrlParam")) {
                reply.add("ossUrlParam", params.get("ossUrlParam"));
            }
        }
        if (params.has("abValueMap")) {
            reply.add("abValueMap", params.get("abValueMap"));
        }
        return reply.toString();
    }

    private JsonObject readParams() throws IOException {
        String text = new String(Files.readAllBytes(paramFile), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** Decodes ENCODE_DATA and records it; null when it is missing or its sign does not match. */
    private String decodeQuery(HttpExchange exchange, List<String> log) throws Exception {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String encoded = query.get("ENCODE_DATA");
        if (encoded == null) {
            return null;
        }
        String data = new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8);
        if (!md5(data).equals(query.get("sign"))) {
            return null;
        }
        log.add(data);
        return data;
    }

    private static String stringOr(JsonObject object, String name, String def) {
        return object.has(name) ? object.get(name).getAsString() : def;
    }

    private static String code(String code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply.toString();
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
