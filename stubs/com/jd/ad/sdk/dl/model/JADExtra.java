package com.jd.ad.sdk.dl.model;

/**
 * Stand-in for the JD ad SDK (an ad service, not in this build): the extra data of a loaded ad,
 * its bid price.
 */
public class JADExtra {
    private final int price;

    public JADExtra(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }
}
