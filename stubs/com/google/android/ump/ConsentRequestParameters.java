/*
 * Stand-in for Google's UMP request parameters (see ConsentInformation). Nothing is tuned by them
 * here.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
