/*
 * Stand-in for the Play Games services sign-in, leaderboards and achievements. The device has no
 * games account here, so sign-in does not succeed: the account status stays 0 (signed out), the
 * user info is an empty JSON object, and scores and achievements are not sent anywhere.
 */
package modules;

import com.common.common.utils.Logger;

public class GameServiceHelper {
    private static final String TAG = "COM-GameServiceHelper";
    private static boolean signedIn = false;

    public static void signIn() {
        Logger.LogD(TAG, "signIn: no games account on this device");
        signedIn = false;
    }

    public static void signOut() {
        signedIn = false;
    }

    /** 1 when signed in, 0 when not. */
    public static int getAccountStatus() {
        return signedIn ? 1 : 0;
    }

    public static String getUserInfo() {
        return "{}";
    }

    /** Achievements are shown only to a signed-in player. */
    public static boolean isShowAchievements() {
        return signedIn;
    }

    public static void showAchievements() {
        Logger.LogD(TAG, "showAchievements: signed in " + signedIn);
    }

    public static void showLeaderboards(String leaderboardId, int timeSpan) {
        Logger.LogD(TAG, "showLeaderboards " + leaderboardId + " span " + timeSpan + ": signed in " + signedIn);
    }

    public static void updateScore(String leaderboardId, int score) {
        Logger.LogD(TAG, "updateScore " + leaderboardId + "=" + score + ": signed in " + signedIn);
    }

    public static void unlockAchievements(int type, String achievementId, int steps) {
        Logger.LogD(TAG, "unlockAchievements " + type + " " + achievementId + " +" + steps + ": signed in " + signedIn);
    }
}
