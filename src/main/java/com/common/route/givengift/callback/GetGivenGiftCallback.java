package com.common.route.givengift.callback;

import java.util.List;
import java.util.Map;

import provider.RouteProvider;

/**
 * Receives the given gifts, one map {orderNo, prodId, quantity} per gift; empty when none.
 */
public interface GetGivenGiftCallback {

    void onGivenGiftCallback(List<Map<String, String>> result);
}
