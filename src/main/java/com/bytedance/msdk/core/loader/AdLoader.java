/*
 * Declares what an ad loader exposes: a concurrent string-keyed cache of ads, the loaded ads and
 * their count, its loader config, and a load operation.
 */
package com.bytedance.msdk.core.loader;

import android.content.Context;

import com.bytedance.msdk.api.CachedAd;
import com.bytedance.msdk.core.data.AdData;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface AdLoader {

    ConcurrentHashMap<String, CachedAd> getAdCache();

    int getCount();

    List<AdData> getAds();
    com.bytedance.msdk.impl.setting.config.LoaderConfig getConfig();

    /**
     * Returns nothing, so results reach the caller only through the passed BaseAdLoader.Callback.
     */
    void load(Context context,com.bytedance.msdk.api.request.LoadAdRequest loadAdRequest,BaseAdLoader.Callback baseAdLoader);
}
