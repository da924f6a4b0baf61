package com.jd.ad.sdk.splash;

import android.view.View;

/**
 * Stand-in for the JD ad SDK (an ad service, not in this build): the events of a splash ad.
 */
public interface JADSplashListener {

    void onLoadSuccess();

    void onLoadFailure(int code, String error);

    void onRenderSuccess(View view);

    void onRenderFailure(int code, String error);

    void onExposure();

    void onClick();

    void onClose();
}
