package com.my.adpoymer.ad.tailor.rendering.hw;

import android.content.Context;
import android.view.View;

/**
 * Huawei's calls for a Huawei ad view: the twist-to-click view.
 */
public interface IHwNativeadAdStub {

    View getPPSSplashTwistClickView(Context context, int gravity);
}
