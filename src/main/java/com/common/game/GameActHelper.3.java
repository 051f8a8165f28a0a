package com.common.game;
import services.GoogleAssetLoader;
import services.ConnectionDevicesHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.BaseGameHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.Base64Decoder;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.ConfigUtils;
import com.common.common.utils.ChannelLocaleCodes;
import com.common.common.utils.UserDefaultsHelper;
import com.common.game.utils.IpLocationUtil;
import com.google.gson.Gson;
import app.privacy.GdprHelper;
import app.onlineconfig.RemoteConfigHelper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
@SuppressLint("NewApi")
public class GameActHelper extends BaseGameHelper {

    public static final String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * This is the preference key read by getInstallVersion for the version the app was first
     * installed with.
     */
    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";//app安装的版本
    private static C2dxSound sC2dSound;

    public static String getConnectionDevicesStatic() {
        Logger.LogD(TAG, "getConnectionDevicesStatic");
        return ConnectionDevicesHelper.getConnectionDevices();
    }

    @Deprecated
    public static int getMarketTypeStatic() {
        // This always returns 0 and is logged as an error to flag remaining callers.
        Logger.LogE(TAG, "getMarketTypeStatic deprecated");
        return 0;
    }

    /**
     * 获取本地存储的数据
     *
     * @param name 名称
     * @param keys 要获取的键数组(Json格式)
     */
    public static String getDataFromStore(String name, String keys) {
        SharedPreferences sharedPreferences = UserAppHelper.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        Map<String, ?> allEntries = sharedPreferences.getAll();
        JSONObject result = new JSONObject();

        try {
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // The keys argument is parsed again for every stored entry. If the preference file
                // is empty it is never parsed, and if it is not a valid JSON array the first entry
                // throws, so the result is "{}".
                JSONArray keysArray = new JSONArray(keys);
                for (int i = 0; i < keysArray.length(); i++) {
                    if (Objects.equals(key, keysArray.getString(i))) {
                        if (value instanceof String) {
                            result.put(key, (String) value);
                        } else if (value instanceof Integer) {
                            result.put(key, (Integer) value);
                        } else if (value instanceof Boolean) {
                            result.put(key, (Boolean) value);
                        } else if (value instanceof Float) {
                            // Float values are widened to double before being stored, so 0.1f
                            // comes back as 0.10000000149011612. Integer, Long and Boolean values
                            // keep their own type.
                            result.put(key, ((Float) value).doubleValue());
                        } else if (value instanceof Long) {
                            result.put(key, (Long) value);
                        } else {
                            // Any other stored type, such as a string set, is logged and left out
                            // of the result.
                            Logger.LogD(TAG, "[getDataFromStore]不支持的类型，键：" + key + "，值：" + value);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.LogD(TAG, "[getDataFromStore] JSONException: " + e.getMessage());
        }

        // A key listed twice is written twice with the same value. Keys that are absent from the
        // store never appear, so the caller can get "{}".
        return result.toString();
    }

    public static int getDaysByFirstLaunch(){
        int days=0;
        Logger.LogD(TAG, "getDaysByFirstLaunch");
        days =  BaseGameHelper.getLauncherDays(UserAppHelper.getInstance().getCurrentContext());
        return days;
    }

    /**
     * 是否延迟初始化第三方SDK
     */
    private static boolean delayelayInitThirtySDK = false;

    /**
     * 获取是否延迟初始第三方SDK
     *
     * @return true,延迟
     */
    public static boolean getDelayInitThirtySDK() {
        Logger.LogD(TAG, "getDelayInitThirtySDK");
        return delayelayInitThirtySDK;
    }

    //获取游戏模式
    public static int getDesignModeStatic() {
        Logger.LogD(TAG, "getDesignModeStatic");
        return UserApp.getDesignMode(UserAppHelper.getInstance().getCurrentContext());
    }

    /**
     * 获取设备IMEI
     *
     * @return 返回IMEI
     */
    public static String getDeviceIMEI(Context context) {
        Logger.LogD(TAG, "getDeviceIMEI");
        return DevicesUtils.getIMEI();
    }

    /**
     * 获取设备IMSI
     *
     * @return 返回IMSI
     */
    public static String getDeviceIMSI(Context context) {
        Logger.LogD(TAG, "getDeviceIMSI");
        return DevicesUtils.getIMSI();
    }

    @JavascriptInterface
    public static String getDeviceId() {
        Logger.LogD(TAG, "getDeviceId");
        return DevicesUtils.getDeviceId();
    }

    public static String getDeviceInfo() {
        Logger.LogD(TAG, "getDeviceInfo");
        // LinkedHashMap keeps the insertion order, so the JSON keys come out in the order they are
        // put here.
        Map<String, Object> deviceInfoMap = new LinkedHashMap<>();
        // notchHeight and bottomSafeAreaHeight are always reported as 0.
        deviceInfoMap.put("notchHeight", 0);

        float screenScale = UserApp.curApp().getResources().getDisplayMetrics().density;
        deviceInfoMap.put("screenScale", screenScale);

        deviceInfoMap.put("pixelHeight", AppUtils.getScreenHeight(UserApp.curApp()));
        // Only two model strings are ever reported, chosen by the tablet check alone.
        deviceInfoMap.put("model", isTabletDevice(UserApp.curApp()) ? "iPad" : "iPhone");
        // Width and height are converted to density-independent units, e.g. 1080 px at density
        // 2.75 gives about 392.7.
        deviceInfoMap.put("screenWidth", (float) AppUtils.getScreenWidth(UserApp.curApp()) / screenScale);
        deviceInfoMap.put("screenHeight", (float) AppUtils.getScreenHeight(UserApp.curApp()) / screenScale);
        deviceInfoMap.put("pixelWidth", AppUtils.getScreenWidth(UserApp.curApp()));
        // The SDK level is sent as a string, not a number.
        deviceInfoMap.put("version", Build.VERSION.SDK_INT + "");
        deviceInfoMap.put("bottomSafeAreaHeight", 0);
        return new Gson().toJson(deviceInfoMap);
    }

    /**
     * 获取当前设备的语言
     *
     * @return 语言 ID
     */
    public static int getDeviceLocalStatic() {
        Logger.LogD(TAG, "getDeviceLocalStatic");

        String lang = "";
        // 100 is returned unchanged when getAppLocal() is 0. The channel locale is consulted only
        // otherwise.
        int code = 100;
        if (getAppLocal() != 0) {
            lang = UserApp.curApp().getChannelLocal();
            code = ChannelLocaleCodes.getGameCode(lang);
        }

        UserApp.LogD(TAG, "游戏调用，获取地区:" + lang + ",返回游戏Code:" + code);
        return code;
    }

    /**
     * 获取设备mac地址
     */
    public static String getDeviceMac(Context context) {
        Logger.LogD(TAG, "getDeviceMac");
        return DevicesUtils.getMacAddress(context);
    }

    /**
     * The order of these constants is the contract with getDeviceMsg callers. Reordering them
     * changes which value each type number returns.
     */
    private enum DeviceType {
        UUID,
        MAC,
        IDFA,
        ANDROIDID,
        IMEI,
        IMSI,
    }

    /**
     * 获取设备信息
     *
     * @param type 设备信息具体类型
     * @return msg 具体设备信息说明
     */
    public static String getDeviceMsg(int type) {
        Logger.LogD(TAG, "getDeviceMsg");
        String msg = "";
        Context context = UserAppHelper.getInstance().getCurrentContext();
        // The type is compared with ordinals: UUID=0, MAC=1, ANDROIDID=3, IMEI=4, IMSI=5. IDFA (2)
        // and any out-of-range number fall through and return "".
        if (type == DeviceType.UUID.ordinal()) {
            msg = GameActHelper.getDeviceUUID(context);
        } else if (type == DeviceType.MAC.ordinal()) {
            msg = GameActHelper.getDeviceMac(context);
        } else if (type == DeviceType.ANDROIDID.ordinal()) {
            msg = GameActHelper.getAndroidID(context);
        } else if (type == DeviceType.IMEI.ordinal()) {
            msg = GameActHelper.getDeviceIMEI(context);
        } else if (type == DeviceType.IMSI.ordinal()) {
            msg = GameActHelper.getDeviceIMSI(context);
        }

        return msg;
    }

    /**
     * 获取设备唯一码
     */
    public static String getDeviceUUID(Context context) {
        Logger.LogD(TAG, "getDeviceUUID");
        // The UUID is generated once and persisted under this tag. Later calls return the same
        // value until the preferences are cleared.
        String uuid = SharedPreferencesUtil.getInstance().getStringWithTag("GameActHelper", "uuid", "");
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.getInstance().setStringWithTag("GameActHelper", "uuid", uuid);
        }
        // This null check means callers always receive a non-null string.
        return uuid != null ? uuid : "";
    }

    public static int getDrawVideoButtonStatusStatic() {
        Logger.LogD(TAG, "getDrawVideoButtonStatusStatic ");
        return AdsManagerHelper.getInstance().getDrawVideoButtonStatus();
    }

    public static int getDurationTimeStatic() {
        Logger.LogD(TAG, "getDurationTimeStatic");
        int durationTime;
        // A missing or non-numeric liveTime value yields 0.
        durationTime = ConfigUtils.parseInt(UserApp.getSharePrefParamValue(UserAppHelper.getInstance().getCurrentContext(), "liveTime", "0"), 0);
        return durationTime;
    }

    public static float getEffectsVolume() {
        Logger.LogD(TAG, "getEffectsVolume");
        return sC2dSound.getEffectsVolume();
    }

    public static int getEvaluateMode() {
        Logger.LogD(TAG, "getEvaluateMode");
        return 0;
    }

    public static String getExternalCacheDirPathStatic() {
        Logger.LogD(TAG, "getExternalCacheDirPathStatic");
        String externalCacheDir = "";
        Context context = UserAppHelper.getInstance().getCurrentContext().getApplicationContext();
        // The external cache is used when storage is mounted or not removable, and only if the
        // directory is non-null. Otherwise the internal cache is used. The path always ends with a
        // separator.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable())
                && context.getExternalCacheDir() != null)
            externalCacheDir = context.getExternalCacheDir().getAbsolutePath()
                    + File.separatorChar;

        if (TextUtils.isEmpty(externalCacheDir)) {
            externalCacheDir = context.getCacheDir().getAbsolutePath()
                    + File.separatorChar;
        }
        return externalCacheDir;
    }

    public static void getFailedOrdersByPlatStatic() {
        Logger.LogD(TAG, "getFailedOrdersByPlatStatic");
        PayManagerTemplate.getFailedOrdersByPlatStatic();
    }

    public static String getFireConfigValue(String key) {
        String result = config.FirebaseConfigHelper.getConfigValue(key);
        // A missing Firebase value is mapped to "" so the game never sees null.
        if (result == null) {
            result = "";
        }
        UserApp.LogD(TAG, "游戏调用，获取Firebase在线参数," + key+":"+result);
        return result;
    }

    @JavascriptInterface
    public static long getFirstInstallTime() {
        Logger.LogD(TAG, "getFirstInstallTime");
        return UserApp.getFirstInstallTime();
    }

    public static void getFixOrdersByPlatStatic() {
        Logger.LogD(TAG, "getFixOrdersByPlatStatic");
        PayManagerTemplate.getFixOrdersByPlatStatic();
    }

    public static int getGDPRStateCodeStatic(){
        Logger.LogD(TAG, "getGDPRStateCode");
        // The current context must be an Activity, otherwise this cast throws ClassCastException.
        int result = GdprHelper.getStateCode((Activity)UserAppHelper.getInstance().getCurrentContext());
        Logger.LogD(TAG, "getGDPRStateCode---result:"+result);
        return result;
    }

    public static int getGameBanHaoType() {
        UserApp.LogD(TAG, "getGameBanHaoType,游戏调用，获取是否显示“版号信息”文字按钮");
        // This returns 0 only when the channel locale contains "cn", getAppLocal() is not 1 and
        // the online parameter is exactly "0". Every other case returns 1.
        if (!UserApp.curApp().getChannelLocal().contains("cn")) {
            UserApp.LogD(TAG, "getGameBanHaoType,非简体中文");
            return 1;
        }
        if (getAppLocal() == 1) {
            UserApp.LogD(TAG, "getGameBanHaoType,非国内应用");
            return 1;
        }
        String config = RemoteConfigHelper.getOnlineParam("ShowBanhaoInGame");
        UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame：" + config);
        if (!TextUtils.isEmpty(config)&&"0".equals(config)) {
            UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame==0,显示");
            return 0;
        }
        return 1;
    }

    public static String getGameBizDomainStatic(String businessKey,String functionType) {
        Logger.LogD(TAG, "getGameBizDomainStatic---gameName:"+businessKey+",businessName:"+functionType);
        // A null functionType throws here. An empty one is replaced with "default" before the
        // lookup.
        if (functionType.isEmpty()){
            functionType="default";
        }
        String result = com.common.common.net.NetConfigManager.getInstance().getBizDomain(businessKey,functionType);
        Logger.LogD(TAG, "getGameBizDomainStatic---result:"+result);
        return result;
    }

    public static String getGameBizInfoStatic(String gameName,String businessName){
        Logger.LogD(TAG, "getGameBizInfoStatic---gameName:"+gameName+",businessName:"+businessName);
        // businessName must be non-null. An empty name is replaced with "default".
        if (businessName.isEmpty()){
            businessName="default";
        }

        String result = com.common.common.net.NetConfigManager.getInstance().getBizInfo(gameName,businessName);
        Logger.LogD(TAG, "getGameBizInfoStatic---result:"+result);
        return result;
    }

    public static String getGameBizIpStatic(String gameName,String businessName){
        Logger.LogD(TAG, "getGameBizIpStatic---gameName:"+gameName+",businessName:"+businessName);
        // businessName must be non-null. An empty name is replaced with "default".
        if (businessName.isEmpty()){
            businessName="default";
        }

        String result = com.common.common.net.NetConfigManager.getInstance().getBizIp(gameName,businessName);
        Logger.LogD(TAG, "getGameBizIpStatic---result:"+result);
        return result;
    }

    public static String getGameCDNDomainStatic(String resName){
        Logger.LogD(TAG, "getGameCDNDomainStatic---key:"+resName);
        String result = com.common.common.net.NetConfigManager.getInstance().getCdnDomain(resName);
        // An empty per-resource CDN domain falls back to the default domain.
        if(TextUtils.isEmpty(result)){
            result = com.common.common.net.NetConfigManager.getInstance().getDefaultCdnDomain();
            Logger.LogD(TAG, "getDefaultGameCDNDomain---result:"+result);
        }
        Logger.LogD(TAG, "getGameCDNDomainStatic---result:"+result);
        return result;
    }

    /**
     * 获取家园的游戏引擎
     *
     * @return 0-cocos 1-unity 2-ios_cocos
     */
    public static int getGameHomePageEngineStatic() {
        Logger.LogD(TAG, "getGameHomePageEngineStatic");
        // Any app type other than C_GAME_APP, including an unknown one, yields 1.
        if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
            return 0;
        } else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
            return 1;
        }
        return 1;
    }

    /**
     * 游戏音乐是否可以播放
     * 1 可以
     * 0 不可
     */
    public static int getGameMusicSwitch() {
        // The default is 1, so music counts as on until the game stores a value.
        int result = getGameUserDefalutIntValue(UserApp.curApp(), "TagMusic", 1);
        UserApp.LogD(TAG, "平台获取游戏背景音乐开关:" + result);
        return result;
    }

    /**
     * 平台获取网络Group
     */
    public static String getGameNetGroup() {
        Logger.LogD(TAG, "getGameNetGroup");
        String result = com.common.common.net.NetConfigManager.getInstance().getNetGroup();
        Logger.LogD(TAG, "getGameNetGroup---result:"+result);
        return result;
    }


    /**
     * 游戏音效是否可以播放
     * 1 可以
     * 0 不可
     */
    public static int getGameSoundSwitch() {
        // The default is 1, so sound counts as on until the game stores a value.
        int result = getGameUserDefalutIntValue(UserApp.curApp(), "TagSound", 1);
        UserApp.LogD(TAG, "平台获取游戏音效开关:" + result);
        return result;
    }

    /**
     * 获取安卓沙盒文件路径
     */
    public static String getGameSourcePath() {
        Logger.LogD(TAG, "getGameSourcePath");
        try {
            File path;
            // If getExternalFilesDir returns null, the resulting exception is caught below and ""
            // is returned.
            if (isAvailable()) {
                //获得sd卡路径,方法一：
                path = new File(UserApp.curApp().getExternalFilesDir("GAME").getPath());
            } else {
                //方法二：内存卡路径
                path = new File(UserApp.curApp().getFilesDir().getPath() + "/GAME");
            }
            if (!path.exists()) {
                // mkdir creates only the last path segment. Its result is not checked, so the path
                // is returned even if creation failed.
                path.mkdir();
            }
            return path.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean getGameUserDefalutBooleanValue(Context context, String key, boolean defaultValue) {
        Logger.LogD(TAG, "getGameUserDefalutBooleanValue");
        return UserDefaultsHelper.getInstance(context).getBoolean(key, defaultValue);
    }

    public static int getGameUserDefalutIntValue(Context context, String key, int defaultValue) {
        Logger.LogD(TAG, "getGameUserDefalutIntValue");
        return UserDefaultsHelper.getInstance(context).getInt(key, defaultValue);
    }

    public static String getGameUserDefalutStringValue(Context context, String key, String defaultValue) {
        Logger.LogD(TAG, "getGameUserDefalutStringValue");
        return UserDefaultsHelper.getInstance(context).getString(key, defaultValue);
    }

    public static String getGlobeIntent() {
        UserApp.LogD(TAG, "getGlobeIntent");
        return BaseGameHelper.getGlobeIntent();
    }

    public static long getGoogleAssetDownloadSize(String moduleName){
        long downLoadSize = GoogleAssetLoader.getDownloadSize(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetDownloadSize---moduleName:"+moduleName+"---downLoadSize:"+downLoadSize);
        return downLoadSize;
    }

    public static String getGoogleAssetPath(String moduleName){
        UserApp.LogD(TAG,"getGoogleAssetPath---moduleName:"+moduleName);
        String path = GoogleAssetLoader.getAssetPath(moduleName);
        UserApp.LogD(TAG,"getGoogleAssetPath---moduleName:"+moduleName+"---path:"+path);
        return path;
    }

    public static long getGoogleAssetTotalSize(String moduleName){
        long totalSize = GoogleAssetLoader.getTotalSize(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetTotalSize---moduleName:"+moduleName+"---totalSize:"+totalSize);
        return totalSize;
    }

    /**
     * oppo渠道是否开启互推
     */
    public static int getHuTuiEnableStatic(){
        Logger.LogD(TAG, "getHuTuiEnableStatic");
        int result = 0;
        String channel = UserApp.getAppChannelStatic();
        // This returns 1 only for a non-empty channel containing the checked substring while the
        // supportHuTui constant is true.
        if (TextUtils.isEmpty(channel)){
            result = 0;
        }else{
            if (channel.contains("oppo")&&ConstantReader.getAdsContantValueBool("supportHuTui",false)){
                result = 1;
            }
        }
        return result;
    }

    @JavascriptInterface
    public static String getIMEI() {
        Logger.LogD(TAG, "getIMEI");
        return UserApp.getIMEI();
    }

    @JavascriptInterface
    public static String getIMSI() {
        Logger.LogD(TAG, "getIMSI");
        return UserApp.getIMSI();
    }

    @JavascriptInterface
    public static String getInstallVersion() {
        Logger.LogD(TAG, "getInstallVersion");
        String version = UserApp.getSharePrefParamValue(UserApp.curApp(), SP_KEY_INSTALL_VERSION_NAME, "");
        // If no install-time version was stored, the current version name is reported instead.
        if (TextUtils.isEmpty(version)) {
            version = getVersionName();
        }
        return version;
    }

    /**
     * 获取键盘高度
     */
    public static int getKeyboardHeightStatic() {
        Logger.LogD(TAG,"getKeyboardHeightStatic");
        // This is 0 until a keyboard height has been saved under KeyboardHeight.
        int keyboardHeight =  UserApp.curApp().getSharePrefParamIntValue("KeyboardHeight", 0);
        return keyboardHeight;
    }

    public static int getLastGoBackDuStatic() {
        UserApp.LogD("游戏调用获取最近一次应用在后台的时长");
        int du = UserApp.curApp().getLastGoBackDu();
        return du;
    }

    public static  int getLikeType(){
        Logger.LogD(TAG, "getLikeType");
        int isNoChain;
        // The default is 0 when the GooglePlayLikeType constant is absent.
        isNoChain = ConstantReader.getAdsContantValueInt("GooglePlayLikeType", 0);
        return isNoChain;
    }

    public static String getLocalIpAddress() {
        Logger.LogD(TAG, "getLocalIpAddress");
        return AppUtils.getLocalIpAddress();
    }

    @JavascriptInterface
    public static String getLocalMacAddress() {
        Logger.LogD(TAG, "getLocalMacAddress");
        return UserApp.getLocalMacAddress(UserApp.curApp());
    }

    @JavascriptInterface
    public static int  getLocaleCountryCode(){
        Logger.LogD(TAG, "getLocaleCountryCode");
        return LocaleUtils.getInstance().getCountryCode(UserApp.curApp());
    }

    @JavascriptInterface
    public static int  getLocaleLanguageCode(){
        Logger.LogD(TAG, "getLocaleLanguageCode");
        return LocaleUtils.getInstance().getLanguageCode(UserApp.curApp());
    }

    @JavascriptInterface
    public static String  getLocaleLanguageString(){
        Logger.LogD(TAG, "getLocaleLanguageString");
        return LocaleUtils.getInstance().getLanguageString(UserApp.curApp());
    }

    @JavascriptInterface
    public static String  getLocaleOnlyLanguage(){
        Logger.LogD(TAG, "getLocaleOnlyLanguage");
        return LocaleUtils.getInstance().getOnlyLanguage(UserApp.curApp());
    }

    public static void getLocationByIpStatic() {
        Logger.LogD(TAG, "getLocationByIpStatic");
        IpLocationUtil.getInstance().requestLocation(new IpLocationUtil.IpLocationCallback() {
            @Override
            public void onSuccess(String location) {
                // The first argument is the status: "1" on success with the location, "0" on
                // failure with the message.
                Logger.LogD(TAG, "onSuccess---location:"+location);
                UserGameHelper.locationByIpCallback("1", location);
            }

            @Override
            public void onFail(String msg) {
                Logger.LogD(TAG, "onFail---msg:"+msg);
                UserGameHelper.locationByIpCallback("0", msg);
            }
        });
    }

    @Deprecated
    public static void getLocationStatic() {
        Logger.LogE(TAG, "getLocationStatic---:"+"This method has been revoked");
        // The callback is answered at once with -1, empty fields and zero coordinates, so callers
        // waiting on it still complete.
        UserGameHelper.locationCallback(-1,"" , "", "", "", 0.0, 0.0);
    }


    public static String getMacAdress() {
        Logger.LogD(TAG, "getMacAdress");
        return UserApp.getLocalMacAddress(UserAppHelper.getInstance().getCurrentContext());
    }

    public static String getMainGameNameStatic(){
        return config.GameNameHelper.getInstance().getMainGameName();
    }

    public static String getMarketShareUrl() {
        Logger.LogD(TAG, "getMarketShareUrl");
        UserApp userApp = UserApp.curApp();
        // This returns "" when no app instance exists, before any lookup.
        if (userApp == null) {
            return "";
        }
        // The URL comes from the online parameter first, then the packaged constant, then a built
        // prefix plus the package name.
        String result = RemoteConfigHelper.getOnlineParam("ShareUrl");
        if (TextUtils.isEmpty(result)) {
            result = ConstantReader.getAdsContantValueString("ShareUrl", null);
        }
        if (TextUtils.isEmpty(result)) {
            String prefix = "";
            // The prefix depends on substrings of the channel name. Both channel getters are
            // checked.
            if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                try {
                    // If decoding fails, the prefix stays "" and the result is the bare package
                    // name.
                    prefix = new String(Base64Decoder.decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = prefix + UserApp.curApp().getPackageName();
            } else {
                try {
                    // If decoding fails, the prefix stays "" and the result is the bare package
                    // name.
                    prefix = new String(Base64Decoder.decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = prefix + UserApp.curApp().getPackageName();
            }
        }
        UserApp.LogD(TAG, "游戏调用获取分享URL"+result);
        return result;
    }
}
