/*
 * Result callback for cb=1 loads: it counts each result in the manager's requestCount, records it,
 * then lets the manager check whether the bidding can settle.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.model.ConfigResponseModel;

class CountedResultCallback implements AdResultCallback {

	final RewardBiddingManager manager;

	public CountedResultCallback(RewardBiddingManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(ConfigResponseModel.Config config, int price,
							 int loadResponse, String result) {
		// Counting first means dispatchBest already sees this result as answered when it compares
		// requestCount with cb1Count.
		RewardBiddingManager.nextRequestIndex(manager);
		RewardBiddingManager.recordResultStatic(manager, config, price, loadResponse, result);
		RewardBiddingManager.runDispatch(manager);
	}

}
