package com.common.common.permission;

import com.common.route.permission.PermissionRequestProvider;

/**
 * The permission-request route. Nothing in the project asks this route for anything yet, so it has
 * no members.
 */
public class PermissionRequestProviderImp implements PermissionRequestProvider {
}
