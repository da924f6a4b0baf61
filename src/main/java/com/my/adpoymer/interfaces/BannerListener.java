package com.my.adpoymer.interfaces;

/**
 * Events of a banner ad space.
 */
public interface BannerListener {
    void onAdReady(String message);

    void onAdDisplay(String message);

    void onAdClick(String message);

    void onAdClose(String message);

    void onAdFailed(String message);
}
