/*
 * Forwards a non-counting load result to the manager: reportPrice records it, then dispatchWinners
 * checks whether the auction can close; used for tier-3 loads.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.model.ConfigResponseModel;

class BidCallback implements AdResultCallback {
    final BannerBiddingManager manager;

    public BidCallback(BannerBiddingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(ConfigResponseModel.Config config, int price, int flag, String errorCode) {
        BannerBiddingManager.reportPrice(manager, config, price, flag, errorCode);
        BannerBiddingManager.dispatchWinners(manager);
    }
}
