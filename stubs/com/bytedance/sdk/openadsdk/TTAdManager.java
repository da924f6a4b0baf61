package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the CSJ ad SDK's ad manager, which is not in this build.
 */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
