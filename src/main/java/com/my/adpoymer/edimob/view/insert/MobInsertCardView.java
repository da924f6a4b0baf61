package com.my.adpoymer.edimob.view.insert;

import android.content.Context;

import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * An own interstitial shown as a card, in the same dialog as MobAdInsertChangeView.
 */
public class MobInsertCardView extends MobAdInsertChangeView {
    public MobInsertCardView(Context context, MobNativeInfo nativeInfo, BidObject bidObject,
              OptimizeObject optimizeObject, MyInsertListener listener) {
        super(context, nativeInfo, bidObject, optimizeObject, listener);
    }
}
