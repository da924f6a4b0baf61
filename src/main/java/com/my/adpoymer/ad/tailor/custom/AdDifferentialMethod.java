package com.my.adpoymer.ad.tailor.custom;

/**
 * Per-customer variants of the ad templates.
 */
public class AdDifferentialMethod {

    /**
     * The template draw type to use for a channel; no channel of this build has its own, so the
     * configured type is kept.
     */
    public static int adDrawType(int drawType, String channel) {
        return drawType;
    }
}
