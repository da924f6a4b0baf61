package com.my.adpoymer.ad.tailor.listener;

import android.view.View;

/**
 * The events of one ad request that a network stub reports. Every method does nothing; a caller
 * overrides the events it handles.
 */
public class TailorAdRequestListener {

    public void onAdLoaded(Object adObject) {
    }

    public void onAdReceived() {
    }

    public void onAdReceived(Object adObject) {
    }

    public void onRenderSuccess(Object view) {
    }

    public void onAdError(int code, Object message) {
    }

    public void onNoAd(Object code, Object message) {
    }

    public void onSDKPusClass(String message) {
    }

    public void onAdDisplay() {
    }

    public void onAdDisplay(Object adObject) {
    }

    public void onAdClick() {
    }

    public void onAdClick(View view) {
    }

    public void onAdClose() {
    }

    public void onAdClose(Object adObject) {
    }

    public void onRewardVideoCached() {
    }

    public void onVideoComplete() {
    }

    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
    }
}
