/*
 * Supplies SDK configuration from two sources: a JSON asset that init parses into a static map,
 * and public static fields read by reflection from whichever constant class init finds. init must
 * run first. Until it does, getValue finds no map and logs an error, and the reflective getters
 * read the test class. Every lookup swallows failures and returns the caller's default or null.
 */
package com.sdk.common;

import androidx.annotation.Keep;

import com.common.common.ConstantReader;
import com.common.common.UserAppHelper;
import com.common.common.utils.Logger;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

/**
 * Constant 变量所在类，存在 Constant 时使用 Constant，否则使用 ConstantTest；无变量时返回默认值
 * */
@Keep
public class SdkConstantReader {
    private static final String TAG = "COM-ConstantReader";
    public static final String SDK_VERSION = "2.0.7";
    /**
     * This is the class the reflective getters read. It starts as the test class, and init
     * switches it to the Constant class when that class loads.
     */
    public static String ConstantclassName = "com.sdk.common.ConstantTest";
    static String ConstantClass = "com.sdk.common.Constant";
    static String ConstantClass_Test = "com.sdk.common.ConstantTest";

    /**
     * Null until init runs, and it stays null if the asset is missing or cannot be parsed.
     */
    private static Map<String, Object> constantCacheMap; //配置信息缓存

    /**
     * Holds 29 entries, as does PUB_CHANNEL_TAGS, so the two arrays match index by index.
     */
    public static final String[] PUB_CHANNEL_APPS = {"app.aligame.cn", "cn.goapk.market", "com.baidu.appsearch",
            "com.aspire.mm", "com.egame", "com.infinit.wostore.ui",
            "com.gionee.aora.market", "com.android.vending",
            "com.hiapk.marketpho",
            "com.huawei.appmarket", "com.qiyi.video",
            "com.lenovo.leos.appstore",
            "com.letv.app.appstore", "com.market2345",
            "com.qihoo.appstore",
            "com.m4399.gamecenter", "com.meizu.store",
            "com.mumayi.market.ui",
            "cn.ninegame.gamemanager.yz", "com.oppo.market",
            "com.sec.android.app.samsungapps", "com.sogou.androidtool", "com.tencent.android.qqdownloader",
            "com.bbk.appstore", "com.wandoujia.phoenix2", "com.xiaomi.market", "com.yingyonghui.market",
            "com.joinme.maindaemon", "com.amazon.venezia"};
    public static final String[] PUB_CHANNEL_TAGS = {"ali", "anzhi", "baidu", "yidong", "tianyi", "liantong", "jinli",
            "google", "anzhuo", "huawei", "iqiyi", "lianxiang", "letv", "2345", "360",
            "4399", "meizu", "mumayi", "jiuyou", "oppo", "samsung", "sougou", "tencent", "vivo",
            "wandoujia", "xiaomi", "yingyonghui", "zte", "amazon"};

    /**
     * Reads the public field named key; get ignores the class argument for a static field. A
     * missing class or field, or a non-boolean value, throws here, and the method logs under
     * ConstantReader's name and returns def.
     */
    public static boolean getAdsContantValueBool(String key, boolean def) {
        try {
            Class<?> tempClass = Class.forName(ConstantclassName);
            Field field = tempClass.getField(key);
            return (boolean) field.get(tempClass);
        } catch (Exception e) {
            UserAppHelper.logInfo(ConstantReader.class.getName(), String.format(Locale.ENGLISH, "COMConstant不存在%s变量", key));
        }
        return def;
    }

    /**
     * Same lookup as the boolean getter; a field of another type, such as long, fails the cast and
     * returns def.
     */
    public static int getAdsContantValueInt(String key, int def) {
        try {
            Class<?> tempClass = Class.forName(ConstantclassName);
            Field field = tempClass.getField(key);
            return (int) field.get(tempClass);
        } catch (Exception e) {
            UserAppHelper.logInfo(ConstantReader.class.getName(), String.format(Locale.ENGLISH, "COMConstant不存在%s变量", key));
        }
        return def;
    }

    public static String getAdsContantValueString(String key, String def) {
        try {
            Class<?> tempClass = Class.forName(ConstantclassName);
            Field field = tempClass.getField(key);
            // A String field holding null returns null here, not def.
            return (String) field.get(tempClass);
        } catch (Exception e) {
            UserAppHelper.logInfo(ConstantReader.class.getName(), String.format(Locale.ENGLISH, "COMConstant不存在%s变量", key));
        }
        return def;
    }

    /**
     * Values pass through Gson's untyped Map parsing, so a number 5 in the file comes back as
     * "5.0". A missing key returns null without logging.
     */
    public static String getValue(String key) {
        if(constantCacheMap != null){
            if(constantCacheMap.get(key) != null){
                return constantCacheMap.get(key).toString();
            }
        }else{
            Logger.LogE(TAG,"配置文件出错");
        }
        return null;
    }

    public static void init(){
        // Parses the asset before choosing the constant class; calling init again re-reads the
        // file and replaces the cache.
        constantCacheMap = paresConstantJson();
        try {
            Class.forName(ConstantClass);
            ConstantclassName = ConstantClass;
            Logger.LogD(TAG,"COMConstant加载成功");
        } catch (Exception e) {
            ConstantclassName = ConstantClass_Test;
        }
    }

    private static Map<String,Object> paresConstantJson(){
        Map<String,Object> constantMap = null;
        InputStream is = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            is = UserAppHelper.getApplication().getAssets().open("sdk.config");
            inputStreamReader = new InputStreamReader(is);
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer result = new StringBuffer();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
            // Empty input gives a null map, and a top-level value that is not an object throws and
            // is caught below, which also leaves null.
            constantMap = new Gson().fromJson(result.toString(),Map.class);
        }catch(Exception e){
            Logger.LogD(TAG,"配置文件解析失败, 检查是否没有配置:"+e.getMessage());
        }finally {
            // Each stream is closed in its own try, so one failed close does not skip the others.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return constantMap;
    }

}
