package com.my.adpoymer.ad.tailor.listener;

/**
 * The outcome of a network SDK's initialisation. Every method does nothing; a caller overrides
 * the outcomes it handles.
 */
public class IBaseStatusListener {

    public void onSuccess() {
    }

    public void onFailed(int code, String message) {
    }

    public void setSDKCompleteSuccess(String sdkName) {
    }

    public void setSDKCompleteFail(String sdkName, int code, String errorMsg) {
    }
}
