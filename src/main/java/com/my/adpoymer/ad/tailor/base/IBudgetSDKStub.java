package com.my.adpoymer.ad.tailor.base;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.IBaseStatusListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * Initialises one network's SDK.
 */
public interface IBudgetSDKStub {

    void initSDK(Context context, TailorRequestForm tailorRequestForm, IBaseStatusListener listener);
}
