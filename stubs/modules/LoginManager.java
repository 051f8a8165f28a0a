/*
 * Stand-in for the SDK account login (platform sign-in and the account data kept by the login
 * server). The platform account is the device: a login asks the game server (GameServer,
 * "game.server.url") for the account of this device id, and the answer {"userId", "nickName"}
 * becomes the current user. Without a server, or when it refuses, the login fails with its code
 * (-1 when unreachable). User data kept on the account is not reachable.
 */
package modules;

import account.LoginCallback;

import com.common.common.UserAppHelper;
import com.common.common.givengift.net.NetCallback;
import com.common.common.login.UserInfo;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.game.utils.GameServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    private static final String TAG = "COM-LoginManager";
    public static final int LOGIN_UNAVAILABLE = -1;
    /** Login server state: 0 not logged in, 1 logged in. */
    public static final int STATE_LOGGED_OUT = 0;
    public static final int STATE_LOGGED_IN = 1;
    private static UserInfo currentUser;

    public static void login(final int type, String extra, final LoginCallback callback) {
        Logger.LogD(TAG, "login type " + type);
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", DevicesUtils.getDeviceId());
        params.put("type", type);
        GameServer.post("/login", params, new NetCallback<String>() {
            @Override
            public void onFailed(String code, String errorMsg) {
                int errorCode = LOGIN_UNAVAILABLE;
                try {
                    errorCode = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    Logger.LogD(TAG, "login failed: " + code);
                }
                callback.onLoginFailed(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                UserInfo user = new UserInfo();
                try {
                    JSONObject json = new JSONObject(result);
                    user.userId = json.getString("userId");
                    user.nickName = json.optString("nickName");
                } catch (JSONException e) {
                    callback.onLoginFailed(LOGIN_UNAVAILABLE, "bad login answer");
                    return;
                }
                user.loginType = type;
                currentUser = user;
                callback.onLoginSuccess(user);
            }
        });
    }

    /** Logs in with the account already on the device, without asking. */
    public static void autoLogin(LoginCallback callback) {
        login(2, "", callback);
    }

    public static void loginDirect(LoginCallback callback) {
        autoLogin(callback);
    }

    public static void loginAppServer() {
        Logger.LogD(TAG, "loginAppServer: not logged in");
    }

    /** The current user as JSON text, "" when nobody is logged in. */
    public static String getCurrentUserInfo(boolean refresh) {
        return currentUser == null ? "" : currentUser.toString(UserAppHelper.getApplication());
    }

    public static int getLoginServerState() {
        return currentUser == null ? STATE_LOGGED_OUT : STATE_LOGGED_IN;
    }

    public static void getUserData(String key) {
        Logger.LogD(TAG, "getUserData " + key + ": not logged in");
    }

    public static void uploadUserData(String key, String value) {
        Logger.LogD(TAG, "uploadUserData " + key + ": not logged in");
    }
}
