package com.my.adpoymer.interfaces;

/**
 * Listener for the request steps of an ad space; the managers only store it and hand it on.
 */
public interface AdRequestListener {
}
