// Part of the Helium stand-in: the auction result a load carries ("auction-id", "partner_id",
// "price" in CPM, i.e. per thousand).
package com.chartboost.heliumsdk.ad;

import java.util.HashMap;
import java.util.Map;

class Bid {
    static final String PRICE = "2500";

    static Map<String, String> info(String placementName) {
        Map<String, String> bidInfo = new HashMap<>();
        bidInfo.put("auction-id", "auction-" + placementName + "-" + System.nanoTime());
        bidInfo.put("partner_id", "helium");
        bidInfo.put("price", PRICE);
        return bidInfo;
    }
}
