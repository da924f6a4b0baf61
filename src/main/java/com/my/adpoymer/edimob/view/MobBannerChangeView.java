package com.my.adpoymer.edimob.view;

import android.content.Context;

import com.my.adpoymer.edimob.interfaces.MyBannerListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * An own banner of draw type 7, shown like the other banners.
 */
public class MobBannerChangeView extends MobBannerNativeView {
    public MobBannerChangeView(Context context, MobNativeInfo nativeInfo, int drawType, BidObject bidObject,
                               OptimizeObject optimizeObject, MyBannerListener listener) {
        super(context, nativeInfo, drawType, bidObject, optimizeObject, listener);
    }
}
