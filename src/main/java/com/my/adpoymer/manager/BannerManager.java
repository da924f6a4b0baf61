package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.adapter.AdRequestManager;
import com.my.adpoymer.adapter.BaseAdAdapter;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.model.ConfigResponseModel;

/**
 * The SDK's banner. requestAd fetches the space's config and runs its auction; onAdReady tells
 * that a banner won, and showBanner then puts it into the given view.
 */
public class BannerManager extends AdRequestFlags {
    private static BannerManager instance;

    public BaseAdAdapter adapter;
    private Activity activity;
    private ViewGroup container;
    private int adCount;
    private int fetchAdOnly;
    private long requestTime;

    public static synchronized BannerManager getInstance(Context context) {
        if (instance == null) {
            instance = new BannerManager(context);
        }
        return instance;
    }

    private BannerManager(Context context) {
        super(context);
    }

    public void requestAd(Activity activity, String spaceId, BannerListener listener, ViewGroup container, int adCount, int fetchAdOnly) {
        this.activity = activity;
        this.container = container;
        this.adCount = adCount;
        this.fetchAdOnly = fetchAdOnly;
        this.requestTime = System.currentTimeMillis();
        String failure = startConfigRequest(activity, spaceId, "_banner", listener);
        if (failure != null) {
            listener.onAdFailed(failure);
        }
    }

    @Override
    public void handle(Context context, String spaceId, String response, int reqType, String requestId) {
        BannerListener listener = (BannerListener) listenerList.get(spaceId);
        ConfigResponseModel model = readConfig(context, spaceId, response, requestId);
        String failure = failureOf(model);
        if (failure != null) {
            listener.onAdFailed(failure);
            return;
        }
        ConfigResponseModel.Config config = getPlatFormBean(model, getRandomPlatform(model));
        adapter = new AdRequestManager(activity, config == null ? "" : config.getPlatformId(), spaceId, model.getBrt(), listener, "_banner",
                config, container, model.getData(), null, null, this, null, null, null, adCount, fetchAdOnly, requestTime, fetchDelayOf(model));
        mIObjectAdBaseAdapter = adapter;
        adapter.setAdRequestListener(adManagerRequestListener);
    }

    public void showBanner(ViewGroup viewGroup) {
        if (adapter != null && viewGroup != null) {
            adapter.renderAd(viewGroup);
        }
    }
}
