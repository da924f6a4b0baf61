package com.my.adpoymer.ad.tailor.rendering.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;

import java.util.List;

/**
 * Kuaishou's calls on a loaded Kuaishou ad: its video material, its views, its source logo, and
 * binding it to the SDK's own views.
 */
public interface IKsNativeAdStub {

    int getMaterialVideoType();

    View getVideoView(Context context, Object ad);

    View getRotateView(Context context, Object ad);

    String getAdSourceLogoUrl(Object ad, int type);

    void registerViewForInteraction(Context context, Object ad, ViewGroup container, List<View> clickViews, List<View> downloadViews, TailorEventListener listener);
}
