// Stand-in for the maker's Volley fork (com.android.volley.Request): one HTTP request with its
// retry policy and id. Subclasses may ask for the framework's encryption and name the
// business the request belongs to; the queue reports that name to the registered interceptor.
package com.android.volley;

import java.util.UUID;

public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private final String requestUUID = UUID.randomUUID().toString();
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);

    public Request(int method, String url, Response.ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getRequestUUID() {
        return requestUUID;
    }

    public Request<?> setTag(Object tag) {
        return this;
    }

    /** There is no cache here: every request goes to the network. */
    public final Request<?> setShouldCache(boolean shouldCache) {
        return this;
    }

    public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /** True when the framework should encrypt this request for the gateway. */
    protected boolean useFrameworkEncryption() {
        return false;
    }

    /** The business this request belongs to; it picks the host setting and tags the request. */
    public String getBizName() {
        return "";
    }

    protected abstract T parseResponse(byte[] data, String charset);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
