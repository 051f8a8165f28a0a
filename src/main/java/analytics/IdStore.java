package analytics;

import com.common.common.UserAppHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the device's ids (such as the advertising id) and the user properties the game sets, in
 * the SharedPreferences file "id_store". The user properties go with the online-config request.
 */
public class IdStore {
    private static final String SP_NAME = "id_store";
    private static final String KEY_USER_PROPS = "user_props";
    private static final String KEY_ID_PREFIX = "id_";

    private static SharedPreferences sp() {
        return UserAppHelper.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveId(String idType, String id) {
        sp().edit().putString(KEY_ID_PREFIX + idType, id).apply();
    }

    /**
     * Merges the JSON object's keys into the stored user properties; a key set again replaces its
     * value. Text that is not a JSON object is ignored.
     */
    public static synchronized void saveUserProperties(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONObject update = new JSONObject(jsonString);
            JSONObject props = new JSONObject(sp().getString(KEY_USER_PROPS, "{}"));
            Iterator<String> keys = update.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                props.put(key, update.get(key));
            }
            sp().edit().putString(KEY_USER_PROPS, props.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static synchronized Map<String, Object> getUserProps() throws JSONException {
        JSONObject props = new JSONObject(sp().getString(KEY_USER_PROPS, "{}"));
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = props.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, props.get(key));
        }
        return map;
    }
}
