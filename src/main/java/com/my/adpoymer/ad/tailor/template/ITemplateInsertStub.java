package com.my.adpoymer.ad.tailor.template;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * A network's interstitial ad: load, show the loaded ad, release it.
 */
public interface ITemplateInsertStub {

    void requestInsert(Context context, TailorRequestForm tailorRequestForm, TailorAdRequestListener adRequestListener);

    void showInsert(Object object, ViewGroup container);

    void destroyObject(Object object);
}
