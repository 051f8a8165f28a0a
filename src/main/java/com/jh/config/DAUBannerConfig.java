package com.jh.config;

public class DAUBannerConfig extends DAUAdzBaseConfig {
    public int bannerType, closeBtn, interOtherItst;
    public double banRefreshTime, bidAdvanceTime, bidTime0ut, banCloseTime, banShowInterTime;
}
