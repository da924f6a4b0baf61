package com.my.adpoymer.view.newviews.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;

/**
 * The self-rendered splash of draw types 1 and 16: SplashAdView under the name its caller uses.
 */
public class SplashAdView3 extends SplashAdView {

    public SplashAdView3(Context context, ConfigResponseModel.Config mBean, ViewGroup container, String suffix,
                         Object mCreative, boolean reportExposure, boolean shakeEnabled, SpreadListener listener) {
        super(context, mBean, container, suffix, mCreative, reportExposure, shakeEnabled, listener);
    }
}
