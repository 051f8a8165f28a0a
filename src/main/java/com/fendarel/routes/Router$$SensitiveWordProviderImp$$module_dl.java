/*
 * Satisfies SensitiveWordProvider with empty methods: init does nothing and
 * checkThirdSensitiveInfo never invokes its callback.
 */
package com.fendarel.routes;

import com.common.common.utils.ResultCallback;
import com.common.route.sensitiveword.SensitiveWordProvider;

class Router$$SensitiveWordProviderImp$$module_dl implements SensitiveWordProvider {
  @Override
  public void init() {
  }

  @Override
  public void checkThirdSensitiveInfo(int extraId, String uid, String word,
      ResultCallback<String> callback) {
  }
}
