package com.my.adpoymer.view.newviews.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;

/**
 * The self-rendered splash of draw types 21 to 38: SplashAdView, without its own exposure report
 * and without shake, as its caller passes neither.
 */
public class SplashChangeView extends SplashAdView {

    public SplashChangeView(int drawType, Context context, ConfigResponseModel.Config mBean, ViewGroup container,
                            String suffix, Object mCreative, SpreadListener listener) {
        super(context, mBean, container, suffix, mCreative, false, false, listener);
    }
}
