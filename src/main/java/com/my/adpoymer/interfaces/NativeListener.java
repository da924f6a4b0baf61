package com.my.adpoymer.interfaces;

import android.view.View;

import java.util.List;

/**
 * Events of a native ad space: ready views or self-render data, then the ads' own events.
 */
public interface NativeListener {
    void OnAdViewReceived(List<View> views);

    void onAdReceived(List<Object> ads);

    void onAdFailed(String message);

    void onAdDisplay();

    void onAdClick();

    void onADClosed(View view);
}
