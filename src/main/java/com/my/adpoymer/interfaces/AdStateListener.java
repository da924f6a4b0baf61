package com.my.adpoymer.interfaces;

/**
 * Events of one splash slot's ad, from load to close.
 */
public interface AdStateListener {
    void onAdReceived();

    void onRenderSuccess(Object adObject);

    void onAdDisplay(String message);

    void onAdClick();

    void onAdClose();
}
