/*
 * Relays one config's request result to the scheduler's result callback and decides whether the
 * scheduler keeps starting requests.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.model.ConfigResponseModel;

class BiddingResultCallback implements AdResultCallback {

    final BiddingScheduler scheduler;
    final ConfigResponseModel.Config config;

    public BiddingResultCallback(BiddingScheduler scheduler, ConfigResponseModel.Config config) {
        this.scheduler = scheduler;
        this.config = config;
    }

    @Override
    public void onResult(ConfigResponseModel.Config config, int i, int i1, String s) {
        scheduler.getResultCallback().onResult(config, i, i1, s);
        this.config.setIsrequested(true);
        // Status "0" with flag 1 sets busy, so the next scheduleNext call stops the scheduler; any
        // other result removes this config from running and schedules the next one.
        if ("0".equals(s) && i1 == 1) {
            scheduler.setBusy(true);
        } else {
            scheduler.finishConfig(this.config);
        }
    }

}
