package com.my.adpoymer.ad.tailor.rendering.jd;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * A JD self-rendered ad: loads the material that the SDK's own views show, tells an ad's price,
 * and releases it.
 */
public interface IJDRenderingStub {

    void requestRendering(Context context, TailorRequestForm tailorRequestForm, TailorAdRequestListener adRequestListener);

    int getPrice(Object ad);

    void destroyRendering(Object object);
}
