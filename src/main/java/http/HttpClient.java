/*
 * request queues each call on one shared background thread, so calls run one at a time in the
 * order made. On that thread the redirected URL is opened, params go out as a JSON body for POST,
 * and a status-200 reply is parsed into the caller's type. deliver then posts success or failure
 * through a main-looper Handler. The executor, handler and Gson instance are static and shared by
 * all requests.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import com.common.common.givengift.net.NetCallback;
import com.common.common.utils.FileUtils;
import com.common.common.utils.Logger;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a JSON request off the main thread and hands the parsed answer (or the failure) to the
 * callback on the main thread.
 * The system property "pay.server.url" (e.g. "http://127.0.0.1:8080") replaces the scheme, host
 * and port of every URL, so the pay server can be a local stand-in.
 */
public class HttpClient {
    private static final String TAG = "COM-HttpClient";
    /** Same number as Volley's Request.Method.POST. */
    public static final int POST = 1;

    /**
     * A slow request, up to 10 s to connect plus 10 s to read, holds up every request queued
     * behind it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    public static <T> void request(final Map<String, Object> params, final String url, final int method,
                                   final Type type, final NetCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays "-1" when the failure comes before a status is read, such as a refused
                // connection; after that it carries the HTTP status, even when parsing then
                // throws.
                String code = "-1";
                String msg;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(redirect(url)).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // Any method value other than POST sends a GET, and params are then not sent.
                    conn.setRequestMethod(method == POST ? "POST" : "GET");
                    if (method == POST) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(gson.toJson(params).getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    int status = conn.getResponseCode();
                    code = String.valueOf(status);
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    String body = new String(FileUtils.readAll(in), StandardCharsets.UTF_8);
                    conn.disconnect();
                    Logger.LogD(TAG, url + " -> " + status + " " + body);
                    // Only exactly 200 counts as success: a 201 or 204 reports failure with the
                    // body as the message.
                    if (status == HttpURLConnection.HTTP_OK) {
                        // An empty body parses to null and ends as "empty response" with code
                        // "200"; malformed JSON throws into the catch, which keeps code "200" and
                        // the parser's message.
                        final T result = gson.fromJson(body, type);
                        if (result != null) {
                            deliver(callback, null, null, result);
                            return;
                        }
                        msg = "empty response";
                    } else {
                        msg = body;
                    }
                } catch (Exception e) {
                    msg = String.valueOf(e.getMessage());
                }
                deliver(callback, code, msg, null);
            }
        });
    }

    private static <T> void deliver(final NetCallback<T> callback, final String code, final String msg, final T result) {
        // Without a callback the request is still sent and its outcome is dropped.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    static String redirect(String url) {
        String base = System.getProperty("pay.server.url");
        if (base == null || base.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        return base + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
