/*
 * Keeps a process-wide set of remote string parameters. It describes the device and channel, sends
 * that description encoded and signed to a remote endpoint on a background schedule, and turns the
 * decrypted reply into an in-memory map that is also kept in shared preferences. A scheduled
 * SyncTask drives each round. fetchOnlineParams blocks on the request, and parseResponse stores
 * server time, time zone and per-event callback payloads. It then either reuses the stored JSON or
 * downloads the listed files from a CDN before saving and loading the new map. Failed rounds retry
 * every five seconds, and after ten failures or one success the schedule restarts with a
 * thirty-minute delay. The outcome reaches the game as a load-state code held until markGameReady,
 * and event callbacks are posted back with up to three delayed resends.
 */
package app.onlineconfig;

import analytics.EventFilter;
import analytics.EventHub;
import analytics.EventReporter;
import analytics.IdStore;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ThreadPriorityEnum;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.BaseGameHelper;
import com.common.common.ConstantReader;
import com.common.common.HostConstants;
import com.common.common.UserAppHelper;
import com.common.common.net.NetConfigManager;
import com.common.common.net.NetworkStatus;
import com.common.common.utils.Base64Decoder;
import com.common.common.utils.ChannelConfig;
import com.common.common.utils.ChannelInfo;
import com.common.common.utils.ChannelUtils;
import com.common.common.utils.CryptoUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.InstallRecord;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.workmanager.WorkExecutor;
import com.common.route.UserGameHelperRoute;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import tracking.SyncTracker;

class OnlineConfigManager {

    /**
     * Executor that currently runs SyncTask; scheduleSync shuts the previous one down before
     * storing a new one, so only the newest schedule keeps firing.
     */
    ScheduledExecutorService scheduler;
    /**
     * Parsed parameters by key; stays null until the first loadConfigs, which getOnlineParam and
     * getAllConfigs trigger lazily from the preferences cache. Non-primitive JSON values are held
     * as their JSON text.
     */
    private ConcurrentHashMap<String, String> configMap;
    /**
     * Holds two kinds of entries: event name to the callback payload from abValueMap, and event
     * name plus "_RETRY_COUNT" to the number of resends so far. The count entry's presence marks
     * the callback as already sent.
     */
    private ConcurrentHashMap<String, String> callbackMap;
    /**
     * Event names from the latest abValueMap, walked by notifyEvents; a name is removed once its
     * callback succeeds or runs out of resends.
     */
    private List<String> eventNames = new ArrayList<>(4);
    private RequestQueue requestQueue;
    private Context context;
    /**
     * Request parameters built by start; the same map instance goes to every SyncTask, so the
     * cache_code update made by saveCacheCode reaches the next request.
     */
    private Map<String, Object> params;
    /**
     * volatile so the double-checked locking in getInstance publishes only a fully built instance.
     */
    private static volatile OnlineConfigManager instance;
    private static final Object lock = new Object();
    /**
     * Server time zone; null means it has not yet been read back from preferences.
     */
    private String timeZone;
    /**
     * Server timestamp from the last reply; null means not yet loaded and 0 means none known.
     * Always read together with dynamicTimeBase.
     */
    private Long serverTime;
    public static String spName = "onlineSp2";
    public static String jsonCacheKey = "onlineJson2";
    private static String requestHashKey = "REQUEST_HASH_KEY";
    /**
     * SystemClock.elapsedRealtime() reading taken when serverTime was saved; getCurrentServerTime
     * adds the time elapsed since then to serverTime.
     */
    public Long dynamicTimeBase;
    /**
     * UUID of the latest parameter request, attached to file-download events as relation_id.
     */
    private String requestUuid = "";
    /**
     * Load-state code waiting for markGameReady; -1 means no result yet. Only the most recent code
     * is kept.
     */
    private int lastLoadCode = -1;
    boolean gameInitialized = false;
    /**
     * Hash of the last applied parameter set, sent as cache_code so the server can answer "same".
     */
    private String cacheCode;
    /**
     * Set by parseResponse when the reply said "same", so run reports load state 2 instead of 1.
     */
    private boolean cacheHit = false;
    /**
     * Host for parameter and callback requests; onError puts it back to this value.
     */
    private String baseUrl = "https://api.config-service.example:8608";

    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private OnlineConfigManager() {
    }

    /**
     * The unlocked test skips synchronization once the instance exists. The second test inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static OnlineConfigManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OnlineConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public static OnlineConfigManager init(Context context, RequestQueue requestQueue) {
        // Must be called before start or refresh, which read context and requestQueue from the
        // instance. Loading the stored hash here lets the very first request already carry
        // cache_code.
        instance = OnlineConfigManager.getInstance();
        instance.requestQueue = requestQueue;
        instance.context = context;
        //本地加载cacheHash
        instance.loadCachedRequestHash();
        instance.requestQueue.setThreadPriority(ThreadPriorityEnum.SLIGHT_HIGH);
        return instance;
    }

    /**
     * Writes to the preferences file named by spName; the parameter called json is the key, and
     * value is the JSON text.
     */
    private void saveJsonCache(String json, String value) {
        SharedPreferencesUtil.getInstance().setStringWithTag(spName, json, value);
    }

    /**
     * Used by SyncTask to leave its own executor for a fresh one. scheduleSync also shuts down the
     * field executor, which is normally the same object.
     */
    private void restartSchedule(
            ScheduledExecutorService scheduler, Context context, RequestQueue requestQueue,
            Map<String, Object> params, long initialDelay, long interval
    ) {
        shutdownScheduler(scheduler);
        scheduleSync(context, requestQueue, params, initialDelay, interval);
    }

    /**
     * Fills configMap from a JSON object text, then overlays entries from downloaded files. Empty
     * text or "{}" leaves the current map untouched, while a parse failure empties it. Example:
     * {"a":1,"b":{"c":2}} gives a mapped to "1" and b mapped to the text {"c":2}.
     */
    private void loadConfigs(String json) {

        if (getInstance().configMap == null) {
            getInstance().configMap = new ConcurrentHashMap<String, String>();
        }

        if (!TextUtils.isEmpty(json) && !"{}".equals(json)) {
            try {
                JsonParser jsonParser = new JsonParser();
                JsonObject object = (JsonObject) jsonParser.parse(json);
                // The map is emptied before refilling, so keys missing from the new set disappear
                // instead of lingering from an older set.
                getInstance().configMap.clear();
                for (String key : object.keySet()) {
                    String value = "";
                    JsonElement jsonElement = object.get(key);
                    if (jsonElement != null && jsonElement.isJsonPrimitive()) {
                        value = jsonElement.getAsString();
                    } else if (jsonElement != null) {
                        value = jsonElement.toString();
                    }
                    if (value != null && key != null) {
                        getInstance().configMap.put(key, value);
                    }
                }
                // 设置事件过滤器
                EventFilter.getInstance().setFilter(object.get("nds_event_filter") );
            } catch (Exception e) {
                getInstance().configMap.clear();
            }
        }

        // The mapper file maps parameter keys to local file names. Each listed file's whole text
        // replaces that key's value, overriding the JSON, and this step runs even when json was
        // empty. For nds_event_filter, the filter is reset from the file text wrapped as a JSON
        // string.
        if (localFileExists(UserAppHelper.getApplication(), "RCFOSSConfigMapper")) {
            String json2 = readFile(UserAppHelper.getApplication(), "RCFOSSConfigMapper");
            try {
                if (!TextUtils.isEmpty(json2)) {
                    Logger.LogD("COM-NewOnlineParams", "OSS配置文件内容 = " + json2);
                }
                JsonParser jsonParser = new JsonParser();
                // If json2 is empty or not a JSON object, the parse or cast throws and the overlay
                // is skipped with only a log line.
                JsonObject object = (JsonObject) jsonParser.parse(json2);
                for (String key : object.keySet()) {
                    JsonElement jsonElement = object.get(key);
                    String fileName = jsonElement.getAsString();
                    String fileJson = readFile(UserAppHelper.getApplication(), fileName);
                    getInstance().configMap.put(key, fileJson);
                    if ("nds_event_filter".equals(key)) {
                        // 设置事件过滤器
                        EventFilter.getInstance().setFilter(new JsonPrimitive(fileJson));
                    }
                }
            } catch (Exception e) {
                Logger.LogD("COM-NewOnlineParams", "解析OSS配置文件出现异常");
            }
        }
    }


    /**
     * Restores the hash saved by saveCacheCode. An empty stored value leaves cacheCode unchanged,
     * which is null on a fresh start.
     */
    void loadCachedRequestHash() {
        Logger.LogD("COM-NewOnlineParams", "getCachedRequestHash begin...");
        String hashCodeStr = SharedPreferencesUtil.getInstance().getStringWithTag(spName, requestHashKey, "");
        if (!TextUtils.isEmpty(hashCodeStr)) {
            Logger.LogD("COM-NewOnlineParams", "getCachedRequestHash " + hashCodeStr);
            this.cacheCode = hashCodeStr;
        }
    }

    /**
     * Returns a copy, so callers cannot change the live map, and later loads do not alter what
     * they hold.
     */
    HashMap<String, String> getAllConfigs() {
        if (getInstance().configMap == null) {
            String json =
                    SharedPreferencesUtil.getInstance().getStringWithTag(spName, OnlineConfigManager.jsonCacheKey, "");
            loadConfigs(json);
        }
        return new HashMap<>(OnlineConfigManager.instance.configMap);
    }

    /**
     * Null is ignored, so a reply without zoneTime keeps the stored zone.
     */
    void saveTimeZone(String timezone) {
        if (timezone != null) {
            this.timeZone = timezone;
            SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), "DBT_ServerTimeZoneKey", timezone);
        }
    }

    /**
     * MODE_PRIVATE replaces any earlier content of the file in the app's files directory. Errors
     * are only printed, so the caller gets no signal. getBytes uses the platform default charset.
     */
    void writeFile(Context context, String file, String json) {
        FileOutputStream os;
        try {
            os = context.openFileOutput(file, Context.MODE_PRIVATE);
            os.write(json.getBytes());
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivers a load-state code that arrived before the game was ready. Later codes go straight
     * through notifyLoadState because gameInitialized stays true.
     */
    public void markGameReady() {
        gameInitialized = true;
        if (lastLoadCode != -1) {
            Logger.LogD("COM-NewOnlineParams_gameCallback", "首帧到达，回调结果：" + lastLoadCode);
            UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(lastLoadCode);
        }
    }

    public String getCacheCode() {
        return cacheCode;
    }

    /**
     * Reads the stored zone lazily; an empty stored value is reported as null.
     */
    public String getTimeZone() {
        if (timeZone == null) {
            timeZone = SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(), "DBT_ServerTimeZoneKey", "");
        }
        return TextUtils.isEmpty(timeZone) ? null : timeZone;
    }

    /**
     * True when the recorded install count is 0 or 1.
     */
    public boolean isNewUser() {
        return InstallRecord.getInstance().getInstallCount(UserAppHelper.getApplication()) < 2;
    }

    /**
     * Returns "" for an unknown key or when loading throws; the first call loads from the cached
     * JSON. Every lookup, hit or miss, is passed to RemoteConfigHelper.onParamRequested.
     */
    public static String getOnlineParam(String key) {
        String value = "";
        try {
            if (getInstance().configMap == null) {
                String json = SharedPreferencesUtil.getInstance().getStringWithTag(spName, OnlineConfigManager.jsonCacheKey, "");
                getInstance().loadConfigs(json);
            }

            if (getInstance().configMap.containsKey(key)) {
                value = getInstance().configMap.get(key);
            }
        } catch (Exception e) {
        }

        RemoteConfigHelper.getInstance().onParamRequested(key);
        return value;
    }


    /**
     * Sent only on the first attempt of a round (runCount 0), and gated by the same constant flag
     * as the success and failure events.
     */
    private void reportSyncStart() {
        if (!isReportEnabled()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", "start");
        EventReporter.report("DBTOnlineConfig2", map, 1);
    }

    /**
     * runCount is the number of failed attempts before this success in the current round.
     */
    private void reportSyncSuccess(int runCount) {
        if (!isReportEnabled()) {
            return;
        }
        Logger.LogD("COM-NewOnlineParams_gameCallback", "在线参数拉取成功，上报打点DBTOnlineConfig2");
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", "success");
        map.put("count", runCount);
        EventReporter.report("DBTOnlineConfig2", map, 1);
    }


    private void reportSyncFailed() {
        if (!isReportEnabled()) {
            return;
        }
        Logger.LogD("COM-NewOnlineParams_gameCallback", "在线参数拉取失败，上报打点DBTOnlineConfig2");
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", "failed");
        EventReporter.report("DBTOnlineConfig2", map, 1);
    }

    /**
     * 是否上报DBT在线参数同步情况
     *
     * @return 结果
     */
    public boolean isReportEnabled() {
        // Read from the ads constants with false as the default, so the three sync events stay off
        // unless the flag is set.
        boolean isReport = ConstantReader.getAdsContantValueBool("isReportDBTOnlineConfigSyncResult", false);
        return isReport;
    }

    /**
     * Codes used by this class: 0 after ten failed attempts, 1 after fresh parameters were
     * applied, 2 when the server said the stored set is unchanged. Before the game is ready, only
     * the latest code is held.
     */
    private void notifyLoadState(int loadCode) {
        if (gameInitialized) {
            Logger.LogD("COM-NewOnlineParams_gameCallback", "游戏已初始化，直接上报事件，code = " + loadCode);
            UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(loadCode);
        } else {
            Logger.LogD("COM-NewOnlineParams_gameCallback", "游戏还未初始化，添加事件，code = " + loadCode);
            lastLoadCode = loadCode;
        }
    }

    /**
     * Tries a first callback for every event from abValueMap; handleEvent skips events that were
     * already sent.
     */
    public void notifyEvents() {
        if (!eventNames.isEmpty()) {
            Logger.LogD("COM-NewOnlineParams", "【callback】 通知事件上报,所有abValueMap事件");
            for (String callbackName : eventNames) {
                handleEvent(callbackName);
            }
        }
    }

    /**
     * 事件匹配到abValueMap时，首次上报callback
     *
     * @param eventName eventName
     */
    public void handleEvent(String eventName) {
        // Events missing from callbackMap, including those whose callback finished and was
        // removed, are ignored. Example: the first call for "level_up" stores level_up_RETRY_COUNT
        // = "0" and sends; a second call finds that key and only logs.
        ConcurrentHashMap<String, String> map = callbackMap;
        if (map != null && map.containsKey(eventName)) {
            Logger.LogD("COM-NewOnlineParams", "【callback】匹配到事件名称 = " + eventName);
            String retryCountKey = eventName + "_RETRY_COUNT";
            if (callbackMap.containsKey(retryCountKey)) {
                Logger.LogD("COM-NewOnlineParams",
                        "匹配到事件名称 = " + eventName + " 当前重试次数 = " + callbackMap.get(retryCountKey));
            } else {
                Logger.LogD("COM-NewOnlineParams", "【callback】上报事件名称 = " + eventName);
                callbackMap.put(retryCountKey, "0");
                sendCallback(eventName);
            }
        }
    }

    /**
     * 上报OSS文件下载打点事件
     */
    void reportOssEvent(boolean isSuccess, String host, String bizid,
                                int code, int duration) {
        // Skipped entirely when the event hub does not allow the remotecfg group. count carries
        // the 1-based attempt number, and uuid carries the per-attempt id passed in as bizid; the
        // bizid field itself is fixed.
        if (!EventHub.getInstance().isAllowed("remotecfg")) {
            Logger.LogD("COM-NewOnlineParams", "OSS EVENT BLOCKED");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("host", host);
        map.put("bizid", "remotecfg_oss");
        map.put("uuid", bizid);
        map.put("count", code);
        map.put("relation_id", requestUuid);
        map.put("request_status", isSuccess ? "success" : "fail");
        map.put("_duration_ms", duration);
        EventHub.getInstance().track(map);
    }

    /**
     * Resetting both values to 0 makes getCurrentServerTime return 0 until the next reply supplies
     * a timestamp.
     */
    private void clearServerTime() {
        this.serverTime = 0l;
        this.dynamicTimeBase = 0l;
        SharedPreferencesUtil.getInstance().setLong(UserAppHelper.getApplication(), "DBT_ServerTimeKey", 0);
        SharedPreferencesUtil.getInstance().setLong(UserAppHelper.getApplication(), "DBT_DynamicServerTimeKey", 0);
    }

    /**
     * Records the monotonic clock at the same moment, so later readings can advance the server
     * time without relying on the device's wall clock.
     */
    private void saveServerTime(long serverTime) {
        this.serverTime = serverTime;
        this.dynamicTimeBase = SystemClock.elapsedRealtime();
        SharedPreferencesUtil.getInstance().setLong(UserAppHelper.getApplication(), "DBT_ServerTimeKey", this.serverTime);
        SharedPreferencesUtil.getInstance().setLong(UserAppHelper.getApplication(), "DBT_DynamicServerTimeKey", this.dynamicTimeBase);
    }

    private long getServerTime() {
        if (this.serverTime == null) {
            this.serverTime = SharedPreferencesUtil.getInstance().getLong(UserAppHelper.getApplication(), "DBT_ServerTimeKey", 0);
        }
        return this.serverTime;
    }

    private long getDynamicTimeBase() {
        if (this.dynamicTimeBase == null) {
            this.dynamicTimeBase = SharedPreferencesUtil.getInstance().getLong(UserAppHelper.getApplication(), "DBT_DynamicServerTimeKey", 0);
        }
        return this.dynamicTimeBase;
    }

    /**
     * Estimates server time now as the saved stamp plus the milliseconds elapsed since it was
     * saved. Example: stamp 1,000,000, base 5,000 and current reading 65,000 give 1,060,000. A
     * base above the current reading happens after a reboot resets elapsedRealtime; the saved pair
     * is then cleared and 0 is returned.
     */
    public long getCurrentServerTime() {
        long result = 0l;
        long serverTime = getServerTime();
        if (serverTime == 0) {
            return result;
        }
        long systemTime = SystemClock.elapsedRealtime();
        long timeBase = getDynamicTimeBase();
        if (timeBase != 0 && timeBase <= systemTime) {
            result = serverTime + (systemTime - timeBase);
        } else {
            clearServerTime();
        }
        return result;
    }

    /**
     * With a fixed delay, the next run starts interval ms after the previous one finishes, so runs
     * of one task do not overlap even when a request blocks for its full timeout.
     */
    private void scheduleSync(Context context, RequestQueue requestQueue, Map<String, Object> params, long initialDelay,
                              long interval) {
        shutdownScheduler(scheduler);
        ScheduledExecutorService scheduledExecutorService = WorkExecutor.create("cmwm-OnlineConfigNewThreadPool");
        scheduledExecutorService.scheduleWithFixedDelay(
                new SyncTask(scheduledExecutorService, context, requestQueue, params), initialDelay, interval, TimeUnit.MILLISECONDS);
        scheduler = scheduledExecutorService;
    }

    /**
     * The first attempt runs at once and repeats every 5 s until SyncTask restarts the schedule.
     * Empty channel arguments fall back to values from the app helpers.
     */
    public OnlineConfigManager start(String chnl, String ori_chnl, String chnl_ab) {
        // 初始化参数
        params = buildRequestParams(context, chnl, ori_chnl, chnl_ab);
        scheduleSync(context, requestQueue, params, 0, 5 * 1000);
        return OnlineConfigManager.getInstance();
    }

    /**
     * Serialises params with Gson, encodes and signs that text into the query string, and posts
     * it. Blocks the worker thread for up to 10 s on the future; a timeout, interruption or
     * request error surfaces as the checked exceptions SyncTask.run handles. The reply is
     * decrypted before it is returned.
     */
    private String fetchOnlineParams(final Context context, final RequestQueue requestQueue, Map<String, Object> params) throws Exception {
        final RequestFuture<String> futureGet = RequestFuture.newFuture();
        // 对当前参数进行拼装并加密
        String rawJson = new Gson().toJson(params);
        UserAppHelper.logInfo("COM-NewOnlineParams", "请求参数为 == " + rawJson);
        final String encodeData = CryptoUtils.encode(rawJson);
        final String sign = CryptoUtils.sign(rawJson);
        final String appVersion = "1.1";
        String urlStr = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s&scVer=%s", encodeData, sign, appVersion);
        String url = buildFullUrl("/DbtRemoteConfig/getParameter/obtain" + urlStr);
        StringRequest request = new StringRequest(Request.Method.POST, url, futureGet, futureGet) {
            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }

            @Override
            public String getBizName() {
                return HostConstants.REMOTECFG.getBizName();
            }
        };
        // Captured before queueing, so the download events of this round can be tied to this
        // request.
        requestUuid = request.getRequestUUID();
        request.setTag("OnlineConfigNewThread");
        request.setShouldCache(false);

        // 不走重试
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5000, 0, 0);
        // A 5 s socket timeout with zero retries and zero backoff gives one attempt per scheduled
        // run, which the 10 s wait on the future covers.
        request.setRetryPolicy(retryPolicy);
        requestQueue.add(request);
        // The caller is the scheduler's worker thread, so blocking here does not stall the UI
        // thread.
        String getData = futureGet.get(10, TimeUnit.SECONDS);
        final String newData = Base64Decoder.decrypt(getData, "AES_KEY_16_BYTES", "0000000000000000");
        UserAppHelper.logInfo("COM-NewOnlineParams", "json解密成功：" + newData);
        return newData;
    }

    /**
     * Returns "0000" when parameters were applied, fresh or reused, and "-1" otherwise, including
     * on any parse error. Server time, time zone and callback payloads are stored before the code
     * is checked, so they update even when the code is not "0000".
     */
    private String parseResponse(Context context, String json) {
        String resultData;
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
            // A missing code leaves retCode null, so the check below throws, lands in the catch
            // and yields "-1".
            JsonElement retCode = jsonObject.get("code");
            // 获取服务器时间
            JsonElement jsonUnixTimeStamp = jsonObject.get("unixTimeStamp");
            if (jsonUnixTimeStamp != null) {
                saveServerTime(jsonUnixTimeStamp.getAsLong());
            }
            // 获取服务器时区
            JsonElement jsonTimezone = jsonObject.get("zoneTime");
            if (jsonTimezone != null) {
                saveTimeZone(jsonTimezone.getAsString());
            }

            // 初始化事件callback
            JsonElement jsonabValueMap = jsonObject.get("abValueMap");
            if (jsonabValueMap != null) {
                Logger.LogD("COM-NewOnlineParams", "解析到abValueMap");
                JsonObject abValueObject = jsonabValueMap.getAsJsonObject();
                if (abValueObject != null) {
                    // A fresh map replaces the old one, dropping the pending callbacks and retry
                    // counts of the previous reply.
                    callbackMap = new ConcurrentHashMap<>();
                    eventNames.clear();
                    for (String key : abValueObject.keySet()) {
                        eventNames.add(key);
                        callbackMap.put(key, abValueObject.get(key).getAsString());
                    }
                    Logger.LogD("COM-NewOnlineParams", callbackMap.toString());
                }
            }

            if (retCode.isJsonPrimitive() && "0000".equals(retCode.getAsJsonPrimitive().getAsString())) {
                JsonObject dataObject = (JsonObject) jsonObject.get("paramValueMap");
                cacheHit = false;
                // 服务端返回same时沿用本地缓存，只更新版本号
                if (dataObject.has("resultCache") && "same".equals(dataObject.get("resultCache").getAsString())) {
                    cacheHit = true;
                    String oldJsonData = SharedPreferencesUtil.getInstance().getStringWithTag(spName, OnlineConfigManager.jsonCacheKey, "");
                    try {
                        JsonObject cacheJsonObject = (JsonObject) jsonParser.parse(oldJsonData);
                        String applyVersion = ChannelUtils.getInstance().getVersion(context);
                        cacheJsonObject.addProperty("_cur_req_ver", applyVersion);
                        String newJson = cacheJsonObject.toString();
                        saveJsonCache(OnlineConfigManager.jsonCacheKey, newJson);
                        loadConfigs(newJson);
                        Logger.LogD("COM-NewOnlineParams", "请求缓存生效中，缓存参数配置 = " + newJson);
                    } catch (Exception e) {
                        Logger.LogD("COM-NewOnlineParams", "请求缓存生效中，本地配置合并版本号失败");
                    }
                    Logger.LogD("COM-NewOnlineParams", "请求缓存生效中，忽略下发的参数配置");
                    return "0000";
                }
                // Tags the new set with the app version it was requested under, before it is
                // saved.
                dataObject.addProperty("_cur_req_ver", ChannelUtils.getInstance().getVersion(context));
                // 首先下载OSS的配置文件，检查是否下载成功，如果失败，本次请求抛弃
                boolean ossReesult = downloadOssFiles(context, jsonObject);
                if (ossReesult) {
                    resultData = dataObject.toString();
                    // cacheHash下载下来，本地缓存
                    if (jsonObject.has("resultHashCode")) {
                        String resultCacheCode = jsonObject.get("resultHashCode").getAsString();
                        saveCacheCode(resultCacheCode);
                        Logger.LogD("COM-NewOnlineParams", "保存下发的参数配置，hash = " + resultCacheCode);
                    }
                    // Saved before loading, so a lazy load after a restart picks up the same set.
                    saveJsonCache(OnlineConfigManager.jsonCacheKey, resultData);
                    loadConfigs(resultData);
                    Logger.LogD("COM-NewOnlineParams", "请求缓存不生效，保存下发的参数配置");
                    return "0000";
                } else {
                    Logger.LogD("COM-NewOnlineParams", "请求OSS过程出现异常，本次请求不生效。");
                    return "-1";
                }

            }
        } catch (Exception e) {
            UserAppHelper.logInfo("COM-NewOnlineParams", "同步程序异常，返回数据解析异常:" + e);
        }
        return "-1";
    }


    /**
     * 下载OSS的配置文件
     * 1、如果ossUrlParam不存在，删除本地的OSS配置文件，返回true
     * 2、逐个下载文件写入本地，全部成功后写入OSS的配置文件，返回true，整包最多尝试5次
     * 3、如果出现异常，返回false。
     *
     * @param ctx ctx
     * @param jsonObject obj
     * @return result
     * */
    boolean downloadOssFiles(Context ctx, JsonObject jsonObject) {
        // Returns true when no files are listed or every listed file was stored, and false on any
        // failure. Only names in ossUrlParam that also exist in paramValueMap are fetched, each
        // value being the path after the CDN host. Files are stored under the signature of their
        // full URL, and the key-to-file mapper is written only after a whole batch succeeds.
        boolean downloadAll = true;
        if (jsonObject.has("ossUrlParam")) {
            try {
                JsonArray ossUrlParam = jsonObject.getAsJsonArray("ossUrlParam");
                Map<String, String> ossUrlParamMap = new HashMap<>();
                JsonObject paramValueMap = jsonObject.getAsJsonObject("paramValueMap");
                for (JsonElement jsonElement : ossUrlParam) {
                    String filed = jsonElement.getAsString();
                    // 只收集paramValueMap中存在的字段
                    if (paramValueMap.has(filed)) {
                        // Values must be JSON primitives; getAsString on an object throws, which
                        // fails the whole download.
                        ossUrlParamMap.put(filed, paramValueMap.get(filed).getAsString());
                    }
                }
                Logger.LogD("COM-NewOnlineParams", "【OSS】ossUrlParamMap = " + ossUrlParamMap.toString());

                boolean downloadResult = true;
                String url = "";
                boolean filesDownloadDone = false;
                // 字段和本地文件名的对应关系，写入OSS配置文件
                JsonObject ossJsonObject = new JsonObject();
                // map里面会有多个文件需要下载
                // 整包遍历下载，只要有一个失败即整个下载失败，整包重试
                int retry = 5;
                // Because of the post-decrement, retry is 4 in the first pass and 0 in the fifth,
                // so at most five batches run and 1 + (4 - retry) numbers them 1 to 5. Example:
                // the third pass has retry 2 and reports 3.
                while (retry-- > 0) {
                    String eventUuid = UUID.randomUUID().toString();
                    long startTime = System.currentTimeMillis();
                    try {
                        // Every attempt starts over with all files, even ones stored in an earlier
                        // attempt. ossJsonObject keeps earlier entries, and add overwrites them
                        // with the same value.
                        for (String fileName : ossUrlParamMap.keySet()) {
                            String value = ossUrlParamMap.get(fileName);
                            String fileUrl = "https://cdn.config-service.example" + value;
                            String md5Name = CryptoUtils.sign(fileUrl);
                            url = fileUrl;
                            // A timeout or request error throws out of downloadFile and is handled
                            // the same as a false result.
                            downloadResult = downloadFile(ctx, url, md5Name);
                            // 只要有一个文件下载失败，本次请求不生效
                            if (!downloadResult) {
                                Logger.LogD("COM-NewOnlineParams", "【OSS】OSS文件下载失败" + url);
                                // 文件下载失败。中断请求，跳转retry
                                throw new RuntimeException("文件下载失败");
                            }
                            // 文件下载成功，记录下来
                            ossJsonObject.add(fileName, new JsonPrimitive(md5Name));
                        }
                        // 代码走到这里，说明所有文件下载成功了，标识为成功
                        filesDownloadDone = true;
                        int duration = (int)(System.currentTimeMillis() - startTime);
                        reportOssEvent(filesDownloadDone, url, eventUuid, 1 + (4 - retry), duration);
                        break;
                    } catch (Exception e) {
                        Logger.LogD("COM-NewOnlineParams", "【OSS】下载文件内容出现异常" + url);
                        int duration = (int)(System.currentTimeMillis() - startTime);
                        reportOssEvent(false, url, eventUuid, 1 + (4 - retry), duration);
                    }
                }

                // Five failed batches leave the mapper file as it was and make the outer catch
                // return false.
                if (!filesDownloadDone) {
                    Logger.LogD("COM-NewOnlineParams", "【OSS】OSS文件整体下载失败");
                    throw new RuntimeException("文件下载失败");
                }
                // 所有文件下载成功，写入OSS配置文件
                writeFile(ctx, "RCFOSSConfigMapper", ossJsonObject.toString());
                Logger.LogD("COM-NewOnlineParams", "【OSS】OSS文件 全部下载成功！");
            } catch (Exception e) {
                Logger.LogD("COM-NewOnlineParams", "【OSS】解析OSS配置出现异常");
                downloadAll = false;
            }
        } else {
            // 没有下发OSS文件，删除本地的OSS配置文件
            if (localFileExists(ctx, "RCFOSSConfigMapper")) {
                Logger.LogD("COM-NewOnlineParams", "【OSS】ossLocalFileName existed, delete it");
                // Removing the mapper stops loadConfigs from overlaying values from earlier
                // downloads.
                boolean isDeleteSuccess = deleteLocalFile(ctx, "RCFOSSConfigMapper");
                Logger.LogD("COM-NewOnlineParams",
                        "【OSS】ossLocalFileName " + (isDeleteSuccess ? "delete success." : "delete fail."));
            }

            Logger.LogD("COM-NewOnlineParams", "【OSS】没有找到ossUrlParam字段");
        }
        return downloadAll;
    }

    /**
     * 事件callback上报结果处理
     *
     * @param isEvent   isEvent
     * @param eventName eventName
     */
    void onCallbackResult(boolean isEvent, String eventName) {
        // Success clears the payload, the list entry and the retry count, so the event is not sent
        // again; failure hands over to scheduleRetry.
        if (isEvent) {
            callbackMap.remove(eventName);
            eventNames.remove(eventName);
            callbackMap.remove(eventName + "_RETRY_COUNT");
            Logger.LogD("COM-NewOnlineParams", "【callback】" + eventName + " 上报成功，移除缓存。");
        } else {
            // 10s 后重试
            Logger.LogD("COM-NewOnlineParams", "【callback】" + eventName + " 10s 后重试上报。");
            scheduleRetry(eventName);
        }
    }

    /**
     * 拼装通用下载参数
     *
     * @return 参数
     */
    private Map<String, Object> buildRequestParams(
            Context context, String newChnl, String oriChnl, String appVersion) {
        // Collects device, install, channel and user properties into a flat map. User properties
        // are copied last and replace any built-in key with the same name. Any exception other
        // than a JSONException from the user properties is rethrown as a RuntimeException, which
        // reaches the caller of start.
        String chnlAb = "";
        String appVersionName = "";
        String channelName = "";
        String dbtIdVal = "";
        try {
            chnlAb = UserAppHelper.getAppChannel();
            appVersionName = UserAppHelper.getChannelId(context);
            channelName = UserAppHelper.getVersionName();
            chnlAb = TextUtils.isEmpty(newChnl) ? chnlAb : newChnl;
            String chnlVal = TextUtils.isEmpty(oriChnl) ? channelName : oriChnl;
            String appVersionVal = TextUtils.isEmpty(appVersion) ? appVersionName : appVersion;

            if (AppType.SDK.equals(com.common.common.AppConfig.appType)) {
                dbtIdVal = ChannelInfo.getDbtId(UserAppHelper.getApplication());
            } else {
                dbtIdVal = chnlAb;
            }

            // Install time is formatted in Asia/Shanghai time whatever the device zone is; for
            // example, an install at 00:30 UTC is sent as 08:30.
            SimpleDateFormat inputFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            TimeZone gmt8 = TimeZone.getTimeZone("Asia/Shanghai");
            inputFormate.setTimeZone(gmt8);
            String inst_time = inputFormate.format(new Date(UserAppHelper.getFirstInstallTime()));
            String pkg = UserAppHelper.getAppVersionCode(context);
            String zone = UserAppHelper.getDeviceUuid(context);
            String ad_id = BaseGameHelper.getAdzConfigAppId();
            String inst_ver = BaseGameHelper.getInstallVersion(context);
            String ori_chnl = UserAppHelper.getAppKey();
            String dev_id = UserAppHelper.getNetworkInfo(false);
            String lang = LocaleUtils.getInstance().getLanguage(context);
            boolean is_new = isNewUser();
            // true 非正式线上环境， false 正式线上环境
            boolean test = BaseGameHelper.getAppDebugStatic() != 0;
            String region = DevicesUtils.getRegion(context);
            Map<String, Object> params = new HashMap<>();
            params.put("_pkg", pkg);
            String manufacturer = Build.MANUFACTURER;
            params.put("_manufacturer", manufacturer != null ? manufacturer : "UNKNOWN");
            String brand = Build.BRAND;
            params.put("_brand", brand != null ? brand : "UNKNOWN");
            params.put("zone", zone);
            params.put("_ad_id", ad_id);
            String model = Build.MODEL;
            params.put("_dev_model", model != null ? model : "UNKNOWN");
            params.put("_inst_time", inst_time);
            params.put("_inst_ver", inst_ver);
            params.put("_ori_chnl", ori_chnl);
            params.put("_os_version", Build.VERSION.SDK_INT);
            params.put("_chnl_flag", ChannelConfig.getInstance().getChannelFlag());
            params.put("_chnl2_flag", ChannelConfig.getInstance().getChannel2Flag());
            params.put("_chnl_country", ChannelConfig.getInstance().getChannelCountry());
            params.put("_chnl_azb", ChannelConfig.getInstance().getChannelAzb());
            params.put("_chnl_ab", ChannelConfig.getInstance().getChannelAb());
            params.put("_dbt_id", dbtIdVal);
            params.put("_dev_id", dev_id);
            params.put("_chnl", chnlVal);
            params.put("lang", lang);
            params.put("_app_version", appVersionVal);
            params.put("is_new", is_new);
            params.put("_region", region);
            // 客户端回调事件上报开关
            params.put("client_callback", true);
            // cache_code is sent only once a hash is known, either from preferences or from an
            // earlier reply.
            if (getCacheCode() != null) {
                params.put("cache_code", getCacheCode());
            }

            if (test) {
                params.put("is_test", true);
            }

            if (AppType.SDK.equals(com.common.common.AppConfig.appType)) {
                // SDK接入方统一增加proxy=1参数
                params.put("proxy", "1");
            }

            if (!TextUtils.isEmpty(ChannelInfo.getCompanyName())) {
                params.put("_company_name", ChannelInfo.getCompanyName());
            }

            // api_ver版本号标识
            params.put("api_ver",1.1);

            // 合并用户设置的用户属性
            try {

                Map userPropsMap = IdStore.getUserProps();
                if (userPropsMap == null) {
                    Logger.LogE("COM-NewOnlineParams", "注意，用户设置的用户属性获取不到");
                } else {
                    Logger.LogI("COM-NewOnlineParams", "用户设置的用户属性为 = " + userPropsMap.toString());
                    Set<String> set = userPropsMap.keySet();
                    for (String key : set) {
                        params.put(key, userPropsMap.get(key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return params;
        } catch (Exception e) {
            throw new RuntimeException("没有UMENG_APPKEY");
        }
    }

    /**
     * Runs one sync attempt per scheduled tick on the executor it was given; it extends TimerTask
     * but is used here only as a Runnable. runCount counts failed attempts since the last reset
     * and belongs to this task, so each restart with a new SyncTask begins at 0.
     */
    class SyncTask extends TimerTask {

        private RequestQueue requestQueue;
        private int runCount;
        private Context context;
        private Map<String, Object> params;
        private ScheduledExecutorService scheduler;

        public SyncTask(ScheduledExecutorService scheduler, Context context, RequestQueue requestQueue,
                        Map<String,
                                Object> params
        ) {
            this.context = context;
            this.scheduler = scheduler;
            this.requestQueue = requestQueue;
            this.params = params;
        }


        private void onEmptyData() {
            UserAppHelper.logInfo("COM-NewOnlineParams", "json解析数据为空，准备重试");
            retry();
        }

        /**
         * After the tenth consecutive failure, reports state 0 and the failure event, then
         * replaces the schedule with one that waits 30 minutes and then tries every 5 s again.
         * Below ten failures, the current 5 s schedule simply fires again.
         */
        private void retry() {
            // 失败重试10次后，把间隔设置为30分钟
            this.runCount++;
            UserAppHelper.logInfo("COM-NewOnlineParams", "同步失败，重试runCount:" + runCount + "--当前时间:" + System.currentTimeMillis());
            if (this.runCount >= 10) {
                UserAppHelper.logInfo("COM-NewOnlineParams", "同步失败，重复" + this.runCount +
                        "次，然后间隔1800000毫秒在开始同步");
                notifyLoadState(0);
                reportSyncFailed();
                this.runCount = 0;
                restartSchedule(this.scheduler, context, this.requestQueue, this.params, 30 * 60 * 1000, 5 * 1000);
            }
        }


        /**
         * Only transport failures (timeout, interruption, request error) land here; they reset the
         * base URL before the failure is counted.
         */
        private void onError(Exception e) {
            if (e != null) {
                UserAppHelper.logInfo("COM-NewOnlineParams", "同步失败，err:" + e.getMessage());
            }
            // 请求失败，重置基础地址
            baseUrl = "https://api.config-service.example:8608";
            retry();
        }

        @Override
        public void run() {
            // The flag is set only while run executes; endSync in finally clears it on every path.
            markSyncing();
            try {
                if (this.runCount == 0) {
                    reportSyncStart();
                }
                // Both calls block this worker thread for the request and for any file downloads.
                String rawJson = fetchOnlineParams(context, requestQueue, params);
                String result = parseResponse(context, rawJson);
                if ("0000".equals(result)) {
                    reportSyncSuccess(runCount);
                    // Must come after parseResponse, which sets cacheHit.
                    notifyLoadState(cacheHit ? 2 : 1);
                    SyncTracker.end(SyncTracker.syncKey);
                    UserAppHelper.logInfo("COM-NewOnlineParams",
                            "同步成功,30分钟后再次同步,数据=" + rawJson);
                    this.runCount = 0;
                    UserAppHelper.getInstance().finishLauncherTask("updateOnlineConfig2", false);
                    // Waits 30 minutes before the next refresh; this task's executor is shut down
                    // so its 5 s cycle stops.
                    restartSchedule(this.scheduler, context, this.requestQueue, this.params, 30 * 60 *
                            1000, 5 * 1000);
                    OnlineConfigManager.this.markSynced();
                    Logger.LogD("COM-NewOnlineParams", "通知在线参数已经拿到, 结果 " + isSynced());
                } else {
                    onEmptyData();
                }
            } catch (InterruptedException e) {
                onError(e);
                // Restores the interrupt flag that was cleared when the exception was thrown.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                onError(e);
            } catch (TimeoutException e) {
                onError(e);
            } catch (Exception e) {
                // Any other exception stops the schedule without counting a retry, so no further
                // rounds run until start or refresh is called again.
                UserAppHelper.logInfo("COM-NewOnlineParams", "同步程序异常，err:" + e);
                shutdownScheduler(this.scheduler);
            } finally {
                endSync();
            }
        }
    }

    /**
     * A null executor means nothing was scheduled yet. shutdown stops new submissions but does not
     * interrupt a run in progress.
     */
    private void shutdownScheduler(
            ScheduledExecutorService scheduler) {
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    /**
     * Starts a new round with empty channel overrides, so buildRequestParams uses the helper
     * defaults. The launcher task is registered only when a connection is up, and the success path
     * in SyncTask finishes it.
     */
    public OnlineConfigManager refresh() {
        if (NetworkStatus.isConnected(context)) {
            UserAppHelper.getInstance().registerLauncherTask("updateOnlineConfig2", false);
        }
        SyncTracker.begin(SyncTracker.syncKey);
        NetConfigManager.getInstance().refreshConfig();
        return start("", "", "");
    }

    // 判断文件是否存在
    boolean localFileExists(Context ctx, String fileName) {
        // Looks in the app's private files directory, the same place writeFile and openFileInput
        // use.
        File targetFile = new File(ctx.getFilesDir(), fileName);
        return targetFile.exists();
    }


    // 读取oss文件
    public String readFile(Context ctx, String fileName) {
        StringBuilder result = new StringBuilder();
        try {
            FileInputStream fis = ctx.openFileInput(fileName);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    boolean deleteLocalFile(Context ctx, String fileName) {
        // Context.deleteFile returns false when the file could not be deleted.
        return ctx.deleteFile(fileName);
    }


    /**
     * Falls back to the default host if baseUrl was emptied, then appends the given path and
     * query.
     */
    private String buildFullUrl(String urlPath) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://api.config-service.example:8608";
        }
        UserAppHelper.logInfo("COM-NewOnlineParams", "getFullUrl " + " curBaseUrl:" + baseUrl);
        return baseUrl + urlPath;
    }

    /**
     * Becomes true after the first successful round and is not reset by this class.
     */
    public boolean isSynced() {
        return synced;
    }

    /**
     * volatile because it is written on the sync worker thread and read from other threads.
     */
    private volatile boolean synced = false;

    /**
     * Marks a round in progress; endSync clears it.
     */
    void markSyncing() {
        syncing = true;
    }

    public void markSynced() {
        synced = true;
    }

    void endSync() {
        syncing = false;
    }

    boolean syncing = false;

    /**
     * 本地存储cacheHash
     * @param cacheCode hash
     */
    void saveCacheCode(String cacheCode) {
        // Empty hashes are ignored. Besides being persisted, the hash is written into params,
        // which the running SyncTask shares, so the next request carries it without rebuilding
        // params. Needs start to have run, since params is set there.
        if (!TextUtils.isEmpty(cacheCode)) {
            this.cacheCode = cacheCode;
            this.params.put("cache_code", this.cacheCode);
            SharedPreferencesUtil.getInstance().setStringWithTag(spName, OnlineConfigManager.requestHashKey, this.cacheCode);
        }
    }

    /**
     * Posts the event's payload, encoded and signed like the parameter request. Reply code "0000"
     * counts as success, and any other code or a transport error as failure. A reply that does not
     * decrypt or has no code triggers neither outcome, leaving the retry count as it is. Does
     * nothing if the payload is gone.
     */
    void sendCallback(final String eventName) {
        String jsonData = callbackMap.get(eventName);
        if (jsonData != null) {
            String url = buildFullUrl("/DbtRemoteConfig/getParameter/callback");
            final String encodeData = CryptoUtils.encode(jsonData);
            String mySign = null;
            try {
                mySign = CryptoUtils.sign(jsonData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String urlStr = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s", encodeData, mySign);
            String finalUrl = url + urlStr;
            Logger.LogD("COM-NewOnlineParams", "【callback】上报事件名称 = " + eventName + " 上报数据 = " + jsonData + " 上报地址 = " + finalUrl);
            StringRequest request = new StringRequest(Request.Method.POST, finalUrl, new Response
                    .Listener<String>() {
                @Override
                public void onResponse(String responseString) {

                    final String newData = Base64Decoder.decrypt(responseString, "AES_KEY_16_BYTES",
                            "0000000000000000");
                    Logger.LogD("COM-NewOnlineParams", "【callback】json解密成功：" + newData);
                    if (newData != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(newData);
                            String code = jsonObject.getString("code");
                            if ("0000".equals(code)) {
                                onCallbackResult(true, eventName);
                            } else {
                                onCallbackResult(false, eventName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    onCallbackResult(false, eventName);
                }
            }) {
                @Override
                protected boolean useFrameworkEncryption() {
                    return true;
                }

                @Override
                public String getBizName() {
                    return HostConstants.REMOTECFG.getBizName();
                }
            };
            request.setTag("OnlineConfigNewCallbackThread");
            requestQueue.add(request);
        }
    }

    /**
     * The count key is set to "0" on the first send, so resends 1, 2 and 3 are posted 10 s apart
     * on the main looper; a failure at count 3 drops the event, for at most four sends in total.
     * Without a count key nothing happens.
     */
    void scheduleRetry(final String eventName) {
        String retryCountKey = eventName + "_RETRY_COUNT";
        String retryCount = callbackMap.get(retryCountKey);
        if (retryCount != null) {
            int count = Integer.parseInt(retryCount);
            if (count < 3) {
                callbackMap.put(retryCountKey, String.valueOf(count + 1));
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendCallback(eventName);
                    }
                }, 10000);
            } else {
                callbackMap.remove(eventName);
                eventNames.remove(eventName);
                callbackMap.remove(retryCountKey);
            }
        }
    }

    /**
     * Fetches a file with a plain GET and stores the body under md5Name. Returns false for a null
     * body; a timeout after 10 s or a request error is thrown to the caller.
     */
    boolean downloadFile(Context ctx, String url, String md5Name) throws Exception {
        RequestFuture<String> futureGet = RequestFuture.newFuture();
        StringRequest request = new StringRequest(Request.Method.GET, url, futureGet, futureGet) {
            @Override
            protected boolean useFrameworkEncryption() {
                // The file content comes from the CDN as is, so framework encryption is off here,
                // unlike the parameter and callback requests.
                return false;
            }

            @Override
            public String getBizName() {
                return HostConstants.CDN.getBizName();
            }
        };

        request.setTag("OnlineConfigNewThread");
        // 不走重试
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5000, 0, 0);
        request.setRetryPolicy(retryPolicy);
        requestQueue.add(request);
        String getData = futureGet.get(10, TimeUnit.SECONDS);

        Logger.LogD("COM-NewOnlineParams", "【OSS】下载文件内容 = " + url);
        if (getData != null) {
            // 写入本地文件
            writeFile(ctx, md5Name, getData);
            return true;
        } else {
            Logger.LogD("COM-NewOnlineParams", "【OSS】下载文件内容出现异常");
            return false;
        }
    }

}
