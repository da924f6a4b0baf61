package com.my.adpoymer.edimob.view.MobApi;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * The own splash for a draw type without a view of its own, shown as MobSplashView shows it.
 */
public class MobSplashDefaultView extends MobSplashView {
    public MobSplashDefaultView(Context context, ViewGroup container, MobNativeInfo nativeInfo, BidObject bidObject,
            OptimizeObject optimizeObject, MySplashListener listener) {
        super(context, container, nativeInfo, bidObject, optimizeObject, listener);
    }
}
