package com.common.route.age;

/**
 * Hears the result flag of the age dialog.
 */
public interface AgeOptionListener {

    void onResult(Boolean result);
}
