package com.common.route.givengift;

import com.common.route.givengift.callback.GetGivenGiftCallback;

import provider.RouteProvider;

/**
 * Server-granted gifts: query them and confirm the delivered orders.
 */
public interface GivenGiftProvider extends RouteProvider {

    void getQryGivenGift(GetGivenGiftCallback givenGiftCallback);

    void upSendGivenGiftResult(String orderNo);
}
