package com.my.adpoymer.ad.tailor.rendering.qm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;

import java.util.List;

/**
 * Qumeng's calls on a loaded Qumeng ad: its video material, its views, its price, and binding it
 * to the SDK's own views.
 */
public interface IMultiAdObjectStub {

    int getMaterialVideoHorizontalType();

    int getMaterialVideoVerticalType();

    int getECPM(Object ad);

    View getVideoView(Context context, Object ad);

    View getTwistView(Context context, Object ad);

    void bindEvent(Context context, Object ad, ViewGroup container, List<View> clickViews, TailorEventListener listener);

    void bindView(Context context, Object ad, ViewGroup container, TailorEventListener listener);
}
