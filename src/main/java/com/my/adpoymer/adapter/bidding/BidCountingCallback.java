/*
 * Forwards a tier-1 load result to the manager, first incrementing responseCount so
 * dispatchWinners can tell when every tier-1 load has answered, then recording it and checking
 * whether the auction can close.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.model.ConfigResponseModel;

class BidCountingCallback implements AdResultCallback {
    final BannerBiddingManager manager;

    public BidCountingCallback(BannerBiddingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(ConfigResponseModel.Config config, int price, int flag, String errorCode) {
        BannerBiddingManager.incrementResponseCount(manager);
        BannerBiddingManager.reportPrice(manager, config, price, flag, errorCode);
        BannerBiddingManager.dispatchWinners(manager);
    }
}
