package com.common.route.redeem;

/**
 * Result of a redeem-code request.
 */
public interface RedeemCallback {

    void onFail(String code, String msg);

    void onSuccess(String response);
}
