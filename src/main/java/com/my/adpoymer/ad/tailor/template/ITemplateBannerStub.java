package com.my.adpoymer.ad.tailor.template;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;

/**
 * A network's banner ad, requested with a form of type F and shown as a banner of type V.
 */
public interface ITemplateBannerStub<F, V> {

    void requestBanner(Context context, F requestForm, TailorAdRequestListener adRequestListener);

    void showBanner(V banner, ViewGroup container);

    void destroyObject(Object object);
}
