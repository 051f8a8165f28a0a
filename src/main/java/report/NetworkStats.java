/*
 * One shared instance reads the alone-net switch and the tag list from the SDK constants on each
 * call instead of keeping them. Its request hooks only write debug logs with the tag, URL, reason
 * and duration.
 */
package report;

import android.text.TextUtils;

import com.common.common.utils.Logger;
import com.sdk.common.SdkConstantReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Network statistics of the SDK's requests, logged per request tag, and the alone-net mode: when
 * sdk.config sets "aloneNet" to 1, requests whose tag is in "interceptTags" (comma separated) are
 * held back.
 */
public class NetworkStats {
    private static final String TAG = "COM-NetworkStats";
    private static final NetworkStats instance = new NetworkStats();

    public static NetworkStats getInstance() {
        return instance;
    }

    public boolean isAloneNet() {
        // Only the exact text "1" turns the mode on; "true" or " 1" leave it off.
        return "1".equals(SdkConstantReader.getValue("aloneNet"));
    }

    public List<String> getInterceptTags() {
        String tags = SdkConstantReader.getValue("interceptTags");
        if (TextUtils.isEmpty(tags)) {
            return new ArrayList<>();
        }
        // Splits on commas with any spaces around them, e.g. "ads, log ,pay" gives [ads, log,
        // pay]; spaces at the very start or end stay on the first or last tag, and a trailing
        // comma adds no empty tag. The list is new and can be changed by the caller.
        return new ArrayList<>(Arrays.asList(tags.split("\\s*,\\s*")));
    }

    public void onStart(String url, String body, String tag) {
        Logger.LogD(TAG, "start [" + tag + "] " + url);
    }

    public void onSuccess(String url, String response, String tag, int duration) {
        Logger.LogD(TAG, "success [" + tag + "] " + url + " " + duration + "ms");
    }

    public void onFail(String url, String body, String tag, String reason, int duration) {
        Logger.LogD(TAG, "fail [" + tag + "] " + url + " " + reason + " " + duration + "ms");
    }

    /**
     * This hook has no tag parameter, so its log line shows only the URL, reason and duration.
     */
    public void onTimeoutFail(String url, String body, String reason, int duration) {
        Logger.LogD(TAG, "timeout " + url + " " + reason + " " + duration + "ms");
    }

    public void onCodeFail(String url, String body, String tag, String reason, String code, int duration) {
        Logger.LogD(TAG, "code fail [" + tag + "] " + url + " " + code + " " + reason + " " + duration + "ms");
    }
}
