package com.my.adpoymer.ad.tailor.listener;

import android.view.View;

/**
 * The events of an ad view bound to a network's ad. Every method does nothing; a caller overrides
 * the events it handles.
 */
public class TailorEventListener {

    public void onRenderSuccess(View view) {
    }

    public void onUMNNativeAdView(View nativeAdView) {
    }

    public void onAdExposure(Object adObject) {
    }

    public void onAdClicked(View view) {
    }

    public void onAdClose(View view) {
    }

    public void onAdFailed(Object error) {
    }
}
