package com.my.adpoymer.edimob.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.interfaces.MySplashListener;

/**
 * Loads one own splash ad for a space.
 */
public class MySplashManager extends MyAdSlot {
    private final ViewGroup container;
    private final MySplashListener listener;

    public MySplashManager(Context context, String appKey, String appId, String spaceId, String uid, ViewGroup container, MySplashListener listener) {
        super(context, appKey, appId, spaceId, uid);
        this.container = container;
        this.listener = listener;
    }

    public void loadAdOnly() {
        request(listener, container, null, null, this, 0);
    }
}
