package modules;

/**
 * The game reports that the account was deleted: the login and the account's data kept on the
 * device go.
 */
public class AccountLoginOffSuccessHelper {
    public static void onLoginOffSuccess() {
        ServerLoginHelper.clearLoginInfo();
        ServerLoginHelper.clearUserData();
    }
}
