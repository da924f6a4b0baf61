package com.my.adpoymer.interfaces;

import android.view.View;

/**
 * Events of a native ad view.
 */
public interface AdViewListener {
    void onAdShow(View view);

    void onAdClick();

    void onADClosed(View view);

    void onAdFailed(String message);
}
