// Stand-in for the maker's Volley fork (com.android.volley.RequestIntercepter): the app's hook
// around every request. "tag" is the request's business name.
package com.android.volley;

public interface RequestIntercepter {

    /** True blocks the request; it then fails without touching the network. */
    boolean isRequestOnIntercept(String url, String tag);

    /** False fails the request without touching the network. */
    boolean isNetworkReachable();

    void networkOnStart(String url, String tag, String body);

    void networkOnFail(String url, String tag, String failReason, int duration, String body);

    void networkOnTimeoutFail(String url, String tag, String failReason, int duration, String body);

    void networkOnSuccess(String url, String tag, int duration, String response);

    void networkOnCodeFail(String url, String tag, String failReason, String code, int duration, String body);
}
