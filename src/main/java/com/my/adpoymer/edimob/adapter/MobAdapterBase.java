package com.my.adpoymer.edimob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.interfaces.MyBannerListener;
import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.interfaces.MyNativeListener;
import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.interfaces.MyVideoListener;
import com.my.adpoymer.edimob.manager.MyBannerManager;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MyNativeManger;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.edimob.model.ClientParam;

/**
 * Base of the native and video adapter: the listener's type gives the ad type and the typed
 * callback the adapter reports to.
 */
public abstract class MobAdapterBase {
    protected Context context;
    protected ViewGroup container;
    protected ClientParam.AdType adType;
    protected MySplashListener openCallback;
    protected MyInsertListener insertCallback;
    protected MyBannerListener bannerCallback;
    protected MyNativeListener nativeCallback;
    protected MyVideoListener videoCallback;
    protected MyNativeManger nativeManager;
    protected MyVideoManger videoAdManager;

    public MobAdapterBase(Context context, String spaceId, String version, Object listener, ViewGroup container,
                          MyInsertManager insertManager, MyVideoManger videoManager, MyBannerManager bannerManager,
                          MySplashManager splashManager, MyNativeManger nativeManager, ViewGroup adContainer) {
        this.context = context;
        this.container = container;
        this.nativeManager = nativeManager;
        this.videoAdManager = videoManager;
        if (listener instanceof MySplashListener) {
            adType = ClientParam.AdType.open;
            openCallback = (MySplashListener) listener;
        } else if (listener instanceof MyInsertListener) {
            adType = ClientParam.AdType.insert;
            insertCallback = (MyInsertListener) listener;
        } else if (listener instanceof MyBannerListener) {
            adType = ClientParam.AdType.banner;
            bannerCallback = (MyBannerListener) listener;
        } else if (listener instanceof MyNativeListener) {
            adType = ClientParam.AdType.natives;
            nativeCallback = (MyNativeListener) listener;
        } else if (listener instanceof MyVideoListener) {
            adType = ClientParam.AdType.videos;
            videoCallback = (MyVideoListener) listener;
        }
    }

    public abstract int getAdCount();

    public abstract void reportBid(int price, int type);

    public abstract void openVideoActivity();

    public abstract void bindContainer(ViewGroup container);

    public abstract void attachContainer(ViewGroup container);

    public abstract View createView();

    public abstract void onAdExposed();

    public abstract void onProgress(int progress);
}
