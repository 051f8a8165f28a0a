/*
 * Keeps fields that are set only by init, which reads each one through AppUtils.getAndroidValue,
 * so an absent key becomes "". Before init the getters return the field defaults: "" for most
 * fields, null for channelName and false for splitChannelMode. The channel itself is not stored
 * here, so getChannel and getChannelName ask ChannelInfo on every call.
 */
package com.common.common.utils;

import android.app.Application;
import android.text.TextUtils;

/**
 * The channel settings of this build, read once from the manifest meta-data at init: app key
 * (BDAPPKEY), channel name, locale, the channel flags and the split-channel mode.
 */
public class ChannelConfig {
    private static final ChannelConfig instance = new ChannelConfig();
    private String appKey = "";
    /**
     * Null until init; getChannelName treats null and "" alike and falls back to the channel.
     */
    private String channelName;
    private String local = "";
    private String channelFlag = "";
    private String channel2Flag = "";
    private String channelCountry = "";
    private String channelAzb = "";
    private String channelAb = "";
    private String channelGroup = "";
    private boolean splitChannelMode;

    public static ChannelConfig getInstance() {
        return instance;
    }

    public void init(Application application) {
        appKey = AppUtils.getAndroidValue("BDAPPKEY");
        channelName = AppUtils.getAndroidValue("CHANNEL_NAME");
        local = AppUtils.getAndroidValue("CHANNEL_LOCAL");
        channelFlag = AppUtils.getAndroidValue("CHANNEL_FLAG");
        channel2Flag = AppUtils.getAndroidValue("CHANNEL2_FLAG");
        channelCountry = AppUtils.getAndroidValue("CHANNEL_COUNTRY");
        channelAzb = AppUtils.getAndroidValue("CHANNEL_AZB");
        channelAb = AppUtils.getAndroidValue("CHANNEL_AB");
        channelGroup = AppUtils.getAndroidValue("CHANNEL_GROUP");
        // Only the text "true", in any case, turns the mode on; absent meta-data gives "" and so
        // false.
        splitChannelMode = "true".equalsIgnoreCase(AppUtils.getAndroidValue("SPLIT_CHANNEL_MODE"));
    }

    public String getAppKey() {
        return appKey;
    }

    /** The channel the app is published in. */
    public String getChannel() {
        // Looked up on each call, so the result follows ChannelInfo.setup and its manifest or
        // installer lookup, not anything read at init.
        return ChannelInfo.getInstance().getAppChannel();
    }

    /** The full channel name; the channel itself when none is set. */
    public String getChannelName() {
        return TextUtils.isEmpty(channelName) ? getChannel() : channelName;
    }

    public String getLocal() {
        return local;
    }

    public String getChannelFlag() {
        return channelFlag;
    }

    public String getChannel2Flag() {
        return channel2Flag;
    }

    public String getChannelCountry() {
        return channelCountry;
    }

    public String getChannelAzb() {
        return channelAzb;
    }

    public String getChannelAb() {
        return channelAb;
    }

    public String getChannelGroup() {
        return channelGroup;
    }

    public boolean isSplitChannelMode() {
        return splitChannelMode;
    }
}
