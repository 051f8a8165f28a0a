/*
 * Registers four providers under their interface types through RouteRegistry's registerProvider
 * call, including the no-op Banhao and sensitive-word classes in this package.
 */
package com.fendarel.routes;

import com.common.route.banhao.BanhaoProvider;
import com.common.route.feedback.FeedBackProvider;
import com.common.route.sensitiveword.SensitiveWordProvider;
import com.jh.utils.PlatformVersionInfo;

import router.core.RouteRegistry;

public final class Router$$Logger$$module_dl {

  /**
   * Each call builds fresh instances, so running it twice hands the registry new objects for the
   * same four keys.
   */
  public void registerCoreProviders() {
    RouteRegistry.getInstance().registerProvider(BanhaoProvider.class, new Router$$BanhaoProviderImp$$module_dl());
    RouteRegistry.getInstance().registerProvider(FeedBackProvider.class, new Router$$FeedBackProviderImp$$module_dl());
    RouteRegistry.getInstance().registerProvider(SensitiveWordProvider.class, new Router$$SensitiveWordProviderImp$$module_dl());
    RouteRegistry.getInstance().registerProvider(PlatformVersionInfo.class, new Router$$PlatformVersionInfoImp$$module_dl());
  }
}
