package com.common.route.ranklist;

/**
 * Result of a rank-list request.
 */
public interface IRanklistCallback {

    void onFail(String code, String msg);

    void onSuccess(String response);
}
