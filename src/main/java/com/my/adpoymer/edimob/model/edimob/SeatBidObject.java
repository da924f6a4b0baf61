package com.my.adpoymer.edimob.model.edimob;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One seat of the reply with its bids.
 */
public class SeatBidObject {
    @SerializedName("bid")
    private List<BidObject> bidObjectList;

    public List<BidObject> getBidObjectList() {
        return bidObjectList;
    }
}
