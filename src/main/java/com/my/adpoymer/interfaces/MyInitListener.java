package com.my.adpoymer.interfaces;

/**
 * Result of the SDK's initialisation.
 */
public interface MyInitListener {
    void onInitSuccess();

    void onInitFail(String message);
}
