package com.my.adpoymer.adapter.bidding;

public class BiddingManager {
}
