package com.my.adpoymer.ad.tailor.rendering.qm;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * A Qumeng self-rendered ad: loads the material that the SDK's own views show, and releases it.
 */
public interface IQMRenderingStub {

    void requestRendering(Context context, TailorRequestForm tailorRequestForm, TailorAdRequestListener adRequestListener);

    void destroyRendering(Object object);
}
