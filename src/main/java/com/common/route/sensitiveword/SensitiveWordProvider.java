package com.common.route.sensitiveword;

import com.common.common.utils.ResultCallback;

import provider.RouteProvider;

/**
 * Checks a text for sensitive words; the result comes back through the callback as JSON object
 * text. extraId is the check type and uid the caller's scene, both handed back in the result;
 * word is the text to check.
 */
public interface SensitiveWordProvider extends RouteProvider {

    void init();

    void checkThirdSensitiveInfo(int extraId, String uid, String word, ResultCallback<String> callback);
}
