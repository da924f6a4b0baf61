package com.my.adpoymer.http;

/**
 * Receives the failure code of an ad request.
 */
public interface ErrorCallback {
    void onError(String code);
}
