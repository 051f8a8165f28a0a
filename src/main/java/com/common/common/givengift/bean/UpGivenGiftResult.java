package com.common.common.givengift.bean;

/**
 * One entry of upSendGiftResList: the order id the game has received.
 */
public class UpGivenGiftResult {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
