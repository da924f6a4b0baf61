package com.my.adpoymer.edimob.interfaces;

/**
 * Events of an own rewarded video ad.
 */
public interface MyVideoListener {
    void onRewardVideoCached();

    void onAdShow();

    void onAdClick();

    void onAdVideoBarClick();

    void onVideoComplete();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onAdClose();

    void onAdFailed(String msg);
}
