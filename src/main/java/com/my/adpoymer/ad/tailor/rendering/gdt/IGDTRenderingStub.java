package com.my.adpoymer.ad.tailor.rendering.gdt;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * A GDT self-rendered ad: loads the material that the SDK's own views show, and releases it.
 */
public interface IGDTRenderingStub {

    void requestRendering(Context context, TailorRequestForm tailorRequestForm, TailorAdRequestListener adRequestListener);

    void destroyRendering(Object object);
}
