package com.my.adpoymer.interfaces;

/**
 * Events of an interstitial ad space.
 */
public interface InsertListener {
    void onAdReceived(String message);

    void onRenderSuccess();

    void onAdDisplay(String message);

    void onAdClick(String message);

    void onAdDismiss(String message);

    void onAdFailed(String message);
}
