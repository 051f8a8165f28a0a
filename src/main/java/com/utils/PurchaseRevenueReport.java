package com.utils;

import com.common.route.report.ReportAppPurchaseProvider;

/**
 * The purchase-revenue route. Nothing in the project asks this route for anything yet (ad revenue
 * goes through com.jh.utils.ReportAppPurchaseManager), so it has no members.
 */
public class PurchaseRevenueReport implements ReportAppPurchaseProvider {
}
