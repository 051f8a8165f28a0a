package com.self.api.utils;

/** The API ad event sender {@link EventReporter} under another name. */
public class ReportManager extends EventReporter {
}
