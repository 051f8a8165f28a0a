package account;

import com.common.common.login.UserInfo;

/**
 * Result of an SDK login: the signed-in user, or an error code and message.
 */
public interface LoginCallback {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int errorCode, String message);
}
