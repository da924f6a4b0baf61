package com.my.adpoymer.interfaces;

/**
 * Events of one rewarded video, from load to reward and close.
 */
public interface AdEventListener {
    void onAdReceived();

    void onAdPresent(int price);

    void onRewardVideoCached();

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onAdClose();

    void onAdFailed(String message);
}
