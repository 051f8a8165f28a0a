package com.fendarel.routes;

import android.content.Context;

import com.common.route.feedback.FeedBackProvider;

/**
 * Every method is a stub: feedback is not offered, the game info is dropped and showFeedback does
 * nothing.
 */
class Router$$FeedBackProviderImp$$module_dl implements FeedBackProvider {
  @Override
  public boolean isShowFeedback() {
    return false;
  }

  @Override
  public void setGameInfo(String gameInfo) {
  }

  @Override
  public void showFeedback(Context context) {
  }
}
