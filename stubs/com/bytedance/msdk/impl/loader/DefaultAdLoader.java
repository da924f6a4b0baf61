package com.bytedance.msdk.impl.loader;

import android.content.Context;

import com.bytedance.msdk.api.CachedAd;
import com.bytedance.msdk.api.request.LoadAdRequest;
import com.bytedance.msdk.core.data.AdData;
import com.bytedance.msdk.core.loader.AdLoader;
import com.bytedance.msdk.core.loader.BaseAdLoader;
import com.bytedance.msdk.impl.setting.config.LoaderConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the CSJ mediation SDK's default loader, which LoaderFactory builds. The SDK is not
 * served and no ad network is reached: its cache and ad list stay empty and a load adds nothing.
 */
public class DefaultAdLoader implements AdLoader {
    private final ConcurrentHashMap<String, CachedAd> adCache = new ConcurrentHashMap<>();
    private final List<AdData> ads = new ArrayList<>();
    private final LoaderConfig config = new LoaderConfig();

    public DefaultAdLoader(Context context) {
    }

    @Override
    public ConcurrentHashMap<String, CachedAd> getAdCache() {
        return adCache;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public List<AdData> getAds() {
        return ads;
    }

    @Override
    public LoaderConfig getConfig() {
        return config;
    }

    @Override
    public void load(Context context, LoadAdRequest loadAdRequest, BaseAdLoader.Callback callback) {
    }
}
