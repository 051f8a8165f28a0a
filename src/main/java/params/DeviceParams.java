/*
 * Collects device and app metadata for request payloads. getLanguageCode turns the default locale
 * into a short code or "other", and putDeviceInfo writes a fixed set of keys into the caller's
 * JSONObject, including that code. Any exception inside putDeviceInfo is caught and printed, so
 * the keys written before it stay in place and later keys are absent.
 */
package params;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.common.common.AppType;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.net.NetConfigManager;
import com.common.common.utils.ChannelInfo;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 设备信息
 * "feedsupport": 当前应用是否支持图片反馈 1：支持 2：不支持
 * "fileNames": 图片名称，不支持时为空
 */
public class DeviceParams {


    /**
     * 获取设备语言信息
     */
    public static String getLanguageCode() {
        //获取当前Locale
        Locale defaultLocale;
        // On API 24+ the first entry of the user's locale list is used rather than the process
        // default.
        if (Build.VERSION.SDK_INT >= 24) { //如果是android7.0以上，就使用LocaleList
            defaultLocale = LocaleList.getDefault().get(0);
        } else { //否则，就使用系统默认
            defaultLocale = Locale.getDefault();
        }
        String languageStr = defaultLocale.getLanguage();
        String str;
        // Chinese is split by region in the locale string: zh_TW or zh_HK gives "zh-TW", and other
        // regions such as zh_CN give "zh".
        if (languageStr.contains("zh")) {
            if (defaultLocale.toString().contains("zh_TW") || defaultLocale.toString().contains("zh_HK")) {
                str = "zh-TW"; //繁体
            } else {
                str = "zh";  //简体
            }
        } else if (Locale.ENGLISH.getLanguage().equals(languageStr) || Locale.UK.getLanguage().equals(languageStr) || Locale.US.getLanguage().equals(languageStr)) {
            str = "en"; //英语
        } else if (Locale.FRANCE.getLanguage().equals(languageStr) || Locale.FRENCH.getLanguage().equals(languageStr)) {
            str = "fr"; //法语
        } else if (Locale.ITALIAN.getLanguage().equals(languageStr) || Locale.ITALY.getLanguage().equals(languageStr)) {
            str = "it"; //意大利语
        } else if (Locale.GERMAN.getLanguage().equals(languageStr) || Locale.GERMANY.getLanguage().equals(languageStr) || Locale.GERMAN.getLanguage().equals(languageStr)) {
            str = "de"; //德语
        } else if (Locale.KOREAN.getLanguage().equals(languageStr) || Locale.KOREA.getLanguage().equals(languageStr)) {
            str = "ko"; //韩语
        } else if (Locale.JAPAN.getLanguage().equals(languageStr) || Locale.JAPANESE.getLanguage().equals(languageStr)) {
            str = "ja"; //日语
        } else if ("ru".equalsIgnoreCase(languageStr)) {
            str = "ru"; // 俄语
        } else if ("es".equalsIgnoreCase(languageStr)) {
            str = "es"; // 西班牙语
        } else if ("pt".equalsIgnoreCase(languageStr)) {
            str = "pt"; // 葡萄牙语
        } else if ("ms".equalsIgnoreCase(languageStr)) {
            str = "ms"; // 马来语
        } else if ("in".equalsIgnoreCase(languageStr)) {
            str = "in"; // 印尼语
        } else if ("el".equalsIgnoreCase(languageStr)) {
            str = "el"; //希腊语
        } else if ("cs".equalsIgnoreCase(languageStr)) {
            str = "cs"; //捷克语
        } else {
            str = "other";
        }
        return str;
    }

    /**
     * Mutates the given object in place and returns nothing; failures never reach the caller.
     */
    public static void putDeviceInfo(JSONObject json, Context context) {
        try {
            json.put("deviceid", UserAppHelper.getNetworkInfo(false));

            // SDK-type apps also send proxy "1" and take appid from the channel info, while other
            // apps take it from the app channel.
            if (AppType.SDK.equals(UserApp.getAppType())) {
                json.put("proxy", "1");
                String appCh = ChannelInfo.getAppId(context);
                json.put("appid", appCh);

            } else {
                json.put("appid", UserAppHelper.getAppChannel());
            }
            json.put("pkgid", UserAppHelper.getAppVersionCode(context));
            json.put("appver", UserAppHelper.getChannelId(context));
            json.put("devver", "1.1"); // 本接口版本号
            // Four build fields joined by commas, with Locale.ENGLISH so the formatting does not
            // follow the device locale.
            json.put("devicemodel", String.format(Locale.ENGLISH, "%s,%s,%s,%s", Build.MANUFACTURER, Build.PRODUCT, Build.BRAND, Build.MODEL));  // 制造厂商,产品标识,品牌标识,设备型号
            json.put("os", "1"); // 1:android
            json.put("osver", Build.VERSION.RELEASE);
            json.put("chnl", UserAppHelper.getVersionName());
            json.put("lang", DeviceParams.getLanguageCode());
            json.put("isroot", UserAppHelper.isRootDevice() ? "1" : "0");
            json.put("version", "1.0"); // 接口版本号
            //判断是否支持图片上传
            if (ConstantReader.getAdsContantValueBool("isFeedbackSupportImage", false)) {
                json.put("feedsupport", "1"); //当前应用是否支持图片反馈,根据常量配置获取,1：支持 2：不支持
            } else {
                json.put("feedsupport", "2"); //不支持
                json.put("fileNames", "");//默认空
            }
            // 风格类型
            String styleType = NetConfigManager.getInstance().getStyleType();
            // styletype is left out entirely when the style type is null or empty.
            if (!TextUtils.isEmpty(styleType)) {
                json.put("styletype", styleType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
