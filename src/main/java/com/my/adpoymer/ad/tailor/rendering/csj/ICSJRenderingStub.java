package com.my.adpoymer.ad.tailor.rendering.csj;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.rendering.csj.listener.ICSJRenderListener;

/**
 * A CSJ self-rendered ad: loads the material that the SDK's own views show, renders it, and
 * releases it.
 */
public interface ICSJRenderingStub {

    void requestRendering(Context context, TailorRequestForm tailorRequestForm, TailorAdRequestListener adRequestListener);

    void showRender(Object ad, ICSJRenderListener renderListener);

    void destroyRendering(Object object);
}
