package com.my.adpoymer.ad.tailor.rendering.gdt;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * GDT's calls on a loaded GDT ad: its video pattern, its price, binding it to the SDK's own views
 * and its media view, its events, and resuming and releasing it.
 */
public interface IGDTADMethodStub {

    int getAdPatternVideoType();

    int getPrice(Object ad);

    void bindAdToView(Context context, Object ad, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews);

    void bindMediaView(Object ad, MediaView mediaView, TailorEventListener listener);

    void setNativeAdEventListener(Object ad, TailorEventListener listener);

    void resume(Object ad);

    void destroy(Object ad);
}
