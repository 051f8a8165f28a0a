package com.common.game.feed;

import com.common.route.UserGameHelperRoute;

/**
 * The big feed ad between scenes and at game over. initFeedAdsStatic keeps after how many scenes
 * the first one comes and how many scenes lie between two; the game-over ad is prepared once
 * initialised, and a request answers the game 1 (ready) or 0 (not).
 */
public class FeedAdsGameHelper {
    private static int startSceneCount = -1;
    private static int intervalSceneCount = -1;
    private static boolean gameOverAdsInited = false;

    public static void initFeedAdsStatic(int sceneCount, int intervalCount) {
        startSceneCount = sceneCount;
        intervalSceneCount = intervalCount;
    }

    public static void initGameOverBigAdsStatic() {
        gameOverAdsInited = true;
    }

    public static void requestGameOverBigAdsStatic() {
        UserGameHelperRoute.getInstance().requestGameOverBigAdsCallback(gameOverAdsInited ? 1 : 0);
    }
}
