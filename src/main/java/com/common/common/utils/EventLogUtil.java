package com.common.common.utils;

/** The event logger {@link ProcessManager} under another name. */
public class EventLogUtil extends ProcessManager {
}
