package com.common.game;

/**
 * Progress of a mini-game launch: its resources downloaded, the game launched, or an error.
 */
public interface GameBoxLauncherDelegate {
    void onLaunched();

    void onError(int code, String msg);

    void onDownloaded(String path);
}
