package com.my.adpoymer.interfaces;

import com.my.adpoymer.model.ConfigResponseModel;

/**
 * Result of one slot's request: flag 1 with code "0" means loaded, any other code is the failure.
 */
public interface AdResultCallback {
    void onResult(ConfigResponseModel.Config config, int price, int flag, String code);
}
