package com.common.game;

import consent.ConsentChecker;
import services.ConnectionDevicesHelper;
import services.DeviceIdHelper;
import services.GameServiceHelper;
import services.LocalNotifyHelper;
import services.LogPathHelper;
import services.PushHelper;
import services.PushInitHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.StatFs;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.onlineconfig.RemoteConfigHelper;
import com.common.ad.PayManagerTemplate;
import com.common.common.BaseGameHelper;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.ActManager;
import com.common.common.act.v2.template.GameActTemplate;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.AppLaunchHelper;
import com.common.common.utils.ChannelConfig;
import com.common.common.utils.DevicePerformanceHelper;
import com.common.common.utils.InfoPageHelper;
import com.common.common.utils.Logger;
import com.common.common.workmanager.WorkExecutor;
import com.common.game.feed.C2dxAdsViewHelper;
import com.google.gson.Gson;

import resource.AppNameHelper;
import inappmsg.InAppMsgHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
@SuppressLint("NewApi")
public class GameActHelper extends BaseGameHelper {

	public static final String TAG = "COM-" + GameActHelper.class.getName();
	/**
	 * This is static, so the first-scene start-up runs once per process, not once per activity.
	 */
	private static boolean isFirstSenceLoadEnd = false;

	/**
	 * The ordinals are the int ids the game passes: Sina 0, Wechat 1, QQ 2, QQZone 3, Facebook 4,
	 * Twitter 5. Reordering or inserting constants changes which package each id maps to.
	 */
	private enum AppID {
		Sina, Wechat, QQ, QQZone, Facebook, Twitter
	};

	/**
	 * <p>获取第三方分享或登陆应用的包名</p>
	 */
	public static String getAppPackage(int appid) {
		Logger.LogD(TAG, "getAppPackage");

		String packageName = "";

		if (AppID.Sina.ordinal() == appid) { // 新浪
			packageName = "com.sina.weibo";
			return packageName;
		}

		if (AppID.Wechat.ordinal() == appid) { // 微信
			packageName = "com.tencent.mm";
			return packageName;
		}

		if ((AppID.QQ.ordinal() == appid) || (AppID.QQZone.ordinal() == appid)) { // QQ+QQ空间
			packageName = "com.tencent.mobileqq";
			return packageName;
		}

		if (AppID.Facebook.ordinal() == appid) { // Facebook
			packageName = "com.facebook.katana";
			return packageName;
		}

		if (AppID.Twitter.ordinal() == appid) { // Twitter
			packageName = "com.twitter.android";
			return packageName;
		}

		// An unknown id returns an empty string.
		return packageName;
	}

	/**
	 * <p>获取App版本类型</p>
	 */
	public static String getAppVerType() {
		UserApp.LogD(TAG, "getAppVerType");
		return UserApp.getAppVerType();
	}

	@Deprecated
	public static void getCancelAccountStatus(String checkUrl) {
		Logger.LogE(TAG, "getCancelAccountStatus---:This method has been revoked");
		// This is kept for old callers and answers at once with status -1 instead of checking
		// anything.
		UserGameHelper.getCancelAccountStatusCallback(-1, 0, "");
	}

	/**
	 * 返回渠道的平台标识
	 */
	@JavascriptInterface
	public static String getAppChannel() {
		Logger.LogD(TAG, "getAppChannel");
		return UserApp.getAppChannelStatic();
	}

	/**
	 * 返回渠道所属的分组标识
	 *
	 * @return 渠道分组标识
	 */
	@JavascriptInterface
	public static String getAppChannelGroup() {
		Logger.LogD(TAG, "getAppChannelGroup");
		return ChannelConfig.getInstance().getChannelGroup();
	}

	/**
	 * 返回渠道的ID
	 *
	 * @return 渠道ID
	 */
	@JavascriptInterface
	public static int getAppChannelId() {
		Logger.LogD(TAG, "getAppChannelId");
		return UserApp.getAppChannelIdStatic();
	}

	/**
	 * 退出游戏
	 */
	public static void exitAppStatic() {
		Logger.LogD(TAG, "exitAppStatic");
		((Activity) UserAppHelper.getInstance().getAppContext()).finish();
		UserApp.curApp().exitApp();
	}

	public static String getAppKey() {
		Logger.LogD(TAG, "getAppKey");
		return UserApp.getAppKey();
	}

	public static void fixOrderResultByPlatStatic(String platParamJson,
			String goodsIDJson, String jsFuncName) {
		Logger.LogD(TAG, "fixOrderResultByPlatStatic");
		PayManagerTemplate.fixOrderResultByPlatStatic(platParamJson,
				goodsIDJson, jsFuncName);
	}

	public static String getAllUnFinishOrderIDStatic() {
		Logger.LogD("getAllUnFinishOrderIDStatic");
		return PayManagerTemplate.getAllUnFinishOrderIDStatic();
	}

	public static String getAllFailedOrderIDStatic() {
		Logger.LogD("getAllFailedOrderIDStatic");
		return PayManagerTemplate.getAllFailedOrderIDStatic();
	}

	/**
	 * 获取App名称
	 */
	public static String getAppNameStatic() {
		Logger.LogD(TAG, "getAppNameStatic");
		String name = AppNameHelper.getString(UserAppHelper.getInstance().getAppContext(), "app_name");
		Logger.LogD(TAG, "getAppNameStatic---name:" + name);
		return name;
	}

	/**
	 * 获取配置的渠道类型
	 */
	public static int getChannelTypeStatic() {
		Logger.LogD(TAG, "getChannelTypeStatic");
		return ConstantReader.getAdsContantValueInt("ChannelType", 0);
	}

	public static String getAndroidValueStatic(String key) {
		Logger.LogD(TAG, "getAndroidValueStatic name = " + key);
		return UserApp.getAndroidValueStatic(key);
	}

	/**
	 * 获取Android值
	 */
	public static String getAndroidValue(String name) {
		Logger.LogD(TAG, "getAndroidValue name = " + name);
		return AppUtils.getAndroidValue(name);
	}

	public static String getAndroidID(Context ctx) {
		Logger.LogD(TAG, "getAndroidID");
		return DeviceIdHelper.getId();
	}

	/**
	 * 获取 Android ID
	 */
	@JavascriptInterface
	public static String getAndroidId() {
		Logger.LogD(TAG, "getAndroidId");
		return UserApp.getAndroidId();
	}

	/**
	 * 获取包名
	 */
	public static String getAppPkgName(Context ctx) {
		Logger.LogD(TAG, "getAppPkgName");
		return UserApp.getAppPkgName(ctx);
	}

	/**
	 * 首个场景加载完毕时回调
	 */
	public static void gameFirstSenceLoadEnd() {
		UserApp.LogD("游戏第一个场景加载结束：gameFirstSenceLoadEnd");

		// This is a one-shot guard for the process. The flag is set before the context check, so a
		// first call made while no context exists still uses up the single run, and the UI-thread
		// start-up below never happens later.
		if(isFirstSenceLoadEnd){
			return;
		}
		isFirstSenceLoadEnd = true;
		BaseGameHelper.setAppLoadingComplate();

		if (UserAppHelper.getInstance().getAppContext() == null) {
			return;
		}
		Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
		// The start-up steps run on the UI thread in this order: app in-game state, ads,
		// notification permission, push, remote config, then queued init and start work tasks.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UserApp.curApp().onAppInGame();
				AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getAppContext());

				requestNoticificationPermission((Activity) UserAppHelper.getInstance().getAppContext());
				PushHelper.init(UserAppHelper.getInstance().getAppContext());

				PushInitHelper.init(UserAppHelper.getInstance().getAppContext());

				RemoteConfigHelper.getInstance().init();
				WorkExecutor.runInitTasks();
				WorkExecutor.runStartTasks();
			}
		});
	}

	/**
	 * 获得Banner大小
	 *
	 * @return Banner大小
	 */
	public static int getBannerHeightStatic() {
		Logger.LogD(TAG, "getBannerHeightStatic");
		return AdsManagerHelper.getInstance().getBannerHeight();
	}

	/**
	 * 获取广告状态
	 */
	public static int getAdsStatusStatic(final int sceneNum, final int posId) {
		Logger.LogD(TAG, "getAdsStatusStatic scene = " + sceneNum + ", id = " + posId);
		return C2dxAdsViewHelper.getAdsStatusStatic(sceneNum, posId);
	}

	public static float getBannerSizeScale(int pos) {
		Logger.LogD(TAG, "getBannerSizeScale pos = " + pos);
		return AdsManagerHelper.getInstance().getBannerSizeScale(pos);
	}

	public static boolean gameGetNotificationOpenState() {
		boolean isOpen = LocalNotifyHelper.isEnabled();
		Logger.LogD(TAG, "gameGetNotificationOpenState..>" + isOpen);
		return isOpen;
	}

	public static void gameShowDelayNotify(String param) {
		Logger.LogD(TAG, "gameShowDelayNotify..>" + param);
		LocalNotifyHelper.showDelay(param);
	}

	public static void gameClearLocalNotify(@Nullable String id) {
		Logger.LogD(TAG, "gameClearLocalNotify..>" + id);
		LocalNotifyHelper.clear(id);
	}

	public static void gameLogPathStatic(String gameName, String lebalName) {
		Logger.LogD(TAG, "gameLogPathStatic---call");
		LogPathHelper.log(gameName,lebalName);
	}

	public static void gameOpenFacebookUrl(String url) {
		Logger.LogD(TAG, "gameOpenFaceBookUrl..>" + url);
		// An empty URL opens nothing. A null URL throws here.
		if (url.isEmpty()) {
			return;
		}

		String[] splitParam = url.split("m.facebook.com/");
		String id = "";
		if (splitParam.length == 2) {
			if (!splitParam[1].isEmpty()) {
				id = splitParam[1];
			}
		}

		if (!id.isEmpty()) {
			try {
				ApplicationInfo info = UserAppHelper.getApplication().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
				if (info.enabled) {
					//can open fb app
					Uri uri = Uri.parse("fb://page/" + id);
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(uri);
					startActivityFromContext(UserAppHelper.getApplication(), intent);
					Logger.LogD(TAG, "open Facebook..app.>" + uri);
					return;
				}
			} catch (Exception e) {}
		}

		//can't open fb app, open web url
		Uri uri = Uri.parse(url);
		Logger.LogD(TAG, "open Facebook web...>" + uri);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivityFromContext(UserAppHelper.getApplication(), intent);
	}

	public static String gameGetDevicePerformanceJson() {
		String performance = DevicePerformanceHelper.getPerformanceJson(UserAppHelper.getApplication());
		Logger.LogD(TAG, "gameGetDevicePerformanceJson---performance:" + performance);
		return performance;
	}

	public static int gameGetDevicePerformanceScore() {
		int score = DevicePerformanceHelper.getPerformanceScore(UserAppHelper.getApplication());
		Logger.LogD(TAG, "gameGetDevicePerformanceScore---score:" + score);
		return score;
	}

	public static String getClipboardMsg(Context ctx) {
		Logger.LogD(TAG, "getClipboardMsg");
		String msg = "";
		try {
			ClipboardManager clipboardManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboardManager.hasPrimaryClip()) {
				ClipData clipdata = clipboardManager.getPrimaryClip();

				int count = clipdata.getItemCount();
				UserApp.LogD(TAG, "count = " + count);
				// All clip items are joined with no separator. If an exception is thrown midway,
				// the text gathered so far is returned.
				for (int i = 0; i < count; ++i) {
					msg += clipdata.getItemAt(i).coerceToText(ctx);
				}

				UserApp.LogD(TAG, "msg = " + msg);
			} else {
				UserApp.LogD(TAG, "getClipboardMsg is Empty");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * 返回蓝牙连接的名字
	 * @return 蓝牙连接
	 */
	public static String getBluetoothName() {
		Logger.LogD(TAG, "getBluetoothName ");
		return ConnectionDevicesHelper.getBluetoothName();
	}

	@JavascriptInterface
	public static boolean gameLoadLibrary(String libName) {
		boolean result = AppUtils.loadLibrary(UserApp.curApp(), libName);
		Logger.LogD(TAG, "gameLoadLibrary , libName:" + libName + "_result:" + result);
		return result;
	}

	@Deprecated
	public static String gameGetCurDynamicLinks() {
		Logger.LogE(TAG, "gameGetCurDynamicLinks 已过时");
		return "";
	}

	@Deprecated
	public static void gameShareDynamicLinks(String mobLink) {
		Logger.LogE(TAG, "gameShareDynamicLinks 已过时");
	}

	public static String getAllDataFromStore(String storeName) {
		Context context = UserAppHelper.getApplication();
		// An unknown store name yields an empty store and the result "{}".
		SharedPreferences prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
		Map<String, ?> allEntries = prefs.getAll();
		JSONObject jsonObject = new JSONObject();
		try {
			for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				if (value instanceof String) {
					jsonObject.put(key, (String) value);
				} else if (value instanceof Integer) {
					jsonObject.put(key, (Integer) value);
				} else if (value instanceof Boolean) {
					jsonObject.put(key, (Boolean) value);
				} else if (value instanceof Float) {
					// Float is widened to double so the numeric put overload is used.
					jsonObject.put(key, ((Float) value).doubleValue());
				} else if (value instanceof Long) {
					jsonObject.put(key, (Long) value);
				} else {
					Logger.LogD(TAG, "不支持的类型，键：" + key + "，值：" + value);
				}
			}
		} catch (JSONException e) {
			Logger.LogD(TAG, "[getAllDataFromStore] JSONException：" + e.getMessage());
		}
		return jsonObject.toString();
	}

	public static String getAllOnlineConfigJsonParamsStatic() {
		Logger.LogD(TAG, "getAllOnlineConfigJsonParamsStatic");
		// Only this JSON variant refreshes remote config before reading. The plain-text variant
		// below reads the params as they stand.
		RemoteConfigHelper.getInstance().refresh();
		Map<String, String> params = RemoteConfigHelper.getAllParams();
		Gson gson = new Gson();
		String result = gson.toJson(params);

		Logger.LogD(TAG, "getAllOnlineConfigJsonParamsStatic---result:" + result);
		return result;
	}

	public static String getAllOnlineConfigParamsStatic() {
		Logger.LogD(TAG, "getAllOnlineConfigParamsStatic");
		Map<String, String> params = RemoteConfigHelper.getAllParams();
		String result = "";
		if (!params.isEmpty()) {
			result = params.toString();
			// Map.toString gives "{a=1, b=2}". Dropping the first and last character returns "a=1,
			// b=2". An empty map returns "".
			result = result.substring(1, result.length() - 1);
		}
		Logger.LogD(TAG, "getAllOnlineConfigParamsStatic---result:" + result);
		return result;
	}

	/**
	 * 判断本地文件是否存在
	 *
	 * @param filePath 文件路径
	 * @return 本地文件是否存在
	 */
	public static boolean fileExists(String filePath) {
		Logger.LogD(TAG, "fileExists");
		// A null path throws from the File constructor.
		File file = new File(filePath);
		return file.exists();
	}

	/**
	 * 文件打开提示框
	 */
	public static void fileSelectorStatic(String type) {
		Logger.LogD(TAG, "游戏调用 fileSelectorStatic 文件选择，文件格式： " + type);
		// The top activity is cast before the null check. A null top passes the cast, but a top
		// activity of another type throws ClassCastException.
		GameActTemplate act = (MainGameAct) ActManager.getInstance().getTopAct();
		if (act == null || act.isFinishing() || act.isDestroyed()) {
			return;
		}
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ConsentChecker.selectFile(type);
			}
		});
	}

	/**
	 * 应用内消息设置一次事件触发
	 *
	 * @param eventName 事件的名字
	 */
	public static void gameInAppMsgTriggerEvent(String eventName) {
		Logger.LogD(TAG, "gameInAppMsgTriggerEvent..>" + eventName);
		InAppMsgHelper.trigger(eventName);
	}

	/**
	 * 设置应用内消息开关
	 */
	public static void gameSetInAppMsgOpenState(boolean isOpen) {
		Logger.LogD(TAG, "gameSetInAppMsgOpenState");
		InAppMsgHelper.setOpenState(isOpen);
	}

	@JavascriptInterface
	public static void gameExitGame() {
		Logger.LogD(TAG, "游戏调用 gameExitGame 接口 退出游戏: ");
		// The same cast rule applies: only a MainGameAct on top can be finished here, and a
		// finishing or destroyed one is ignored.
		MainGameAct act = (MainGameAct) ActManager.getInstance().getTopAct();
		if (act == null || act.isFinishing() || act.isDestroyed()) {
			return;
		}
		act.finishAct();
	}

	public static String getAppChannelStatic() {
		Logger.LogD(TAG, "getAppChannelStatic");
		return UserApp.getAppChannelStatic();
	}

	public static void gameServiceUnlockAchievements(int achieveType, String achievementID, int achieveStep) {
		Logger.LogD(TAG, "gameServiceUnlockAchievements..type>" + achieveType + "<.achieveId.>" + achievementID + "<.increment.>" + achieveStep);
		GameServiceHelper.unlockAchievements(achieveType, achievementID, achieveStep);
	}

	public static boolean gameServiceIsShowAchievements() {
		boolean isOpen = GameServiceHelper.isShowAchievements();
		Logger.LogD(TAG, "gameServiceIsShowAchievements..>" + isOpen);
		return isOpen;
	}

	public static void gameServiceShowAchievements() {
		Logger.LogD(TAG, "gameServiceShowAchievements");
		GameServiceHelper.showAchievements();
	}

	public static void gameServiceShowLeaderboards(String leaderboardID, int dynamicTimeRange) {
		UserApp.LogD(TAG, "gameServiceShowLeaderboards---gameId:" + leaderboardID + ",type:" + dynamicTimeRange);
		// Game service calls are moved to the UI thread. With no activity, or one that is
		// finishing, the call is dropped without any callback.
		Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
		if (act == null || act.isFinishing()) {
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameServiceHelper.showLeaderboards(leaderboardID, dynamicTimeRange);
			}
		});
	}

	public static void gameServiceSignIn() {
		UserApp.LogD(TAG, "gameServiceSignIn");
		Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
		if (act == null || act.isFinishing()) {
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameServiceHelper.signIn();
			}
		});
	}

	public static void gameServiceSignOut() {
		UserApp.LogD(TAG, "gameServiceSignOut");
		Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
		if (act == null || act.isFinishing()) {
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameServiceHelper.signOut();
			}
		});
	}

	public static void gameServiceUpdateScore(String leaderboardID, int score) {
		UserApp.LogD(TAG, "gameServiceUpdateScore---gameId:" + leaderboardID + ",score:" + score);
		Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
		if (act == null || act.isFinishing()) {
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameServiceHelper.updateScore(leaderboardID, score);
			}
		});
	}

	public static int gameServiceGetAccountStatus() {
		UserApp.LogD(TAG, "gameServiceGetAccountStatus");
		int result = GameServiceHelper.getAccountStatus();
		UserApp.LogD(TAG, "gameServiceGetAccountStatus---result:" + result);
		return result;
	}

	public static void gameServiceGetUserInfo() {
		UserApp.LogD(TAG, "gameServiceGetUserInfo");
		Activity act = (Activity) UserAppHelper.getInstance().getAppContext();
		if (act == null || act.isFinishing()) {
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String result = GameServiceHelper.getUserInfo();
				UserApp.LogD(TAG, "gameServiceGetUserInfo---status:" + 0 + "---result:" + result);
				// The callback always reports status 0, whatever getUserInfo returns.
				UserGameHelper.gameServiceGetUserInfoCallback(0, result);
			}
		});
	}

	public static void gameCenterStatic() {
		Logger.LogD(TAG, "gameCenterStatic");
		PayManagerTemplate.gameCenterStatic();
	}

	public static long getAppLastLaunchTimeStatic() {
		Logger.LogD(TAG, "getAppLastLaunchTimeStatic");
		long time = AppLaunchHelper.getInstance().getLastLaunchTime();
		Logger.LogD(TAG, "getAppLastLaunchTimeStatic---time:" + time);
		return time;
	}

	public static int getAvailableSize(String path) {
		Logger.LogD(TAG, "getAvailableSize---path:" + path);
		int size = 0;
		try {
			StatFs statFs = new StatFs(path);
			long blockSize = statFs.getBlockSizeLong();
			long blocks = statFs.getAvailableBlocksLong();

			// Bytes are blockSize * blocks, divided by 1024 twice as float, then truncated to
			// whole MiB. For example, 4096-byte blocks * 262144 free blocks = 1073741824 bytes,
			// which gives 1024. A value too large for an int saturates at Integer.MAX_VALUE, and
			// any failure, such as an invalid path, leaves 0.
			size = (int) (blockSize * blocks / (float) 1024 / 1024);
		} catch (Exception e) {
			Logger.LogD(TAG, "getAvailableSize---e:" + e.toString());
		}

		return size;
	}


	/**
	 * 文件是否存在
	 *
	 * @param fileName 文件名字
	 * @return 文件是否存在
	 */
	public static boolean fileAssetsExists(String fileName) {
		Logger.LogD(TAG, "fileExists");

		AssetManager assetManager = UserApp.curApp().getAssets();
		try {
			// Existence is tested by opening the asset, so a name that cannot be opened as a file
			// counts as missing.
			assetManager.open(fileName);
		} catch (IOException e) {
			return false;
		}
		return true;
	}


	/**
	 * 获取备用域名
	 */
	public static String getBackupUrlStatic(String url) {
		UserApp.LogD("游戏调用获取备用域名getBackupUrlStatic");
		return BaseGameHelper.getBackupUrlStatic(url);
	}


	/**
	 * 获得游戏调试开关状态
	 *
	 * @return 调试状态
	 */
	public static int getAppDebugStatic() {
		Logger.LogD(TAG, "getAppDebugStatic ");
		return BaseGameHelper.getAppDebugStatic();
	}


	/**
	 * 获得评论类型
	 * @return 类型
	 */
	public static int getCommentType() {
		Logger.LogD(TAG, "getCommentType");
		int type = ConstantReader.getAdsContantValueInt("GooglePlayCommentType", 0);
		return type;
	}

	/**
	 * 获取BuglyID
	 *
	 * @return BuglyID
	 */
	public static String getBuglyId() {
		String buglyId = ConstantReader.getAdsContantValueString("BUGLY_ID", "");
		UserApp.LogD("游戏调用获取buglyID:" + buglyId);
		return buglyId;
	}

	/**
	 * 获取当前电池电量
	 */
	public static int getBatteryInfo() {
		Logger.LogD(TAG, "getBatteryInfo");
		int power = 0;
		Context context = UserAppHelper.getInstance().getAppContext();
		if (context != null) {
			// Capacity is reported as a percentage. With no context the method returns 0.
			power = ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
		}
		return power;
	}

	@JavascriptInterface
	public static long getAppBuildTime() {
		Logger.LogD(TAG, "getAppBuildTime");
		return AppUtils.getBuildTime(UserApp.curApp());
	}

	/**
	 * 获得是否使用 使用公司的弹框 标准方法
	 * @return true 使用公司弹框
	 */
	@JavascriptInterface
	public static boolean gameIsUsingExitDialog() {
		boolean isUsing;
		// The result is inverted: when the pay layer supports its own exit flow, the standard exit
		// dialog is not used.
		if (PayManagerTemplate.getInstance().supportExit()) {
			isUsing = false;
		} else {
			isUsing = true;
		}
		Logger.LogD(TAG, "当前App是否为公司退出弹框: " + isUsing);
		return isUsing;
	}

	/**
	 * 提供给游戏获取支持的ui版本
	 */
	public static int getAppInfoPageVersion() {
		Logger.LogD(TAG, "getAppInfoPageVersion");
		if (InfoPageHelper.isNewPage()) {
			// Version 2 means the new info page and version 1 the old one.
			return 2;
		} else {
			return 1;
		}
	}


	/**
	 * 提供给游戏获取当前位置
	 */
	public static int getAppLocal() {
		Logger.LogD(TAG, "getAppLocal");
		return ConstantReader.getAdsContantValueInt("AppLocation", 0);
	}

	/**
	 * 返回渠道信息
	 *
	 * @return 渠道信息的JSON
	 */
	public static String getChannelInfoStatic() {
		Logger.LogD(TAG, "getChannelInfoStatic");
		// A HashMap is used, so the key order in the resulting JSON is not fixed.
		Map<String, String> param = new HashMap<>();
		param.put("chnlFlag", ChannelConfig.getInstance().getChannelFlag());
		param.put("chnlCountry", ChannelConfig.getInstance().getChannelCountry());
		param.put("chnlAb", ChannelConfig.getInstance().getChannelAb());
		param.put("chnlAzb", ChannelConfig.getInstance().getChannelAzb());
		param.put("chnl2Flag", ChannelConfig.getInstance().getChannel2Flag());
		Gson gson = new Gson();
		String result = gson.toJson(param);
		Logger.LogD(TAG, "getChannelInfoStatic---result:" + result);
		return result;
	}

}
