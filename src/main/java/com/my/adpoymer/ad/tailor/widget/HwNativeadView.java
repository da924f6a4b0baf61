package com.my.adpoymer.ad.tailor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The container a Huawei native ad is shown in: it holds the ad's views and offers the media view
 * that plays the ad's image or video.
 */
public class HwNativeadView extends FrameLayout {
    private Object nativeAd;
    private FrameLayout mediaView;

    public HwNativeadView(Context context) {
        this(context, null);
    }

    public HwNativeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mediaView = new FrameLayout(context);
    }

    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public View getViewMediaView() {
        return mediaView;
    }
}
