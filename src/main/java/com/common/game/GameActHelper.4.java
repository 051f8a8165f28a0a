package com.common.game;

import gamesdk.ConnectionDevicesHelper;
import gamesdk.GivenGiftHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import app.onlineconfig.RemoteConfigHelper;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.BaseGameHelper;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.Base64Decoder;
import com.common.common.utils.NotchHelper;
import com.common.common.utils.ConfigUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.route.givengift.callback.GetGivenGiftCallback;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
@SuppressLint("NewApi")
public class GameActHelper extends BaseGameHelper {

	public static final String TAG = "COM-" + GameActHelper.class.getName();
	/**
	 * Only the LANDSCAPE comparison in getScreenHeight and getScreenWidth reads this. The default
	 * 1 equals Configuration.ORIENTATION_PORTRAIT.
	 */
	public static int orientation = 1;

	public static byte[] getMessageStatic(int paramInt){
		Logger.LogD(TAG,"getMessageStatic length = "+paramInt);
		return ConnectionDevicesHelper.getMessage(paramInt);
	}

	public static String getMode() {
		UserApp.LogD(TAG, "getMode");
		return UserApp.getMode();
	}

	@JavascriptInterface
	public static String getNetworkTypeStatic() {
		Logger.LogD(TAG, "getNetworkTypeStatic");
		// The app context is cast to Activity, so it must be one when this is called.
		return com.common.common.net.NetworkUtils.getNetworkType((Activity) UserAppHelper.getInstance().getAppContext());
	}

	//网络状态，0，无网，1有网
	public static int getNetworkingStateStatic() {
		Logger.LogD(TAG, "getNetworkingStateStatic");
		return com.common.common.net.NetworkUtils.isNetworkAvailable(UserAppHelper.getInstance().getAppContext()) ? 1 : 0;
	}

	public static int getNotchHeightStatic(){
		UserApp.LogD(TAG, "getNotchHeightStatic");

		//游戏调用的刘海屏高度信息
		int notchHeight = NotchHelper.getInstance(UserAppHelper.getInstance().getAppContext()).getNotchHeight();
		UserApp.LogD(TAG, "游戏调用，获取刘海屏高度:"+notchHeight);

		//状态栏开关为1时，取状态栏高度与刘海屏高度中的较大值
		int statusBarStatus = ConstantReader.getAdsContantValueInt("StatusBarStatus", 0);
		if (statusBarStatus == 1){
			UserApp.LogD(TAG, "statusBarStatus:"+statusBarStatus);
			int statusBarHeight = BaseGameHelper.getStatusBarHeight(UserAppHelper.getInstance().getAppContext());
			UserApp.LogD(TAG, "statusBarHeight:"+statusBarHeight);
			// With no notch the height stays 0, even when the status bar is taller. With notch 80
			// and status bar 96, the result is 96.
			if (notchHeight>0) {
				notchHeight = Math.max(statusBarHeight, notchHeight);
			}
		}

		UserApp.LogD(TAG, "游戏调用，获取最终刘海屏高度:"+notchHeight);
		return notchHeight;
	}
	
	public static String getNotchInfoStatic() {
		String tag = TAG;
		Logger.LogD(tag, "getNotchInfoStatic");
		
		String result = NotchHelper.getInstance(UserAppHelper.getInstance().getAppContext()).getNotchInfo();
		
		Logger.LogD(tag, "getNotchInfoStatic" + "---result:" + result);
		return result;
	}

	public static String getOnlineConfigParams(String param) {
		Logger.LogD(TAG, "getOnlineConfigParams param = " + param);
		return BaseGameHelper.getOnlineConfigParams(param);
	}

	public static String getOnlineConfigParamsByAppVer(String ver) {
		Logger.LogD(TAG, "getOnlineConfigParamsByAppVer param = " + ver);
		return BaseGameHelper.getOnlineConfigParamsByAppVer(ver);
	}
	
	private static boolean getOnlineOsCountryCodeIng = false;
	public static void getOnlineOsCountryCode() {
		Logger.LogD(TAG, "getOnlineOsCountryCode");
		if (!getOnlineOsCountryCodeIng) {
			DevicesUtils.requestIsoCountryCode(new DevicesUtils.OnIsoCountryCodeListener() {
				@Override
				public void onIsoCountryCodeResult(String result) {
					Logger.LogD(TAG, "getOnlineOsCountryCode" + "---onIsoCountryCodeResult---result:" + result);
					UserGameHelper.OnlineIsoCountryCodeCallback(result);
					getOnlineOsCountryCodeIng = false;
				}
			});
		}
		// The flag is set after the request is issued, so repeat calls while a request is pending
		// start no new one. The listener clears it when the result arrives.
		getOnlineOsCountryCodeIng = true;
	}
	
	public static String getOnlineParamHashCode() {
		String result = RemoteConfigHelper.getParamHashCode();
		Logger.LogD(TAG, "getOnlineParamHashCode" +" = "+ result);
		return result;
	}
	

	public static String getOpenAppUserInfoStatic() {
		Logger.LogD(TAG,"getOpenAppUserInfoStatic"+"---call");
		JSONObject result = new JSONObject();
		String OpenAppInfo = com.common.common.utils.OpenAppInfoHelper.getOpenAppInfo();
		if (!TextUtils.isEmpty(OpenAppInfo)) {
			try {
				result.put("OpenAppInfo", "android_"+OpenAppInfo);
			} catch (JSONException e) {
				Logger.LogD(TAG,"getOpenAppUserInfoStatic"+"---error:"+e);
			}
			// The info is cleared once it has been read, so a second call returns "{}". An empty
			// result is also "{}".
			com.common.common.utils.OpenAppInfoHelper.clearOpenAppInfo();
		}
		return result.toString();
	}
	
	@JavascriptInterface
	public static String getOsCountryCode() {
		Logger.LogD(TAG, "getOsCountryCode");
		return UserApp.getOsCountryCode(UserApp.curApp());
	}

	@JavascriptInterface
	@Deprecated
	public static String getOsLanguage() {
		Logger.LogD(TAG, "getOsLanguage");
		return UserApp.getOsLanguage(UserApp.curApp());
	}

	public static String getOsVersion() {
		UserApp.LogD(TAG, "getOsVersion");
		return UserApp.getOsVersion();
	}
	
	@JavascriptInterface
	public static String getPackageName() {
		Logger.LogD(TAG, "getPackageName");
		UserApp curApp = UserApp.curApp();
		String packName = curApp.getPackageName();
		return packName;
	}
	
	public static int getPayStatusStatic() {
		Logger.LogD(TAG, "getPayStatusStatic");
		return PayManagerTemplate.getPayStatusStatic();
	}

	public static String getPayVarStatic() {
		Logger.LogD(TAG, "getPayVarStatic");
		return PayManagerTemplate.getPayVarStatic();
	}
	
	@JavascriptInterface
	public static String getPhoneInfo() {
		Logger.LogD(TAG, "getPhoneInfo");
		return UserApp.getPhoneInfo();
	}
	
	public static int getPhotoCameraAuthorizationStateStatic(int type){
		String tag = TAG;
		Logger.LogD(tag, "getPhotoCameraAuthorizationStateStatic" + "---type"+type);
		
		int result = 0;
		
		// The result is 1 when camera permission is granted and 0 otherwise.
		if (com.common.common.permission.PermissionHelper.hasCameraPermission(com.common.common.act.v2.ActManager.getInstance().getCurrentAct().getAct())) {
			result = 1;
		}
		
		Logger.LogD(tag, "getPhotoCameraAuthorizationStateStatic" + "---result:" + result);
		return result;
	}

	public static String getPlatKeyStatic() {
		Logger.LogD(TAG, "getPlatKeyStatic");
		return PayManagerTemplate.getPlatKeyStatic();
	}

	public static String getPolicyUrl(Context context) {
		Logger.LogD(TAG, "getPolicyUrl");
		String url = BaseGameHelper.getOnlineConfigParams(context, "PolicyUrl");
		// The online "PolicyUrl" takes priority. Only the exact language "zh_CN" gets the Chinese
		// page, and every other language gets the English one.
		if (TextUtils.isEmpty(url)){
			String language = UserApp.getAppLanguage(context);
			if ("zh_CN".equals(language)){
				url = "https://policy.example:8612/app/xieyi/common/index_cn.html";
			}else{
				url = "https://policy.example:8612/app/xieyi/common/index_en.html";
			}
		}
		return url;
	}

	public static String getPreviousVersion(){
		Logger.LogD(TAG, "getPreviousVersion");
		String currentVer = UserApp.getVersionName(UserApp.curApp());
		String previVerSp = UserApp.curApp().getSharePrefParamValue("previVerSp", "");
		String lastVerSp = UserApp.curApp().getSharePrefParamValue("lastVerSp", "");
		// On the first run the current version is stored as the last one, so the result stays
		// empty until the version name changes.
		if (TextUtils.isEmpty(lastVerSp)){
			UserApp.curApp().setSharePrefParamValue("lastVerSp", currentVer);
			lastVerSp = currentVer;
		}
		// After an upgrade from "1.2" to "1.3", previVerSp becomes "1.2" and lastVerSp becomes
		// "1.3". Later calls keep returning "1.2" until the next version change.
		if (!lastVerSp.equals(currentVer)){
			previVerSp = lastVerSp;
			UserApp.curApp().setSharePrefParamValue("previVerSp", previVerSp);
			UserApp.curApp().setSharePrefParamValue("lastVerSp", currentVer);
		}
		UserApp.LogD("获取上一版本号getPreviousVersion:"+previVerSp);
		return previVerSp;
	}
	
	@Deprecated
	public static String getPrivacyPolicyUrlStatic() {
		Logger.LogD(TAG, "getPrivacyPolicyUrlStatic");
		String result = "";
		// Google channels read the configured constant, which may be empty. All other channels get
		// the bundled asset page.
		if (UserApp.getAppChannelStatic().contains("google")){
			result = ConstantReader.getAdsContantValueString("PrivacyPolicyUrl", "");
		}else{
			UserApp.LogD("PrivacyPolicyUrl");
			result = "file:///android_asset/privacy.html";
		}
		return result;
	}

	/**
	 * 获取商品信息
	 * @param sku 商品sku
	 */
	public static String getProductInfoStatic(String sku) {
		Logger.LogD(TAG, "getProductInfoStatic"+ "---sku:" + sku);
		return PayManagerTemplate.getProductInfoStatic(sku);
	}

	/**
	 * 获取商品名称
	 * @param productID 商品id
	 */
	public static String getProductNameStatic(String productID) {
		Logger.LogD(TAG, "getProductNameStatic"+ "---productID:" + productID);
		return PayManagerTemplate.getProductNameStatic(productID);
	}
	
	@JavascriptInterface
	public static int getPublishCountryCode() {
		Logger.LogD(TAG, "getPublishCountryCode");
		return getAppLocal();
	}

	public static void getQryGivenGiftStatic() {
		Logger.LogD(TAG, "getQryGivenGiftStatic");
		GivenGiftHelper.queryGivenGift(new GetGivenGiftCallback() {
			@Override
			public void onGivenGiftCallback(List<Map<String,String>> result) {
				Logger.LogD(TAG, "getQryGivenGift result = "+result);
				UserGameHelper.getQryGivenGiftCallback(result);
			}
		});
	}

	/**
	 * 获取退款道具
	 */
	public static void getRefundProductStatic() {
		Logger.LogD(TAG, "getRefundProductStatic");
		PayManagerTemplate.getRefundProductStatic();
	}
	
	public static int getRemoveAdsState() {
		Logger.LogD(TAG, "getRemoveAdsState");
		return AdsManagerHelper.getInstance().getRemoveAdsState();
	}
	
	public static int getRemoveVideoAdsState() {
		UserApp.LogD(TAG,"getRemoveVideoAdsState");
		return AdsManagerHelper.getInstance().getRemoveVideoAds();
	}
	
	public static int getSDAvailableSizeStatic() {
		Logger.LogD(TAG, "getSDAvailableSizeStatic");
		int result = 0;
		// External storage uses the app's external files directory, and 0 is returned if that
		// directory is null. Otherwise the internal data directory is measured.
		if (isAvailable()) {
			File sdPrivateCache = UserApp.curApp()
					.getExternalFilesDir((String) null);
			if (sdPrivateCache != null) {
				result = getAvailableSize(sdPrivateCache.getPath());
			}
		} else {
			result = getAvailableSize(Environment.getDataDirectory().getPath());
		}
		return result;
	}

	public static int getScreenBrightness(){
		String tag = TAG;
		Logger.LogD(tag, "getScreenBrightness");
		int val = 50;
		
		// Without an app context the default 50 is returned. When a context exists, it must be an
		// Activity.
		if (UserAppHelper.getInstance().getAppContext() == null) {
			return val;
		}

		val = com.common.common.utils.BrightnessUtils.getScreenBrightness((Activity) UserAppHelper.getInstance().getAppContext());
		
		return val;
	}

	public static int getScreenHeight() {
		Logger.LogD(TAG, "getScreenHeight");

		Activity appAct = (Activity) UserAppHelper.getInstance().getAppContext();
		int screenHeight = BaseGameHelper.getScreenHeight(appAct);
		MainGameAct act = (MainGameAct) com.common.common.act.v2.ActManager.getInstance().getCurrentAct();
		// Game view sizes are used only when the current activity is the app activity. The cast to
		// MainGameAct comes before this check, so the current activity must always be one.
		if (appAct == com.common.common.act.v2.ActManager.getInstance().getCurrentAct().getAct()) {
			if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
				int gameW = act.getGameGLSurfaceView().getWidth();
				int gameH = act.getGameGLSurfaceView().getHeight();
				// A zero width or height means the view has no size yet, so the BaseGameHelper
				// value is kept.
				if (gameW != 0 && gameH != 0) {
					// In landscape the height is the shorter side. A 2340x1080 view gives height
					// 1080 in landscape and 2340 otherwise.
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						screenHeight = (gameH < gameW) ? gameH : gameW;
					} else {
						screenHeight = (gameH > gameW) ? gameH : gameW;
					}
				}
				UserApp.LogD("GameActHelper getC2dxGameWidth:" + screenHeight);
			} else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
				int gameW = act.getU3dFrameLayout().getWidth();
				int gameH = act.getU3dFrameLayout().getHeight();
				if (gameW != 0 && gameH != 0) {
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						screenHeight = (gameH < gameW) ? gameH : gameW;
					} else {
						screenHeight = (gameH > gameW) ? gameH : gameW;
					}
				}
				UserApp.LogD("GameActHelper getU3dGameWidth:" + screenHeight);
			}
		}
		return screenHeight;
	}
	
	public static int getScreenWidth() {
		Logger.LogD(TAG, "getScreenWidth");
	
		Activity appAct = (Activity) UserAppHelper.getInstance().getAppContext();
		int screenWidth = BaseGameHelper.getScreenWidth(appAct);
		MainGameAct act = (MainGameAct) com.common.common.act.v2.ActManager.getInstance().getCurrentAct();
		if (appAct == com.common.common.act.v2.ActManager.getInstance().getCurrentAct().getAct()) {
			if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
				int gameW = act.getGameGLSurfaceView().getWidth();
				int gameH = act.getGameGLSurfaceView().getHeight();
				if (gameW != 0 && gameH != 0) {
					// This mirrors getScreenHeight: in landscape the width is the longer side, so
					// the same 2340x1080 view gives width 2340.
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						screenWidth = (gameH > gameW) ? gameH : gameW;
					} else {
						screenWidth = (gameH < gameW) ? gameH : gameW;
					}
				}
				UserApp.LogD("GameActHelper getC2dxGameWidth:" + screenWidth);
			} else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
				int gameW = act.getU3dFrameLayout().getWidth();
				int gameH = act.getU3dFrameLayout().getHeight();
				if (gameW != 0 && gameH != 0) {
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						screenWidth = (gameH > gameW) ? gameH : gameW;
					} else {
						screenWidth = (gameH < gameW) ? gameH : gameW;
					}
				}
				UserApp.LogD("GameActHelper getU3dGameWidth:" + screenWidth);
			}
		}
		return screenWidth;
	}

	public static int getServerStatusStatic(String orderID) {
		Logger.LogD(TAG, "getServerStatusStatic"+ "---orderID:" + orderID);
		return PayManagerTemplate.getServerStatusStatic(orderID);
	}

	/**
	 * 获取当前服务器时间，按服务器返回的时区值换算
	 */
	public static long getServerTimeByServerTimeZoneStatic() {
		long serverTime = RemoteConfigHelper.getServerTime();
		String serverTimeZone = RemoteConfigHelper.getInstance().getServerTimeZone();
		UserApp.LogD(TAG, "serverTime:" + serverTime + ",serverTimeZone:" + serverTimeZone);
		
		String sign = "+";
		String hour = "00";
		String min = "00";
		String serverTimeZoneStr = "+00:00";
		
		// A null zone, a zero server time, or a zone with no "±HH:MM" in it all return 0. In each
		// case the default "+00:00" adds nothing to the zeroed time.
		if (serverTimeZone != null && serverTime != 0) {
			String regEx = "(\\+|-)\\d{2}:\\d{2}";//小时分钟均为固定2位数 5.5小时的也用05:30指定
			Pattern pattern = Pattern.compile(regEx);
			Matcher matcher = pattern.matcher(serverTimeZone);
			
			// find() accepts the pattern anywhere in the string, so "UTC+08:00" yields "+08:00".
			// Any text around it is ignored.
			if (matcher.find()) {
				serverTimeZoneStr = matcher.group();
				UserApp.LogD(TAG, "serverTimeZone:" + serverTimeZoneStr);
				
				// The pattern fixes the layout: index 0 is the sign, 1-2 are the hours, 3 is the
				// colon and 4-5 are the minutes.
				sign = serverTimeZoneStr.substring(0, 1);
				hour = serverTimeZoneStr.substring(1, 3);
				min = serverTimeZoneStr.substring(4);
				
			} else {
				serverTime = 0;
			}
		} else {
			serverTime = 0;
		}
		
		int tmpHour = ConfigUtils.toInt(hour, 0);
		int tmpMin = ConfigUtils.toInt(min, 0);
		// For "+05:30", gapHour is 5 + 30/60 = 5.5, so 5.5 * 3,600,000 = 19,800,000 ms is added to
		// the server time.
		float gapHour = tmpHour + tmpMin/60.0f;
		
		UserApp.LogD(TAG, "serverTimeZone:" + serverTimeZoneStr + ",gapHour:" + gapHour);
		if ("+".equals(sign)) {
			// The offset is computed in float and then truncated to long. A sign other than "+" or
			// "-" cannot occur here, because the pattern only admits those two.
			serverTime += (long)(gapHour * 60f * 60f * 1000f);
		}else if ("-".equals(sign)) {
			serverTime -= (long)(gapHour * 60f * 60f * 1000f);
		}
		
		Logger.LogD(TAG, "getServerTimeByServerTimeZoneStatic" + "---serverTime:" + serverTime);
		return serverTime;
	}
	
	
	public static long getServerTimeStatic() {
		Logger.LogD(TAG, "getServerTimeStatic");
		return AppUtils.getServerTime();
	}

	/**
	 *获取时区, utc时间， 包含符号
	 */
	public static float getServerTimeZoneFloatStatic() {
		String serverTimeZone = RemoteConfigHelper.getInstance().getServerTimeZone();
		UserApp.LogD(TAG, "getServerTimeZoneFloatStatic" + "---serverTimeZone:" + serverTimeZone);
		
		String regEx = "(\\+|-)\\d{2}:\\d{2}";//小时分钟均为固定2位数 5.5小时的也用05:30指定
		String timeZoneStr = "+00:00";
		
		if (serverTimeZone != null) {
			Pattern pattern = Pattern.compile(regEx);
			Matcher timeZoneMatcher = pattern.matcher(serverTimeZone);
			
			if (timeZoneMatcher.find()) {
				timeZoneStr = timeZoneMatcher.group();
				UserApp.LogD(TAG, "serverTimeZone:" + timeZoneStr);
			}
		}
		// The default "+00:00" keeps these substrings in range when the zone is null or does not
		// match, giving 0.0. For example, "-03:30" gives -3.5.
		String sign = timeZoneStr.substring(0, 1);
		String hour = timeZoneStr.substring(1, 3);
		String min = timeZoneStr.substring(4);
		int tmpHour = ConfigUtils.toInt(hour, 0);
		int tmpMin = ConfigUtils.toInt(min, 0);
		
		float gapHour = tmpHour + tmpMin/60.0f;
		if ("-".equals(sign)) {
			gapHour = -1 * gapHour;
		}
		UserApp.LogD(TAG, "getServerTimeZoneFloatStatic" + "---gapHour:" + gapHour);
		
		return gapHour;
	}
	
	/**
	 * 获取服务器时区
	 */
	public static int getServerTimeZoneStatic() {
		Logger.LogD(TAG, "getServerTimeZoneStatic");

		String result = AppUtils.getServerTimeZone();
		// 99 is the result when the zone string is empty, or when ConfigUtils.toInt cannot parse
		// it after the "+" is removed. For example, "+8" gives 8.
		int num = 99;
		if (!TextUtils.isEmpty(result)){
			num = ConfigUtils.toInt(result.replace("+",""), 99);
		}
		return num;
	}
	
	public static int getShareMode() {
		Logger.LogD(TAG, "getShareMode");
		int shareMode = ConstantReader.getAdsContantValueInt("ShareMode", 2);
		// A configured 0 is treated as unset and replaced with the default 2.
		if (shareMode == 0) {
			shareMode = 2;
		}
		return shareMode;
	}
	
	@JavascriptInterface
	public static String getShareUrl() {
		Logger.LogD(TAG, "getShareUrl");
		
		String result = "";
		
		UserApp appCtx = UserApp.curApp();
		if (appCtx == null)
			return result;
		
		// The lookup order is remote param, then the bundled constant, then a channel-based prefix
		// plus the package name.
		result = RemoteConfigHelper.getParam("ShareUrl");
		
		if (TextUtils.isEmpty(result)){
			result = ConstantReader.getAdsContantValueString("ShareUrl", null);
		}
		
		if (TextUtils.isEmpty(result)) {
			
			String urlPrefix = "";
			if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
				try {
					// If decoding throws, the prefix stays empty and the result is only the
					// package name.
					urlPrefix = new String(
							Base64Decoder.decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
				} catch (Exception e) {
					e.printStackTrace();
				}
				result = urlPrefix + UserApp.curApp().getPackageName();
			} else {
				try {
					urlPrefix = new String(
							Base64Decoder.decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				result = urlPrefix + UserApp.curApp().getPackageName();
			}
			
		}
		
		return result;
	}
	
	public static String getShiLingTiShiStatic() {
		return getShilingtishi(1);
	}

	public static String getShilingtishi(int tag) {
		Logger.LogD(TAG, "getShilingtishi");
		String shilingtishi = "";
		if (!isShowUnderAgeIconStatic()){
			String defalutDhilingtishi = UserApp.curApp()
					.getResources()
					.getString(UserApp.curApp().getResources().getIdentifier("shilingtishi", "string", UserApp.curApp().getPackageName()));
			int underAgeLimitLevel = gamesdk.UnderAgeHelper.getUnderAgeLimitLevel();
			UserApp.LogD("获取适龄提示, defalutDhilingtishi" + defalutDhilingtishi + ",underAgeLimitLevel:" + underAgeLimitLevel);
			// The text is filled in only when the under-age icon is not shown, the limit level is
			// nonzero and the template holds "_age_". With level 16, "_age_" becomes "16".
			if (underAgeLimitLevel != 0 && !TextUtils.isEmpty(defalutDhilingtishi)  && defalutDhilingtishi.contains("_age_")) {
				shilingtishi = defalutDhilingtishi.replace("_age_", String.valueOf(underAgeLimitLevel));
			}
		}
		// Tag 1 strips newlines for single-line display. Other tags keep them.
		if (tag == 1 && !TextUtils.isEmpty(shilingtishi)) {
			shilingtishi = shilingtishi.replaceAll("\n", "");
		}
		UserApp.LogD("获取适龄提示：" + shilingtishi);
		return shilingtishi ;
	}
	
	@JavascriptInterface
	public static int getStartNum() {
		String tag = TAG;
		Logger.LogD(tag, "getStartNum");

		int count = com.common.common.utils.StartCountHelper.getInstance().getStartCount();

		Logger.LogD(tag, "getStartNum" + "---count:" + count);

		return count;
	}
	
	public static int getStatusBarHeight(Context context){
		Logger.LogD(TAG, "getStatusBarHeight");
		return BaseGameHelper.getStatusBarHeight(context);
	}

	/**
	 * 获取订阅结果
	 * @param pProductID 商品id
	 * @param pProductKey 商品key
	 */
	public static void getSubscriptionResultStatic(String pProductID, String pProductKey) {
		Logger.LogD(TAG, "getSubscriptionResultStatic" + "---pProductID:" + pProductID + ",pProductKey:" + pProductKey);
		PayManagerTemplate.getSubscriptionResultStatic(pProductID, pProductKey);
	}

	@JavascriptInterface
	@Deprecated
	public static int getSystemLanguage(){
		int result = 0;
		String osLanguage = getOsLanguage();
		Logger.LogD(TAG, "getSystemLanguage:" + osLanguage);

		//获取当前语言，大写形式
		String language = osLanguage.toUpperCase(Locale.ENGLISH);

		if (TextUtils.isEmpty(language)){
			return result;
		}

		// The Chinese, Spanish, Norwegian and "IN_ID" cases are handled before the loop. Without
		// them, "ZH_TW" would hit index 1 or 2 by loop order, and "IN_ID" would match no entry.
		if (language.contains("ZH_") || language.equals("ZH")) {
			if (language.contains("CN")) {
				result = 1;
			}else{
				result = 2;
			}
		} else if (language.contains("ES_") || language.equals("ES")){
			if (language.contains("MX"))
				result = 7;
			else{
				result = 6;
			}
		}else if (language.equals("NB_NO") || language.equals("NN_NO") || language.equals("NO"))
			result = 15;
		else if (language.equals("IN_ID")){
			result = 22;
		} else{
			// The first matching index wins, so "EN_US" returns 0 through the "EN_" prefix. An
			// unmatched language also returns 0, the same code as English.
			for (int i = 0;i < SYS_LANGUAGE.length;i ++){
				if(language.equals(SYS_LANGUAGE[i])){
					return i;
				}
				if(language.contains(SYS_LANGUAGE[i] + "_")){
					return i;
				}
			}
		}

		return result;
	}

	/**
	 * Each index is the code returned by getSystemLanguage. Reordering or inserting entries
	 * changes the codes callers receive, so new ones go at the end.
	 */
	public static String[] SYS_LANGUAGE = new String[]{
			"EN","ZH_CN","ZH", //0 1 2
			"FR","IT","DE", //3 4 5
			"ES","ES_MX","AF", //6 7 8
			"RU","KO","JA", //9 10 11
			"HU","PT","AR", //12 13 14
			"NO","PL","TR", //15 16 17
			"UK","RO","BG", //18 19 20
			"HI","ID","VI", //21 22 23
			"BD","MS_MY",  //24 25
	};
}
