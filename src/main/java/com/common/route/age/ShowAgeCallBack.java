package com.common.route.age;

/**
 * Called when the age dialog ends, with the chosen age and the result flag.
 */
public interface ShowAgeCallBack {

    void ageFinish(String age, Boolean result);
}
