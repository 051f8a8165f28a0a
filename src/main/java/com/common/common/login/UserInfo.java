package com.common.common.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signed-in user as the login returns it. toString(Context) is the JSON text the game receives.
 */
public class UserInfo {
    public String userId;
    public String nickName;
    public int loginType;

    public String toString(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId == null ? "" : userId);
            json.put("nickName", nickName == null ? "" : nickName);
            json.put("loginType", loginType);
            json.put("pkg", context == null ? "" : context.getPackageName());
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
