package com.my.adpoymer.edimob.interfaces;

import android.view.View;

import com.my.adpoymer.edimob.model.MobNativeADInfo;
import com.my.adpoymer.edimob.view.MobAdView;

import java.util.List;

/**
 * Events of an own native ad: ready-made views, or data for the app to render itself.
 */
public interface MyNativeListener {
    void OnAdViewReceived(List<MobAdView> mobAdViews);

    void onAdReceived(List<MobNativeADInfo> adInfos);

    void onAdDisplay();

    void onAdClick();

    void onADClosed(View view);

    void onAdFailed(String msg);
}
