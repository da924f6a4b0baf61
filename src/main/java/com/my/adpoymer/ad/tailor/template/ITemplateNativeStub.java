package com.my.adpoymer.ad.tailor.template;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * A network's template native (feed) ad: load, release.
 */
public interface ITemplateNativeStub {

    void requestNative(Context context, TailorRequestForm tailorRequestForm, TailorAdRequestListener adRequestListener);

    void destroyObject(Object object);
}
