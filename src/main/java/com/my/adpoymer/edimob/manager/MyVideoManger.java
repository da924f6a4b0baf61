package com.my.adpoymer.edimob.manager;

import android.content.Context;

import com.my.adpoymer.ad.tailor.util.TailorDeviceUtils;
import com.my.adpoymer.edimob.adapter.EdimobAdapter;
import com.my.adpoymer.edimob.adapter.MobAdapterBase;
import com.my.adpoymer.edimob.interfaces.MyVideoListener;

/**
 * Loads and plays one own rewarded video; the adapter registers itself here once the ad arrives.
 * The player's events reach the caller's listener through this manager, which grants the reward
 * under its own name and amount.
 */
public class MyVideoManger implements MyVideoListener {
    public MobAdapterBase adapter;
    private final Context context;
    private final String appKey;
    private final String appId;
    private final String spaceId;
    private final String uid;
    private final String rewardName;
    private final int rewardAmount;
    private final MyVideoListener listener;

    public MyVideoManger(Context context, String appKey, String appId, String spaceId, String uid, String rewardName,
                         String userId, int videoType, int rewardAmount, MyVideoListener listener) {
        this.context = context;
        this.appKey = appKey;
        this.appId = appId;
        this.spaceId = spaceId;
        this.uid = uid;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.listener = listener;
    }

    public void loadAd() {
        new EdimobAdapter(context, appKey, appId, spaceId, uid, TailorDeviceUtils.getScreenWidthInPx(context), TailorDeviceUtils.getScreenHeightInPx(context), false, "", this,
                null, null, this, null, null, null, null, 0);
    }

    public int getEcpm() {
        return adapter == null ? 0 : adapter.getAdCount();
    }

    public void showAd() {
        if (adapter != null) {
            adapter.openVideoActivity();
        }
    }

    public void onDestory() {
        adapter = null;
    }

    @Override
    public void onRewardVideoCached() {
        listener.onRewardVideoCached();
    }

    @Override
    public void onAdShow() {
        listener.onAdShow();
    }

    @Override
    public void onAdClick() {
        listener.onAdClick();
    }

    @Override
    public void onAdVideoBarClick() {
        listener.onAdVideoBarClick();
    }

    @Override
    public void onVideoComplete() {
        listener.onVideoComplete();
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int amount, String name) {
        listener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
    }

    @Override
    public void onAdClose() {
        listener.onAdClose();
    }

    @Override
    public void onAdFailed(String msg) {
        listener.onAdFailed(msg);
    }
}
