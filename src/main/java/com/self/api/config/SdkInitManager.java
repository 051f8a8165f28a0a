package com.self.api.config;

/** The API ad client {@link ApiSdk} under another name. */
public class SdkInitManager extends ApiSdk {
}
