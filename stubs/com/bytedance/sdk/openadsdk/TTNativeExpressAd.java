package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the CSJ ad SDK's rendered ("express") ad, which is not in this build.
 */
public interface TTNativeExpressAd {
    View getExpressAdView();

    void destroy();
}
