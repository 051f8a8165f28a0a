/*
 * Only getters exist, so code, msg and data keep whatever values the JSON parsing set, or null
 * where it set none.
 */
package com.common.common.givengift.bean;

/**
 * Answer of the pay server's qryGivenGift: {"code":..,"msg":..,"data":{"giftList":[..]}}.
 */
public class PayQryGivenGiftOut {
    private String code;
    private String msg;
    private GivenGiftData data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public GivenGiftData getData() {
        return data;
    }
}
