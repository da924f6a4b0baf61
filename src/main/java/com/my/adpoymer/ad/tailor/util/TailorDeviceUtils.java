package com.my.adpoymer.ad.tailor.util;

import android.content.Context;

/**
 * Screen size in pixels and px to dp, for the SDK and the network stubs.
 */
public class TailorDeviceUtils {

    public static float px2dip(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
