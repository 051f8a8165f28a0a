// Stand-in for the maker's Volley fork (com.android.volley.VolleyError): why a request failed.
package com.android.volley;

public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
