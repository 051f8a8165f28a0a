/*
 * Zone settings plus a game callback parameter map that starts empty.
 */
package com.jh.config;

import java.util.HashMap;

public class DAUGameAdsConfig extends DAUAdzBaseConfig {
    public HashMap<String, Object> callBackGameParams = new HashMap<>();
}
