package com.my.adpoymer.interfaces;

import android.view.View;

/**
 * Events of one native slot's load.
 */
public interface NativeKeepListener {
    void onAdReceived();

    void onAdClick();

    void onAdClose(View view);
}
