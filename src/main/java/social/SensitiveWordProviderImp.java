/*
 * Loads the word list once, lowercased. Each check tries every word at every position of the text,
 * ignoring case, stars the matched characters and collects the words that hit. The result is
 * written as JSON and posted to the main thread. init is synchronized and returns early once the
 * list is set, and each check calls it first, so the file is read at most once even when the first
 * calls run at the same time.
 */
package social;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.common.UserApp;
import com.common.common.utils.Logger;
import com.common.common.utils.ResultCallback;
import com.common.route.sensitiveword.SensitiveWordProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Checks a text against the word list in assets/sensitive_words.txt (one word per line, matched
 * anywhere in the text, ignoring case). The answer always comes, on the main thread, as a JSON
 * object: type (extraId) and scene (uid) as given, result 0 when the text is clean or 1 when it
 * holds sensitive words, words (the ones found) and text (the text with each found word starred).
 */
public class SensitiveWordProviderImp implements SensitiveWordProvider {
    private static final String TAG = "COM-SensitiveWordProvider";
    private static final String WORDS_FILE = "sensitive_words.txt";

    private List<String> words;

    @Override
    public synchronized void init() {
        // Once set, even to an empty list after a failed read, the list is never reloaded.
        if (words != null) {
            return;
        }
        List<String> list = new ArrayList<>();
        Context context = UserApp.curApp();
        // Without an application context the list stays empty, and every text comes back with
        // result 0.
        if (context != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(WORDS_FILE), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (!line.isEmpty()) {
                        // Words are stored lowercased, so the words array in the answer shows them
                        // in lower case whatever the file has.
                        list.add(line.toLowerCase(Locale.ROOT));
                    }
                }
            } catch (Exception e) {
                Logger.LogE(TAG, "read " + WORDS_FILE + " failed: " + e);
            }
        }
        words = list;
        Logger.LogD(TAG, "init, words: " + words.size());
    }

    @Override
    public void checkThirdSensitiveInfo(int extraId, String uid, String word, ResultCallback<String> callback) {
        init();
        String text = word == null ? "" : word;
        char[] masked = text.toCharArray();
        JSONArray found = new JSONArray();
        for (String sensitive : words) {
            boolean hit = false;
            // Every start position is tried, so repeated and overlapping hits are all starred;
            // e.g. the word "ab" in "xABab" matches at 1 and 3 and gives "x****".
            for (int i = 0; i + sensitive.length() <= text.length(); i++) {
                // Matching runs on the original text, not the masked copy, so a part already
                // starred for one word can still match another.
                if (text.regionMatches(true, i, sensitive, 0, sensitive.length())) {
                    hit = true;
                    for (int j = i; j < i + sensitive.length(); j++) {
                        masked[j] = '*';
                    }
                }
            }
            if (hit) {
                found.put(sensitive);
            }
        }
        String answer;
        try {
            JSONObject json = new JSONObject();
            json.put("type", extraId);
            // A null or empty uid is sent as an empty scene.
            json.put("scene", TextUtils.isEmpty(uid) ? "" : uid);
            json.put("result", found.length() > 0 ? 1 : 0);
            json.put("words", found);
            json.put("text", new String(masked));
            answer = json.toString();
        } catch (Exception e) {
            // If building the JSON fails, the answer is an empty object and is still delivered.
            answer = "{}";
        }
        Logger.LogD(TAG, "checkThirdSensitiveInfo: " + answer);
        if (callback != null) {
            final String result = answer;
            // The answer is posted even when the caller is on the main thread, so it never arrives
            // within this call.
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        }
    }
}
