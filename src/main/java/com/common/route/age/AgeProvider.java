package com.common.route.age;

import android.app.Activity;

import provider.RouteProvider;

/**
 * Age check: the stored age, the age dialog and who hears its result.
 */
public interface AgeProvider extends RouteProvider {

    String getAgeValue();

    void setAgeOptionListener(AgeOptionListener ageOptionListener);

    void showAge(Activity activity, String controlValue, ShowAgeCallBack showAgeCallBack);
}
