package com.my.adpoymer.edimob.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.my.adpoymer.edimob.http.TrackingSender;
import com.my.adpoymer.edimob.model.edimob.BidObject;

import java.util.Collections;
import java.util.Random;

/**
 * Colours for the ad views, and the own ads' auction and close reports.
 */
public class ColorUtils {
    private static final Random RANDOM = new Random();

    /**
     * A random opaque colour.
     */
    public static int randomColor() {
        return Color.rgb(RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256));
    }

    /**
     * Win (type 1) or loss notice of a bid: its nurl or lurl with the price put in for
     * ${AUCTION_PRICE}.
     */
    public static void reportAuction(Context context, BidObject bidObject, int type, int price) {
        String url = type == 1 ? bidObject.getNurl() : bidObject.getLurl();
        if (!TextUtils.isEmpty(url)) {
            TrackingSender.getInstance(context).track(Collections.singletonList(
                    url.replace("${AUCTION_PRICE}", String.valueOf(price))), null);
        }
    }

    /**
     * Sent when a splash closes: the bid's close trackers.
     */
    public static void reportClick(BidObject bidObject, Context context) {
        TrackingSender.getInstance(context).track(bidObject.getClosetk(), null);
    }
}
