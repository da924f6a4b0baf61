package com.my.adpoymer.libs.jd.adapter;

import android.content.Context;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.listener.IBaseStatusListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.libs.jd.controller.JDInitHolder;

/**
 * Starts the JD SDK for a request through JDInitHolder and hands its outcome to the listener.
 */
public class JDBudgetSDKStub implements IBudgetSDKStub {

    @Override
    public void initSDK(Context context, TailorRequestForm tailorRequestForm, final IBaseStatusListener listener) {
        JDInitHolder.getInstance().setInitWithoutStart(context, tailorRequestForm.getOaid(), tailorRequestForm, new JDInitHolder.JDInitListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
                listener.setSDKCompleteSuccess("jd");
            }

            @Override
            public void onFailed(int code, Exception e) {
                listener.onFailed(code, e.getMessage());
                listener.setSDKCompleteFail("jd", code, e.getMessage());
            }
        });
    }
}
