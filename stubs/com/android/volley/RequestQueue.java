// Stand-in for the maker's Volley fork (com.android.volley.RequestQueue): runs each request over
// HttpURLConnection on a worker thread and delivers the outcome on the main thread. The
// interceptor registered with VolleySingleton may block a request and hears its start and end.
// Setting: "volley.host.<bizName>" (e.g. "http://127.0.0.1:8608"), a system property or else a
// line of the class-path file volley-hosts.properties, replaces the scheme, host and port of every
// request of that business; without it the URL is used as is.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.common.common.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "volley-network");
        thread.setDaemon(true);
        return thread;
    });
    private volatile ThreadPriorityEnum threadPriority = ThreadPriorityEnum.NORMAL;
    private static Properties hosts;

    public void setThreadPriority(ThreadPriorityEnum priority) {
        this.threadPriority = priority;
    }

    /**
     * The request runs at once on this queue's own pool, with no start() call and no response
     * cache, while Volley's RequestQueue dispatches only after start() and may answer a cacheable
     * request from its cache.
     */
    public <T> Request<T> add(final Request<T> request) {
        executor.execute(() -> {
            Process.setThreadPriority(threadPriority.priority);
            perform(request);
        });
        return request;
    }

    private static synchronized Properties hosts() {
        if (hosts == null) {
            hosts = new Properties();
            try (InputStream in = RequestQueue.class.getClassLoader().getResourceAsStream("volley-hosts.properties")) {
                if (in != null) {
                    hosts.load(in);
                }
            } catch (IOException e) {
                hosts.clear();
            }
        }
        return hosts;
    }

    static String hostFor(String url, String bizName) {
        String key = "volley.host." + bizName;
        String base = TextUtils.isEmpty(bizName) ? null : System.getProperty(key, hosts().getProperty(key));
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        int start = url.indexOf("://");
        int end = url.indexOf('/', start + 3);
        return base + (end < 0 ? "" : url.substring(end));
    }

    private <T> void perform(final Request<T> request) {
        String bizName = request.getBizName();
        String url = hostFor(request.getUrl(), bizName);
        RequestIntercepter intercepter = VolleySingleton.getIntercepter();
        if (intercepter != null && intercepter.isRequestOnIntercept(url, bizName)) {
            deliverError(request, new VolleyError("request intercepted: " + url));
            return;
        }
        if (intercepter != null && !intercepter.isNetworkReachable()) {
            deliverError(request, new VolleyError("network unreachable"));
            return;
        }
        if (intercepter != null) {
            intercepter.networkOnStart(url, bizName, "");
        }
        long startTime = System.currentTimeMillis();
        DefaultRetryPolicy policy = request.getRetryPolicy();
        while (true) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(policy.getCurrentTimeout());
                connection.setReadTimeout(policy.getCurrentTimeout());
                connection.setUseCaches(false);
                String appId = VolleySingleton.getEncryptionAppId();
                if (request.useFrameworkEncryption() && !TextUtils.isEmpty(appId)) {
                    connection.setRequestProperty("X-Encrypt-AppId", appId);
                }
                if (request.getMethod() == Request.Method.POST) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // A POST always goes out with an empty body here, since nothing is written
                    // before the stream closes, whereas Volley's HurlStack writes the request's
                    // getBody() bytes.
                    connection.getOutputStream().close();
                }
                int code = connection.getResponseCode();
                boolean ok = code >= 200 && code < 300;
                byte[] data = FileUtils.readAll(ok ? connection.getInputStream() : connection.getErrorStream());
                String charset = charsetOf(connection.getContentType());
                int duration = (int) (System.currentTimeMillis() - startTime);
                if (ok) {
                    T parsed = request.parseResponse(data, charset);
                    if (intercepter != null) {
                        intercepter.networkOnSuccess(url, bizName, duration, String.valueOf(parsed));
                    }
                    mainHandler.post(() -> request.deliverResponse(parsed));
                } else {
                    String reason = "HTTP " + code;
                    if (intercepter != null) {
                        intercepter.networkOnCodeFail(url, bizName, reason, String.valueOf(code), duration, "");
                    }
                    deliverError(request, new VolleyError(reason));
                }
                return;
            } catch (SocketTimeoutException e) {
                // Only socket timeouts are retried in this stub, while Volley's BasicNetwork also
                // retries 401 and 403 answers, and server errors when the request asks for it.
                if (policy.retry()) {
                    continue;
                }
                if (intercepter != null) {
                    intercepter.networkOnTimeoutFail(url, bizName, String.valueOf(e.getMessage()),
                            (int) (System.currentTimeMillis() - startTime), "");
                }
                deliverError(request, new VolleyError(e));
                return;
            } catch (IOException | RuntimeException e) {
                if (intercepter != null) {
                    intercepter.networkOnFail(url, bizName, String.valueOf(e.getMessage()),
                            (int) (System.currentTimeMillis() - startTime), "");
                }
                deliverError(request, new VolleyError(e));
                return;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private void deliverError(final Request<?> request, final VolleyError error) {
        mainHandler.post(() -> request.deliverError(error));
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        // With no charset in Content-Type this stub reads text as UTF-8, where Volley's
        // HttpHeaderParser falls back to ISO-8859-1.
        return "UTF-8";
    }
}
