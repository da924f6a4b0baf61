package com.my.adpoymer.provider.util;

import com.my.adpoymer.provider.MyLoadLibraryListener;

import java.util.Random;

/**
 * The click check. tc is the slot's deduction rate in percent (from the server's config): that
 * share of clicks is answered as buckled, the rest as counted.
 */
public class MyLibraryUril {
    private static final Random RANDOM = new Random();

    public static void tcAdvertisementClick(int tc, MyLoadLibraryListener listener) {
        if (listener != null) {
            listener.onClickBuckle(tc > 0 && RANDOM.nextInt(100) < tc);
        }
    }
}
