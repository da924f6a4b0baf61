package com.my.adpoymer.ad.tailor.rendering.csj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.rendering.csj.binder.ICSJMediationViewBinder;

import java.util.List;

/**
 * CSJ's calls on a loaded CSJ ad: its image modes, its price, and binding it to the SDK's own
 * views (plain, blue splash and full-screen splash layouts).
 */
public interface ICSJADMethodStub {

    int IMAGE_MODE_VIDEO();

    int IMAGE_MODE_VIDEO_VERTICAL();

    boolean isTTDrawFeedAd(Object ad);

    int getPrice(Object ad);

    void registerViewForInteraction(Context context, Object ad, ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews, ICSJMediationViewBinder viewBinder, TailorEventListener listener);

    void registerBlueSplashViewForInteraction(Context context, Object ad, ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews, ICSJMediationViewBinder viewBinder, TailorEventListener listener);

    void registerDwSplashViewForInteraction(Context context, Object ad, ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews, ICSJMediationViewBinder viewBinder, TailorEventListener listener);

    void destroy(Object ad);
}
