package com.my.adpoymer.edimob.interfaces;

import android.view.ViewGroup;

import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * Events of an own interstitial ad.
 */
public interface MyInsertListener {
    void onAdReceived(int drawType, Object object, BidObject bidObject, OptimizeObject optimizeObject, MyInsertListener listener, ViewGroup container);

    void onRenderSuccess();

    void onAdDisplay(String adSpaceId);

    void onAdClick(String adSpaceId);

    void onAdDismiss(String adSpaceId);

    void onAdFailed(String errorCode);
}
