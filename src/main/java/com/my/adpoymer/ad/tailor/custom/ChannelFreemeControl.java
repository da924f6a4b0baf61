package com.my.adpoymer.ad.tailor.custom;

/**
 * Per-customer switches: each tells whether the build's channel is that customer's.
 */
public class ChannelFreemeControl {

    public static boolean isSfcz(String channel) {
        return "sfcz".equals(channel);
    }

    public static boolean isYupao(String channel) {
        return "yupao".equals(channel);
    }

    public static boolean isXiachufang(String channel) {
        return "xiachufang".equals(channel);
    }

    public static boolean isDayima(String channel) {
        return "dayima".equals(channel);
    }

    public static boolean isGudong(String channel) {
        return "gudong".equals(channel);
    }

    public static boolean isTongan(String channel) {
        return "tongan".equals(channel);
    }
}
