package com.my.adpoymer.edimob.manager;

import android.content.Context;

import com.my.adpoymer.edimob.adapter.EdimobAdapter;
import com.my.adpoymer.edimob.adapter.MobAdapterBase;
import com.my.adpoymer.edimob.interfaces.MyNativeListener;
import com.my.adpoymer.model.ConfigResponseModel;

/**
 * Loads one own native ad of the given size for a configured space; the adapter registers itself
 * here once the ad arrives.
 */
public class MyNativeManger {
    public MobAdapterBase adapter;
    private final Context context;
    private final String appKey;
    private final ConfigResponseModel.Config config;
    private final int width;
    private final int height;
    private final MyNativeListener listener;

    public MyNativeManger(Context context, String appKey, ConfigResponseModel.Config config, int width, int height, MyNativeListener listener) {
        this.context = context;
        this.appKey = appKey;
        this.config = config;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public void loadAd() {
        new EdimobAdapter(context, appKey, config.getAppId(), config.getAdSpaceId(), config.getUid(), width, height,
                false, "", listener, null, null, null, null, null, this, null, 0);
    }

    public int getEcpm() {
        return adapter == null ? 0 : adapter.getAdCount();
    }
}
