package com.my.adpoymer.edimob.view;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.interfaces.MyBannerListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * An own banner (draw types 1 to 6). onDisplayOut is its impression in the given container.
 */
public class MobBannerNativeView extends MobInfoView {
    private final MyBannerListener listener;

    public MobBannerNativeView(Context context, MobNativeInfo nativeInfo, int drawType, BidObject bidObject,
                               OptimizeObject optimizeObject, MyBannerListener listener) {
        super(context, nativeInfo);
        this.listener = listener;
    }

    public void onDisplayOut(ViewGroup container) {
        nativeInfo.onDisplay(getContext(), container);
        listener.onAdDisplay("");
    }

    @Override
    protected void onAdClicked() {
        listener.onAdClick("");
    }

    @Override
    protected void onAdClosed() {
        listener.onAdClose("");
    }
}
