package com.my.adpoymer.util.refutil;

import android.content.Context;

import com.my.adpoymer.util.SpUtil;

/**
 * The op frequency gate of an ad space. Each display adds one to the count under "fre" plus the
 * space id; the op settings apply on every fre-th display, starting with the first. A fre of 0 or
 * less turns them off.
 */
public class AdRefreshChecker {

    public static boolean canShow(Context context, int fre, String spaceId) {
        if (fre <= 0) {
            return false;
        }
        return SpUtil.getInt(context, "fre" + spaceId) % fre == 0;
    }
}
