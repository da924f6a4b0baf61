package com.my.adpoymer.interfaces;

/**
 * Events of one interstitial or reward load.
 */
public interface AdDisplayListener {
    void onAdReceived();

    void onAdDisplay();

    void onAdDismiss();

    void onAdClick();
}
