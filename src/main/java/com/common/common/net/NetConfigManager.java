package com.common.common.net;

import android.text.TextUtils;

import app.onlineconfig.RemoteConfigHelper;

import com.common.common.utils.Logger;

import org.json.JSONObject;

/**
 * The network settings the game asks for (business domains, infos and IPs, CDN domains, the net
 * group, the style type), taken from the online parameter "net_config", a JSON object:
 * {"styleType": s, "netGroup": s, "defaultCdn": s, "cdn": {res: domain},
 * "biz": {game: {business: {"domain": s, "info": s, "ip": s}}}}. refreshConfig re-reads it;
 * anything missing reads as "".
 */
public class NetConfigManager {
    private static final String TAG = "COM-NetConfigManager";
    static final String CONFIG_KEY = "net_config";
    private static final NetConfigManager instance = new NetConfigManager();
    private JSONObject config;

    public static NetConfigManager getInstance() {
        return instance;
    }

    public synchronized void refreshConfig() {
        String json = RemoteConfigHelper.getOnlineParam(CONFIG_KEY);
        JSONObject parsed = new JSONObject();
        if (!TextUtils.isEmpty(json)) {
            try {
                parsed = new JSONObject(json);
            } catch (Exception e) {
                Logger.LogE(TAG, "net_config is not a JSON object: " + e.getMessage());
            }
        }
        config = parsed;
    }

    private synchronized JSONObject config() {
        if (config == null) {
            refreshConfig();
        }
        return config;
    }

    public String getStyleType() {
        return config().optString("styleType", "");
    }

    public String getNetGroup() {
        return config().optString("netGroup", "");
    }

    public String getDefaultCdnDomain() {
        return config().optString("defaultCdn", "");
    }

    public String getCdnDomain(String resName) {
        JSONObject cdn = config().optJSONObject("cdn");
        return cdn == null ? "" : cdn.optString(resName, "");
    }

    private String biz(String game, String business, String field) {
        JSONObject biz = config().optJSONObject("biz");
        JSONObject forGame = biz == null ? null : biz.optJSONObject(game);
        JSONObject entry = forGame == null ? null : forGame.optJSONObject(business);
        return entry == null ? "" : entry.optString(field, "");
    }

    public String getBizDomain(String game, String business) {
        return biz(game, business, "domain");
    }

    public String getBizInfo(String game, String business) {
        return biz(game, business, "info");
    }

    public String getBizIp(String game, String business) {
        return biz(game, business, "ip");
    }
}
