package com.common.route.report;

import provider.RouteProvider;

/**
 * Purchase revenue report route.
 */
public interface ReportAppPurchaseProvider extends RouteProvider {
}
