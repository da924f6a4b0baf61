package com.my.adpoymer.edimob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.interfaces.MyBannerListener;
import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.interfaces.MyNativeListener;
import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.manager.MyBannerManager;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MyNativeManger;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.edimob.model.ClientParam;

/**
 * Base of the splash, interstitial and banner adapter: the listener's type gives the ad type, its
 * placement suffix and the typed callback; the managers are the slots the adapter registers with.
 */
public abstract class BaseAdapter {
    protected Context context;
    protected ClientParam.AdType adType;
    protected String placement;
    protected MySplashListener splashCallback;
    protected MyInsertListener insertCallback;
    protected MyBannerListener bannerCallback;
    protected MyNativeListener nativeCallback;
    protected MySplashManager splashAdSlot;
    protected MyInsertManager insertAdSlot;
    protected MyBannerManager bannerAdSlot;

    public BaseAdapter(Context context, String spaceId, String version, Object listener, ViewGroup container,
                       MyInsertManager insertManager, MyVideoManger videoManager, MyBannerManager bannerManager,
                       MySplashManager splashManager, MyNativeManger nativeManager, ViewGroup adContainer) {
        this.context = context;
        this.splashAdSlot = splashManager;
        this.insertAdSlot = insertManager;
        this.bannerAdSlot = bannerManager;
        if (listener instanceof MySplashListener) {
            adType = ClientParam.AdType.open;
            placement = "_open";
            splashCallback = (MySplashListener) listener;
        } else if (listener instanceof MyInsertListener) {
            adType = ClientParam.AdType.insert;
            placement = "_insert";
            insertCallback = (MyInsertListener) listener;
        } else if (listener instanceof MyBannerListener) {
            adType = ClientParam.AdType.banner;
            placement = "_banner";
            bannerCallback = (MyBannerListener) listener;
        } else if (listener instanceof MyNativeListener) {
            adType = ClientParam.AdType.natives;
            nativeCallback = (MyNativeListener) listener;
        }
    }

    public abstract void loadBitmap(ViewGroup container);

    public abstract void render(ViewGroup container);

    public abstract void show();

    public abstract void dismiss();

    public abstract void onAdSize(int index);

    public abstract View getNativeView();

    public abstract int getPrice2();

    public abstract void onAdEvent(int type, int price);
}
