package com.my.adpoymer.ad.tailor.rendering.ubix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;

import java.util.List;

/**
 * Ubix's calls for a loaded Ubix ad: its media view and binding it to the SDK's own views.
 */
public interface IUMNNativeViewStub {

    View getAdMediaView(FrameLayout mediaContainer);

    void setUMNNativeAdViewBean(Context context, ViewGroup adView, ImageView closeView, TailorUnifiedAdData adData, TailorEventListener listener);

    void registerViews(Context context, ViewGroup adView, List<View> clickViews, ImageView closeView, Object ad, TailorEventListener listener);
}
