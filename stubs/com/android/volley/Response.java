// Stand-in for the maker's Volley fork (com.android.volley.Response): the two callback types.
package com.android.volley;

public class Response<T> {

    /** Receives a parsed response on the main thread. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives an error on the main thread. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
