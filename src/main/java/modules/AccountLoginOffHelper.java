package modules;

/**
 * Account log-off asked for by the game: the account's login on the login server ends.
 */
public class AccountLoginOffHelper {
    public static void loginOff() {
        ServerLoginHelper.loginExit();
    }
}
