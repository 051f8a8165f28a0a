package com.common.common.givengift.net;

/**
 * Result of an {@code http.HttpClient} request: the parsed answer, or a code and a message.
 */
public interface NetCallback<T> {
    void onFailed(String code, String errorMsg);

    void onSuccess(T result);
}
