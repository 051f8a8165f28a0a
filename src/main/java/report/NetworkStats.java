package report;

import android.text.TextUtils;

import com.common.common.utils.Logger;
import com.sdk.common.SdkConstantReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network statistics of the SDK's requests, counted per request tag, and the alone-net mode: when
 * sdk.config sets "aloneNet" to 1, requests whose tag is in "interceptTags" (comma separated) are
 * held back.
 */
public class NetworkStats {
    private static final String TAG = "COM-NetworkStats";
    private static final NetworkStats instance = new NetworkStats();
    /** Per tag: started, succeeded, failed, timed out, failed with a code. */
    private final Map<String, int[]> counts = new HashMap<>();

    public static NetworkStats getInstance() {
        return instance;
    }

    public boolean isAloneNet() {
        return "1".equals(SdkConstantReader.getValue("aloneNet"));
    }

    public List<String> getInterceptTags() {
        String tags = SdkConstantReader.getValue("interceptTags");
        if (TextUtils.isEmpty(tags)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(tags.split("\\s*,\\s*")));
    }

    private synchronized void count(String tag, int kind) {
        String key = tag == null ? "" : tag;
        int[] c = counts.get(key);
        if (c == null) {
            c = new int[5];
            counts.put(key, c);
        }
        c[kind]++;
    }

    /** The counts for a tag: started, succeeded, failed, timed out, failed with a code. */
    public synchronized int[] getCounts(String tag) {
        int[] c = counts.get(tag == null ? "" : tag);
        return c == null ? new int[5] : c.clone();
    }

    public void onStart(String url, String body, String tag) {
        count(tag, 0);
        Logger.LogD(TAG, "start [" + tag + "] " + url);
    }

    public void onSuccess(String url, String response, String tag, int duration) {
        count(tag, 1);
        Logger.LogD(TAG, "success [" + tag + "] " + url + " " + duration + "ms");
    }

    public void onFail(String url, String body, String tag, String reason, int duration) {
        count(tag, 2);
        Logger.LogD(TAG, "fail [" + tag + "] " + url + " " + reason + " " + duration + "ms");
    }

    public void onTimeoutFail(String url, String body, String reason, int duration) {
        count(null, 3);
        Logger.LogD(TAG, "timeout " + url + " " + reason + " " + duration + "ms");
    }

    public void onCodeFail(String url, String body, String tag, String reason, String code, int duration) {
        count(tag, 4);
        Logger.LogD(TAG, "code fail [" + tag + "] " + url + " " + code + " " + reason + " " + duration + "ms");
    }
}
