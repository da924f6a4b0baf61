package com.my.adpoymer.edimob.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.util.TailorDeviceUtils;
import com.my.adpoymer.edimob.adapter.BaseAdapter;
import com.my.adpoymer.edimob.adapter.EdimobAdapter2;

/**
 * Base of the splash, interstitial and banner managers: the space they load for and the adapter
 * that registers itself here once its ad arrives.
 */
public abstract class MyAdSlot {
    public BaseAdapter adapter;
    protected final Context context;
    private final String appKey;
    private final String appId;
    private final String spaceId;
    private final String uid;

    protected MyAdSlot(Context context, String appKey, String appId, String spaceId, String uid) {
        this.context = context;
        this.appKey = appKey;
        this.appId = appId;
        this.spaceId = spaceId;
        this.uid = uid;
    }

    /**
     * Requests an ad of the screen's size; the listener's type decides the kind of ad, and the
     * calling manager passes itself as its slot.
     */
    protected void request(Object listener, ViewGroup container, MyInsertManager insertManager,
                           MyBannerManager bannerManager, MySplashManager splashManager, int slot) {
        new EdimobAdapter2(context, appKey, appId, spaceId, uid, TailorDeviceUtils.getScreenWidthInPx(context), TailorDeviceUtils.getScreenHeightInPx(context), "", listener,
                container, insertManager, null, bannerManager, splashManager, null, container, slot);
    }

    public int getEcpm() {
        return adapter == null ? 0 : adapter.getPrice2();
    }
}
