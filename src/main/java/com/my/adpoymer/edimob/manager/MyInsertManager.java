package com.my.adpoymer.edimob.manager;

import android.content.Context;

import com.my.adpoymer.edimob.interfaces.MyInsertListener;

/**
 * Loads, shows and dismisses one own interstitial ad.
 */
public class MyInsertManager extends MyAdSlot {
    private final MyInsertListener listener;

    public MyInsertManager(Context context, String appKey, String appId, String spaceId, String uid, MyInsertListener listener) {
        super(context, appKey, appId, spaceId, uid);
        this.listener = listener;
    }

    public void loadAd() {
        request(listener, null, this, null, null, 0);
    }

    public void showAd() {
        if (adapter != null) {
            adapter.show();
        }
    }

    public void destoryAd() {
        if (adapter != null) {
            adapter.dismiss();
        }
    }
}
