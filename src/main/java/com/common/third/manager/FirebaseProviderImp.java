/*
 * Wraps Firebase Analytics, Remote Config and Cloud Messaging behind the FirebaseProvider
 * interface. firebaseInit must run before any event or user-property call, since those return
 * early while the analytics instance is null. fireConfigInit creates Remote Config once and starts
 * a fetch loop that reschedules itself, guarded by isFetching and counted by retryCount.
 * getFireConfigValue reads whatever values the last successful activation made current. Push data
 * from a launch Bundle or a RemoteMessage is copied into a string map, deduplicated by message ID
 * against the list created in fcmInit, turned into JSON for BaseGameHelper, and logged as a
 * cm_message event.
 */
package com.common.third.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.BaseGameHelper;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.ConfigUtils;
import com.common.common.utils.ChannelConfig;
import com.common.route.statistic.firebase.FirebaseProvider;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方上报：firebase上报
 */

public class FirebaseProviderImp implements FirebaseProvider {
    private boolean isDeveloperModeModel=false;
    /**
     * Holds the Boolean result of the last successful fetchAndActivate, which is true when newly
     * fetched values were activated.
     */
    private boolean isSuccess = false;
    //标记是否同步中，防止重复请求
    private boolean isFetching=false;
    //在线参数最短拉取间隔（秒）
    public  long fierbaseInvitationTime =30*60;
    //失败时重试轮询间隔
    public  static  final long TRY_PERIOD=5*1000L;
    /**
     * 30 minutes in milliseconds (30*60*1000 = 1,800,000), used both after a successful fetch and
     * after the retries run out.
     */
    public  static  final long DELAY=30*60*1000L;
    //失败重试次数
    public  static  final int RETRY_NUM=10;
    /**
     * Counts consecutive failed fetches; it is reset to 0 on success and when the eleventh failure
     * switches to the long delay.
     */
    private int retryCount=0;
     /**
      * Character that checkUmpResult requires at every checked position of a consent string.
      */
     private  char UMP_AGREE_RESULT = '1';

    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Message IDs already handled; it stays null until fcmInit runs, and while it is null
     * convertData forwards nothing.
     */
    private List<String> messages;
    /**
     * Key under which FCM puts the message ID in a launch Bundle; isValidFCMBundle tests for its
     * presence.
     */
    private final static String FCM_Message_ID_KEY = "google.message_id";

    /**
     * Custom data keys read from pushes, reused as the JSON field names passed to
     * BaseGameHelper.setGlobeIntent.
     */
    private final static String FCM_Type = "CM_TYPE";
    private final static String FCM_Action = "CM_ACTION";
    private final static String FCM_DataField = "CM_DATAFEILD";

    @Override
    public void fcmInit() {
        // Each call replaces the list, so IDs seen before a repeated fcmInit can be forwarded
        // again.
        messages = new ArrayList<>();
        // Auto-init is enabled unless the online parameter disable_fcm parses to 1, with 0 passed
        // as the fallback.
        int disableAD = ConfigUtils.strToInt(BaseGameHelper.getOnlineConfigParams("disable_fcm"), 0);
        if (disableAD != 1) {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        }
    }

    @Override
    public void firebaseInit(Context context) {
        // The analytics instance is created once and reused; it must exist before the
        // setUserProperty calls below, which otherwise do nothing.
        if(null==mFirebaseAnalytics){
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        logNoRemove("firebase 初始化完成");
        setUserProperty("channel",ChannelConfig.getInstance().getChannel());
        setUserProperty("local", ChannelConfig.getInstance().getLocal());
        // The device ID becomes the analytics user ID, so later events are tied to it.
        mFirebaseAnalytics.setUserId(DevicesUtils.getDeviceId());
    }

    @Override
    public void setDMAConsent() {
    }


    @Override
    public void fireConfigInit() {
        Logger.LogD("Fireconfig", "init begin");
        // Only the first call builds the instance, applies a minimum fetch interval of
        // fierbaseInvitationTime seconds (1800 by default) and starts the fetch loop; later calls
        // only log.
        if (mFirebaseRemoteConfig == null) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(fierbaseInvitationTime)
                    .build();
            if(isDeveloperModeModel){
                Logger.LogD("Fireconfig", "测试模式生效");
                fierbaseInvitationTime =0;
            }
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            //首次拉取参数和激活
            fetchRemoteConfigProtected();
        }
        Logger.LogD("Fireconfig", "init end");
    }

    @Override
    public String getFireConfigValue(String key) {
        Logger.LogD("Fireconfig", "getFireConfigValue key:" + key);
        try {
            if (mFirebaseRemoteConfig == null) {
                return "";
            }
            // getString gives an empty string for a key with no value, which this method returns
            // as empty too.
            String value = mFirebaseRemoteConfig.getString(key);
            if (TextUtils.isEmpty(value)) {
                return "";
            } else {
                // A leading '#' is stripped, so a stored "#42" is returned as "42", while "abc" is
                // returned unchanged.
                if (value.startsWith("#")) {
                    return value.substring(1);
                } else {
                    return value;
                }
            }
        } catch (Exception e) {
            // Any failure during the lookup yields an empty string instead of propagating.
            e.printStackTrace();
        }
        return "";
    }


    //让firebase 进行拉取递归
    private void fetchRemoteConfig() throws Exception {
        // Only one fetchAndActivate is outstanding at a time; a call made during a fetch is
        // dropped, and the pending listener schedules the next attempt.
        if(isFetching){
            Logger.LogD("Fireconfig", "正在请求中莫急");
            return;
        }
        isFetching=true;
        Logger.LogD("Fireconfig", "开始请求");
        // fetchAndActivate respects the minimum fetch interval set in fireConfigInit, so a fetch
        // inside that window can be served from cache.
        Task<Boolean> task=mFirebaseRemoteConfig.fetchAndActivate();
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // Cleared before anything is scheduled, so the delayed call is not rejected by the
                // guard above.
                isFetching = false;
                if (task.isSuccessful()) {
                    Logger.LogD("Fireconfig", "获取谷歌在线参数成功");
                    retryCount=0;
                    isSuccess = task.getResult();
                    // Task listeners added without an executor run on the main thread, so this
                    // Handler posts back to the main looper.
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.LogD("Fireconfig", "30分钟再同步");
                            fetchRemoteConfigProtected();
                        }
                    },DELAY);
                    Logger.LogD("Fireconfig", "30分钟再同步");
                } else {
                    // Trace: failures 1 to 10 each retry after TRY_PERIOD (5 s); the 11th failure
                    // waits DELAY (30 min) and resets the count, and the cycle starts again.
                    retryCount++;
                    if(retryCount<=RETRY_NUM){
                        Logger.LogD("Fireconfig", "同步失败5秒后重试，重试次数："+retryCount);
                        Handler handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchRemoteConfigProtected();
                            }
                        },TRY_PERIOD);
                    }else {
                        Logger.LogD("Fireconfig", "失败重试次数大于10次，重试次数："+retryCount);
                        Handler handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchRemoteConfigProtected();
                            }
                        },DELAY);
                        Logger.LogD("Fireconfig", "30分钟再同步");
                        retryCount=0;

                    }
                    Logger.LogD("Fireconfig", "获取谷歌在线参数 failed. exception:" + task.getException().toString());
                }
            }
        });
    }

    /**
     * Exceptions thrown while starting a fetch are logged and swallowed, so that call schedules no
     * further attempt.
     */
    private void fetchRemoteConfigProtected(){
        try {
            fetchRemoteConfig();
        }catch (Exception e){
            Logger.LogD("Fireconfig", "获取参数异常");
        }
    }

    /**
     * Each consent check passes checkUmpResult a set of character positions and a minimum string
     * length.
     */
    private  boolean getAnalyticsStorageResult(String ump_data) {
        int[] ANALYTIC_STORAGE_INDEX = {0};
        return checkUmpResult(ump_data,ANALYTIC_STORAGE_INDEX,1);

    }
    private  boolean getAdStorageResult(String ump_data) {
        int[] ADS_STORAGE_INDEX = {0, 1};
        return checkUmpResult(ump_data,ADS_STORAGE_INDEX,2);
    }
    private  boolean getAdUserDataResult(String ump_data) {
        int[] AD_USER_DATA_INDEX = {0, 1, 6, 8, 9};
        return checkUmpResult(ump_data,AD_USER_DATA_INDEX,10);
    }
    private  boolean getAdPersonalizationResult(String ump_data) {
        int[] AD_PERSONALIZATION_INDEX = {0, 1, 2, 3, 6, 8, 9};
        return checkUmpResult(ump_data,AD_PERSONALIZATION_INDEX,10);
    }

    /**
     * Returns true only if ump_data has at least lenth characters and every listed position holds
     * UMP_AGREE_RESULT; null or empty input gives false. Example with getAdStorageResult:
     * "1100000000" has length 10 ≥ 2 and '1' at positions 0 and 1, so true; "10" fails at position
     * 1.
     */
    private  boolean  checkUmpResult(String ump_data,int[] index,int lenth){
        if(TextUtils.isEmpty(ump_data)||ump_data.length()<lenth) {
            return false;
        } else {
            for (int i : index) {
                if (ump_data.charAt(i) != UMP_AGREE_RESULT) {
                    return false;
                }
            }
            return true;
        }
    }


    @Override
    public void onEventBundle(String s, Bundle bundle) {
        // Events are dropped silently until firebaseInit has created the analytics instance.
        if (mFirebaseAnalytics == null) {
            return;
        }
        mFirebaseAnalytics.logEvent(s, bundle);
        log("firebase上报事件event_id：" + s + " 数据:" + bundle);
    }

    @Override
    public void onEventMap(String s, Map<String, Object> map) {
        // Copies entries into the Bundle by runtime type and skips null values; the Bundle is sent
        // even when empty, including when map is null.
        Bundle bundle = new Bundle();
        if (map != null) {
            for (String key : map.keySet()) {
                Object v = map.get(key);
                // Only a single leading underscore is removed: "_level" becomes "level" and "__x"
                // becomes "_x".
                if (key.startsWith("_")) {
                    key = key.replaceFirst("_", "");
                }
                if (v != null) {
                    if (v instanceof Integer) {
                        bundle.putInt(key, ConfigUtils.objToInt(v));
                    } else if (v instanceof Long) {
                        bundle.putLong(key, ConfigUtils.objToLong(v));
                    } else if (v instanceof Double) {
                        bundle.putDouble(key, ConfigUtils.objToDouble(v));
                    } else if (v instanceof Float) {
                        bundle.putFloat(key, ConfigUtils.objToFloat(v));
                    } else if (v instanceof Boolean) {
                        bundle.putBoolean(key, ConfigUtils.objToBoolean(v));
                    } else if (v instanceof String) {
                        // Strings and all other types both go through objToString, with "unknow"
                        // as the fallback.
                        bundle.putString(key, ConfigUtils.objToString(v, "unknow"));
                    } else {
                        bundle.putString(key, ConfigUtils.objToString(v, "unknow"));
                    }
                }
            }
        }
        onEventBundle(s, bundle);
    }

    private void log(String message) {
        Logger.LogD("COM-FirebaseProvider", message);
    }

    private void logNoRemove(String message) {
        Logger.noRemoveLogD("COM-FirebaseProvider", message);
    }

    @Override
    public void setUserProperty(String name, String value) {
        if (mFirebaseAnalytics == null) {
            return;
        }
        // The stored value only decides whether the property is also saved locally; it is sent to
        // analytics in both branches. The first call for a name such as channel sends and stores
        // the value, and later calls send the new value but leave the stored one unchanged.
        String tempName = SharedPreferencesUtil.getInstance().getString(name, "");
        if (TextUtils.isEmpty(tempName)) { //为空，上报firebase，且存储本地
            mFirebaseAnalytics.setUserProperty(name, value);
            SharedPreferencesUtil.getInstance().setString(name, value);
            log("firebase设置用户属性：" + name + " 数据:" + value);
        } else {
            mFirebaseAnalytics.setUserProperty(name, value);
            log("firebase设置用户属性之前本地不存在，预发布临时开放上报" + name + " 数据:" + value);
        }
    }

    @Override
    public void receiveMessageFromBundle(Bundle bundle) {
        Logger.LogD("COM-FirebaseProvider", "receiveMessageFromBundle");
        if (!isValidFCMBundle(bundle)) {
            return;
        }
        // Concatenation turns the ID object into a string; isValidFCMBundle has already confirmed
        // the key is present.
        String messageID = "" + bundle.get(FCM_Message_ID_KEY);
        Map<String, String> map = new HashMap<>();
        map.put(FCM_Message_ID_KEY, messageID);
        // The custom fields are cast to String; absent ones are null and are left out of the map.
        String type = (String) bundle.get(FCM_Type);
        String action = (String) bundle.get(FCM_Action);
        String dataField = (String) bundle.get(FCM_DataField);
        if (type != null) {
            map.put(FCM_Type, type);
        }
        if (action != null) {
            map.put(FCM_Action, action);
        }
        if (dataField != null) {
            map.put(FCM_DataField, dataField);
        }
        // convertData skips message IDs it has already seen and forwards only messages that carry
        // CM_TYPE.
        convertData(map);

        Map<String, Object> params = new HashMap<>();
        params.put("type", "fcm");
        // "inactive" marks this Bundle path, as opposed to "active" in
        // receiveMessageFromRemoteMessage.
        params.put("appState", "inactive");

        // The cm_message event is logged for every valid message, including duplicates that
        // convertData skipped.
        BaseGameHelper.onNewEvent("cm_message", params, new int[]{1});
    }

    @Override
    public void receiveMessageFromRemoteMessage(Object msg) {
        Logger.LogD("COM-FirebaseProvider", "receiveMessageFromRemoteMessage");
        // msg must be a RemoteMessage, or the cast throws.
        RemoteMessage remoteMessage = (RemoteMessage)msg;
        String messageID = remoteMessage.getMessageId();
        // Messages without an ID are ignored entirely and log no event.
        if (messageID == null) {
            return;
        }
        Map<String, String> dataMap = remoteMessage.getData();
        Map<String, String> map = new HashMap<>();
        map.put(FCM_Message_ID_KEY, messageID);
        String type = dataMap.get(FCM_Type);
        String action = dataMap.get(FCM_Action);
        String dataField = dataMap.get(FCM_DataField);
        if (type != null) {
            map.put(FCM_Type, type);
        }
        if (action != null) {
            map.put(FCM_Action, action);
        }
        if (dataField != null) {
            map.put(FCM_DataField, dataField);
        }
        convertData(map);

        Map<String, Object> params = new HashMap<>();
        params.put("type", "fcm");
        params.put("appState", "active");

        BaseGameHelper.onNewEvent("cm_message", params, new int[]{1});
    }

    @Override
    public boolean isValidFCMBundle(Bundle bundle) {
        try {
            // A null bundle throws inside keySet and is reported as invalid.
            return bundle.keySet().contains(FCM_Message_ID_KEY);
        }catch (Exception e){
            return false;
        }
    }

    private void convertData(Map<String, String> map) {
        String messageID = map.get(FCM_Message_ID_KEY);
        // The first delivery of an ID is recorded even without CM_TYPE, so a later copy with the
        // same ID is ignored on either path.
        if (messages != null && !messages.contains(messageID)) {
            messages.add(messageID);
            if (map.containsKey(FCM_Type)) {
                MessageModel model = new MessageModel();
                model.setType(map.get(FCM_Type));
                if (map.containsKey(FCM_Action)) {
                    model.setAction(map.get(FCM_Action));
                }
                if (map.containsKey(FCM_DataField)) {
                    model.setDataField(map.get(FCM_DataField));
                }
                handleMessage(model);
            }
        }
    }

    /**
     * JSONObject.put with a null value removes the key, so a missing action or dataField is left
     * out of the JSON instead of being written as null.
     */
    private void handleMessage(MessageModel model) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(FCM_Type, model.getType());
            jsonObject.put(FCM_Action, model.getAction());
            jsonObject.put(FCM_DataField, model.getDataField());
            String jsonMessage = jsonObject.toString();
            Logger.LogD("COM-FirebaseProvider", "==jsonmessage==" + jsonMessage);
            BaseGameHelper.setGlobeIntent(jsonMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain holder that carries the three push fields from convertData to handleMessage.
     */
    static class MessageModel {
        private String action;
        private String dataField;
        private String type;

        public String getAction() {
            return action;
        }
        public String getDataField() {
            return dataField;
        }
        public String getType() {
            return type;
        }

        public void setAction(String action) {
            this.action = action;
        }
        public void setDataField(String dataField) {
            this.dataField = dataField;
        }
        public void setType(String type) {
            this.type = type;
        }
    }
}
