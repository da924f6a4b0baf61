package com.my.adpoymer.model;

/**
 * The outcome of one bid in a report row: the prices, the winning platform and why this one lost
 * or was not shown.
 */
public class BinInfo {
    private int upperPrice;
    private int outPrice;
    private int bidSucPlatform;
    private int bidFailReason;
    private int undisplayReason;
    private double currerntRate;
    private int bidFailPrice;

    public int getUpperPrice() {
        return upperPrice;
    }

    public void setUpperPrice(int upperPrice) {
        this.upperPrice = upperPrice;
    }

    public void setOutPrice(int outPrice) {
        this.outPrice = outPrice;
    }

    public void setBidSucPlatform(int bidSucPlatform) {
        this.bidSucPlatform = bidSucPlatform;
    }

    public void setBidFailReason(int bidFailReason) {
        this.bidFailReason = bidFailReason;
    }

    public void setUndisplayReason(int undisplayReason) {
        this.undisplayReason = undisplayReason;
    }

    public void setCurrerntRate(double currerntRate) {
        this.currerntRate = currerntRate;
    }

    public void setBidFailPrice(int bidFailPrice) {
        this.bidFailPrice = bidFailPrice;
    }
}
