package com.my.adpoymer.interfaces;

/**
 * Events of the extra op-config interstitial.
 */
public interface AdDismissListener {
    void onAdReceived();

    void onAdFailed();

    void onAdDismiss();
}
