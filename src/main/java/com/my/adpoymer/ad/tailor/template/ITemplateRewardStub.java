package com.my.adpoymer.ad.tailor.template;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * A network's reward video: load, show the loaded video, release it.
 */
public interface ITemplateRewardStub {

    void requestReward(Context context, TailorRequestForm tailorRequestForm, TailorAdRequestListener adRequestListener);

    void showReward(Object object);

    void destroyObject(Object object);
}
