/*
 * Every String method returns an empty string, showBanhao does nothing, and the privacy list comes
 * back as null.
 */
package com.fendarel.routes;

import android.app.Activity;
import android.content.Context;

import com.common.route.banhao.BanhaoProvider;

import java.util.List;

class Router$$BanhaoProviderImp$$module_dl implements BanhaoProvider {
  @Override
  public String getBanhaoCode() {
    return "";
  }

  @Override
  public String getBanhaoString() {
    return "";
  }

  @Override
  public String getAppFilingsString() {
    return "";
  }

  @Override
  public void showBanhao(Context context) {
  }

  @Override
  public String getBanhaoInGame(Activity context) {
    return "";
  }

  @Override
  public List<String> getBanhaoByPrivacy(Activity context) {
    // Unlike the other methods, this yields null rather than an empty value, so callers must
    // null-check the list.
    return null;
  }
}
