// Stand-in for the Vungle SDK's error (com.vungle.ads.VungleError): a code and a message.
package com.vungle.ads;

public class VungleError extends Exception {
    public static final int INVALID_APP_ID = 2;
    public static final int AD_NOT_LOADED = 210;
    public static final int NO_SERVE = 10001;
    private final int code;

    public VungleError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
