package com.common.common.givengift.bean;

/**
 * One granted gift: the order id, the product id and how many of it.
 */
public class GivenGift {
    private String id;
    private String prodId;
    private int prodNum;

    public String getId() {
        return id;
    }

    public String getProdId() {
        return prodId;
    }

    public int getProdNum() {
        return prodNum;
    }
}
