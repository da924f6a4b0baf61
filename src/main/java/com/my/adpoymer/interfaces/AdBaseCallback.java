package com.my.adpoymer.interfaces;

/**
 * Marker type of the insert loaders' base callback; it is only handed on.
 */
public interface AdBaseCallback {
}
