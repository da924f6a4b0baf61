package com.my.adpoymer.ad.tailor.template;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * A network's splash ad: load, show the loaded ad in a container, release it.
 */
public interface ITemplateSplashStub {

    void requestSplash(Context context, TailorRequestForm tailorRequestForm, TailorAdRequestListener adRequestListener);

    void showSplash(Object object, ViewGroup container);

    void destroySplash(Object object);
}
