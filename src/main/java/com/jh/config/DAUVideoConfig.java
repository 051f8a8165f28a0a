/*
 * Video zone settings: the base fields plus closeBtn, videotype and bidTime0ut.
 */
package com.jh.config;

public class DAUVideoConfig extends DAUAdzBaseConfig {
    public int closeBtn, videotype;
    public double bidTime0ut;
}
