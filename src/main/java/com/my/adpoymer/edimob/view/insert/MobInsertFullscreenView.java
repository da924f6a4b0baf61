package com.my.adpoymer.edimob.view.insert;

import android.content.Context;

import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * An own interstitial shown as full screen, in the same dialog as MobAdInsertChangeView.
 */
public class MobInsertFullscreenView extends MobAdInsertChangeView {
    public MobInsertFullscreenView(Context context, MobNativeInfo nativeInfo, BidObject bidObject,
              OptimizeObject optimizeObject, MyInsertListener listener) {
        super(context, nativeInfo, bidObject, optimizeObject, listener);
    }
}
