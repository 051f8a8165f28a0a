package com.jh.utils;

/**
 * The error messages sent with the reports, as JSON. Nothing in this build records one, so the
 * object is empty.
 */
public class ErrorMsgReportManager {
    private static volatile ErrorMsgReportManager instance;

    public static ErrorMsgReportManager getInstance() {
        if (instance == null) {
            synchronized (ErrorMsgReportManager.class) {
                if (instance == null) {
                    instance = new ErrorMsgReportManager();
                }
            }
        }
        return instance;
    }

    public String getErrorMsgJson() {
        return "{}";
    }
}
