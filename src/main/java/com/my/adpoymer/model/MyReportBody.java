package com.my.adpoymer.model;

/**
 * One row of an ad request report sent to the SDK's server: the slot, the result code and kind,
 * the price, and the bid outcome once the auction has ended.
 */
public class MyReportBody {
    private final String spaceId;
    private final String platformId;
    private final String adSpaceId;
    private final String code;
    private final int type;
    private final double price;
    private final long time;
    private BinInfo bidInfo;

    public MyReportBody(String spaceId, String platformId, String adSpaceId, String code, int type, double price, long time) {
        this.spaceId = spaceId;
        this.platformId = platformId;
        this.adSpaceId = adSpaceId;
        this.code = code;
        this.type = type;
        this.price = price;
        this.time = time;
    }

    public String getPlatformId() {
        return platformId;
    }

    public BinInfo getBidInfo() {
        return bidInfo;
    }

    public void setBidInfo(BinInfo bidInfo) {
        this.bidInfo = bidInfo;
    }
}
