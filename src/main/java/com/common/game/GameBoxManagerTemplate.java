package com.common.game;

import android.content.Context;
import android.content.Intent;

import com.common.common.UserAppHelper;

/**
 * Launches a mini game from the game box. A mini game is an installed app whose package name is
 * the game id: it is started if present, else the launch fails with CODE_NOT_FOUND.
 */
public class GameBoxManagerTemplate {
    public static final int CODE_NOT_FOUND = -1;
    private static final GameBoxManagerTemplate INSTANCE = new GameBoxManagerTemplate();

    public static GameBoxManagerTemplate getInstance() {
        return INSTANCE;
    }

    public void launcherMiniGame(String gameId, GameBoxLauncherDelegate delegate) {
        Context context = UserAppHelper.getInstance().getAppContext();
        Intent intent = context == null || gameId == null ? null : context.getPackageManager().getLaunchIntentForPackage(gameId);
        if (intent == null) {
            delegate.onError(CODE_NOT_FOUND, "mini game not found: " + gameId);
            return;
        }
        context.startActivity(intent);
        delegate.onLaunched();
    }
}
