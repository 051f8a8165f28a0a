package com.jh.pangle;

public final class BuildConfig {

    public static final String APPLICATION_ID = "idle.family.cultivation.simulator.games";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

}
