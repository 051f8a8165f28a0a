package com.common.route.feedback;

import android.content.Context;

import provider.RouteProvider;

/**
 * User feedback: whether it is offered, the game's info sent with it, and showing it.
 */
public interface FeedBackProvider extends RouteProvider {

    boolean isShowFeedback();

    void setGameInfo(String gameInfo);

    void showFeedback(Context context);
}
