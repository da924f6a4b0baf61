package com.my.adpoymer.interfaces;

/**
 * Events of a rewarded video ad space.
 */
public interface VideoListener {
    void onAdReceived();

    void onRewardVideoCached();

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onAdClose();

    void onAdFailed(String message);
}
