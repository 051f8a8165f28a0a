package com.fendarel.routes;

import com.jh.utils.PlatformVersionInfo;

/**
 * Every method is a stub: the version and the message come back empty.
 */
class Router$$PlatformVersionInfoImp$$module_dl implements PlatformVersionInfo {
  @Override
  public String getPlatformVersion() {
    return "";
  }

  @Override
  public String getPlatformMessage() {
    return "";
  }
}
