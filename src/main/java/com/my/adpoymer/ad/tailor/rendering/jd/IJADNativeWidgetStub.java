package com.my.adpoymer.ad.tailor.rendering.jd;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;

import java.util.List;

/**
 * JD's calls for a loaded JD ad: its logo, its shake and swipe interactions, and binding it to the
 * SDK's own views.
 */
public interface IJADNativeWidgetStub {

    Bitmap getLogo(Context context);

    int interactionShake();

    int interactionSwipe();

    View getShakeAnimationView(Context context);

    View getShakeAnimationView(Context context, String text);

    View getSwipeAnimationView(Context context);

    void registerNativeView(Context context, Object ad, ViewGroup container, List<View> clickViews, List<View> closeViews, TailorEventListener listener);
}
