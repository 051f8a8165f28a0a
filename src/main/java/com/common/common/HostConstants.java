package com.common.common;

/**
 * The businesses a network request can belong to. The name tags the request for the network
 * interceptor and picks the host setting of the request queue.
 */
public enum HostConstants {
    REMOTECFG("remotecfg"),
    CDN("cdn");

    private final String bizName;

    HostConstants(String bizName) {
        this.bizName = bizName;
    }

    public String getBizName() {
        return bizName;
    }
}
