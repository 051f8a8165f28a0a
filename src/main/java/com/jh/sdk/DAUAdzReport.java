package com.jh.sdk;

import android.text.TextUtils;

import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.utils.DAULogger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the ad reports (a query string per report) to the report server. The server address is
 * the system property {@link #KEY_REPORT_URL}; without it a report is only logged.
 * AdReportSender, NetParamManager and SdkParamHelper are this sender under other names.
 */
public class DAUAdzReport {
    public static final String KEY_REPORT_URL = "ads.report.url";
    private static volatile DAUAdzReport instance;

    public static DAUAdzReport getInstance() {
        if (instance == null) {
            synchronized (DAUAdzReport.class) {
                if (instance == null) {
                    instance = new DAUAdzReport();
                }
            }
        }
        return instance;
    }

    /**
     * The report parameters as a query string, led by the app id and config version.
     */
    public String getParam(HashMap<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        sb.append("appId=").append(encode(DAUAdzManager.getInstance().appId));
        sb.append("&cfgVer=").append(encode(DAUAdzManager.getInstance().cfgVer));
        appendMap(sb, map);
        return sb.toString();
    }

    /**
     * The game state (game and mode names) as query parameters, each led by "&".
     */
    public String getGameParam() {
        StringBuilder sb = new StringBuilder();
        appendMap(sb, ConsentChecker.getInstance().getGameParam());
        return sb.toString();
    }

    /**
     * The game state plus the values of the zone (for video zones, the video name and mode
     * difficulty), each led by "&".
     */
    public String getGameValueParam(String adzCode) {
        StringBuilder sb = new StringBuilder();
        appendMap(sb, ConsentChecker.getInstance().getGameValueParam(adzCode));
        return sb.toString();
    }

    public void reportSever(final String query) {
        DAULogger.LogD("reportSever " + query);
        post("/adReport", query, "application/x-www-form-urlencoded");
    }

    static void post(final String path, final String body, final String contentType) {
        final String base = System.getProperty(KEY_REPORT_URL);
        if (TextUtils.isEmpty(base) || body == null) {
            return;
        }
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(base + path).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("Content-Type", contentType);
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    DAULogger.LogD("report " + path + " code " + conn.getResponseCode());
                } catch (Exception e) {
                    DAULogger.LogE("report " + path + " failed " + e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private static void appendMap(StringBuilder sb, Map<String, Object> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            sb.append('&');
            sb.append(encode(entry.getKey())).append('=').append(encode(String.valueOf(entry.getValue())));
        }
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
