package com.jh.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Price filter of one outlier rule: prices above maxPrice or listed as invalid are not trusted.
 */
public class PriceFilterConfig {
    private double rate;
    private double maxPrice;
    private List<String> invalidPrice = new ArrayList<>();

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public List<String> getInvalidPrice() {
        return invalidPrice;
    }
}
