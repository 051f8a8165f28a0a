package com.common.common;

/**
 * What kind of app hosts the SDK: a plain app, or a game written in C, Unity or JavaScript.
 */
public enum AppType {
    SDK("sdk"),
    C_GAME_APP("c_game"),
    U3D_GAME_APP("u3d_game"),
    JS_GAME_APP("js_game");

    public final String name;

    AppType(String name) {
        this.name = name;
    }
}
