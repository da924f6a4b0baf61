/*
 * Per-request callback for NativeBiddingQueue: forwards each result to the queue's listener, marks
 * the request's own config as requested, then updates the queue.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.model.ConfigResponseModel;

class NativeBiddingCallback implements AdResultCallback {

    final NativeBiddingQueue owner;
    final ConfigResponseModel.Config requestConfig;

    public NativeBiddingCallback(NativeBiddingQueue queue, ConfigResponseModel.Config config) {
        this.owner = queue;
        this.requestConfig = config;
    }

    @Override
    public void onResult(ConfigResponseModel.Config config, int t, int l, String msg) {
        NativeBiddingQueue.getResultListener(owner).onResult(config, t, l, msg);
        requestConfig.setIsrequested(true);
        // Message "0" with l equal to 1 sets busy so nothing new starts; any other result frees
        // this config's slot for the next one.
        if ("0".equals(msg) && l == 1) {
            NativeBiddingQueue.setBusy(owner, true);
        } else {
            NativeBiddingQueue.finishConfig(owner, requestConfig);
        }
    }
}
