package com.my.adpoymer.http;

/**
 * Receives the text of a GET, or the reason it failed. Called on the request's thread.
 */
public interface HttpCallback {
    void onSuccess(String text);

    void onFailure(String text);
}
