package com.my.adpoymer.edimob.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.interfaces.MyBannerListener;

/**
 * Loads one own banner ad and shows it in a container.
 */
public class MyBannerManager extends MyAdSlot {
    private final int slot;
    private final MyBannerListener listener;

    public MyBannerManager(Context context, String appKey, String appId, String spaceId, String uid, int slot, MyBannerListener listener) {
        super(context, appKey, appId, spaceId, uid);
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        request(listener, null, null, this, null, slot);
    }

    public View getBannerview() {
        return adapter == null ? null : adapter.getNativeView();
    }

    public void showBanner(ViewGroup container) {
        if (adapter != null) {
            adapter.render(container);
        }
    }
}
