package com.my.adpoymer.edimob.view.MobApi;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * The own splash for draw types 21 to 33, shown as MobSplashView shows it.
 */
public class MobSplashChangeView extends MobSplashView {
    public MobSplashChangeView(int drawType, Context context, ViewGroup container, MobNativeInfo nativeInfo,
            BidObject bidObject, OptimizeObject optimizeObject, MySplashListener listener) {
        super(context, container, nativeInfo, bidObject, optimizeObject, listener);
    }
}
