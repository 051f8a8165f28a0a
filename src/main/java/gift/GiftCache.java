/*
 * Persists a list of string maps as one Gson JSON string under a single preferences key. save
 * replaces the whole stored list. remove loads the list, drops every map whose "orderNo" matches a
 * given id, and writes back only when something was dropped. Both are synchronized on the class,
 * so one remove's read-modify-write does not interleave with a save.
 */
package gift;

import com.common.common.UserAppHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the last list of given gifts that the game has not reported as received yet, in the
 * SharedPreferences file "given_gift_cache".
 */
public class GiftCache {
    private static final String SP_NAME = "given_gift_cache";
    private static final String KEY_GIFTS = "gift_list";

    private static SharedPreferences sp() {
        return UserAppHelper.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void save(List<Map<String, String>> gifts) {
        sp().edit().putString(KEY_GIFTS, new Gson().toJson(gifts)).apply();
    }

    private static List<Map<String, String>> getGifts() {
        String json = sp().getString(KEY_GIFTS, null);
        // A missing or empty value gives a fresh empty list, so remove on a never-saved cache
        // finds nothing and writes nothing.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() {
        }.getType());
    }

    /**
     * @param orderNo one order number, or several separated by ","
     */
    public static synchronized void remove(String orderNo) {
        List<Map<String, String>> gifts = getGifts();
        boolean changed = false;
        // The split keeps spaces, so "a, b" looks for " b"; every map matching an id is removed,
        // duplicates included.
        for (String id : orderNo.split(",")) {
            Iterator<Map<String, String>> it = gifts.iterator();
            while (it.hasNext()) {
                if (id.equals(it.next().get("orderNo"))) {
                    it.remove();
                    changed = true;
                }
            }
        }
        if (changed) {
            save(gifts);
        }
    }
}
