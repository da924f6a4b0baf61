/*
 * Result callback for the cb=3 fallback loads: it records the result and rechecks the bidding but,
 * unlike CountedResultCallback, does not advance the manager's requestCount.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.model.ConfigResponseModel;

class ShowResultCallback implements AdResultCallback {

	final RewardBiddingManager manager;

	public ShowResultCallback(RewardBiddingManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(ConfigResponseModel.Config config, int price, int loadResponse, String msg) {
		RewardBiddingManager.recordResultStatic(manager, config, price, loadResponse, msg);
		RewardBiddingManager.runDispatch(manager);
	}

}
