/*
 * Per-request callback for BiddingRequestQueue: forwards each result to the queue's listener,
 * marks the request's own config as requested, then updates the queue.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.model.ConfigResponseModel;

class BiddingRequestCallback implements AdResultCallback {

    final BiddingRequestQueue owner;
    final ConfigResponseModel.Config requestConfig;

    public BiddingRequestCallback(BiddingRequestQueue queue, ConfigResponseModel.Config config) {
        this.owner = queue;
        this.requestConfig = config;
    }

    @Override
    public void onResult(ConfigResponseModel.Config config, int t, int l, String msg) {
        BiddingRequestQueue.getResultListener(owner).onResult(config, t, l, msg);
        requestConfig.setIsrequested(true);
        // Message "0" with l equal to 1 sets busy so nothing new starts; any other result frees
        // this config's slot for the next one.
        if ("0".equals(msg) && l == 1) {
            BiddingRequestQueue.setBusy(owner, true);
        } else {
            BiddingRequestQueue.finishConfig(owner, requestConfig);
        }
    }
}
