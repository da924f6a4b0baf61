package com.my.adpoymer.edimob.model.edimob;

import java.util.List;

/**
 * The decrypted reply: the seat bids and three values the server hands back with them.
 */
public class DataBean {
    private List<SeatBidObject> seatbid;
    private String ycc;
    private String dcc;
    private String ncc;

    public List<SeatBidObject> getSeatbid() {
        return seatbid;
    }

    public String getYcc() {
        return ycc;
    }

    public String getDcc() {
        return dcc;
    }

    public String getNcc() {
        return ncc;
    }
}
