/*
 * Stand-in for the login server's client (app account login, tourist binding, account data).
 * No login server is reachable here: every login answers LOGIN_UNAVAILABLE, the state stays
 * logged out and no user info exists. Data the game keeps on the account stays local.
 */
package modules;

import com.common.common.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class ServerLoginHelper {
    private static final String TAG = "COM-ServerLoginHelper";
    public static final int LOGIN_UNAVAILABLE = -1;
    public static final int STATE_LOGGED_OUT = 0;
    private static final Map<String, String> userData = new HashMap<>();

    /** Result of a login request: code and message. */
    public interface LoginResultCallback {
        void onResult(int code, String msg);
    }

    public static void loginApp(LoginResultCallback callback) {
        callback.onResult(LOGIN_UNAVAILABLE, "login server unavailable");
    }

    public static void loginAppOtherType(int type, LoginResultCallback callback) {
        callback.onResult(LOGIN_UNAVAILABLE, "login server unavailable");
    }

    public static void noUiLoginApp(String type, String openId, String unionPassword, LoginResultCallback callback) {
        callback.onResult(LOGIN_UNAVAILABLE, "login server unavailable");
    }

    public static void touristBindThridLogin(LoginResultCallback callback) {
        callback.onResult(LOGIN_UNAVAILABLE, "login server unavailable");
    }

    public static void getUnionCode(String openId, String type) {
        Logger.LogD(TAG, "getUnionCode: login server unavailable");
    }

    public static int getLoginState() {
        return STATE_LOGGED_OUT;
    }

    public static String getUserInfo(boolean refresh) {
        return "";
    }

    public static String getSupportItemInfo() {
        return "";
    }

    public static void showUserCenter() {
        Logger.LogD(TAG, "showUserCenter: not logged in");
    }

    public static void loginExit() {
        userData.clear();
    }

    public static void getData(String key) {
        Logger.LogD(TAG, "getData " + key + " = " + userData.get(key));
    }

    public static void uploadData(String key, String value) {
        userData.put(key, value);
    }

    public static void clearLoginInfo() {
        userData.clear();
    }

    public static void clearUserData() {
        userData.clear();
    }
}
