package com.self.api.utils;

import android.view.View;

/**
 * Callbacks of an API ad view: load result, display, click, completion (video) and close.
 */
public interface AdvDelegate {
    void onRecieveSuccess(View view, String creativeId);

    void onRecieveFailed(View view, String error);

    void onClicked(View view);

    void onClosedAd(View view);

    void onSpreadPrepareClosed();

    void onDisplayed(View view);

    void onCompleted(View view);
}
