package netutil;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls whose answer does not matter (bid win and loss notices).
 */
public class HttpUtil {

    /**
     * GETs the URL and returns the status code, -1 when the call fails.
     */
    public static int ping(String url, int timeoutMs) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            return conn.getResponseCode();
        } catch (Exception e) {
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
