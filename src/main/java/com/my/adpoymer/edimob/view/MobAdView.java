package com.my.adpoymer.edimob.view;

import android.content.Context;

import com.my.adpoymer.edimob.interfaces.MyNativeListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * An own native ad as a ready view. Its first attachment to a window is the impression.
 */
public class MobAdView extends MobInfoView {
    private final MyNativeListener listener;
    private boolean displayed;

    public MobAdView(Context context, MobNativeInfo nativeInfo, BidObject bidObject, OptimizeObject optimizeObject,
                     MyNativeListener listener, int spaceType, int adFlag) {
        super(context, nativeInfo);
        this.listener = listener;
        render();
    }

    public String getmTitle() {
        return nativeInfo.getTitle();
    }

    public String getmDes() {
        return nativeInfo.getDescription();
    }

    public String getmImageUrl() {
        return nativeInfo.getImgUrl();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!displayed) {
            displayed = true;
            nativeInfo.onDisplay(getContext(), this);
            listener.onAdDisplay();
        }
    }

    @Override
    protected void onAdClicked() {
        listener.onAdClick();
    }

    @Override
    protected void onAdClosed() {
        listener.onADClosed(this);
    }
}
