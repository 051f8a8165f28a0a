package com.common.common.givengift.bean;

import java.util.List;

/**
 * The "data" part of {@link PayQryGivenGiftOut}: the gifts granted to this device.
 */
public class GivenGiftData {
    private List<GivenGift> giftList;

    public List<GivenGift> getGiftList() {
        return giftList;
    }
}
