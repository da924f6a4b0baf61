package com.my.adpoymer.ad.tailor.rendering;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * A network's self-rendered ad: loads the material that the SDK's own views show.
 */
public interface IRenderingStub {

    void requestRendering(Context context, TailorRequestForm tailorRequestForm, TailorAdRequestListener adRequestListener);
}
