package com.my.adpoymer.interfaces;

/**
 * Events of a splash ad space.
 */
public interface SpreadListener {
    void onAdReceived(String message);

    void onRenderSuccess();

    void onAdDisplay(String message);

    void onADTick(long millisUntilFinished);

    void onAdClick();

    void onAdClose(String message);

    void onAdFailed(String message);

    void isSupportSplashClickEye(boolean supported);

    void onSplashClickEyeAnimationFinish();
}
