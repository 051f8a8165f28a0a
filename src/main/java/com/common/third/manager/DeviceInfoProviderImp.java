package com.common.third.manager;

import com.common.route.deviceinfo.DeviceInfoProvider;

/**
 * The device-information route. Nothing in the project asks this route for anything yet, so it has
 * no members.
 */
public class DeviceInfoProviderImp implements DeviceInfoProvider {
}
