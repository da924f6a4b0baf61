package com.my.adpoymer.http;

/**
 * Receives the body of a successful ad request.
 */
public interface AdResponseCallback {
    void onResponse(String response);
}
