package com.my.adpoymer.interfaces;

import com.my.adpoymer.model.ConfigResponseModel;

/**
 * Impression of a loaded ad: the slot, the view shown and the price it was shown at.
 */
public interface AdDisplayCallback {
    void onDisplay(ConfigResponseModel.Config config, Object view, int price);
}
