package com.my.adpoymer.edimob.interfaces;

import android.view.ViewGroup;

import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * Events of an own splash ad: received (with the draw type, the MobNativeInfo, the bid and its
 * options, and the listener the splash view reports to), display, click, close and failure.
 */
public interface MySplashListener {
    void onAdReceived(int drawType, Object object, BidObject bidObject, OptimizeObject optimizeObject, MySplashListener listener, ViewGroup container);

    void onAdReceived(String msg);

    void onAdDisplay(String msg);

    void onAdClick();

    void onAdClose(String msg);

    void onAdFailed(String msg);

    void onADTick(long millisUntilFinished);
}
