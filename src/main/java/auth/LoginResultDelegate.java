package auth;

import account.LoginCallback;

/**
 * The older name of the SDK login result; it is the same callback as {@link LoginCallback}.
 */
public interface LoginResultDelegate extends LoginCallback {
}
