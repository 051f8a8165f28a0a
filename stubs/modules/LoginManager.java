/*
 * Stand-in for the SDK account login (platform sign-in and the account data kept by the login
 * server). No platform account exists here: every login fails with LOGIN_UNAVAILABLE, there is no
 * current user, and user data kept on the account is not reachable.
 */
package modules;

import account.LoginCallback;

import com.common.common.utils.Logger;

public class LoginManager {
    private static final String TAG = "COM-LoginManager";
    public static final int LOGIN_UNAVAILABLE = -1;
    /** Login server state: 0 not logged in. */
    public static final int STATE_LOGGED_OUT = 0;

    public static void login(int type, String extra, LoginCallback callback) {
        Logger.LogD(TAG, "login type " + type + ": no platform account");
        callback.onLoginFailed(LOGIN_UNAVAILABLE, "login unavailable");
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
        return "";
    }

    public static int getLoginServerState() {
        return STATE_LOGGED_OUT;
    }

    public static void getUserData(String key) {
        Logger.LogD(TAG, "getUserData " + key + ": not logged in");
    }

    public static void uploadUserData(String key, String value) {
        Logger.LogD(TAG, "uploadUserData " + key + ": not logged in");
    }
}
